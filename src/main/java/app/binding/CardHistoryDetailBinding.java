/*
 * Gives the card history detail screen typed access to its action buttons, the payment history
 * list, the charge, pay and cancel rows, and the text fields showing one transaction, plus the
 * included title bar and bottom menu bindings. The constructor stores each view and registers both
 * included bindings as children. A subclass supplies the views and implements setActivity, which
 * takes the activity that the protected activity field can hold.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.history.CardHistoryDetailActivity;

public abstract class CardHistoryDetailBinding extends ViewDataBinding {
    protected CardHistoryDetailActivity activity;
    public final Button cancelButton;
    public final Button historyButton;
    public final LinearLayout layoutTop;
    public final IncludeCardBottomBinding bottomMenu;
    public final CardMenuTopBinding titleBar;
    public final ListView payHistoryList;
    public final LinearLayout cancelDateLayout;
    public final LinearLayout payLayout;
    public final LinearLayout cancelAmtLayout;
    public final LinearLayout chargeLayout;
    public final TextView cancelGuideLayout;
    public final TextView textCarType;
    public final TextView useDateText;
    public final TextView subAmtText;
    public final TextView tvEnrcTolofNm;
    public final TextView tvExitTolofNm;
    public final TextView chargeAmtText;
    public final TextView cancelDateText;
    public final TextView payTypeText;
    public final TextView cardNoText;
    public final TextView tvPaymentAtm;
    public final TextView chargeDateText;
    public final TextView payAmtText;
    public final TextView cancelAmtText;
    public final TextView balanceText;

    /**
     * The views arrive by position, in the order the subclass passes its bindings (by view id).
     */
    protected CardHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton, Button historyButton, LinearLayout layoutTop
        , IncludeCardBottomBinding bottomMenu, CardMenuTopBinding titleBar, ListView payHistoryList
        , LinearLayout cancelAmtLayout, LinearLayout cancelDateLayout, LinearLayout chargeLayout
        , LinearLayout payLayout, TextView textCarType, TextView cancelGuideLayout, TextView cancelAmtText, TextView cancelDateText
        , TextView payTypeText, TextView cardNoText, TextView chargeAmtText, TextView chargeDateText, TextView classCodeText
        , TextView subAmtText, TextView useDateText, TextView tvEnrcTolofNm, TextView tvExitTolofNm, TextView payAmtText
        , TextView tvPaymentAtm, TextView balanceText) {
        // The long run of TextView parameters has no type difference between neighbours, so only
        // position decides which field gets which view; a shift by one moves every later label.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.historyButton = historyButton;
        this.layoutTop = layoutTop;
        this.bottomMenu = bottomMenu;
        // Both includes are registered with setContainedBinding so their rebind requests are
        // routed through this binding.
        setContainedBinding(this.bottomMenu);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.payHistoryList = payHistoryList;
        this.cancelAmtLayout = cancelAmtLayout;
        this.cancelDateLayout = cancelDateLayout;
        this.chargeLayout = chargeLayout;
        this.payLayout = payLayout;
        this.textCarType = textCarType;
        // cancelGuideLayout is typed TextView despite its name, so it takes text calls rather than
        // child views.
        this.cancelGuideLayout = cancelGuideLayout;
        this.cancelAmtText = cancelAmtText;
        this.cancelDateText = cancelDateText;
        this.payTypeText = payTypeText;
        this.cardNoText = cardNoText;
        this.chargeAmtText = chargeAmtText;
        this.chargeDateText = chargeDateText;
        this.subAmtText = subAmtText;
        this.useDateText = useDateText;
        this.tvEnrcTolofNm = tvEnrcTolofNm;
        this.tvExitTolofNm = tvExitTolofNm;
        this.payAmtText = payAmtText;
        this.tvPaymentAtm = tvPaymentAtm;
        this.balanceText = balanceText;
    }

    /**
     * Receives the activity as the binding variable; storing it in activity and rebinding is the
     * subclass's job.
     */
    public abstract void setActivity(CardHistoryDetailActivity activity);

}
