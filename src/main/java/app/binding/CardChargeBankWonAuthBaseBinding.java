/*
 * Abstract data-binding base for the layout bound to CardChargeBankWonAuthActivity. The
 * constructor stores the account, bank-name, auth-number and button widgets, three layouts and two
 * included bindings in public final fields, and registers the includes as contained bindings. A
 * subclass implements bindActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeBankWonAuthActivity;

public abstract class CardChargeBankWonAuthBaseBinding extends ViewDataBinding
{
    public final EditText authNumberInput;

    /**
     * Filled from the constructor's button parameter.
     */
    public final Button nextButton;

    public final TextView accountNumber;

    public final TextView bankNameView;

    public final LinearLayout keypadLayout;

    public final IncludeCardBottomBinding includeBottom;

    /**
     * Header include typed as IncludeCardTopBinding, so a subclass must cast its slot to that
     * type.
     */
    public final IncludeCardTopBinding includeHeader;

    public final LinearLayout infoLayout;

    public final ConstraintLayout rootLayout;

    /**
     * Fields are filled by position. accountNumber gets the first TextView and bankNameView the
     * second, and editText becomes authNumberInput.
     */
    protected CardChargeBankWonAuthBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                               TextView accountNumber, EditText editText, TextView bankNameView,
                                               LinearLayout keypadLayout, Button button, ConstraintLayout rootLayout,
                                               LinearLayout infoLayout, IncludeCardBottomBinding includeBottom, IncludeCardTopBinding includeHeader,
                                               LinearLayout keypadRootLayout)
    {
        super(bindingComponent, root, localFieldCount);
        this.accountNumber = accountNumber;
        this.authNumberInput = editText;
        this.bankNameView = bankNameView;
        this.nextButton = button;
        this.keypadLayout = keypadLayout;
        this.includeBottom = includeBottom;
        // Registers each include with this binding, so rebinds that the includes request are
        // forwarded here.
        setContainedBinding(includeBottom);
        this.includeHeader = includeHeader;
        setContainedBinding(includeHeader);
        this.rootLayout = rootLayout;
        this.infoLayout = infoLayout;
    }

    public abstract void bindActivity(CardChargeBankWonAuthActivity activity);
}
