/*
 * Creates a keypad for the keypad type in the settings, sizes a ScreenGridLayout for it, then
 * hands the layout to the keypad and calls initialize and show in that order. Each of three type
 * codes picks a keypad class and a grid size from the layout name and the screen size class that
 * DeviceHelper reports. Any other type code leaves guard null, so the call to setScreenLayout
 * throws NullPointerException.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;

public class NFilterInitializer {

    private ScreenGridLayout device = null;
    /**
     * Keypad created for the keypad type of the settings
     */
    private BaseKeypad guard = null;

    public NFilterInitializer(Context context, KeyboardSettings settings) {
        this.device = new ScreenGridLayout(context);

        String DeviceName = device.getLayoutName();

        // Uses an 11 by 4 grid when the layout name matches; otherwise screen size class 3 with a
        // matching name gives 11 by 5, class 4 with a matching name gives 11 by 9, and anything
        // else gives 11 by 5.
        if(settings.getKeypadType() == 6868156910171058480L) {
            Logger.log(KeyboardSettings.decode(""), XorStringB.decode(""));

            guard = new SecureKeyboardView(context, settings);

            if(DeviceName.equals(KeyboardSettings.decode(""))) {
                device.setGridSize(11, 4);
            }
            else {

                int screenSizeCode = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);

                Logger.log( XorStringB.decode(""), new StringBuilder().insert(0, KeyboardSettings.decode("")).append(screenSizeCode).toString());
                if(screenSizeCode == 3 && device.getLayoutName().equals(XorStringB.decode(""))) {
                    device.setGridSize(11, 5);
                }
                else if(screenSizeCode == 4 && device.getLayoutName().equals(KeyboardSettings.decode(""))) {
                    device.setGridSize(11, 9);
                }
                else {
                    // Other devices
                    device.setGridSize(11, 5);
                }
            }
        }
        else if(settings.getKeypadType() == -2516352365369848050L) {
            Logger.log(XorStringB.decode(""), KeyboardSettings.decode(""));

            guard = new SecureNumberKeypad(context, settings);

            int screenSizeCode = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
            Logger.log( XorStringB.decode(""), new StringBuilder().insert(0, KeyboardSettings.decode("")).append(screenSizeCode).toString());

            if(screenSizeCode == 4 && device.getLayoutName().equals(XorStringB.decode(""))) {
                device.setGridSize(3, 8);
            }
            else {
                // Other devices
                device.setGridSize(3, 4);
            }
        }//endElseIf
        else if(settings.getKeypadType() == -2515736638855147762L) {
            Logger.log(KeyboardSettings.decode(""), XorStringB.decode(""));

            guard = new KeypadView(context, settings);

            int screenSizeCode = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);

            if(screenSizeCode == 4 && device.getLayoutName().equals(KeyboardSettings.decode(""))) {
                device.setGridSize(3, 8);
            }
            else {
                // Other devices
                device.setGridSize(3, 4);
            }
        }//endElseIf

        // The grid size is already set here, so the keypad receives a fully sized layout before
        // initialize and show run.
        guard.setScreenLayout(device);

        guard.initialize();

        guard.show();
        attachView(settings.getKeyboardView());
    }

    private void attachView(View view) {
    }
}
