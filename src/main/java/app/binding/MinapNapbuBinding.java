/*
 * Holds the payment screen's views as final fields: option buttons and layouts for accounts,
 * credit cards, simple-pay services and temporary accounts, check images, status and label texts,
 * icons, a card spinner and an included header. A subclass passes every view in one fixed
 * positional order, and the constructor stores them in field order and registers the header as a
 * child binding. setActivity is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.MinapNapbuActivity;

public abstract class MinapNapbuBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnBalance;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final Button btnPayAccount;
    @NonNull
    public final TextView txtSimplePayStatus;
    @NonNull
    public final LinearLayout btnMorePay;
    @NonNull
    public final LinearLayout btnCreditCard;
    @NonNull
    public final LinearLayout btnSimplePay;
    @NonNull
    public final LinearLayout payTopLayout;
    @NonNull
    public final LinearLayout btnConfirmPay;
    @NonNull
    public final LinearLayout dgOptionLayout;
    @NonNull
    public final LinearLayout simplePayButton;
    @NonNull
    public final Button btnPayHipass;
    @NonNull
    public final LinearLayout btnKakaoPay;
    @NonNull
    public final LinearLayout btnNaverPay;
    @NonNull
    public final LinearLayout btnNaverPayCard;
    @NonNull
    public final Button btnPayTempAccount;
    @NonNull
    public final LinearLayout btnSimplePayCredit;
    @NonNull
    public final LinearLayout btnSimplePayDeposit;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final TextView btnPayCredit;
    @NonNull
    public final TextView payButton;
    @NonNull
    public final ImageView checkDgExmobile;
    @NonNull
    public final ImageView checkDgCredit;
    @NonNull
    public final ImageView checkDgDeposit;
    @NonNull
    public final ImageView checkDgHipassNone;
    @NonNull
    public final ImageView checkDgVDeposit;
    @NonNull
    public final ImageView checkDg;
    @NonNull
    public final ImageView checkKakao;
    @NonNull
    public final ImageView checkNaver;
    @NonNull
    public final ImageView checkNaverCard;
    @NonNull
    public final ImageView checkUbCredit;
    @NonNull
    public final ImageView checkUbDeposit;
    @NonNull
    public final LinearLayout checkExtraLayout;
    @NonNull
    public final TextView btnVirtualAccount;
    @NonNull
    public final TextView btnChargeBalance;
    @NonNull
    public final TextView btnTempAccount;
    @NonNull
    public final ImageView checkEg;
    @NonNull
    public final TextView txtKakaoLabel;
    @NonNull
    public final TextView txtNaverPayLabel;
    @NonNull
    public final TextView txtNaverCardLabel;
    /**
     * The only included layout in this class, and the only one registered as a child binding in
     * the constructor.
     */
    @NonNull
    public final IncludeTopBackBinding header;
    @NonNull
    public final LinearLayout btnPostpaid;
    @NonNull
    public final LinearLayout layoutPayInfo;
    @NonNull
    public final TextView txtAccountLabel;
    @NonNull
    public final TextView txtCreditLabel;
    @NonNull
    public final TextView txtMobileStatus;
    @NonNull
    public final TextView txtAccountStatus;
    @NonNull
    public final TextView txtBalanceStatus;
    @NonNull
    public final TextView txtSimplePayLabel;
    /**
     * This is the only Spinner parameter, so unlike most fields, a misplaced argument here fails
     * to compile instead of binding silently.
     */
    @NonNull
    public final Spinner cardSpinner;
    @NonNull
    public final LinearLayout layoutHipassCard;
    @NonNull
    public final ImageView imgTotalIcon;
    @NonNull
    public final ImageView imgSimplePayCreditIcon;
    @NonNull
    public final ImageView imgAccountIcon;
    @NonNull
    public final ImageView imgTempAccountIcon;
    @NonNull
    public final ImageView imgNfcIcon;
    @NonNull
    public final ImageView imgBalanceIcon;
    @NonNull
    public final ImageView imgKakaoIcon;
    @NonNull
    public final ImageView imgMobileIcon;
    @NonNull
    public final ImageView imgNaverIcon;
    @NonNull
    public final ImageView imgCreditIcon;
    @NonNull
    public final ImageView imgSimplePayIcon;
    @NonNull
    public final TextView totalMoneyText;
    @NonNull
    public final TextView txtTempAccountLabel;
    @NonNull
    public final TextView txtMobileLabel;
    @NonNull
    public final TextView txtBalanceLabel;
    public final TextView txtCardStatus;
    public final TextView txtPayNotice;
    public final ImageView btnNotice;
    public final LinearLayout egOptionLayout;
    /**
     * btnGuide through btnNfc are the last five arguments, appended after dgOptionLayout.
     */
    public final Button btnGuide;
    public final Button btnHelp;
    public final Button btnCopy;
    public final Button btnMobile;
    public final Button btnNfc;
    /**
     * The constructor takes more views than it stores. imgIcon1, imgIcon3 to imgIcon9, txtCaption2
     * and layoutGroup2 get no field. Arguments are positional and most share a type with
     * their neighbours, so a shifted argument still compiles and binds the wrong view. Change this
     * list only together with the subclass call.
     */
    protected MinapNapbuBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , LinearLayout egOptionLayout, TextView txtTitle, Button btnPayAccount, Button btnChargeBalance,
                                LinearLayout payTopLayout, LinearLayout btnCreditCard, LinearLayout btnSimplePay,
                                LinearLayout btnMorePay, LinearLayout btnConfirmPay, LinearLayout btnBalance,
                                LinearLayout simplePayButton, Button btnPayHipass,
                                LinearLayout btnKakaoPay, LinearLayout btnNaverPay, LinearLayout btnNaverPayCard,
                                Button btnPayTempAccount, LinearLayout btnSimplePayCredit, LinearLayout btnSimplePayDeposit,
                                Button btnPay, TextView btnPayCredit, TextView btnVirtualAccount,
                                ImageView checkDg, ImageView checkDgCredit, ImageView checkDgDeposit, ImageView checkDgHipassNone,
                                ImageView checkDgVDeposit, ImageView checkDgExmobile, ImageView checkKakao, ImageView checkNaver,
                                ImageView checkNaverCard, ImageView checkUbCredit, ImageView checkUbDeposit,
                                LinearLayout checkExtraLayout, TextView txtCreditLabel, TextView txtAccountLabel, TextView txtMobileLabel,
                                TextView btnTempAccount, TextView txtBalanceLabel, ImageView checkEg, TextView txtKakaoLabel,
                                TextView txtNaverPayLabel, TextView txtNaverCardLabel, TextView txtCaption2,
                                IncludeTopBackBinding header, ImageView imgIcon1,
                                LinearLayout btnPostpaid, LinearLayout layoutGroup2, LinearLayout layoutPayInfo,
                                TextView txtAccountStatus, TextView txtCardStatus, TextView txtBalanceStatus, TextView txtMobileStatus,
                                TextView txtSimplePayStatus, ImageView imgIcon2, ImageView imgIcon3, ImageView imgIcon4,
                                ImageView imgIcon5, ImageView imgIcon6, TextView payButton, Spinner cardSpinner,
                                LinearLayout layoutHipassCard, ImageView imgTotalIcon, ImageView imgCreditIcon,
                                ImageView imgAccountIcon, ImageView imgMobileIcon, ImageView imgTempAccountIcon, ImageView imgBalanceIcon,
                                ImageView imgIcon7, ImageView imgKakaoIcon, ImageView imgNfcIcon, ImageView imgNaverIcon,
                                ImageView imgSimplePayCreditIcon, ImageView imgSimplePayIcon, TextView totalMoneyText, TextView txtPayNotice,
                                TextView txtSimplePayLabel, TextView txtTempAccountLabel, ImageView imgIcon8, ImageView imgIcon9,
                                LinearLayout dgOptionLayout
        , Button btnGuide
        , Button btnHelp
        , Button btnCopy
        , Button btnMobile
        , Button btnNfc) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned in declaration order, not argument order; each takes the same-named
        // argument, except btnNotice.
        this.btnBalance = btnBalance;
        this.txtTitle = txtTitle;
        this.btnPayAccount = btnPayAccount;
        this.txtSimplePayStatus = txtSimplePayStatus;
        this.btnMorePay = btnMorePay;
        this.btnCreditCard = btnCreditCard;
        this.btnSimplePay = btnSimplePay;
        this.payTopLayout = payTopLayout;
        this.btnConfirmPay = btnConfirmPay;
        // dgOptionLayout is the last argument before the five trailing buttons, yet it is assigned
        // here among the early fields.
        this.dgOptionLayout = dgOptionLayout;
        this.simplePayButton = simplePayButton;
        this.btnPayHipass = btnPayHipass;
        this.btnKakaoPay = btnKakaoPay;
        this.btnNaverPay = btnNaverPay;
        this.btnNaverPayCard = btnNaverPayCard;
        this.btnPayTempAccount = btnPayTempAccount;
        this.btnSimplePayCredit = btnSimplePayCredit;
        this.btnSimplePayDeposit = btnSimplePayDeposit;
        this.btnPay = btnPay;
        this.btnPayCredit = btnPayCredit;
        this.payButton = payButton;
        // checkDgExmobile to checkUbDeposit arrive together, but checkEg comes later, after txtBalanceLabel, so
        // its field is set further down.
        this.checkDgExmobile = checkDgExmobile;
        this.checkDgCredit = checkDgCredit;
        this.checkDgDeposit = checkDgDeposit;
        this.checkDgHipassNone = checkDgHipassNone;
        this.checkDgVDeposit = checkDgVDeposit;
        this.checkDg = checkDg;
        this.checkKakao = checkKakao;
        this.checkNaver = checkNaver;
        this.checkNaverCard = checkNaverCard;
        this.checkUbCredit = checkUbCredit;
        this.checkUbDeposit = checkUbDeposit;
        this.checkExtraLayout = checkExtraLayout;
        this.btnVirtualAccount = btnVirtualAccount;
        // btnChargeBalance is a TextView field but its parameter is a Button; Button extends
        // TextView, so the assignment widens without a cast.
        this.btnChargeBalance = btnChargeBalance;
        this.btnTempAccount = btnTempAccount;
        // checkEg is positioned after txtBalanceLabel and before txtKakaoLabel in the argument list.
        this.checkEg = checkEg;
        this.txtKakaoLabel = txtKakaoLabel;
        this.txtNaverPayLabel = txtNaverPayLabel;
        this.txtNaverCardLabel = txtNaverCardLabel;
        this.header = header;
        // Registers header as a child binding. It must come after the assignment above, since
        // the final field is still null before it.
        setContainedBinding(this.header);
        // layoutGroup2 sits between btnPostpaid and layoutPayInfo in the argument list but has no
        // field.
        this.btnPostpaid = btnPostpaid;
        this.layoutPayInfo = layoutPayInfo;
        // In the arguments, txtCreditLabel comes before txtAccountLabel, the reverse of this
        // assignment order.
        this.txtAccountLabel = txtAccountLabel;
        this.txtCreditLabel = txtCreditLabel;
        // The status arguments run account, card, balance, mobile, then simple pay; this order
        // differs, and txtCardStatus is assigned further down.
        this.txtMobileStatus = txtMobileStatus;
        this.txtAccountStatus = txtAccountStatus;
        this.txtBalanceStatus = txtBalanceStatus;
        this.txtSimplePayLabel = txtSimplePayLabel;
        // cardSpinner follows txtSimplePayLabel in the argument list.
        this.cardSpinner = cardSpinner;
        this.layoutHipassCard = layoutHipassCard;
        // The icon arguments run total, credit, account, mobile, temp account, balance, imgIcon7,
        // kakao, nfc, naver, simple-pay credit, simple pay; assignment here follows field order
        // instead.
        this.imgTotalIcon = imgTotalIcon;
        this.imgSimplePayCreditIcon = imgSimplePayCreditIcon;
        this.imgAccountIcon = imgAccountIcon;
        this.imgTempAccountIcon = imgTempAccountIcon;
        this.imgNfcIcon = imgNfcIcon;
        this.imgBalanceIcon = imgBalanceIcon;
        // In the argument list, imgKakaoIcon comes after imgIcon7, not directly after imgBalanceIcon.
        this.imgKakaoIcon = imgKakaoIcon;
        this.imgMobileIcon = imgMobileIcon;
        this.imgNaverIcon = imgNaverIcon;
        this.imgCreditIcon = imgCreditIcon;
        this.imgSimplePayIcon = imgSimplePayIcon;
        this.totalMoneyText = totalMoneyText;
        this.txtTempAccountLabel = txtTempAccountLabel;
        this.txtMobileLabel = txtMobileLabel;
        this.txtBalanceLabel = txtBalanceLabel;
        // txtCardStatus comes between txtAccountStatus and txtBalanceStatus in the arguments, but
        // is assigned here with the unannotated fields.
        this.txtCardStatus = txtCardStatus;
        this.txtPayNotice = txtPayNotice;
        // btnNotice is an ImageView filled from the imgIcon2 argument, which directly follows
        // txtSimplePayStatus; shifting arguments near it would bind a different image here.
        this.btnNotice = imgIcon2;
        // egOptionLayout is the first argument after the field count, though it is assigned near
        // the end.
        this.egOptionLayout = egOptionLayout;
        // The five trailing Button arguments map one to one, in order, onto these fields.
        this.btnGuide = btnGuide;
        this.btnHelp = btnHelp;
        this.btnCopy = btnCopy;
        this.btnMobile = btnMobile;
        this.btnNfc = btnNfc;
    }

    /**
     * Accepts null; the implementing subclass decides its effect.
     */
    public abstract void setActivity(@Nullable MinapNapbuActivity activity);
}
