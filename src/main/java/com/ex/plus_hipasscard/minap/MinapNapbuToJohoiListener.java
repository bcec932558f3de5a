/*
 * Handles a click for MinapNapbuActivity. It first dismisses that activity's dialog, then opens
 * MinapJohoiActivity, reusing an existing instance and clearing the activities above it. The
 * calling activity is not finished here.
 */
package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.view.View;

class MinapNapbuToJohoiListener implements View.OnClickListener {

    final MinapNapbuActivity activity;

    MinapNapbuToJohoiListener(MinapNapbuActivity minapNapbuActivity) {
        this.activity = minapNapbuActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();

        Intent go = new Intent(this.activity, MinapJohoiActivity.class);
        go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(go);
    }

}
