/*
 * Holds fixed integer identifiers for the theme style and for the alert dialog and title menu text
 * styles.
 */
package sdk.login;

/**
 * @hide
 */
public final class TextStyleRes {
	
	/**
	 * alert dialog style
	 */
	public static final int com_pridalio_android_paycologin_theme_paycologin			   = 2131952421;
	public static final int com_pridalio_android_paycologin_alert_dialog_text_T1          = 2131952420;
	public static final int com_pridalio_android_paycologin_title_menu_text_T1            = 2131952422;
}
