/*
 * A serializable error value passed to listeners. It holds only a message string; the factory
 * methods also take a detail and a code.
 */
package sdk.login;

import java.io.Serializable;

public class ApiError implements Serializable {
	
	private String message;
	
	public ApiError(String message) { 
		this.message = message; 
	}
	
	public static ApiError create(int code, String message, String detail) {
		ApiError apiError = createWithDetail(message, detail);
		apiError.setCode(code);
		return apiError;
	}
	
	/**
	 * The detail is passed to the constructor, but setMessage then replaces it, so getMessage
	 * returns message.
	 */
	public static ApiError createWithDetail(String message, String detail) {
		ApiError apiError = new ApiError(detail);
		apiError.setMessage(message);
		return apiError;
	}
	
	/**
	 * Goes through create, so the fixed detail text is replaced by message in the same way.
	 */
	public static ApiError createServerError(int code, String message) {
		return create(code, message, "This error occurred while communicating with the payco api server.");
	}

	public String getMessage() { return message; }
	
	public void setCode(int code) {
		// the code is not stored
	}
	
	public void setMessage(String message){ this.message = message; }
	
}
