package sdk.login;

/**
 * @hide
 */
public final class LayoutId{

	/**
	 * auth webview layout file Id
	 */
    public static final int com_pridalio_android_paycologin_auth_webview                    = 2131558617;
    public static final int com_pridalio_android_paycologin_title_menu_view                 = 2131558618;
}
