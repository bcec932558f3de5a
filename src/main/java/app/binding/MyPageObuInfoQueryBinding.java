/*
 * Declares the views of the MyPageObuInfoQueryActivity form: two EditText inputs, confirm and
 * cancel buttons, the form container and a top-back include. A subclass supplies them
 * positionally, and the parameter main is stored as formLayout. The include is registered as a
 * contained binding so it rebinds with this one.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuInfoQueryActivity;

public abstract class MyPageObuInfoQueryBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final EditText edtCarNo;
    @NonNull
    public final EditText edtObuNo;
    @Nullable
    public final IncludeTopBackBinding footerBinding;

    /**
     * Eight view arguments follow the three ViewDataBinding ones. edtCarNo and edtObuNo are both
     * EditText, so swapping them in a subclass call compiles but exchanges the two fields.
     */
    protected MyPageObuInfoQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        Button btnCancel,
                                        Button btnConfirm,
                                        LinearLayout main,
                                        EditText edtCarNo,
                                        EditText edtObuNo,
                                        IncludeTopBackBinding footerBinding,
                                        LinearLayout line1,
                                        LinearLayout line2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.formLayout = main;
        this.edtCarNo = edtCarNo;
        this.edtObuNo = edtObuNo;
        this.footerBinding = footerBinding;
        setContainedBinding(this.footerBinding);
    }

    public abstract void setActivity(@Nullable MyPageObuInfoQueryActivity activity);
}
