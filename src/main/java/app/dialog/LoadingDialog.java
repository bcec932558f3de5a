/*
 * Shows a borderless progress dialog from the common_progress layout whose logo and message pulse
 * in opacity while it is open. setMessage can replace the text at any time after construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class LoadingDialog  extends Dialog {

    TextView messageView;
    ImageView logoView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView. The transparent window background leaves only the
        // layout's own drawing visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.common_progress);

        logoView = findViewById(R.id.iv_logo);
        messageView = findViewById(R.id.tv_content);

        // Fades from opaque to invisible over 2000 ms, reverses and repeats without end, so one
        // full pulse lasts 4000 ms.
        Animation alpha = new AlphaAnimation(1.00f, 0.00f);
        alpha.setDuration(2000);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);

        // One animation instance is attached to the message view and started on the logo.
        messageView.setAnimation(alpha);
        logoView.startAnimation(alpha);



    }

    public void setMessage(String message){
        messageView.setText(message);
    }

}
