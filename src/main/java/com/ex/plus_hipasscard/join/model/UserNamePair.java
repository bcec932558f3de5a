package com.ex.plus_hipasscard.join.model;

import java.io.Serializable;

/**
 * Serializable code/name holder; both fields default to empty strings, not null, until a
 * setter runs.
 */
public class UserNamePair implements Serializable {
	private String code = "";
	private String name = "";

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code){
		this.code = code;
	}

	public void setName(String name){
		this.name = name;
	}
	
}
