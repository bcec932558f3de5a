package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;

/**
 * Base binding for the charge card refund screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardRefundBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final IncludeCardBottomBinding menuTop;
    @NonNull
    public final CardMenuTopBinding menuBottom;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView guideText;

    @Bindable
    protected CardRefundActivity activity;

    protected CardRefundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
        , LinearLayout buttonLayout
        , IncludeCardBottomBinding menuTop
        , CardMenuTopBinding menuBottom
        , ImageView imageView
        , TextView titleText
        , TextView infoText
        , TextView noteText
        , TextView guideText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonLayout = buttonLayout;
        this.menuTop = menuTop;
        setContainedBinding(this.menuTop);
        this.menuBottom = menuBottom;
        setContainedBinding(this.menuBottom);
        this.imageView = imageView;
        this.titleText = titleText;
        this.infoText = infoText;
        this.noteText = noteText;
        this.guideText = guideText;
    }

    public abstract void setActivity(@Nullable CardRefundActivity activity);
}
