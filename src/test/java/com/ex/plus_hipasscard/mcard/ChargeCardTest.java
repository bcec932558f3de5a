package com.ex.plus_hipasscard.mcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeMainActivity;
import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;
import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoCharge;
import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoChargeComplete;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;
import com.nortevia.xecurekeypad.XKEditText;
import com.nortevia.xecurekeypad.XKKeypadView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.base.BaseActivity;
import app.binding.CardAddMainBinding;
import app.binding.CardAutoChargeApplyBinding;
import app.binding.CardAutoChargeBaseBinding;
import app.binding.CardBankTermsBinding;
import app.binding.CardCancelAutoChargeBinding;
import app.binding.CardChargeManageBinding;
import app.binding.CardChargeBankBinding;
import app.binding.CardChargeCompleteBinding;
import app.binding.CardPasswordAddBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Charge card (mcard): home, charge, auto-charge, history, refund, termination, loss. */
public class ChargeCardTest extends JobTest {

    /** The flags MainActivity's charge-card chain leaves for a member with a card and a password. */
    private void chargeCardMember() throws Exception {
        signIn("hong1234");
        BaseActivity.isTermsAgreed = true;
        BaseActivity.isRegistered = true;
        BaseActivity.isPassSet = true;
        BaseActivity.passwordLocked = false;
        BaseActivity.openChargeCard = false;
        BaseActivity.selectedCardNo = "";
    }

    /** The data binding an activity set as its content. */
    static <T extends ViewDataBinding> T binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** Types the keys on the secure keypad the field opens. */
    static void type(XKEditText field, String keys) {
        field.performClick();
        XKKeypadView keypad = Robolectric.buildActivity(XKKeypadView.class, waitForStarted(XKKeypadView.class)).setup().get();
        for (char key : keys.toCharArray())
            click(keypad.getWindow().getDecorView(), String.valueOf(key));
    }

    /** Clicks the button showing the text. */
    static void click(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                click(((ViewGroup) view).getChildAt(i), text);
    }

    private JSONObject card(String cardNo) {
        return server.store().one("chargecards", "CARD_NO", cardNo);
    }

    private String balance(String cardNo) {
        return card(cardNo).optString("LSTTM_TR_AFT_BALN");
    }

    /** The card management screen with the member's card list loaded. */
    private CardChargeManageActivity manage() {
        CardChargeManageActivity manage = open(CardChargeManageActivity.class, new Intent());
        CardChargeManageBinding view = binding(manage);
        waitFor("card list", () -> "1".equals(view.infoText.getText().toString()));
        return manage;
    }

    // K1
    @Test
    public void homeShowsCardBalanceAndStatus() throws Exception {
        chargeCardMember();
        CardChargeActivity home = open(CardChargeActivity.class, new Intent());

        TextView balance = home.findViewById(R.id.tv_card_aft_baln);
        waitFor("balance shown", () -> "23,000".equals(balance.getText().toString()));
        assertEquals("1000-2000-****-4000", ((TextView) home.findViewById(R.id.tv_card_no)).getText().toString());
        assertEquals("정상", ((TextView) home.findViewById(R.id.tv_card_stat)).getText().toString());
    }

