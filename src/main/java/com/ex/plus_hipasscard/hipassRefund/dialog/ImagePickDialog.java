/*
 * Shows a cancelable, dimmed dialog with two text options, capture and album, whose click handlers
 * the caller supplies. Both views are looked up only in onCreate, so each setter does nothing
 * until the dialog has been created, and a listener set before that is dropped.
 */
package com.ex.plus_hipasscard.hipassRefund.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class ImagePickDialog extends Dialog {

    TextView captureView;
    TextView albumView;

    public ImagePickDialog(Context context) {
        super(context);
        super.setCancelable(true);
    }

    public void setAlbumClickListener(View.OnClickListener listener) {
        if(albumView != null)
            albumView.setOnClickListener(listener);
    }

    public void setCaptureClickListener(View.OnClickListener listener) {
        if(captureView != null)
            captureView.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresh LayoutParams replace the window attributes. FLAG_DIM_BEHIND with 0.4 darkens the
        // screen behind, and the transparent background leaves only the layout visible.
        WindowManager.LayoutParams blurlp = new WindowManager.LayoutParams();
        blurlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blurlp.dimAmount = 0.4f;
        getWindow().setAttributes(blurlp);

        this.setContentView(R.layout.simple_alert_action_pick_select_dialog);
        captureView = findViewById(R.id.tv_capture);
        albumView = findViewById(R.id.tv_album);
    }
}
