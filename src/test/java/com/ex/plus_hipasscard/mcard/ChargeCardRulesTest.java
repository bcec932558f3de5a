package com.ex.plus_hipasscard.mcard;

import android.content.Intent;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankWonAuthActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeArsActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordFailDialog;
import com.ex.plus_hipasscard.mcard.application.CardApplicationTermsActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;
import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;
import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.base.BaseActivity;
import app.binding.CardAddMainBinding;
import app.binding.CardApplicationTermsBinding;
import app.binding.CardCancelBinding;
import app.binding.CardChargeBankBinding;
import app.binding.CardChargeBankWonAuthBaseBinding;
import app.binding.CardChargeBinding;
import app.binding.CardMainBinding;
import app.binding.CardPasswordAddBinding;
import app.binding.CardRefundBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules, branches and error paths the charge card jobs rest on. */
public class ChargeCardRulesTest extends McardTest {

    /** The bank charge screen of the member's card as the home screen hands it on. */
    private CardChargeBankBinding bankCharge() {
        home().openCardInfoOrAdd();
        CardAddMainActivity addMain = open(CardAddMainActivity.class, waitForStarted(CardAddMainActivity.class));
        CardAddMainBinding add = binding(addMain);
        add.bank.setChecked(true);
        add.nextBtn.performClick();
        return binding(open(CardChargeBankActivity.class, waitForStarted(CardChargeBankActivity.class)));
    }

    // a new password with three same digits or a run of four is refused before the confirmation
    @Test
    public void newPasswordRefusesRepeatsAndRuns() throws Exception {
        chargeCardMember();
        CardPasswordAddBinding view = binding(open(CardPasswordAddActivity.class, new Intent().putExtra("path", "firstSet")));

        type(view.passwordInput, "111357");
        assertEquals("동일숫자를 3회 이상 사용 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse("보안비밀번호 확인".equals(view.guideText.getText().toString()));
        type(view.passwordInput, "123457");
        assertEquals("연속된 숫자를 4회 이상 사용 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse("보안비밀번호 확인".equals(view.guideText.getText().toString()));
        type(view.passwordInput, "135790");
        assertEquals("보안비밀번호 확인", view.guideText.getText().toString());

        // the title bar's home button leaves the first setting for the app's home
        view.getRoot().findViewById(R.id.btn_top_home).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
    }

    // a wrong password is counted by the server; the fifth locks the charge card
    @Test
    public void wrongPasswordIsCountedAndTheFifthLocks() throws Exception {
        chargeCardMember();
        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, new Intent().putExtra("path", "chargeMain"));
        CardPasswordAddBinding view = binding(password);
        waitFor("password asked", () -> "보안비밀번호 입력".equals(view.guideText.getText().toString()));

        type(view.passwordInput, "999999");
        waitFor("refused", () -> "비밀번호가 틀렸습니다.(1/5)".equals(ShadowToast.getTextOfLatestToast()));
        server.store().one("cc_users", "CI", "HONG-CI-0001").put("FAIL_COUNT", "4");
        type(view.passwordInput, "999999");
        waitFor("locked", () -> BaseActivity.passwordLocked);
        assertTrue(latestDialogOf(CardPasswordFailDialog.class).isShowing());
        assertEquals("5", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("FAIL_COUNT"));
    }

    // the amount is checked against the unpaid shortfall and the 500,000 won total
    @Test
    public void chargeAmountMustCoverTheShortfallAndStayUnderTheCap() throws Exception {
        chargeCardMember();
        card("1000200030004000").put("MINAP_STAT_YN", "Y").put("MINAP_AMT", "20000");
        CardChargeBankBinding view = bankCharge();

        view.amountEdit.setText("1");
        view.chargeButton.performClick();
        assertEquals("20,000원이상 충전하는 경우 이용 가능합니다.", ShadowToast.getTextOfLatestToast());
        view.amountEdit.setText("48");
        view.chargeButton.performClick();
        assertEquals("카드 총 충전가능 금액은 500,000원 입니다.", ShadowToast.getTextOfLatestToast());
        view.amountEdit.setText("48");
        view.addFiveButton.performClick();
        assertEquals("50", view.amountEdit.getText().toString());
        assertNull(startedNow(CardPasswordAddActivity.class));
    }

    // the bank's refusal is shown and nothing is charged
    @Test
    public void refusedAccountPaymentShowsTheReason() throws Exception {
        chargeCardMember();
        server.store().one("accounts", "account_no", "12345678901234").put("balance", "10000");
        CardChargeBankBinding view = bankCharge();
        view.addThreeButton.performClick();
        view.chargeButton.performClick();
        CardPasswordAddBinding password = binding(open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class)));
        waitFor("password asked", () -> "보안비밀번호 입력".equals(password.guideText.getText().toString()));
        type(password.passwordInput, "123456");

