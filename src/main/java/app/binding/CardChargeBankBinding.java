/*
 * Declares the abstract binding for a charge screen built around an account display, an amount
 * input and a set of buttons, with a bottom include and a top include. A generated subclass
 * supplies the found views to the constructor, which stores them in final fields and registers
 * both includes as child bindings. The activity arrives only through the abstract setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;

public abstract class CardChargeBankBinding extends ViewDataBinding {

    // UI 컴포넌트
    public final Button btnChangeAccount;
    public final Button chargeButton;
    public final Button addThreeButton;
    public final Button addFiveButton;
    public final Button addTenButton;
    public final EditText amountEdit;
    public final IncludeCardBottomBinding includeBottom;
    public final IncludeCardTopBinding header;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutInput;
    public final ConstraintLayout layoutRoot;
    public final TextView bankNameText;
    public final TextView balanceNoticeText;
    public final TextView maskedAccountText;
    public final TextView accountNameText;

    /**
     * Parameters are positional and ordered differently from the fields, so a subclass must follow
     * this exact sequence. Swapping two of the Button or TextView arguments still compiles but
     * puts the wrong view in a field.
     */
    protected CardChargeBankBinding(Object bindingComponent, View root, int localFieldCount,
                                    TextView accountNameText, TextView maskedAccountText, EditText amountEdit,
                                    TextView bankNameText, LinearLayout layoutInput, Button addThreeButton,
                                    Button addFiveButton, Button addTenButton, Button btnChangeAccount, Button chargeButton,
                                    ConstraintLayout layoutRoot, LinearLayout layoutContent,
                                    IncludeCardBottomBinding includeBottom, IncludeCardTopBinding header,
                                    TextView balanceNoticeText, LinearLayout layoutExtra) {
        super(bindingComponent, root, localFieldCount);

        this.accountNameText = accountNameText;
        this.maskedAccountText = maskedAccountText;
        this.amountEdit = amountEdit;
        this.bankNameText = bankNameText;
        this.layoutInput = layoutInput;
        // The three add buttons are matched to fields by name here, not by their place in the
        // parameter list.
        this.addTenButton = addTenButton;
        this.addFiveButton = addFiveButton;
        this.addThreeButton = addThreeButton;
        this.btnChangeAccount = btnChangeAccount;
        this.chargeButton = chargeButton;
        this.layoutRoot = layoutRoot;
        this.layoutContent = layoutContent;
        this.includeBottom = includeBottom;
        // Each include is registered right after its field is set, which makes it a contained
        // binding of this one.
        setContainedBinding(includeBottom);
        this.header = header;
        setContainedBinding(header);
        this.balanceNoticeText = balanceNoticeText;
    }

    // 액티비티 setter
    public abstract void setActivity(@Nullable CardChargeBankActivity activity);

}
