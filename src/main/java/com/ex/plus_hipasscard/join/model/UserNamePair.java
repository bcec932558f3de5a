package com.ex.plus_hipasscard.join.model;

import java.io.Serializable;

/**
 * Serializable name/description holder; both fields default to empty strings, not null, until a
 * setter runs.
 */
public class UserNamePair implements Serializable {
	private String name = "";
	private String description = "";

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setDescription(String description){
		this.description = description;
	}
	
}