        waitFor("refusal shown", () -> "결제실패 : 출금 계좌의 잔액이 부족합니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("23000", balance("1000200030004000"));
    }

    // a card reported lost shows as stopped and cannot be charged; a member without a card gets the card main screen
    @Test
    public void homeFollowsTheCardState() throws Exception {
        chargeCardMember();
        card("1000200030004000").put("BL_YN", "Y").put("BL_CD", "01").put("BL_STAT", "분실");
        CardChargeActivity home = home();
        assertEquals("정지 - [BL/분실]", ((TextView) home.findViewById(R.id.tv_card_stat)).getText().toString());
        assertFalse(((CardChargeBinding) binding(home)).payButton.isEnabled());

        BaseActivity.isRegistered = false;
        open(CardChargeActivity.class, new Intent());
        CardMainActivity main = open(CardMainActivity.class, waitForStarted(CardMainActivity.class));

        // the card main screen's guide page closes from its title bar's home button, and the card main screen's leads home
        ((CardMainBinding) binding(main)).cardInfo.performClick();
        GuideWebViewActivity2 guide = open(GuideWebViewActivity2.class, waitForStarted(GuideWebViewActivity2.class));
        guide.findViewById(R.id.btn_top_home).performClick();
        assertTrue(guide.isFinishing());
        main.findViewById(R.id.btn_top_home).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
    }

    // without a balance the refund is refused with the server's reason
    @Test
    public void refundWithoutBalanceIsRefused() throws Exception {
        chargeCardMember();
        card("1000200030004000").put("LSTTM_TR_AFT_BALN", "0");
        home().onRefundClick();
        CardRefundBinding view = binding(open(CardRefundActivity.class, waitForStarted(CardRefundActivity.class)));
        waitFor("refund check", () -> "0".equals(view.tvCardAftBaln.getText().toString()));
        view.btnRefundApply.performClick();

        assertEquals("환불할 잔액이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(startedNow(CardRefundInfoActivity.class));
        assertTrue(server.store().find("cc_refunds", "CARD_NO", "1000200030004000").isEmpty());
    }

    // a card with a balance is deleted through a refund of the balance to the linked account
    @Test
    public void deletingACardWithBalanceAsksForTheRefundFirst() throws Exception {
        chargeCardMember();
        home().onCancelClick();
        CardCancelActivity cancel = open(CardCancelActivity.class, waitForStarted(CardCancelActivity.class));
        CardCancelBinding view = binding(cancel);
        waitFor("card shown", () -> "23,000".equals(((TextView) cancel.findViewById(R.id.tv_card_aft_baln)).getText().toString()));
        assertEquals("1000-2000-****-4000", ((TextView) cancel.findViewById(R.id.tv_card_no)).getText().toString());
        view.btnOk.performClick();

        assertEquals("cardDelete", waitForStarted(CardRefundInfoActivity.class).getStringExtra("path"));
        assertEquals("정상", card("1000200030004000").optString("CARD_STAT"));
    }

    // the 1-won code must be the one deposited
    @Test
    public void wrongOneWonCodeIsRefused() throws Exception {
        chargeCardMember();
        Intent won = new Intent().putExtra("bankCd", "088").putExtra("bankName", "신한은행").putExtra("accountNumber", "110123456789")
                .putExtra("accountName", "홍길동").putExtra("otp", "4821").putExtra("path", "bankMgnt");
        CardChargeBankWonAuthBaseBinding view = binding(open(CardChargeBankWonAuthActivity.class, won));
        view.authNumberInput.setText("1111");
        view.nextButton.performClick();

        assertEquals("인증번호를 잘못입력하셨습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", view.authNumberInput.getText().toString());
        assertNull(startedNow(CardChargeArsActivity.class));
    }

    // agreeing to the terms without a card leads to the card main screen (apply or register)
    @Test
    public void termsWithoutACardLeadToTheCardMainScreen() throws Exception {
        chargeCardMember();
        BaseActivity.isTermsAgreed = false;
        BaseActivity.isRegistered = false;
        server.store().one("cc_users", "CI", "HONG-CI-0001").put("TERMS", "N");
        CardApplicationTermsBinding view = binding(open(CardApplicationTermsActivity.class, new Intent()));
        view.cbAgree1.setChecked(true);
        view.cbAgree2.setChecked(true);
        view.btnNext.performClick();

        CardMainActivity main = open(CardMainActivity.class, waitForStarted(CardMainActivity.class));
        assertTrue(BaseActivity.isTermsAgreed);
        assertEquals("Y", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("TERMS"));
        // the card main screen's close button (top right) leads back to the app's main screen
        main.findViewById(R.id.btn_top_home).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
    }
}
