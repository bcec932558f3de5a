package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep2Activity;

/**
 * Abstract base for this join step. It holds ten EditText inputs and one included top bar.
 */
public abstract class JoinBusinessStep2Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final EditText zipInput;
    @NonNull
    public final EditText detailInput;
    @NonNull
    public final EditText bankInput;
    @NonNull
    public final EditText accountInput;
    @NonNull
    public final EditText ownerInput;
    @NonNull
    public final EditText memoInput;
    /**
     * Bindable field for layout expressions. This class never assigns it, so it stays null until a
     * subclass sets it.
     */
    @Bindable
    protected JoinBusinessStep2Activity mActivity;
    @NonNull
    public final TopBarBinding menuTop;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView infoText;

    /**
     * Ten EditText parameters sit in a row. Passing them out of order still compiles but wires the
     * wrong fields, so keep the order exact.
     */
    protected JoinBusinessStep2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , LinearLayout formLayout
        , EditText nameInput
        , EditText phoneInput
        , EditText emailInput
        , EditText addressInput
        , EditText zipInput
        , EditText detailInput
        , EditText bankInput
        , EditText accountInput
        , EditText ownerInput
        , EditText memoInput
        , TopBarBinding menuTop
        , TextView noticeText
        , TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.formLayout = formLayout;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.zipInput = zipInput;
        this.detailInput = detailInput;
        this.bankInput = bankInput;
        this.accountInput = accountInput;
        this.ownerInput = ownerInput;
        this.memoInput = memoInput;
        this.menuTop = menuTop;
        // menuTop is the only included binding here. It is registered as contained so that
        // rebinding this screen also rebinds it.
        setContainedBinding(this.menuTop);
        this.noticeText = noticeText;
        this.infoText = infoText;
    }
    public abstract void setActivity(@Nullable JoinBusinessStep2Activity activity);
}
