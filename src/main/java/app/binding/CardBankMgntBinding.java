/*
 * Declares the abstract data binding for the bank account management screen. The account and bank
 * text views, the change button, three layouts and the menu-top and bottom includes are held as
 * public final fields. CardBankMgntBindingImpl fills them from its mapped bindings array and
 * implements setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardBankMgntActivity;

/**
 * CardBankMgntActivity용 DataBinding 클래스
 */
public abstract class CardBankMgntBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView accountNumberView;
    @NonNull
    public final android.widget.TextView bankNameView;
    @NonNull
    public final android.widget.LinearLayout bankLayout;
    @NonNull
    public final android.widget.Button changeAccountButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding headerLayout;

    /**
     * Arguments are matched by position. CardBankMgntBindingImpl passes bindings[6], the
     * account_number view, first and bindings[5], the bank_nm view, second, so reordering the two
     * TextView parameters would compile and show each value under the wrong name.
     */
    protected CardBankMgntBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView accountNumberView, android.widget.TextView bankNameView,
        android.widget.LinearLayout bankLayout, android.widget.Button changeAccountButton,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        android.widget.LinearLayout contentLayout,
        IncludeCardBottomBinding includeBottom,
        CardMenuTopBinding headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountNumberView = accountNumberView;
        this.bankNameView = bankNameView;
        this.bankLayout = bankLayout;
        this.changeAccountButton = changeAccountButton;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.includeBottom = includeBottom;
        // Both includes are registered as contained bindings, which lets the implementation run
        // their pending bindings from its own pass.
        setContainedBinding(this.includeBottom);
        this.headerLayout = headerLayout;
        setContainedBinding(this.headerLayout);
    }

    public abstract void setActivity(@Nullable CardBankMgntActivity activity);
}
