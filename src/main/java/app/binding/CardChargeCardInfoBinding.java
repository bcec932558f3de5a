/*
 * Declares the views of the card charge information screen for data binding: an input field, three
 * amount buttons, a next button, a scroll view, and top and bottom includes held as nested
 * bindings. A subclass passes every view through the constructor in the listed order and
 * implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeCardInfoActivity;

public abstract class CardChargeCardInfoBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputField;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final Button btnAmt1;
    @NonNull
    public final Button btnAmt2;
    @NonNull
    public final Button btnAmt3;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    /**
     * This top include is an IncludeCardTopBinding, not the CardMenuTopBinding used as the top
     * include of the other card screens here.
     */
    @NonNull
    public final IncludeCardTopBinding includeTop;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView infoText;

    /**
     * btnAmt1 to btnAmt3 and nextButton are consecutive Buttons, so the subclass must keep this
     * exact order; a swapped Button argument compiles and wires the wrong view.
     */
    protected CardChargeCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputField
        , LinearLayout topLayout
        , Button btnAmt1
        , Button btnAmt2
        , Button btnAmt3
        , Button nextButton
        , ConstraintLayout formLayout
        , LinearLayout bottomLayout
        , IncludeCardBottomBinding includeBottom
        , IncludeCardTopBinding includeTop
        , ScrollView scrollView
        , TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.topLayout = topLayout;
        this.btnAmt1 = btnAmt1;
        this.btnAmt2 = btnAmt2;
        this.btnAmt3 = btnAmt3;
        this.nextButton = nextButton;
        this.formLayout = formLayout;
        this.bottomLayout = bottomLayout;
        this.includeBottom = includeBottom;
        // includeBottom and includeTop are both included bindings. Each is registered as contained so that
        // rebinding this screen also reaches them.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.scrollView = scrollView;
        this.infoText = infoText;
    }
    /**
     * No bindable field is declared in this class, so the subclass alone decides what to keep from
     * the activity.
     */
    public abstract void setActivity(@Nullable CardChargeCardInfoActivity activity);
}
