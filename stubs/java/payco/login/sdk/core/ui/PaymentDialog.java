package payco.login.sdk.core.ui;

/**
 * Stand-in for the PAYCO payment dialog's state. Oasis mode is the mode the PAYCO app itself
 * runs the dialog in; the PAYCO app can't be had here, so it is never on.
 */
public class PaymentDialog {
	private static PaymentDialog mInstance = null;

	public static synchronized PaymentDialog getInstance() {
		if (mInstance == null)
			mInstance = new PaymentDialog();
		return mInstance;
	}

	public boolean isOasisMode() {
		return false;
	}
}
