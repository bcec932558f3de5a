/*
 * Declares the abstract data binding for the card application address screen. Its step layouts,
 * address EditText, buttons, text views and the IncludeCardBottomBinding and
 * McardApplicationTopCloseBinding includes are public final fields. The constructor registers both
 * includes as contained bindings, and subclasses implement setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;

/**
 * CardApplicationAddressActivity용 DataBinding 클래스
 */
public abstract class CardApplicationAddressBinding extends ViewDataBinding {

    @Nullable
    protected CardApplicationAddressActivity mActivity;
    @NonNull
    public final android.widget.LinearLayout applyStep;
    @NonNull
    public final android.widget.LinearLayout applyStep2;
    @NonNull
    public final android.widget.LinearLayout addressLayout;
    @NonNull
    public final android.widget.Button btnOk;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.EditText addressEdit;
    @Nullable
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final IncludeCardBottomBinding bottomInclude;
    @NonNull
    public final McardApplicationTopCloseBinding menuInclude;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView txtLoadAddress;
    @NonNull
    public final android.widget.TextView txtZipCode;

    /**
     * Arguments are matched by position. applyStep and applyStep2, btnOk and confirmButton, and
     * txtLoadAddress and txtZipCode each share a type, so a swapped pair at the call site compiles
     * but binds the wrong view.
     */
    protected CardApplicationAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout applyStep,
        android.widget.LinearLayout applyStep2,
        android.widget.LinearLayout addressLayout,
        android.widget.Button btnOk,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        android.widget.EditText addressEdit,
        android.widget.ImageView addressInfo,
        android.widget.LinearLayout bottomLayout,
        IncludeCardBottomBinding bottomInclude,
        McardApplicationTopCloseBinding menuInclude,
        android.widget.Button confirmButton,
        android.widget.TextView txtLoadAddress,
        android.widget.TextView txtZipCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyStep = applyStep;
        this.applyStep2 = applyStep2;
        this.addressLayout = addressLayout;
        this.btnOk = btnOk;
        this.rootLayout = rootLayout;
        this.addressEdit = addressEdit;
        this.bottomLayout = bottomLayout;
        this.bottomInclude = bottomInclude;
        // setContainedBinding links each include to this binding so the include's rebinding is
        // coordinated by this parent. Each include is registered right after its field is
        // assigned.
        setContainedBinding(this.bottomInclude);
        this.menuInclude = menuInclude;
        setContainedBinding(this.menuInclude);
        this.confirmButton = confirmButton;
        this.txtLoadAddress = txtLoadAddress;
        this.txtZipCode = txtZipCode;
    }

    public abstract void setActivity(@Nullable CardApplicationAddressActivity activity);
}
