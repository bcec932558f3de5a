/*
 * Holds fixed integer identifiers for the alert dialog's text size and four paddings, and for the
 * title menu's height and text size.
 */
package sdk.login;

/**
 * @hide
 */
public final class DialogDimen {
	
	/**
	 * alert dialog text size
	 */
	public static final int com_pridalio_android_paycologin_alert_dialog_text_T1                  = 2131165280;
	
	/**
	 * alert dialog padding
	 */
	public static final int com_pridalio_android_paycologin_alert_dialog_padding_bottom           = 2131165276;
	/**
	 * Left, right and top padding belong to the same padding group as bottom above.
	 */
	public static final int com_pridalio_android_paycologin_alert_dialog_padding_left             = 2131165277;
	public static final int com_pridalio_android_paycologin_alert_dialog_padding_right            = 2131165278;
	public static final int com_pridalio_android_paycologin_alert_dialog_padding_top              = 2131165279;
	
	/**
	 * title menu height
	 */
	public static final int com_pridalio_android_paycologin_title_menu_height                     = 2131165281;
	
	/**
	 * title menu text size
	 */
	public static final int com_pridalio_android_paycologin_title_menu_text_T1					   = 2131165282;
}
