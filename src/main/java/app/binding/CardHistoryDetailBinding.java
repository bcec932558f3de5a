package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.history.CardHistoryDetailActivity;

/**
 * Abstract holder for the card history detail screen's views, with two included bindings.
 * Subclasses fill the protected activity field through setActivity.
 */
public abstract class CardHistoryDetailBinding extends ViewDataBinding {
    /**
     * Subclasses keep the activity here. It stays null until setActivity runs, so code reading it
     * must allow for null.
     */
    protected CardHistoryDetailActivity activity;
    public final Button btnLeft;
    public final Button historyButton;
    public final CardBottomBinding2 bottomMenu;
    public final CardMenuTopBinding titleBar;
    public final ListView payHistoryList;
    public final LinearLayout cancelDateLayout;
    public final LinearLayout payLayout;
    public final LinearLayout cancelAmtLayout;
    public final LinearLayout chargeLayout;
    public final LinearLayout cancelGuideLayout;
    public final TextView text1;
    public final TextView useDateText;
    public final TextView subAmtText;
    public final TextView payCardText;
    public final TextView storeNameText;
    public final TextView chargeAmtText;
    public final TextView cancelButton;
    public final TextView cancelDateText;
    public final TextView payTypeText;
    public final TextView cardNoText;
    public final TextView chargeInfoLayout;
    public final TextView chargeDateText;
    public final TextView payAmtText;
    public final TextView cancelAmtText;

    public final TextView balanceText;
    /**
     * The views arrive by position. Most parameters are TextViews, so a shifted argument still
     * compiles and lands in the wrong field.
     */
    protected CardHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLeft, Button historyButton, LinearLayout cancelGuideLayout
        , CardBottomBinding2 bottomMenu, CardMenuTopBinding titleBar, ListView payHistoryList
        , LinearLayout cancelAmtLayout, LinearLayout cancelDateLayout, LinearLayout chargeLayout
        , LinearLayout payLayout, TextView text1, TextView cancelButton, TextView cancelDateText, TextView payTypeText
        , TextView cardNoText, TextView chargeInfoLayout, TextView chargeDateText, TextView payAmtText, TextView cancelAmtText
        , TextView useDateText, TextView subAmtText, TextView payCardText, TextView storeNameText, TextView chargeAmtText
        , TextView text15, TextView text16) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.historyButton = historyButton;
        this.cancelGuideLayout = cancelGuideLayout;
        this.bottomMenu = bottomMenu;
        // Links both included bindings to this one so their rebinds go through this binding.
        setContainedBinding(this.bottomMenu);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.payHistoryList = payHistoryList;
        this.cancelAmtLayout = cancelAmtLayout;
        this.cancelDateLayout = cancelDateLayout;
        this.chargeLayout = chargeLayout;
        this.payLayout = payLayout;
        this.text1 = text1;
        this.cancelButton = cancelDateText;
        this.cancelDateText = payTypeText;
        this.payTypeText = cardNoText;
        this.cardNoText = chargeInfoLayout;
        this.chargeInfoLayout = chargeDateText;
        this.chargeDateText = payAmtText;
        this.payAmtText = cancelAmtText;
        this.cancelAmtText = useDateText;
        this.useDateText = subAmtText;
        this.subAmtText = payCardText;
        this.payCardText = storeNameText;
        this.storeNameText = chargeAmtText;
        this.chargeAmtText = text16;
        this.balanceText = text15;
    }

    /**
     * Expected to store the activity in the protected field above.
     */
    public abstract void setActivity(CardHistoryDetailActivity activity);

}
