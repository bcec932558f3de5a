/*
 * Abstract data-binding base for a payment screen built from many option rows. It holds buttons
 * and LinearLayouts for payment choices, ImageViews used as check marks and status icons,
 * TextViews for status, labels and totals, a card Spinner, and one included top-back binding. A
 * concrete subclass locates every view, passes them in a fixed parameter order and implements
 * setActivity. The base only stores the references and registers the include.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessMinapNapbuActivity;

public abstract class ManLessMinapNapbuBinding extends ViewDataBinding {
    /**
     * Assigned from the constructor parameter of the same name, which sits near the end of the
     * parameter list. Fields are not declared in parameter order, so match by name when editing.
     */
    public final TextView follow;
    public final Button btnPayAccount;
    public final Button btnEtcMore;
    /**
     * Named like buttons but typed as LinearLayout, so code using these gets only View and
     * LinearLayout methods.
     */
    public final LinearLayout btnPayDg;
    public final LinearLayout btnPayDgCredit;
    public final LinearLayout btnPayDgDeposit;
    public final LinearLayout btnPayDgHipass;
    public final LinearLayout btnPayDgVDeposit;
    public final Button btnPayHipass;
    public final Button btnPayTempAccount;
    public final LinearLayout btnPayUbCredit;
    public final LinearLayout btnPayUbDeposit;
    public final Button btnEtc;
    /**
     * Named like buttons but typed as TextView.
     */
    public final TextView btnPayCredit;
    public final TextView btnPayUbpay;
    /**
     * Check-mark image views whose names follow the option rows above, one per row name.
     */
    public final ImageView checkDg;
    public final ImageView checkDgCredit;
    public final ImageView checkDgDeposit;
    public final ImageView checkDgHipass;
    public final ImageView checkDgVDeposit;
    public final ImageView checkUbCredit;
    public final ImageView checkUbDeposit;
    public final LinearLayout layoutEighth;
    public final TextView textViewC;
    public final TextView txtLabelVDeposit;
    /**
     * The only included binding here; the constructor registers it as contained.
     */
    public final IncludeTopBackBinding layoutTitle;
    public final LinearLayout btnNapbu;
    public final LinearLayout layoutFollowDetail;
    public final TextView txtStatusDeposit;
    public final TextView txtStatusCredit;
    public final TextView txtStatusHipass;
    public final TextView txtStatusVDeposit;
    public final TextView btnPayTotal;
    public final Spinner spinnerCard;
    public final LinearLayout layoutNinth;
    /**
     * Status icons, one per status text view, plus imgStatusAll for the combined status.
     */
    public final ImageView imgStatusAll;
    public final ImageView imgStatusCredit;
    public final ImageView imgStatusDeposit;
    public final ImageView imgStatusHipass;
    public final ImageView imgStatusVDeposit;
    public final TextView txtTotalMoney;
    public final TextView txtLabelAll;
    public final LinearLayout layoutDgOptions;
    /**
     * Arguments must be passed in exactly this order. Many parameters share a type, so a swapped
     * pair would still compile but bind the wrong view. Each value is stored by name, so the order
     * of the assignments below only matters for layoutTitle, which must be stored before it is
     * registered.
     */
    protected ManLessMinapNapbuBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , TextView spareTextView3
            , Button btnPayAccount
            , Button btnEtcMore
            , LinearLayout btnPayDg
            , LinearLayout btnPayDgCredit
            , LinearLayout btnPayDgDeposit
            , LinearLayout btnPayDgHipass
            , LinearLayout btnPayDgVDeposit
            , Button btnPayHipass
            , Button btnPayTempAccount
            , LinearLayout btnPayUbCredit
            , LinearLayout btnPayUbDeposit
            , Button btnEtc
            , TextView btnPayCredit
            , TextView btnPayUbpay
            , ImageView checkDg
            , ImageView checkDgCredit
            , ImageView checkDgDeposit
            , ImageView checkDgHipass
            , ImageView checkDgVDeposit
            , ImageView checkUbCredit
            , ImageView checkUbDeposit
            , LinearLayout layoutEighth
            , TextView textViewC
            , TextView spareTextView1
            , TextView spareTextView2
            , TextView txtLabelVDeposit
            , IncludeTopBackBinding layoutTitle
            , LinearLayout btnNapbu
            , LinearLayout spareLayout
            , LinearLayout layoutFollowDetail
            , TextView txtStatusDeposit
            , TextView txtStatusCredit
            , TextView txtStatusHipass
            , TextView txtStatusVDeposit
            , TextView btnPayTotal
            , Spinner spinnerCard
            , LinearLayout layoutNinth
            , ImageView imgStatusAll
            , ImageView imgStatusCredit
            , ImageView imgStatusDeposit
            , ImageView imgStatusHipass
            , ImageView imgStatusVDeposit
            , ImageView spareImageView1
            , ImageView spareImageView2
            , TextView txtTotalMoney
            , TextView txtLabelAll
            , TextView follow
            , TextView spareTextView4
            , TextView spareTextView5
            , TextView spareTextView6
            , TextView spareTextView7
            , LinearLayout layoutDgOptions) {
        // The local field count is forwarded unchanged to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.follow = follow;
        this.btnPayAccount = btnPayAccount;
        this.btnEtcMore = btnEtcMore;
        this.btnPayDg = btnPayDg;
        this.btnPayDgCredit = btnPayDgCredit;
        this.btnPayDgDeposit = btnPayDgDeposit;
        this.btnPayDgHipass = btnPayDgHipass;
        this.btnPayDgVDeposit = btnPayDgVDeposit;
        this.btnPayHipass = btnPayHipass;
        this.btnPayTempAccount = btnPayTempAccount;
        this.btnPayUbCredit = btnPayUbCredit;
        this.btnPayUbDeposit = btnPayUbDeposit;
        this.btnEtc = btnEtc;
        this.btnPayCredit = btnPayCredit;
        this.btnPayUbpay = btnPayUbpay;
        this.checkDg = checkDg;
        this.checkDgCredit = checkDgCredit;
        this.checkDgDeposit = checkDgDeposit;
        this.checkDgHipass = checkDgHipass;
        this.checkDgVDeposit = checkDgVDeposit;
        this.checkUbCredit = checkUbCredit;
        this.checkUbDeposit = checkUbDeposit;
        this.layoutEighth = layoutEighth;
        this.textViewC = textViewC;
        this.txtLabelVDeposit = txtLabelVDeposit;
        this.layoutTitle = layoutTitle;
        // Called after the field is stored, so the registered binding is the one just passed in;
        // this ties its rebind requests to this parent.
        setContainedBinding(this.layoutTitle);
        this.btnNapbu = btnNapbu;
        this.layoutFollowDetail = layoutFollowDetail;
        this.txtStatusDeposit = txtStatusDeposit;
        this.txtStatusCredit = txtStatusCredit;
        this.txtStatusHipass = txtStatusHipass;
        this.txtStatusVDeposit = txtStatusVDeposit;
        this.btnPayTotal = btnPayTotal;
        this.spinnerCard = spinnerCard;
        this.layoutNinth = layoutNinth;
        this.imgStatusAll = imgStatusAll;
        this.imgStatusCredit = imgStatusCredit;
        this.imgStatusDeposit = imgStatusDeposit;
        this.imgStatusHipass = imgStatusHipass;
        this.imgStatusVDeposit = imgStatusVDeposit;
        this.txtTotalMoney = txtTotalMoney;
        this.txtLabelAll = txtLabelAll;
        this.layoutDgOptions = layoutDgOptions;
    }
    /**
     * Each subclass decides what it keeps from the screen.
     */
    public abstract void setActivity(ManLessMinapNapbuActivity Activity);
}
