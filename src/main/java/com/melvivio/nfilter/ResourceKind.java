package com.melvivio.nfilter;

/**
 * Resource types the keypads look their resources up by.
 */
public enum ResourceKind {
	DRAWABLE("drawable"),
	ID("id");

	private final String typeName;

	ResourceKind(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
