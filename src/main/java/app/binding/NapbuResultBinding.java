package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessMinapNapbuResultActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuResultActivity;

/**
 * One layout is shared by two result screens. It has two buttons and one included top bar.
 */
public abstract class NapbuResultBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final IncludeTopBackBinding menuTop;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final TextView infoText;

    /**
     * Views are positional, and the three LinearLayout parameters are easy to swap by mistake.
     */
    protected NapbuResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonOne
        , Button buttonTwo
        , LinearLayout layoutTop
        , IncludeTopBackBinding menuTop
        , LinearLayout contentLayout
        , LinearLayout subLayout
        , TextView titleText
        , LinearLayout layoutBottom
        , TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.layoutTop = layoutTop;
        this.menuTop = menuTop;
        setContainedBinding(this.menuTop);
        this.titleText = titleText;
        this.layoutBottom = layoutBottom;
        this.infoText = infoText;
    }
    /**
     * There is one setter per activity type, so either screen can bind this layout. Both accept
     * null.
     */
    public abstract void setManLessActivity(@Nullable ManLessMinapNapbuResultActivity manLessActivity);
    public abstract void setMinapActivity(@Nullable MinapNapbuResultActivity minapActivity);
}
