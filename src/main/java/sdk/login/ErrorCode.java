/*
 * Fixed error codes with default messages: a general error at -900 and a network error at -800.
 */
package sdk.login;

public enum ErrorCode {
	
	ERROR(-900, "Error occurred"),
	ERROR_NETWORK(-800, "Network Error occurred");
	
	private int code;
	private String message;
	
	private ErrorCode(int errorCode, String message) {
		this.code = errorCode;
		this.message = message;	
	}

	public int getCode() { return this.code; }
	public String getMessage() { return this.message; }
}
