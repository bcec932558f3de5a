/*
 * Base activity that gives subclasses service-availability checks and notice dialogs, each
 * delegated to a helper with this activity passed in.
 */
package payco.ui;

import android.app.Activity;

import sdk.login.util.NoticeDialogs;
import sdk.login.util.ServiceChecks;

public class PaycoBaseActivity extends Activity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public boolean isServiceAvailable() {
		return ServiceChecks.isAvailable(this);
	}

	public void showNotice() {
		NoticeDialogs.show(this);
	}

}
