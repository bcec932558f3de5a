/*
 * Callback contract that receives an ApiError when an operation fails.
 */
package sdk.login;

public interface ErrorListener {
	public void onError(ApiError error);
}
