/*
 * Holds fixed integer identifiers for user-facing texts: loading, dialog buttons, login, logout
 * and general auth failures, login and join zone server errors, network unavailability, web view
 * errors and retry.
 */
package sdk.login;

/**
 * @hide
 */
public final class StringRes{

	/**
	 * common id
	 */
	public static final int com_pridalio_android_paycologin_loading_msg						= 2131886535;

	/**
	 * alert dialog button id
	 */
	public static final int com_pridalio_android_paycologin_confirm							= 2131886534;
	/**
	 * Cancel sits beside confirm as the second dialog button identifier.
	 */
	public static final int com_pridalio_android_paycologin_cancel							    = 2131886533;

	/**
	 * authentication message id
	 */
	public static final int com_pridalio_android_paycologin_auth_login_fail_msg				= 2131886531;
    /**
     * Logout failure and general auth failure complete the authentication group that begins with
     * login failure.
     */
    public static final int com_pridalio_android_paycologin_auth_logout_fail_msg				= 2131886532;
    public static final int com_pridalio_android_paycologin_auth_fail_msg						= 2131886530;

    /**
     * server communication message id
     */
    public static final int com_pridalio_android_paycologin_server_login_zone_error_msg	    = 2131886539;
    /**
     * The join zone error pairs with the login zone error above under server communication.
     */
    public static final int com_pridalio_android_paycologin_server_join_zone_error_msg	        = 2131886538;

    /**
     * network message id
     */
    public static final int com_pridalio_android_paycologin_network_state_not_available		= 2131886536;

    /**
     * webview error message id
     */
    public static final int com_pridalio_android_paycologin_webview_error					    = 2131886540;
    /**
     * The web view error has two identifiers, a plain one and a _msg one.
     */
    public static final int com_pridalio_android_paycologin_webview_error_msg					= 2131886541;

    /**
     * retry id
     */
    public static final int com_pridalio_android_paycologin_retry								= 2131886537;

}
