/*
 * A read-only holder for request headers, token, timestamp and extra text, assembled through the
 * nested builder's chained setters and build().
 */
package sdk.login;

import java.util.Hashtable;

public class ApiRequest {
	private Hashtable<String, String> mHeaders = new Hashtable<String, String>();
	private String mToken;
	private long mTimeStamp;
	private String mExtra;
	
	/**
	 * Replaces the field's empty Hashtable with the builder's table. getHeaders therefore returns
	 * null when setHeaders was never called, and otherwise returns the same table the caller
	 * passed in.
	 */
	private ApiRequest(ApiRequestBuilder builder) {
		this.mHeaders = builder.headers;
		this.mToken = builder.token;
		this.mTimeStamp = builder.timestamp;
		this.mExtra = builder.extra;
	}

	public Hashtable<String, String> getHeaders() {
		return mHeaders;
	}

	public String getToken() {
		return mToken;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	public String getExtra() {
		return mExtra;
	}

	public static final class ApiRequestBuilder {
		
		private Hashtable<String, String> headers;
		private String token;
		private long timestamp;
		private String extra;
		
		/**
		 * Does no validation: unset fields stay null and the timestamp stays 0.
		 */
		public ApiRequest build() {
			return new ApiRequest(this);
		}
		
		public ApiRequestBuilder setToken(String token) {
			this.token = token;
			return this;
		}
		
		public ApiRequestBuilder setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}
		
		public ApiRequestBuilder setHeaders(Hashtable<String, String> headers) {
			this.headers = headers;
			return this;
		}
		
		public ApiRequestBuilder setExtra(String extra) {
			this.extra = extra;
			return this;
		}
	}
}
