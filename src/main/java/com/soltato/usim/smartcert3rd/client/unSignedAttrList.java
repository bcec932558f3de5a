package com.soltato.usim.smartcert3rd.client;

/**
 * An unsigned attribute to add to signed data: its OID and value.
 */
public class unSignedAttrList {
	public String oid;
	public byte[] value;

	public unSignedAttrList(String oid, byte[] value) {
		this.oid = oid;
		this.value = value;
	}
}
