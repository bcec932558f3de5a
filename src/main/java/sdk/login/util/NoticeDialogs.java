package sdk.login.util;

import android.app.Activity;
import android.app.AlertDialog;

import sdk.login.Language;
import sdk.login.StringRes;
import sdk.login.core.main.util.StringResolver;

/**
 * The notice shown when PAYCO sign-in can't go on: the network is not available.
 */
public class NoticeDialogs {

	public static void show(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(StringResolver.getString(activity, Language.KOREAN, StringRes.com_pridalio_android_paycologin_network_state_not_available))
				.setPositiveButton(StringResolver.getString(activity, Language.KOREAN, StringRes.com_pridalio_android_paycologin_confirm), null)
				.show();
	}
}
