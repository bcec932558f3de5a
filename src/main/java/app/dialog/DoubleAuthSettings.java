/*
 * Process-wide mutable settings: a flag and its preference key name.
 */
package app.dialog;

public class DoubleAuthSettings {
    public static boolean doubleAuthEnabled = true;
    public static String doubleAuthSettingKey = "DOUBLE_AUTH_SETTING";
}
