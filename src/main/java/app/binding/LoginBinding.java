package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.login.LoginActivity;
import com.nortevia.xecurekeypad.XKEditText;

/**
 * LoginActivity용 DataBinding 클래스
 */
public abstract class LoginBinding extends ViewDataBinding {

    /**
     * Nullable. Readers must handle the case where no activity has been set.
     */
    @Nullable
    protected LoginActivity mActivity;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button numButton1;
    @NonNull
    public final android.widget.Button numButton2;
    @NonNull
    public final android.widget.Button numButton3;
    @NonNull
    public final android.widget.Button clearButton;
    @NonNull
    public final android.widget.CheckBox saveIdCheck;
    @NonNull
    public final android.widget.CheckBox autoLoginCheck;
    @NonNull
    public final android.widget.LinearLayout keypadLayout;
    @NonNull
    public final android.widget.EditText idEdit;
    @NonNull
    public final android.widget.EditText passwordEdit;
    /**
     * Typed as XKEditText rather than EditText. It is a separate view from passwordEdit, and both
     * fields are kept.
     */
    @NonNull
    public final XKEditText securePasswordEdit;
    @NonNull
    public final android.widget.RadioButton radioOne;
    @NonNull
    public final android.widget.RadioButton radioTwo;
    @NonNull
    public final android.widget.LinearLayout formLayout;
    @NonNull
    public final android.widget.LinearLayout idLayout;
    @NonNull
    public final android.widget.LinearLayout passwordLayout;
    /**
     * The ViewFlipper shows one child at a time, and the code that drives it decides which child
     * is visible.
     */
    @NonNull
    public final android.widget.ViewFlipper flipper;
    @NonNull
    public final android.widget.LinearLayout footerLayout;

    /**
     * Twenty views, matched by position. There are six Buttons in a row, then two CheckBoxes, two
     * EditTexts and two RadioButtons. Swapping neighbours of the same type compiles but wires the
     * wrong views.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button loginButton,
        android.widget.Button cancelButton,
        android.widget.Button numButton1,
        android.widget.Button numButton2,
        android.widget.Button numButton3,
        android.widget.Button clearButton,
        android.widget.CheckBox saveIdCheck,
        android.widget.CheckBox autoLoginCheck,
        android.widget.LinearLayout keypadLayout,
        android.widget.EditText idEdit,
        android.widget.EditText passwordEdit,
        com.nortevia.xecurekeypad.XKEditText securePasswordEdit,
        android.widget.LinearLayout layoutSwitch,
        android.widget.RadioButton radioOne,
        android.widget.RadioButton radioTwo,
        android.widget.LinearLayout formLayout,
        android.widget.LinearLayout idLayout,
        android.widget.LinearLayout passwordLayout,
        android.widget.ViewFlipper flipper,
        android.widget.LinearLayout footerLayout) {
        // _localFieldCount sizes ViewDataBinding's listener slots for observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.cancelButton = cancelButton;
        this.numButton1 = numButton1;
        this.numButton2 = numButton2;
        this.numButton3 = numButton3;
        this.clearButton = clearButton;
        this.saveIdCheck = saveIdCheck;
        this.autoLoginCheck = autoLoginCheck;
        this.keypadLayout = keypadLayout;
        this.idEdit = idEdit;
        this.passwordEdit = passwordEdit;
        this.securePasswordEdit = securePasswordEdit;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.formLayout = formLayout;
        this.idLayout = idLayout;
        this.passwordLayout = passwordLayout;
        this.flipper = flipper;
        this.footerLayout = footerLayout;
    }

    /**
     * Nullable argument, so implementations must accept null.
     */
    public abstract void setActivity(@Nullable LoginActivity activity);
}
