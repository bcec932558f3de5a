/*
 * Login callback contract: success with the resulting request, cancellation, and errors inherited
 * from ErrorListener.
 */
package sdk.login;

public interface LoginListener extends ErrorListener {
	public void onSuccess(ApiRequest request);
	public void onCancel();
}
