/*
 * Callback contract that receives a UserProfile result, with errors inherited from ErrorListener.
 */
package sdk.login;

import app.auth.model.UserProfile;

public interface ResultListener extends ErrorListener {
	public void onResult(UserProfile result);
}
