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

import app.dialog.DoubleAuthSettings;

/** What the tests of the login, join and account screens share. */
public abstract class AccountJobTest extends JobTest {

    /**
     * The app as it starts on a phone: the two-step setting (a per-process flag) starts on, and FCM
     * has handed the app its push token.
     */
    @Before
    public void freshApp() {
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
