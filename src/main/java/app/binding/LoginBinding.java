/*
 * Declares the abstract data binding for the login screen. The ID and password inputs, a keypad
 * layout with number and clear buttons, two CheckBoxes, the radioPerson and radioCorp buttons,
 * several person layouts and a notice ViewFlipper are public final fields. The constructor assigns
 * them from twenty positional arguments, and subclasses implement setActivity.
 */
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

    @Nullable
    protected LoginActivity mActivity;
    @NonNull
    public final android.widget.Button nextFocusView;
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
    public final android.widget.CheckBox checkBoxSaveId;
    @NonNull
    public final android.widget.CheckBox checkBoxSaveSixMonth;
    @NonNull
    public final android.widget.LinearLayout keypadLayout;
    @NonNull
    public final android.widget.EditText editTextId;
    @NonNull
    public final android.widget.EditText editTextPassword;
    /**
     * Typed as XKEditText rather than EditText. It is a separate view from editTextPassword, and both
     * fields are kept.
     */
    @NonNull
    public final XKEditText xkEditTextPassword;
    @NonNull
    public final android.widget.RadioButton radioPerson;
    @NonNull
    public final android.widget.RadioButton radioCorp;
    @NonNull
    public final android.widget.LinearLayout layoutPersonTop;
    @NonNull
    public final android.widget.LinearLayout layoutPersonBottom;
    @NonNull
    public final android.widget.LinearLayout layoutPersonMiddle;
    @NonNull
    public final android.widget.ViewFlipper viewFlipperNotice;
    @NonNull
    public final android.widget.LinearLayout layoutPersonOption;

    /**
     * Twenty views are matched by position. Many neighbours share a type: the six Buttons, the two
     * CheckBoxes, editTextId and editTextPassword, radioPerson and radioCorp, and the person
     * layouts. A swap among them compiles and binds the wrong view. A plain EditText argument
     * cannot be passed where xkEditTextPassword is expected, because that parameter is typed
     * XKEditText. The person layouts arrive in the order top, bottom, middle.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button nextFocusView,
        android.widget.Button cancelButton,
        android.widget.Button numButton1,
        android.widget.Button numButton2,
        android.widget.Button numButton3,
        android.widget.Button clearButton,
        android.widget.CheckBox checkBoxSaveId,
        android.widget.CheckBox checkBoxSaveSixMonth,
        android.widget.LinearLayout keypadLayout,
        android.widget.EditText editTextId,
        android.widget.EditText editTextPassword,
        com.nortevia.xecurekeypad.XKEditText xkEditTextPassword,
        android.widget.LinearLayout layoutSwitch,
        android.widget.RadioButton radioPerson,
        android.widget.RadioButton radioCorp,
        android.widget.LinearLayout layoutPersonTop,
        android.widget.LinearLayout layoutPersonBottom,
        android.widget.LinearLayout layoutPersonMiddle,
        android.widget.ViewFlipper viewFlipperNotice,
        android.widget.LinearLayout layoutPersonOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextFocusView = nextFocusView;
        this.cancelButton = cancelButton;
        this.numButton1 = numButton1;
        this.numButton2 = numButton2;
        this.numButton3 = numButton3;
        this.clearButton = clearButton;
        this.checkBoxSaveId = checkBoxSaveId;
        this.checkBoxSaveSixMonth = checkBoxSaveSixMonth;
        this.keypadLayout = keypadLayout;
        this.editTextId = editTextId;
        this.editTextPassword = editTextPassword;
        this.xkEditTextPassword = xkEditTextPassword;
        this.radioPerson = radioPerson;
        this.radioCorp = radioCorp;
        this.layoutPersonTop = layoutPersonTop;
        this.layoutPersonBottom = layoutPersonBottom;
        this.layoutPersonMiddle = layoutPersonMiddle;
        this.viewFlipperNotice = viewFlipperNotice;
        this.layoutPersonOption = layoutPersonOption;
    }

    /**
     * The annotation permits null, so implementations must accept it.
     */
    public abstract void setActivity(@Nullable LoginActivity activity);
}
