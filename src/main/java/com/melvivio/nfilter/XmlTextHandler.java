/*
 * SAX handler that collects the character data inside TARGET elements into one string, trimmed
 * when read.
 */
package com.melvivio.nfilter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlTextHandler extends DefaultHandler {
	private String text;
	
	private boolean inTargetElement = false;
	
	public XmlTextHandler() {}
	
	public String getText() {
		return text == null ? null : text.trim();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		if (inTargetElement) {
			// SAX may split text across calls, so pieces are appended; text from several TARGET
			// elements joins into one string.
			text = (text == null ? "" : text) + new String(ch, start, length);
		}
	}
	
	@Override
	public void endDocument() {
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		
		// Enum valueOf throws IllegalArgumentException for any element name with no XmlTag
		// constant.
		switch (XmlTag.valueOf(localName)) {
		case TARGET:
			inTargetElement = false;
			break;
		}
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		switch (XmlTag.valueOf(localName)) {
		case TARGET:
			attributes.getValue(KeyboardSettings.decode(""));
			inTargetElement = true;
			break;
		}
		
	}
}
