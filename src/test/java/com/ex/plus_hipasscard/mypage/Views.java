package com.ex.plus_hipasscard.mypage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the views a layout gives no id (data-binding tags only). */
public final class Views {

    private Views() {
    }

    /** The first view of the type on the screen (showing the text, when given), or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }
}
