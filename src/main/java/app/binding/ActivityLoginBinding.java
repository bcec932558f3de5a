/*
 * Holds the login screen's views as public final fields, filled once when a subclass calls the
 * constructor with views in a fixed order. Buttons, two checkboxes and the keypad layout get
 * fields, and the protected activity reference is left for subclass or same-package code to
 * assign.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.login.LoginActivity;
import com.nortevia.xecurekeypad.XKEditText;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnJoin;
    @NonNull
    public final Button btnFind1;
    @NonNull
    public final Button btnFind2;
    @NonNull
    public final Button btnClear;
    @NonNull
    public final Button btnHelp;
    @NonNull
    public final CheckBox chkSaveId;
    @NonNull
    public final CheckBox chkAutoLogin;
    @NonNull
    public final LinearLayout layoutKeypad;
    /**
     * Not set by the constructor, so it is null until something assigns it, and readers must
     * handle that case.
     */
    @Nullable
    protected LoginActivity activity;

    /**
     * Arguments are matched by position, and several share the Button, EditText or RadioButton
     * type, so a swapped argument still compiles but binds the wrong view; layoutKeypad is taken
     * from the last argument.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
                            , Button btnLogin, Button btnJoin, Button btnFind1, Button btnFind2, Button btnClear,
                            Button btnHelp, CheckBox chkSaveId, CheckBox chkAutoLogin, EditText edtId,
                            EditText edtPassword, XKEditText edtPasswordKeypad, LinearLayout layoutAutoLogin,
                            RadioButton radioButton1, RadioButton radioButton2, RelativeLayout relativeLayout46,
                            RelativeLayout relativeLayout47, RelativeLayout relativeLayout48, LinearLayout layoutKeypad) {
        // Java requires the base constructor to run before any field assignment, so the view
        // fields are set only after ViewDataBinding has its root and field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnJoin = btnJoin;
        this.btnFind1 = btnFind1;
        this.btnFind2 = btnFind2;
        this.btnClear = btnClear;
        this.btnHelp = btnHelp;
        this.chkSaveId = chkSaveId;
        this.chkAutoLogin = chkAutoLogin;
        this.layoutKeypad = layoutKeypad;
    }
}
