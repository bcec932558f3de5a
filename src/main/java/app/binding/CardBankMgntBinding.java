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
    public final android.widget.TextView bankNameText;
    @NonNull
    public final android.widget.TextView accountNumberText;
    @NonNull
    public final android.widget.LinearLayout bankLayout;
    @NonNull
    public final android.widget.Button changeButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final CardBottomBinding2 bottomInclude;
    @NonNull
    public final CardMenuTopBinding menuTopInclude;

    /**
     * Views arrive by position. The implementing binding must pass them in exactly this order,
     * because its casts decide which view lands in which field.
     */
    protected CardBankMgntBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView bankNameText, android.widget.TextView accountNumberText,
        android.widget.LinearLayout bankLayout, android.widget.Button changeButton,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        android.widget.LinearLayout contentLayout,
        CardBottomBinding2 bottomInclude,
        CardMenuTopBinding menuTopInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankNameText = bankNameText;
        this.accountNumberText = accountNumberText;
        this.bankLayout = bankLayout;
        this.changeButton = changeButton;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bottomInclude = bottomInclude;
        // Marks the include as contained by this binding, so rebind requests from the include are
        // routed through this binding.
        setContainedBinding(this.bottomInclude);
        this.menuTopInclude = menuTopInclude;
        // The menu top include is registered the same way. Both includes have to be contained for
        // their rebinds to go through this binding.
        setContainedBinding(this.menuTopInclude);
    }

    /**
     * Takes a nullable activity, so implementations must accept null.
     */
    public abstract void setActivity(@Nullable CardBankMgntActivity activity);
}
