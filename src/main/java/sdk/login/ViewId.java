/*
 * Holds fixed integer identifiers for the title bar views and their center, left and right parts,
 * and for the auth web view and its auth_webview_empty view.
 */
package sdk.login;

/**
 * @hide
 */
public final class ViewId{
	
	/**
	 * title menu id
	 */
	public static final int com_pridalio_android_paycologin_titlebar_layout                  = 2131362358;
	public static final int com_pridalio_android_paycologin_titlebar_left_button_layout                  = 2131362359;

	/**
	 * The center, left and right identifiers are listed by role, not in numeric order.
	 */
	public static final int com_pridalio_android_paycologin_main_center_layout               = 2131362352;
	public static final int com_pridalio_android_paycologin_main_center_icon                 = 2131362351;
	public static final int com_pridalio_android_paycologin_main_center_title                = 2131362353;
	public static final int com_pridalio_android_paycologin_main_left_icon                   = 2131362354;
	public static final int com_pridalio_android_paycologin_main_right_icon_layout           = 2131362356;
	public static final int com_pridalio_android_paycologin_main_right_icon                  = 2131362355;

	/**
	 * webview id
	 */
	public static final int com_pridalio_android_paycologin_auth_webview                     = 2131362349;
	/**
	 * Pairs with the auth web view identifier above.
	 */
	public static final int com_pridalio_android_paycologin_auth_webview_empty               = 2131362350;
	
	/**
	 * Identifies the title menu view itself, separate from the titlebar layout identifiers above.
	 */
	public static final int com_pridalio_android_paycologin_title_menu_view                  = 2131362357;
}
