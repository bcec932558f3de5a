/*
 * Serializable key/value string pair whose two fields start as empty strings, not null, until the
 * setters replace them.
 */
package com.ex.plus_hipasscard.join.model;

import java.io.Serializable;

public class UserIdPair implements Serializable {
	private String key = "";
	private String value = "";

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key){
		this.key = key;
	}

	public void setValue(String value){
		this.value = value;
	}
}
