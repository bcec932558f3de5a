package com.melvivio.nfilter;

/**
 * Elements of the key server's answer read by XmlTextHandler.
 */
public enum XmlTag {
	TARGET
}