    // K9
    @Test
    public void chargingFromTheLinkedAccountRaisesTheBalance() throws Exception {
        chargeCardMember();
        CardChargeActivity home = open(CardChargeActivity.class, new Intent());
        waitFor("card list", () -> !((TextView) home.findViewById(R.id.tv_card_no)).getText().toString().isEmpty());
        home.openCardInfoOrAdd();

        CardAddMainActivity addMain = open(CardAddMainActivity.class, waitForStarted(CardAddMainActivity.class));
        CardAddMainBinding add = binding(addMain);
        add.firstRadio.setChecked(true);
        add.contentLayout.performClick();

        CardChargeBankActivity bank = open(CardChargeBankActivity.class, waitForStarted(CardChargeBankActivity.class));
        CardChargeBankBinding bankView = binding(bank);
        bankView.addThreeButton.performClick();
        bankView.chargeButton.performClick();

        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class));
        CardPasswordAddBinding passwordView = binding(password);
        waitFor("password asked", () -> "보안비밀번호 입력".equals(passwordView.guideText.getText().toString()));
        type(passwordView.passwordInput, "123456");

        CardChargeCompleteActivity complete = open(CardChargeCompleteActivity.class, waitForStarted(CardChargeCompleteActivity.class));
        CardChargeCompleteBinding done = binding(complete);
        waitFor("new balance shown", () -> "53,000원".equals(done.balanceText.getText().toString()));
        assertEquals("30,000원", done.amountText.getText().toString());
        assertEquals("53000", balance("1000200030004000"));
        assertEquals("470000", server.store().one("accounts", "account_no", "12345678901234").optString("balance"));
    }

    // K7
    @Test
    public void settingTheSecurityPasswordOpensTheChargeScreen() throws Exception {
        chargeCardMember();
        BaseActivity.isPassSet = false;
        server.store().one("cc_users", "CI", "HONG-CI-0001").put("PSWD", "");
        open(CardChargeActivity.class, new Intent());

        Intent firstSet = waitForStarted(CardPasswordAddActivity.class);
        assertEquals("firstSet", firstSet.getStringExtra("path"));
        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, firstSet);
        CardPasswordAddBinding view = binding(password);
        type(view.passwordInput, "135790");
        assertEquals("보안비밀번호 확인", view.guideText.getText().toString());
        type(view.confirmPasswordInput, "135790");

        waitForStarted(CardChargeActivity.class);
        assertTrue(BaseActivity.isPassSet);
        assertEquals("135790", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("PSWD"));
    }

    // K11
    @Test
    public void applyingForAutoChargeSetsAmountAndThreshold() throws Exception {
        chargeCardMember();
        manage().goToAutoCharge();

        CardAutoChargeMainActivity autoMain = open(CardAutoChargeMainActivity.class, waitForStarted(CardAutoChargeMainActivity.class));
        CardAutoChargeBaseBinding main = binding(autoMain);
        assertEquals("미신청", main.cardNumberView.getText().toString());
        main.cancelButton.performClick();

        CardBankTermsActivity terms = open(CardBankTermsActivity.class, waitForStarted(CardBankTermsActivity.class));
        CardBankTermsBinding termsView = binding(terms);
        termsView.checkAgreeAll.performClick();
        termsView.btnNext.performClick();

        CardAutoChargeApplyActivity apply = open(CardAutoChargeApplyActivity.class, waitForStarted(CardAutoChargeApplyActivity.class));
        CardAutoChargeApplyBinding applyView = binding(apply);
        applyView.radioOption2.setChecked(true);
        applyView.radioCard.setChecked(true);
        applyView.btnCancel.performClick();

        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class));
        CardPasswordAddBinding passwordView = binding(password);
        waitFor("password asked", () -> "보안비밀번호 입력".equals(passwordView.guideText.getText().toString()));
        type(passwordView.passwordInput, "123456");

        waitForStarted(CardAutoChargeCompleteActivity.class);
        JSONObject card = card("1000200030004000");
        assertEquals("Y", card.optString("ATMT_CHRGG_CARD_YN"));
        assertEquals("50000", card.optString("ATMT_CHRGG_AMT"));
        assertEquals("20000", card.optString("BASE_BALN"));
        assertEquals("Y", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("PAY_TERMS"));
    }

    // K12
    @Test
    public void cancellingAutoChargeTurnsItOff() throws Exception {
        chargeCardMember();
        JSONObject card = card("1000200030004000");
        card.put("ATMT_CHRGG_CARD_YN", "Y").put("ATMT_CHRGG_AMT", "30000").put("BASE_BALN", "10000");
        manage().goToAutoCharge();

        CardAutoChargeMainActivity autoMain = open(CardAutoChargeMainActivity.class, waitForStarted(CardAutoChargeMainActivity.class));
        CardAutoChargeBaseBinding main = binding(autoMain);
        assertEquals("신청완료", main.cardNumberView.getText().toString());
        main.applyButton.performClick();

        CardCancelAutoCharge cancel = open(CardCancelAutoCharge.class, waitForStarted(CardCancelAutoCharge.class));
        CardCancelAutoChargeBinding view = binding(cancel);
        assertEquals("3만원", view.mSubtitleText.getText().toString());
        view.mActionButton.performClick();

        waitForStarted(CardCancelAutoChargeComplete.class);
        assertEquals("N", card("1000200030004000").optString("ATMT_CHRGG_CARD_YN"));
    }
}
