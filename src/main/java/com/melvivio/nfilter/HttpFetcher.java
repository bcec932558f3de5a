/*
 * Opens an HTTP GET stream to an address resolved through ServerSetting.url, using Apache
 * HttpClient with an adjustable connection timeout.
 */
package com.melvivio.nfilter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import app.net.ServerSetting;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpFetcher {
    /**
     * Connection timeout in milliseconds; 300000 is five minutes.
     */
    private int timeout = 300000;

	public InputStream openStream(String urlString) {
        InputStream input	   = null;
        HttpClient  httpClient = null;

        try {
        	URI uri = new URI(ServerSetting.url(urlString));
        	HttpGet httpGet = new HttpGet(uri);
        	
        	HttpParams httpp = new BasicHttpParams();
        	HttpConnectionParams.setConnectionTimeout(httpp, 300000);
        	
        	httpClient = new DefaultHttpClient(httpp);
        	
        	// Writes the field's value into the same params object the client was built with,
        	// after the fixed 300000 set above.
        	HttpConnectionParams.setConnectionTimeout(httpp, timeout);
        	
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            
            // A response without an entity yields null, as do URI, protocol and I/O errors; a
            // returned stream is the caller's to read and close.
            if (entity != null)
                input = entity.getContent();
        }
        catch(URISyntaxException e) {e.printStackTrace();return null;}
        catch(ClientProtocolException e) {e.printStackTrace();return null;}
        catch(IOException e) {e.printStackTrace();return null;}

        return input;
	}

	/**
	 * Takes effect only for later openStream calls.
	 */
	public void setTimeout(int timeout){
        this.timeout = timeout;
    }

}
