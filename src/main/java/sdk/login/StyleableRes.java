/*
 * Holds the attribute identifier array for the title menu view style, together with index
 * constants into that array.
 */
package sdk.login;

/**
 * @hide
 */
public final class StyleableRes {

	/**
	 * title menu view style attributes
	 */
	public static final int[] com_pridalio_android_paycologin_title_menu_view_style        						= {
		2130968727,
        2130968728,
        2130969158,
        2130969358

	};

	/**
	 * Each index matches a position in the array: center icon 0, center title 1, left menu icon 2,
	 * right menu icon 3. Reordering the array therefore requires renumbering these constants.
	 */
	public static final int com_pridalio_android_paycologin_title_menu_view_style_center_icon				= 0x0;
	public static final int com_pridalio_android_paycologin_title_menu_view_style_center_title				= 0x1;
	public static final int com_pridalio_android_paycologin_title_menu_view_style_left_menu_icon			= 0x2;
	public static final int com_pridalio_android_paycologin_title_menu_view_style_right_menu_icon			= 0x3;
}
