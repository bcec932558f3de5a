package com.ex.plus_hipasscard.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.dialog.Common;
import app.dialog.DoubleAuthSettings;

/** What the tests of the login, join and account screens share. */
public abstract class AccountJobTest extends JobTest {

    /**
     * A phone as the tests start on it, the app freshly started: Common keeps the preferences it
     * opened in a static field (the last test's phone's until it is dropped), the two-step setting
     * starts on; and FCM has handed the app its push token.
     */
    @Before
    public void freshPhone() throws Exception {
        Field prefs = Common.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        DoubleAuthSettings.doubleAuthEnabled = true;
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-of-this-phone");
    }

    /** The data binding of the screen's content. */
    protected static <T extends ViewDataBinding> T views(Activity screen) {
        return DataBindingUtil.findBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The dialog showing the message, once it shows. */
    protected static Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog saying " + message, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && says(dialog.getWindow().getDecorView(), message))
                    found[0] = dialog;
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean says(View view, String message) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(message))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (says(((ViewGroup) view).getChildAt(i), message))
                    return true;
        return false;
    }
}
