/*
 * Holds final references to the views of a form: two text inputs, bank name and code labels, a
 * bank selection row and a submit button, plus included top and bottom bars. A subclass supplies
 * the views and implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeBankInfoActivity;

public abstract class CardChargeBankInfoBinding extends ViewDataBinding {

    // fields
    public final TextView bankName;
    public final EditText accountInput;
    public final TextView bankCd;
    public final EditText accountName;
    public final LinearLayout layoutLabel;
    public final LinearLayout btnBankSelect;


    public final Button submitButton;
    public final ConstraintLayout rootLayout;
    public final LinearLayout layoutMain;
    // includes
    public final IncludeCardBottomBinding bottomBar;
    public final IncludeCardTopBinding topBar;
    /**
     * Arguments arrive in a different order from the fields: accountName first, then accountInput,
     * bankCd and bankName. A subclass must pass them in this list's order, since same-typed views
     * swapped by mistake still compile.
     */
    protected CardChargeBankInfoBinding(Object bindingComponent, View root, int localFieldCount
            , EditText accountName, EditText accountInput
            , TextView bankCd
            , TextView bankName
            , LinearLayout layoutLabel
            , LinearLayout btnBankSelect
            , Button submitButton
            , ConstraintLayout rootLayout
            , LinearLayout layoutMain
            , IncludeCardBottomBinding bottomBar
            , IncludeCardTopBinding topBar
            , LinearLayout linearLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bankName = bankName;
        this.accountInput = accountInput;
        this.bankCd = bankCd;
        this.accountName = accountName;
        this.layoutLabel = layoutLabel;
        this.btnBankSelect = btnBankSelect;
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.layoutMain = layoutMain;
        this.bottomBar = bottomBar;
        // Registering both bars as contained bindings routes their rebind requests through this
        // binding.
        this.setContainedBinding(bottomBar);
        this.topBar = topBar;
        this.setContainedBinding(topBar);
    }

    public abstract void setActivity(CardChargeBankInfoActivity Activity);
}
