package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeMainActivity;

/**
 * Base for the auto-charge screen binding, holding the card and charge views and two included
 * bindings.
 */
public abstract class CardAutoChargeBaseBinding extends ViewDataBinding
{
    public final TextView baseMoneyView;

    public final Button applyButton;

    public final LinearLayout autoChargeLayout;

    public final TextView cardNameView;

    public final TextView chargeStatusView;

    public final TextView paymentView;

    public final Button cancelButton;

    public final LinearLayout cardInfoLayout;

    public final TextView balanceView;

    public final TextView titleView;

    public final CardMenuTopBinding headerLayout;

    public final TextView cardNumberView;

    public final IncludeCardBottomBinding topInclude;

    public final TextView subtitleView;

    /**
     * Fields are filled by position, and several take a parameter with another name. titleView
     * takes accountInfo, subtitleView takes autoChargeAmt, cardNumberView takes tvAtmtChrggYn,
     * chargeStatusView takes tvBasePayment, balanceView takes tvCardAftBaln, paymentView takes
     * tvCardNo, cardNameView takes tvCardStat, baseMoneyView takes type, and cardInfoLayout takes
     * chargeLayout. Check these assignments before reordering a caller's arguments.
     */
    protected CardAutoChargeBaseBinding(Object bindingComponent, View root,
                                        int localFieldCount, TextView accountInfo, TextView autoChargeAmt,
                                        LinearLayout autoChargeInfo, Button btnApplyAutoCharge,
                                        Button btnCancelAutoCharge, LinearLayout cardInfoBox,
                                        LinearLayout chargeLayout, IncludeCardBottomBinding topInclude,
                                        CardMenuTopBinding headerLayout, ImageView ivExcard,
                                        TextView tvAtmtChrggYn, TextView tvBasePayment,
                                        TextView tvCardAftBaln, TextView tvCardNo, TextView tvCardStat,
                                        TextView type)
    {
        super(bindingComponent, root, localFieldCount);
        this.titleView = accountInfo;
        this.subtitleView = autoChargeAmt;
        this.autoChargeLayout = autoChargeInfo;
        this.applyButton = btnApplyAutoCharge;
        this.cancelButton = btnCancelAutoCharge;
        this.cardInfoLayout = chargeLayout;
        this.topInclude = topInclude;
        // Marks the include as contained in this binding, so its rebind requests are handled
        // through this binding.
        setContainedBinding(topInclude);
        this.headerLayout = headerLayout;
        setContainedBinding(headerLayout);
        this.cardImage = ivExcard;
        this.chargeStatusView = tvBasePayment;
        this.balanceView = tvCardAftBaln;
        this.cardNumberView = tvAtmtChrggYn;
        this.paymentView = tvCardNo;
        this.cardNameView = tvCardStat;
        this.baseMoneyView = type;
    }

    public final ImageView cardImage;

    /**
     * Receives the screen's activity. Each subclass decides what, if anything, it binds.
     */
    public abstract void bindActivity(CardAutoChargeMainActivity activity);
}
