/*
 * Starts one thread per execute call, fetches a stream over HTTP, parses it as XML with SAX and
 * stores the text the handler collects, which a caller then polls through getResult.
 */
package com.melvivio.nfilter;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.melvivio.nfilter.crypto.Logger;

/**
 * Fetches the session key from the key server in the background.
 * The result stays null while the task runs; it is "" when no key came back.
 */
public class KeyFetchTask {
	/**
	 * The field is volatile so that the value the worker thread writes is visible to threads
	 * calling getResult.
	 */
	private volatile String result = null;

	/**
	 * Only params[0], the URL, is used. An empty array throws inside the worker, and result then
	 * stays null.
	 */
	public void execute(final String[] params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = fetch(params[0]);
			}
		}).start();
	}

	private String fetch(String url) {
		InputStream input = null;
		try {
			input = new HttpFetcher().openStream(url);
			if (input == null) {
				return "";
			}
			XmlTextHandler handler = new XmlTextHandler();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities keeps the parser from resolving
			// entity references to outside resources.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(input, handler);
			return handler.getText() == null ? "" : handler.getText();
		} catch (Exception e) {
			Logger.log(KeyboardSettings.decode(""), KeyboardSettings.decode("") + e);
			return "";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public String getResult() {
		return result;
	}
}
