/*
 * Abstract data-binding base for the auto-charge screen. The constructor receives every widget and
 * two included bindings from a subclass, stores them by position in public final fields and
 * registers both includes as contained bindings. The subclass implements bindActivity to attach
 * the activity, and callers read the card, balance and auto-charge widgets through these fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeMainActivity;

public abstract class CardAutoChargeBaseBinding extends ViewDataBinding
{
    public final TextView type;

    public final Button applyButton;

    public final LinearLayout autoChargeLayout;

    public final TextView tvCardStat;

    public final TextView tvBasePayment;

    public final TextView tvCardNo;

    public final Button cancelButton;

    public final LinearLayout cardInfoLayout;

    public final TextView balanceView;

    public final TextView accountInfo;

    /**
     * Included header binding, declared as CardMenuTopBinding, so a subclass must cast its include
     * slot to that type.
     */
    public final CardMenuTopBinding headerLayout;

    public final TextView tvAtmtChrggYn;

    public final IncludeCardBottomBinding includeBottom;

    public final TextView autoChargeAmt;

    /**
     * Fields are filled by position, and two take a parameter with another name: balanceView
     * takes tvCardAftBaln, and cardInfoLayout takes chargeLayout. Check these assignments before
     * reordering a caller's arguments.
     */
    protected CardAutoChargeBaseBinding(Object bindingComponent, View root,
                                        int localFieldCount, TextView accountInfo, TextView autoChargeAmt,
                                        LinearLayout autoChargeInfo, Button btnApplyAutoCharge,
                                        Button btnCancelAutoCharge, LinearLayout cardInfoBox,
                                        LinearLayout chargeLayout, IncludeCardBottomBinding includeBottom,
                                        CardMenuTopBinding headerLayout, ImageView ivExcard,
                                        TextView tvAtmtChrggYn, TextView tvBasePayment,
                                        TextView tvCardAftBaln, TextView tvCardNo, TextView tvCardStat,
                                        TextView type)
    {
        super(bindingComponent, root, localFieldCount);
        this.accountInfo = accountInfo;
        this.autoChargeAmt = autoChargeAmt;
        // autoChargeLayout, applyButton and cancelButton take the parameters autoChargeInfo,
        // btnApplyAutoCharge and btnCancelAutoCharge.
        this.autoChargeLayout = autoChargeInfo;
        this.applyButton = btnApplyAutoCharge;
        this.cancelButton = btnCancelAutoCharge;
        this.cardInfoLayout = chargeLayout;
        this.includeBottom = includeBottom;
        // Registers each include with this binding, so a rebind that an include requests is routed
        // to this binding.
        setContainedBinding(includeBottom);
        this.headerLayout = headerLayout;
        setContainedBinding(headerLayout);
        // cardImage is declared after the constructor, but because it is final it must still be
        // assigned here exactly once.
        this.cardImage = ivExcard;
        this.tvBasePayment = tvBasePayment;
        this.balanceView = tvCardAftBaln;
        this.tvAtmtChrggYn = tvAtmtChrggYn;
        this.tvCardNo = tvCardNo;
        this.tvCardStat = tvCardStat;
        this.type = type;
    }

    /**
     * Filled from the ivExcard parameter.
     */
    public final ImageView cardImage;

    public abstract void bindActivity(CardAutoChargeMainActivity activity);
}
