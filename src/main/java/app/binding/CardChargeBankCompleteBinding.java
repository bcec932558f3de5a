/*
 * Gives the bank-charge completion screen typed access to its account and bank labels, two
 * completion messages, the confirm button and the content, bottom and root containers, along with
 * the included top and bottom card bar bindings. A subclass supplies the views in a fixed order
 * and implements setActivity for CardChargeBankComplete.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeBankComplete;

public abstract class CardChargeBankCompleteBinding extends ViewDataBinding {
    public final Button btnConfirm;
    public final IncludeCardBottomBinding includeBottom;
    public final IncludeCardTopBinding includeTop;
    public final ConstraintLayout layoutRoot;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutContent;
    public final TextView tvComplete2;
    public final TextView tvComplete1;
    public final TextView textBankName;
    public final TextView accountNumber;

    /**
     * tvComplete1 and tvComplete2 arrive last and in that order, while the field declarations list
     * them the other way round; assignment follows the parameter names, not the field order.
     */
    protected CardChargeBankCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountNumber, TextView textBankName, LinearLayout layoutContent, Button btnConfirm
        , ConstraintLayout layoutRoot, LinearLayout layoutBottom
        , IncludeCardBottomBinding includeBottom, IncludeCardTopBinding includeTop
        , TextView tvComplete1, TextView tvComplete2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountNumber = accountNumber;
        this.textBankName = textBankName;
        this.layoutContent = layoutContent;
        this.btnConfirm = btnConfirm;
        this.layoutRoot = layoutRoot;
        this.layoutBottom = layoutBottom;
        this.includeBottom = includeBottom;
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.tvComplete1 = tvComplete1;
        this.tvComplete2 = tvComplete2;
    }

    public abstract void setActivity(CardChargeBankComplete activity);

}
