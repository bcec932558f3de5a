/*
 * Robolectric tests that walk the charge card screens end to end, checking both what the screens
 * show and what lands in the in-memory store reached through server.store(). Nearly every test
 * starts with chargeCardMember(), after which card 1000200030004000 holds 23,000 won. Tests then
 * edit store rows or static BaseActivity flags before any screen reads them. Screens are chained
 * by hand: a click starts the next activity, waitForStarted yields its Intent, and open builds
 * that activity from the Intent so its binding can be driven. Asynchronous loads are met with
 * waitFor polls or settle before asserting, and cardNumberScreen, linkAccount and scrollToTheEnd
 * wrap repeated steps.
 */
package com.ex.plus_hipasscard.mcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddCompleteActivity;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardCardChargePaymentActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeCardInfoActivity;
import com.ex.plus_hipasscard.mcard.add.CardInfoActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeArsActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankComplete;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankInfoActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankWonAuthActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeMainActivity;
import com.ex.plus_hipasscard.mcard.charge.CardBankMgntActivity;
import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;
import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoCharge;
import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoChargeComplete;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationPhoneAuthActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationWebViewActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCardListActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCardSelectActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCheckActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCompleteActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplyCancelDialog;
import com.ex.plus_hipasscard.mcard.event.CardEventActivity;
import com.ex.plus_hipasscard.mcard.push.CardPushActivity2;
import com.ex.plus_hipasscard.mcard.history.CardApplicationHistoryActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;
import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelCompleteActivity;
import com.ex.plus_hipasscard.mcard.history.CardHistoryDetailActivity;
import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;
import com.ex.plus_hipasscard.mcard.history.CardChargeHistoryDetailActivity;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;
import com.ex.plus_hipasscard.mcard.refund.CardRefundCancelComplete;
import com.ex.plus_hipasscard.mcard.refund.CardRefundCompleteActivity;
import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;
import com.ex.plus_hipasscard.mcard.refund.RefundListDialog;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedCompleteActivity;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedTermsActivity;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.BaseActivity;
import app.binding.CardPushBinding;
import app.binding.CardAddMainBinding;
import app.binding.CardAutoChargeApplyBinding;
import app.binding.CardAutoChargeBaseBinding;
import app.binding.CardBankTermsBinding;
import app.binding.CardApplicationAddressBinding;
import app.binding.CardApplicationCardSelectBinding;
import app.binding.CardApplicationPhoneAuthBinding;
import app.binding.CardChargeCardInfoBinding;
import app.binding.CardChargePaymentBinding;
import app.binding.CardMainBinding;
import app.binding.CardBankMgntBinding;
import app.binding.CardInfoBaseBinding;
import app.binding.CardApplicationCheckBinding;
import app.binding.CardApplicationHistoryBinding;
import app.binding.CardListBinding;
import app.binding.CardCancelAskBinding;
import app.binding.CardChargeArsBinding;
import app.binding.CardChargeBankInfoBinding;
import app.binding.CardChargeBankWonAuthBaseBinding;
import app.binding.CardLostBinding;
import app.binding.CardRefundBinding;
import app.binding.CardRefundInfoBinding;
import app.binding.CardReissuedBinding;
import app.binding.CardReissuedTermsBaseBinding;
import app.binding.CardHistoryDetailBinding;
import app.binding.CardChargeHistoryDetailBinding;
import app.binding.ChargeCardHistoryBinding;
import app.binding.CardChargeBankBinding;
import app.binding.CardChargeCompleteBinding;
import app.binding.CardPasswordAddBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charge card (mcard) jobs: home, charge, auto-charge, account, history, refund, termination, loss, reissue, applications. */
public class ChargeCardTest extends McardTest {

    /**
     * Takes the menu path rather than opening the charge screen directly: with openChargeCard set
     * and the member's card registered, the card main screen forwards to the charge screen. That
     * screen must then show the card's balance, masked number and status.
     */
    @Test
    public void homeShowsCardBalanceAndStatus() throws Exception {
        chargeCardMember();
        // the menu opens the card main screen, which hands a member with a card on to the charge screen
        BaseActivity.openChargeCard = true;
        // The card main screen gets an empty Intent; its forward to the charge screen is only
        // observed through waitForStarted, and its extras are not checked.
        open(CardMainActivity.class, new Intent());
        CardChargeActivity home = open(CardChargeActivity.class, waitForStarted(CardChargeActivity.class));

        TextView balance = home.findViewById(R.id.tv_card_aft_baln);
        // The balance is filled in after the card list has loaded, so the test polls for it. The
        // stored 23000 is shown with a thousands separator as 23,000.
        waitFor("balance shown", () -> "23,000".equals(balance.getText().toString()));
        // Masking keeps the first two groups of four and the last group, so 1000200030004000 shows
        // as 1000-2000-****-4000.
        assertEquals("1000-2000-****-4000", ((TextView) home.findViewById(R.id.tv_card_no)).getText().toString());
        assertEquals("정상", ((TextView) home.findViewById(R.id.tv_card_stat)).getText().toString());
    }

    // the card picked before stays shown past a listed entry without a card number
    @Test
    public void homeKeepsThePickedCardPastAnEntryWithoutNumber() throws Exception {
        chargeCardMember();
        // Copying the member's card row through its JSON text gives a separate row that carries
        // every field. This first copy gets an empty CARD_NO, the listed entry the home screen has
        // to step past.
        server.store().insert("chargecards", new JSONObject(card("1000200030004000").toString()).put("CARD_NO", ""));
        // The second copy is a distinct card, 1000200030006000, with a balance of 5000, so the
        // assertions can tell which card ends up shown.
        server.store().insert("chargecards", new JSONObject(card("1000200030004000").toString()).put("CARD_NO", "1000200030006000").put("LSTTM_TR_AFT_BALN", "5000"));
        // selectedCardNo is a static shared with the screens. It is set before home() builds the
        // charge screen, so the screen opens with that card already picked.
        BaseActivity.selectedCardNo = "1000200030006000";

        CardChargeActivity home = home();
        // The picked 6000 card is shown rather than an earlier entry in the list, and its 5000
        // balance appears as 5,000.
        assertEquals("1000-2000-****-6000", ((TextView) home.findViewById(R.id.tv_card_no)).getText().toString());
        assertEquals("5,000", ((TextView) home.findViewById(R.id.tv_card_aft_baln)).getText().toString());
    }

    @Test
    public void chargingFromTheLinkedAccountRaisesTheBalance() throws Exception {
        chargeCardMember();
        CardChargeActivity home = open(CardChargeActivity.class, new Intent());
        // Opened directly, the charge screen loads its card list asynchronously. The wait on a
        // non-empty card number makes sure the list is in before openCardInfoOrAdd is called.
        waitFor("card list", () -> !((TextView) home.findViewById(R.id.tv_card_no)).getText().toString().isEmpty());
        home.openCardInfoOrAdd();

        CardAddMainActivity addMain = open(CardAddMainActivity.class, waitForStarted(CardAddMainActivity.class));
        CardAddMainBinding add = binding(addMain);
        // Checking the bank radio before nextBtn leads to the account charge screen. The card
        // radio, used in the next test, leads to the credit card amount screen instead.
        add.bank.setChecked(true);
        add.nextBtn.performClick();

        CardChargeBankActivity bank = open(CardChargeBankActivity.class, waitForStarted(CardChargeBankActivity.class));
        CardChargeBankBinding bankView = binding(bank);
        // the first quick-add button adds 30,000 won, as on the credit card charge screen
        bank.findViewById(R.id.btn_amt_1).performClick();
        // The amount field counts in units of 10,000 won: btn_amt_1 writes 3, which the completion
        // screen later shows as 30,000원.
        assertEquals("3", bankView.amountEdit.getText().toString());
        // Charging asks for the security password first, and the test only types once the entry
        // prompt is on screen.
        bankView.chargeButton.performClick();

        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class));
        CardPasswordAddBinding passwordView = binding(password);
        waitFor("password asked", () -> "보안비밀번호 입력".equals(passwordView.guideText.getText().toString()));
        // 123456 is accepted here as the member's current password; the other charge, auto charge
        // and registration paths type the same value.
        type(passwordView.passwordInput, "123456");

        CardChargeCompleteActivity complete = open(CardChargeCompleteActivity.class, waitForStarted(CardChargeCompleteActivity.class));
        CardChargeCompleteBinding done = binding(complete);
        // Worked through: 23,000 before plus the 30,000 charged gives the 53,000원 shown and the
        // 53000 stored for the card.
        waitFor("new balance shown", () -> "53,000원".equals(done.balanceText.getText().toString()));
        assertEquals("30,000원", done.amountText.getText().toString());
        assertEquals("53000", balance("1000200030004000"));
        // The linked account 12345678901234 pays for the charge, and its stored balance must read
        // 470000 afterwards.
        assertEquals("470000", server.store().one("accounts", "account_no", "12345678901234").optString("balance"));
    }

    @Test
    public void chargingByCreditCardOnThePaymentPage() throws Exception {
        chargeCardMember();
        home().openCardInfoOrAdd();
        CardAddMainActivity addMain = open(CardAddMainActivity.class, waitForStarted(CardAddMainActivity.class));
        CardAddMainBinding add = binding(addMain);
        // The card radio routes the add screen to the credit card amount screen rather than the
        // account charge.
        add.card.setChecked(true);
        add.nextBtn.performClick();

        CardChargeCardInfoActivity amount = open(CardChargeCardInfoActivity.class, waitForStarted(CardChargeCardInfoActivity.class));
        CardChargeCardInfoBinding amountView = binding(amount);
        // btnAmt2 writes 5, that is 50,000 won in the field's 10,000 won units.
        amountView.btnAmt2.performClick();
        assertEquals("5", amountView.inputField.getText().toString());
        amountView.nextButton.performClick();

        CardCardChargePaymentActivity payment = open(CardCardChargePaymentActivity.class, waitForStarted(CardCardChargePaymentActivity.class));
        // The payment itself runs on a web page. submitPage answers it through the eventDetail
        // bridge, adding a pay_card value to what the page sends.
        submitPage(((CardChargePaymentBinding) binding(payment)).webView, "eventDetail", "&pay_card=4000123412341234");
        // the page's answer opens the completion screen after a short delay
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        // After the 200 ms idle the completion screen has been started. 23,000 plus the 50,000
        // paid gives the 73,000 shown and stored.
        CardChargeCompleteActivity complete = open(CardChargeCompleteActivity.class, waitForStarted(CardChargeCompleteActivity.class));
        CardChargeCompleteBinding done = binding(complete);
        waitFor("new balance shown", () -> "73,000원".equals(done.balanceText.getText().toString()));
        // Only the P prefix of the approval number is checked, not the rest of it.
        assertTrue(done.authNoText.getText().toString().startsWith("P"));
        assertEquals("73000", balance("1000200030004000"));
    }

    @Test
    public void settingTheSecurityPasswordOpensTheChargeScreen() throws Exception {
        chargeCardMember();
        // Clearing both the static isPassSet flag and the stored PSWD makes the member look as if
        // no security password was ever set, so opening the charge screen detours to first
        // setting.
        BaseActivity.isPassSet = false;
        server.store().one("cc_users", "CI", "HONG-CI-0001").put("PSWD", "");
        open(CardChargeActivity.class, new Intent());

        // The detour is recognised by path firstSet in the started Intent, and that same Intent
        // then builds the password screen.
        Intent firstSet = waitForStarted(CardPasswordAddActivity.class);
        assertEquals("firstSet", firstSet.getStringExtra("path"));
        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, firstSet);
        CardPasswordAddBinding view = binding(password);
        // 135790 has no digit three times and no run of four, so it passes the repeat and run
        // checks and moves the screen on to confirmation.
        type(view.passwordInput, "135790");
        assertEquals("보안비밀번호 확인", view.guideText.getText().toString());
        type(view.confirmPasswordInput, "135790");

        // Confirming with the same six digits ends the setting and reaches the charge screen that
        // was asked for in the first place.
        waitForStarted(CardChargeActivity.class);
        assertTrue(BaseActivity.isPassSet);
        // Both sides must change: the in-app isPassSet flag and the PSWD stored on the member row.
        assertEquals("135790", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("PSWD"));
    }

    // password reset: the phone check on the stand-in's page, then a new password
    @Test
    public void forgottenPasswordIsResetAfterThePhoneCheck() throws Exception {
        chargeCardMember();
        // passwordLocked is set by hand, so opening the password screen in chargeMain mode brings
        // up the locked dialog at once; its OK button starts the phone check.
        BaseActivity.passwordLocked = true;
        CardPasswordAddActivity locked = open(CardPasswordAddActivity.class, new Intent().putExtra("path", "chargeMain"));
        latestDialog().findViewById(R.id.btn_ok).performClick();

        CardApplicationPhoneAuthActivity auth = open(CardApplicationPhoneAuthActivity.class, waitForStarted(CardApplicationPhoneAuthActivity.class));
        WebView page = ((CardApplicationPhoneAuthBinding) binding(auth)).webView;
        // The test fires onPageStarted itself for the URL the phone check screen loaded, standing
        // in for a real page load before the bridge is used.
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        // The eventDetail bridge object is fetched from the shadow WebView. Its successPage method
        // is found by reflection, and setAccessible lets the call through even when the bridge
        // class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("eventDetail");
        java.lang.reflect.Method success = bridge.getClass().getMethod("successPage", String.class);
        success.setAccessible(true);
        // The JSON passed is the identity a finished phone check posts: birthday, phone number and
        // name.
        success.invoke(bridge, "{\"BIRTHDAY\":\"19800101\",\"PHONE_NO\":\"01012345678\",\"USER_NM\":\"홍길동\"}");
        // The success clears the lock straight away, before any new password has been typed.
        assertTrue(!BaseActivity.passwordLocked);

        Intent changePwd = waitForStarted(CardPasswordAddActivity.class);
        // After the check the password screen runs in changePwd mode rather than firstSet or
        // chargeMain.
        assertEquals("changePwd", changePwd.getStringExtra("path"));
        CardPasswordAddBinding view = binding(open(CardPasswordAddActivity.class, changePwd));
        // 246802 repeats one digit only twice and has no run of four, so both entry and
        // confirmation go through.
        type(view.passwordInput, "246802");
        type(view.confirmPasswordInput, "246802");
        waitForStarted(CardChargeActivity.class);
        assertEquals("246802", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("PSWD"));
    }

    @Test
    public void applyingForAutoChargeSetsAmountAndThreshold() throws Exception {
        chargeCardMember();
        // manage() yields the card management screen, and goToAutoCharge starts the auto charge
        // summary for its card.
        manage().goToAutoCharge();

        CardAutoChargeMainActivity autoMain = open(CardAutoChargeMainActivity.class, waitForStarted(CardAutoChargeMainActivity.class));
        CardAutoChargeBaseBinding main = binding(autoMain);
        assertEquals("1000-2000-****-4000", ((TextView) autoMain.findViewById(R.id.tv_card_no)).getText().toString());
        // The summary reads 미신청 (not applied) for a card without auto charge, and cancelButton
        // then leads on to the terms.
        assertEquals("미신청", ((TextView) autoMain.findViewById(R.id.tv_atmt_chrgg_yn)).getText().toString());
        main.cancelButton.performClick();

        CardBankTermsActivity terms = open(CardBankTermsActivity.class, waitForStarted(CardBankTermsActivity.class));
        CardBankTermsBinding termsView = binding(terms);
        // checkAgreeAll is clicked before btnNext so the terms screen lets the flow continue to
        // the amounts.
        termsView.checkAgreeAll.performClick();
        termsView.btnNext.performClick();

        CardAutoChargeApplyActivity apply = open(CardAutoChargeApplyActivity.class, waitForStarted(CardAutoChargeApplyActivity.class));
        CardAutoChargeApplyBinding applyView = binding(apply);
        // charge2 and penny2 pick the second choice in each group; the stored card row checked
        // below shows they mean 50000 to charge and 20000 as the threshold.
        applyView.charge2.setChecked(true);
        applyView.penny2.setChecked(true);
        // Applying also asks for the security password before anything is saved.
        applyView.btnOk.performClick();

        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class));
        CardPasswordAddBinding passwordView = binding(password);
        waitFor("password asked", () -> "보안비밀번호 입력".equals(passwordView.guideText.getText().toString()));
        type(passwordView.passwordInput, "123456");

        CardAutoChargeCompleteActivity done = open(CardAutoChargeCompleteActivity.class, waitForStarted(CardAutoChargeCompleteActivity.class));
        // a first application ends on the registration done, not on a change summary
        assertEquals("자동충전 등록완료", ((TextView) done.findViewById(R.id.nav_top_title)).getText().toString());
        // first_auto_charge is the registration block. It is VISIBLE on a first application, and
        // the change below must hide it.
        assertEquals(View.VISIBLE, done.findViewById(R.id.first_auto_charge).getVisibility());
        JSONObject card = card("1000200030004000");
        // The card row records the choice: auto charge on with Y, 50000 per charge, and BASE_BALN
        // 20000.
        assertEquals("Y", card.optString("ATMT_CHRGG_CARD_YN"));
        assertEquals("50000", card.optString("ATMT_CHRGG_AMT"));
        assertEquals("20000", card.optString("BASE_BALN"));
        // The terms agreed on the way are kept on the member row as PAY_TERMS Y.
        assertEquals("Y", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("PAY_TERMS"));

        // changing it afterwards goes straight to the amounts and ends on the change summary
        manage().goToAutoCharge();
        ((CardAutoChargeBaseBinding) binding(open(CardAutoChargeMainActivity.class, waitForStarted(CardAutoChargeMainActivity.class)))).cancelButton.performClick();
        // The second pass goes from the summary straight to the amounts, with no terms screen in
        // between.
        CardAutoChargeApplyBinding changeView = binding(open(CardAutoChargeApplyActivity.class, waitForStarted(CardAutoChargeApplyActivity.class)));
        changeView.charge2.setChecked(true);
        changeView.penny2.setChecked(true);
        changeView.btnOk.performClick();
        CardPasswordAddBinding again = binding(open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class)));
        waitFor("password asked", () -> "보안비밀번호 입력".equals(again.guideText.getText().toString()));
        type(again.passwordInput, "123456");
        done = open(CardAutoChargeCompleteActivity.class, waitForStarted(CardAutoChargeCompleteActivity.class));
        // the change summary under the screen's title bar, each value in its own view
        assertTrue(done.findViewById(R.id.nav_top_title).isShown());
        // On a change the registration block is GONE. The summary shows the card balance 23,000, a
        // charge type starting with 자동충전( and the 50000 amount as 5만원.
        assertEquals(View.GONE, done.findViewById(R.id.first_auto_charge).getVisibility());
        assertEquals("23,000", ((TextView) done.findViewById(R.id.charge_money)).getText().toString());
        assertTrue(((TextView) done.findViewById(R.id.charge_type)).getText().toString().startsWith("자동충전("));
        assertEquals("5만원", ((TextView) done.findViewById(R.id.amt)).getText().toString());
    }

    @Test
    public void cancellingAutoChargeTurnsItOff() throws Exception {
        chargeCardMember();
        JSONObject card = card("1000200030004000");
        // The card row is edited in place so it already has auto charge: 30000 per charge whenever
        // the balance falls under 10000.
        card.put("ATMT_CHRGG_CARD_YN", "Y").put("ATMT_CHRGG_AMT", "30000").put("BASE_BALN", "10000");
        manage().goToAutoCharge();

        CardAutoChargeMainActivity autoMain = open(CardAutoChargeMainActivity.class, waitForStarted(CardAutoChargeMainActivity.class));
        CardAutoChargeBaseBinding main = binding(autoMain);
        // 신청완료 (applied) is shown because the card row carries ATMT_CHRGG_CARD_YN Y.
        assertEquals("신청완료", ((TextView) autoMain.findViewById(R.id.tv_atmt_chrgg_yn)).getText().toString());
        assertEquals("10,000원", ((TextView) autoMain.findViewById(R.id.tv_base_payment)).getText().toString());
        assertEquals("30,000원", ((TextView) autoMain.findViewById(R.id.auto_charge_amt)).getText().toString());
        // The account number keeps its first five digits and masks the remaining nine of its
        // fourteen, after the bank's name.
        assertEquals("KB국민은행(12345*********)", ((TextView) autoMain.findViewById(R.id.account_info)).getText().toString());
        // With auto charge on, applyButton opens the cancellation screen.
        main.applyButton.performClick();

        CardCancelAutoCharge cancel = open(CardCancelAutoCharge.class, waitForStarted(CardCancelAutoCharge.class));
        assertEquals("1000-2000-****-4000", ((TextView) cancel.findViewById(R.id.ex_card_number)).getText().toString());
        // The cancellation screen shows amounts in units of 10,000 won: 10000 as 1만원 and 30000 as
        // 3만원.
        assertEquals("1만원", ((TextView) cancel.findViewById(R.id.base_amt)).getText().toString());
        assertEquals("3만원", ((TextView) cancel.findViewById(R.id.amt)).getText().toString());
        cancel.findViewById(R.id.btn_apply_cancel).performClick();

        waitForStarted(CardCancelAutoChargeComplete.class);
        // The cancel turns ATMT_CHRGG_CARD_YN to N; the amounts left on the row are not checked.
        assertEquals("N", card("1000200030004000").optString("ATMT_CHRGG_CARD_YN"));
    }

    /** Card management's 카드등록: the security password given, the card number screen that follows. */
    private CardInfoActivity cardNumberScreen() throws Exception {
        // Card registration is guarded by the security password. The helper types 123456 and hands
        // back the card number screen, so tests only need to enter a number.
        manage().goToPasswordAdd();
        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class));
        CardPasswordAddBinding passwordView = binding(password);
        waitFor("password asked", () -> "보안비밀번호 입력".equals(passwordView.guideText.getText().toString()));
        type(passwordView.passwordInput, "123456");

        return open(CardInfoActivity.class, waitForStarted(CardInfoActivity.class));
    }

    /** Links the member's Shinhan account on the bank information screen: the 1-won check, then the ARS call. */
    @SuppressWarnings("unchecked")
    private void linkAccount(CardChargeBankInfoActivity info) {
        CardChargeBankInfoBinding infoView = binding(info);
        // The bank button opens a bottom sheet whose RecyclerView holds the bank list. The list
        // fills asynchronously, hence the wait on its item count.
        info.findViewById(R.id.btn_bank_select).performClick();
        RecyclerView banks = ((BottomSheetDialog) latestDialogOf(BottomSheetDialog.class)).findViewById(R.id.rv_bank_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) banks.getAdapter();
        waitFor("banks listed", () -> adapter.getItemCount() > 0);
        // Rather than relying on laid-out rows, the test builds a holder of view type 0 and binds
        // list position 3 to it. Clicking that row fills in bank code 088 and the bank's name.
        RecyclerView.ViewHolder shinhan = adapter.createViewHolder(banks, 0);
        adapter.bindViewHolder(shinhan, 3);
        shinhan.itemView.findViewById(R.id.cl_bank_item).performClick();
        assertEquals("088", infoView.bankCd.getText().toString());
        assertEquals("신한은행", ((TextView) info.findViewById(R.id.bank_name)).getText().toString());
        ((TextView) info.findViewById(R.id.account_name)).setText("홍길동");
        // With a bank chosen and holder name and account number filled in, submit starts the 1-won
        // check for account 110123456789.
        infoView.accountInput.setText("110123456789");
        infoView.submitButton.performClick();

        CardChargeBankWonAuthActivity won = open(CardChargeBankWonAuthActivity.class, waitForStarted(CardChargeBankWonAuthActivity.class));
        CardChargeBankWonAuthBaseBinding wonView = binding(won);
        // the code in the memo of the 1-won deposit, as the member reads it in the bank's app
        wonView.authNumberInput.setText(server.store().one("cc_won_checks", "account_no", "110123456789").optString("code"));
        // The code typed comes from the cc_won_checks row the server wrote for this account, so it
        // matches the deposited one.
        wonView.nextButton.performClick();

        CardChargeArsActivity ars = open(CardChargeArsActivity.class, waitForStarted(CardChargeArsActivity.class));
        CardChargeArsBinding arsView = binding(ars);
        // The ARS screen fills in the member's phone number from the server, and the call button
        // is only pressed once it has arrived.
        waitFor("phone number", () -> "01012345678".equals(arsView.phoneNo.getText().toString()));
        arsView.btnArs.performClick();
        // settle lets the ARS request finish, so a cc_ars row exists for the account before OK is
        // pressed.
        settle();
        assertTrue(server.store().one("cc_ars", "account_no", "110123456789") != null);
        arsView.btnOk.performClick();
    }

    @Test
    public void registeringALinkedAccountPassesTheOneWonAndArsChecks() throws Exception {
        chargeCardMember();
        // Blanking the card's three account fields makes the card look unlinked. Bank management
        // then starts the terms instead of the linked-account screen used in the next test.
        card("1000200030004000").put("ATMT_CHRGG_ACNT_BANK_CD", "").put("ATMT_CHRGG_ACNT_BANK", "").put("ATMT_CHRGG_BANK_ACCNT_NO", "");
        manage().goToBankMgnt();

        CardBankTermsActivity terms = open(CardBankTermsActivity.class, waitForStarted(CardBankTermsActivity.class));
        CardBankTermsBinding termsView = binding(terms);
        termsView.checkAgreeAll.performClick();
        termsView.btnNext.performClick();

        CardChargeBankInfoActivity info = open(CardChargeBankInfoActivity.class, waitForStarted(CardChargeBankInfoActivity.class));
        // no bank chosen yet
        ((CardChargeBankInfoBinding) binding(info)).submitButton.performClick();
        // Submitting before any bank is chosen is refused with a toast, and the test stays on the
        // same screen to link the account.
        assertEquals("은행을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        linkAccount(info);

        CardChargeBankComplete done = open(CardChargeBankComplete.class, waitForStarted(CardChargeBankComplete.class));
        JSONObject card = card("1000200030004000");
        // Linking writes bank code and account number onto the card row and the account number
        // onto the member row as well.
        assertEquals("088", card.optString("ATMT_CHRGG_ACNT_BANK_CD"));
        assertEquals("110123456789", card.optString("ATMT_CHRGG_BANK_ACCNT_NO"));
        assertEquals("110123456789", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("ACCOUNT_NO"));
        // the title bar's back button leads back to the card management, as the back key does
        done.findViewById(R.id.btn_top_back).performClick();
        // The back button restarts card management with the card's number in its CARD_NO extra.
        assertEquals("1000200030004000", waitForStarted(CardChargeManageActivity.class).getStringExtra("CARD_NO"));
    }

    @Test
    public void linkedAccountIsShownAndCanBeChanged() throws Exception {
        chargeCardMember();
        CardChargeManageActivity manage = manage();
        manage.goToBankMgnt();

        CardBankMgntActivity mgnt = open(CardBankMgntActivity.class, waitForStarted(CardBankMgntActivity.class));
        CardBankMgntBinding view = binding(mgnt);
        // With an account already on the card, bank management shows it, the number masked to its
        // first five digits.
        assertEquals("KB국민은행", view.bankNameView.getText().toString());
        assertEquals("12345*********", view.accountNumberView.getText().toString());
        view.changeAccountButton.performClick();
        // Changing the account restarts the terms with accountPage set to bankMgnt.
        assertEquals("bankMgnt", waitForStarted(CardBankTermsActivity.class).getStringExtra("accountPage"));
        // back on the card management goes home
        manage.onBackPressed();
        // Back on card management starts the app's main screen and finishes the management screen
        // itself.
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
        assertTrue(manage.isFinishing());
    }

    @Test
    public void historyListsChargesAndTollsOfTheCard() throws Exception {
        chargeCardMember();
        ChargeCardHistoryBinding view = history("1000200030004000");

        // The seeded history has two rows. The totals by kind read 30,000 charged and 7,000 spent.
        assertEquals(2, view.historyListView.getAdapter().getCount());
        assertEquals("30,000", view.totalChargeText.getText().toString());
        assertEquals("7,000", view.totalAmountText.getText().toString());
        // Row 0 is the toll entry, the one held as SEQ 502 in the store, and its settlement label
        // reads 확정.
        View toll = row(view.historyListView, 0);
        assertEquals("통행료", ((TextView) toll.findViewById(R.id.tvPlace)).getText().toString());
        assertEquals("확정", ((TextView) toll.findViewById(R.id.tvFadj)).getText().toString());

        // the toll's detail names the offices entered and left and the fare
        server.store().one("cc_history", "SEQ", "502").put("NTPD_PASS_FARE", "7000");
        // The fare put on row SEQ 502 after the list loaded still reaches the detail, which shows
        // 7000 as 7,000원.
        toll.findViewById(R.id.layout_item_right).performClick();
        CardHistoryDetailActivity detail = open(CardHistoryDetailActivity.class, waitForStarted(CardHistoryDetailActivity.class));
        // The detail fills in asynchronously, so the wait on the exit office name guards the entry
        // office and fare read after it.
        waitFor("toll detail shown", () -> "대전".equals(((TextView) detail.findViewById(R.id.tv_exit_tolof_nm)).getText().toString()));
        assertEquals("서울", ((TextView) detail.findViewById(R.id.tv_enrc_tolof_nm)).getText().toString());
        assertEquals("7,000원", ((TextView) detail.findViewById(R.id.tv_pass_fare)).getText().toString());

        view.filterChargeButton.performClick();
        // The charge filter reloads the list down to the one charge. Its row price carries the 원
        // suffix, unlike the totals above.
        waitFor("charges only", () -> view.historyListView.getAdapter().getCount() == 1);
        assertEquals("30,000원", ((TextView) row(view.historyListView, 0).findViewById(R.id.tvPrice)).getText().toString());

        // the start date's field opens the start date's picker
        view.layoutFooter.performClick();
        // Clicking layoutFooter opens a DatePickerDialog. The test moves it seven days back and
        // confirms with the positive button.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) latestDialogOf(android.app.DatePickerDialog.class);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -7);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date callback run before the label is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The start date label uses yyyy-MM-dd, the same pattern the assertion formats the chosen
        // day with.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), view.startDateText.getText().toString());
    }

    // a date picker opened and cancelled lists the first page again: scrolling down adds the next ones
    @Test
    public void historyPagesOnPastACancelledDatePicker() throws Exception {
        chargeCardMember();
        // Adds 43 copies of toll row SEQ 502 under new SEQ values. With the two seeded rows the
        // history holds 45 entries, so pages of 20 give 20, then 40, then 45.
        for (int i = 0; i < 43; i++)
            server.store().insert("cc_history", new JSONObject(server.store().one("cc_history", "SEQ", "502").toString()).put("SEQ", "6" + i));
        ChargeCardHistoryBinding view = history("1000200030004000");
        // settle lets the first page of 20 arrive before the first scroll asks for the second.
        settle();
        scrollToTheEnd(view);
        waitFor("the second page", () -> view.historyListView.getAdapter().getCount() == 40);

        view.layoutFooter.performClick();
        // Cancelling the picker without choosing a date still lists the first page again, which
        // the wait on 20 rows checks.
        latestDialogOf(android.app.DatePickerDialog.class).cancel();
        waitFor("the first page again", () -> view.historyListView.getAdapter().getCount() == 20);
        scrollToTheEnd(view);
        waitFor("the second page again", () -> view.historyListView.getAdapter().getCount() == 40);
        // A third scroll loads the last 5 rows for 45 in all. settle is used because no wait polls
        // for this final count.
        scrollToTheEnd(view);
        settle();
        assertEquals(45, view.historyListView.getAdapter().getCount());
    }

    /**
     * Moves the selection to the last row, idles the main looper, then reports an idle scroll
     * state to the history activity itself. That callback is what the paging reacts to.
     */
    private static void scrollToTheEnd(ChargeCardHistoryBinding view) {
        view.historyListView.setSelection(view.historyListView.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ChargeCardHistoryActivity) view.getRoot().getContext()).onScrollStateChanged(view.historyListView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void cancellingARecentChargeTakesItBack() throws Exception {
        chargeCardMember();
        // The charge is stamped with the current time, so it is as recent as can be when
        // cancelled. KEYDATE comes from the same string: dashes removed, then cut to the eight
        // characters yyyyMMdd.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // The inserted row is a 10000 account charge not yet cancelled, with CHRGG_CNCL_YN N and
        // 33000 after it.
        server.store().insert("cc_history", new JSONObject().put("CARD_NO", "1000200030004000").put("KEYDATE", now.replace("-", "").substring(0, 8))
                .put("SEQ", "601").put("TYPE", "CHARGE").put("SUBJECT", "계좌충전").put("DATES", now).put("AMT", "10000").put("MNRC_AMT", "10000")
                .put("ATM", "33000").put("CHARGE_TYPE", "ACCOUNT").put("CHRGG_TYPE", "0").put("CHRGG_CNCL_YN", "N").put("FADJ", ""));
        // The card balance is raised to 33000 to match, so undoing the charge has to bring it back
        // to 23000.
        card("1000200030004000").put("LSTTM_TR_AFT_BALN", "33000");
        ChargeCardHistoryBinding view = history("1000200030004000");
        // Row 0 is the new charge, listed ahead of the seeded rows.
        row(view.historyListView, 0).findViewById(R.id.layout_item_right).performClick();

        CardHistoryDetailActivity detail = open(CardHistoryDetailActivity.class, waitForStarted(CardHistoryDetailActivity.class));
        CardHistoryDetailBinding detailView = binding(detail);
        waitFor("detail shown", () -> "10,000원".equals(detailView.chargeAmtText.getText().toString()));
        detailView.cancelButton.performClick();

        CardChargeCancelCompleteActivity cancelled = open(CardChargeCancelCompleteActivity.class, waitForStarted(CardChargeCancelCompleteActivity.class));
        // the card's balance, the way it was charged and when, each in its own view
        TextView newBalance = cancelled.findViewById(R.id.charge_money);
        // Worked through: 33000 less the 10000 cancelled leaves 23000. The charge row is marked
        // cancelled, and the 10000 goes back to the linked account, expected to read 510000.
        waitFor("balance shown", () -> "23,000".equals(newBalance.getText().toString()));
        assertEquals("계좌이체", ((TextView) cancelled.findViewById(R.id.pay_type)).getText().toString());
        assertEquals(now, ((TextView) cancelled.findViewById(R.id.charge_date)).getText().toString());
        assertEquals("23000", balance("1000200030004000"));
        assertEquals("Y", server.store().one("cc_history", "SEQ", "601").optString("CHRGG_CNCL_YN"));
        assertEquals("510000", server.store().one("accounts", "account_no", "12345678901234").optString("balance"));

        // the cancellation's own detail shows what was cancelled on a screen that stays visible
        JSONObject cancel = server.store().one("cc_history", "CARD_NO", "1000200030004000", "TYPE", "CANCLE");
        // The cancellation left its own history row of TYPE CANCLE. Turned into a CardHistoryItem
        // with Gson, it is handed to the detail screen in the cardInfo extra.
        CardHistoryDetailBinding cancelView = binding(open(CardHistoryDetailActivity.class, new Intent().putExtra("cardInfo",
                new com.google.gson.Gson().fromJson(cancel.toString(), com.ex.plus_hipasscard.mcard.history.model.CardHistoryItem.class))));
        waitFor("cancel shown", () -> "10,000원".equals(cancelView.cancelAmtText.getText().toString()));
        // The cancellation detail must keep its root VISIBLE while showing the 10,000원 cancelled.
        assertEquals(View.VISIBLE, cancelView.getRoot().getVisibility());
    }

    // the charge detail's cancel opens the cancel-complete screen, which shows when the charge was cancelled
    @Test
    public void theCancelCompleteScreenShowsTheCancelDate() throws Exception {
        // Opened with an empty Intent and no member set up, the charge detail's cancel still
        // starts the complete screen. Only the cancelDate extra passed along is checked against
        // the label.
        CardChargeHistoryDetailBinding detail = binding(open(CardChargeHistoryDetailActivity.class, new Intent()));
        detail.cancelButton.performClick();
        Intent complete = waitForStarted(CardChargeCancelCompleteActivity.class);
        CardChargeCancelCompleteActivity cancelled = open(CardChargeCancelCompleteActivity.class, complete);
        assertEquals(complete.getStringExtra("cancelDate"), ((TextView) cancelled.findViewById(R.id.cancel_date)).getText().toString());
    }

    @Test
    public void applyingForABalanceRefundFilesItAndItCanBeCancelled() throws Exception {
        chargeCardMember();
        home().onRefundClick();

        // The refund screen's Intent is kept so the same screen can be opened again later to
        // cancel the refund.
        Intent refundScreen = waitForStarted(CardRefundActivity.class);
        CardRefundActivity refund = open(CardRefundActivity.class, refundScreen);
        CardRefundBinding view = binding(refund);
        waitFor("refund check", () -> "23,000".equals(view.tvCardAftBaln.getText().toString()));
        view.btnRefundApply.performClick();

        CardRefundInfoActivity info = open(CardRefundInfoActivity.class, waitForStarted(CardRefundInfoActivity.class));
        CardRefundInfoBinding infoView = binding(info);
        assertEquals("1000-2000-****-4000", ((TextView) info.findViewById(R.id.tv_card_no)).getText().toString());
        assertEquals("23,000", ((TextView) info.findViewById(R.id.tv_card_aft_baln)).getText().toString());
        assertEquals("정상", ((TextView) info.findViewById(R.id.tv_card_stat)).getText().toString());
        // The refund goes to the linked account, shown with its first five digits and nine stars.
        assertEquals("12345*********", infoView.etAccountNo.getText().toString());
        infoView.btnNext.performClick();
        waitForStarted(CardRefundCompleteActivity.class);
        // Filing saves a cc_refunds row expecting the whole 23000 and marks the card with
        // REFUND_STAT_YN Y.
        JSONObject filed = server.store().one("cc_refunds", "CARD_NO", "1000200030004000");
        assertEquals("23000", filed.optString("REFUNDEXPECTED_AMOUNT"));
        assertEquals("Y", card("1000200030004000").optString("REFUND_STAT_YN"));

        // the pending refund is cancelled from its row in the refund list
        CardRefundActivity again = open(CardRefundActivity.class, refundScreen);
        CardRefundBinding againView = binding(again);
        waitFor("refund check", () -> "23,000".equals(againView.tvCardAftBaln.getText().toString()));
        againView.btnRefundList.performClick();
        // The refund list dialog's ListView fills asynchronously. Once it has one entry, row 0 is
        // built through the adapter's getView and its cancel button clicked.
        ListView list = latestDialogOf(RefundListDialog.class).findViewById(R.id.refund_list_layout);
        waitFor("refund listed", () -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_cancel_refund).performClick();

        waitForStarted(CardRefundCancelComplete.class);
        // The row fetched earlier must now carry status code 30, and the card's REFUND_STAT_YN
        // goes back to N.
        assertEquals("30", filed.optString("RFND_PROS_STAT_CD"));
        assertEquals("N", card("1000200030004000").optString("REFUND_STAT_YN"));
    }

    @Test
    public void deletingACardWithoutBalanceRemovesIt() throws Exception {
        chargeCardMember();
        // With a zero balance, termination goes through the ask screen and deletes outright,
        // unlike the card with 23,000 that is sent to a refund first.
        card("1000200030004000").put("LSTTM_TR_AFT_BALN", "0");
        home().onCancelClick();

        CardCancelAskActivity ask = open(CardCancelAskActivity.class, waitForStarted(CardCancelAskActivity.class));
        CardCancelAskBinding view = binding(ask);
        waitFor("card shown", () -> "0".equals(view.tvCardAftBaln.getText().toString()));
        view.btnNext.performClick();

        waitForStarted(CardCancelCompleteActivity.class);
        // Deleting sets CARD_STAT to 해지 rather than removing the row, so card() still finds it.
        assertEquals("해지", card("1000200030004000").optString("CARD_STAT"));
    }

    // with a card left, the completion screen's back key leads home
    @Test
    public void deletingOneOfTwoCardsLeadsHomeAfterward() throws Exception {
        chargeCardMember();
        card("1000200030004000").put("LSTTM_TR_AFT_BALN", "0");
        // A second card, a copy numbered 1000200030006000, is left after the first is deleted.
        server.store().insert("chargecards", new JSONObject(card("1000200030004000").toString()).put("CARD_NO", "1000200030006000"));
        home().onCancelClick();

        CardCancelAskActivity ask = open(CardCancelAskActivity.class, waitForStarted(CardCancelAskActivity.class));
        CardCancelAskBinding view = binding(ask);
        waitFor("card shown", () -> "0".equals(view.tvCardAftBaln.getText().toString()));
        view.btnNext.performClick();

        CardCancelCompleteActivity done = open(CardCancelCompleteActivity.class, waitForStarted(CardCancelCompleteActivity.class));
        // settle lets the completion screen finish loading before back is pressed; back then
        // starts the app's main screen.
        settle();
        done.onBackPressed();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
    }

    @Test
    public void reportingACardLostStopsItAndTheReportCanBeCancelled() throws Exception {
        chargeCardMember();
        home().openCardLost();

        CardLostActivity lost = open(CardLostActivity.class, waitForStarted(CardLostActivity.class));
        CardLostBinding view = binding(lost);
        assertEquals("23,000", view.tvCardAftBaln.getText().toString());
        view.nextButton.performClick();
        // The loss report needs a confirmation, given through the latest dialog's positiveButton.
        latestDialog().findViewById(R.id.positiveButton).performClick();

        // Once the report is done nextButton is hidden, the status reads stopped with BL/분실, and
        // CARD_STAT_CD is 40.
        waitFor("lost state shown", () -> view.nextButton.getVisibility() == View.GONE);
        assertEquals("정지 - [BL/분실]", view.tvCardStat.getText().toString());
        assertEquals("40", card("1000200030004000").optString("CARD_STAT_CD"));

        // registerButton withdraws the report: nextButton comes back, CARD_STAT_CD goes to 01 and
        // BL_CD to 00.
        view.registerButton.performClick();
        waitFor("normal state shown", () -> view.nextButton.getVisibility() == View.VISIBLE);
        assertEquals("01", card("1000200030004000").optString("CARD_STAT_CD"));
        assertEquals("00", card("1000200030004000").optString("BL_CD"));
    }

    @Test
    public void reissuingALostCardFilesTheDeliveryAddress() throws Exception {
        chargeCardMember();
        // The card is already in the lost state (CARD_STAT_CD 40, BL_YN Y with BL_CD 01), and on
        // that card the lost screen's prevButton leads to reissue.
        card("1000200030004000").put("CARD_STAT", "분실").put("CARD_STAT_CD", "40").put("BL_YN", "Y").put("BL_CD", "01").put("BL_STAT", "분실");
        home().openCardLost();
        CardLostActivity lost = open(CardLostActivity.class, waitForStarted(CardLostActivity.class));
        CardLostBinding view = binding(lost);
        view.prevButton.performClick();

        CardReissuedActivity reissue = open(CardReissuedActivity.class, waitForStarted(CardReissuedActivity.class));
        ((CardReissuedBinding) binding(reissue)).btnConfirm.performClick();
        CardReissuedTermsActivity terms = open(CardReissuedTermsActivity.class, waitForStarted(CardReissuedTermsActivity.class));
        CardReissuedTermsBaseBinding termsView = binding(terms);
        termsView.agreeCheckBox.setChecked(true);
        termsView.agreeButton.performClick();

        CardApplicationAddressActivity address = open(CardApplicationAddressActivity.class, waitForStarted(CardApplicationAddressActivity.class));
        CardApplicationAddressBinding addressView = binding(address);
        // openZipCodeSearch starts the join area's address search for a result. The test takes
        // that started Intent and answers it itself with a zip code and road address.
        address.openZipCodeSearch();
        // the address search screen (join area) answers with the road address picked
        Intent search = shadowOf(address).getNextStartedActivityForResult().intent;
        assertEquals(SearchZipCodeActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(address).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_ZIP_CODE", "34126").putExtra("INTENT_ROAD_ADDR", "대전광역시 유성구 대학로 99"));
        addressView.addressEdit.setText("101동 202호");
        // The detail address is typed by the member, while the road address came back from the
        // search.
        addressView.btnOk.performClick();

        waitForStarted(CardReissuedCompleteActivity.class);
        JSONObject card = card("1000200030004000");
        // The reissue is filed on the card row: RESU_STAT_YN Y, road and detail address, and the
        // zip code in UPBEONHO.
        assertEquals("Y", card.optString("RESU_STAT_YN"));
        assertEquals("대전광역시 유성구 대학로 99", card.optString("DEFAULT_ADDR"));
        assertEquals("101동 202호", card.optString("DETAILS_ADDR"));
        assertEquals("34126", card.optString("UPBEONHO"));
    }

    @Test
    public void registeringTheReissuedCardMovesTheBalance() throws Exception {
        chargeCardMember();
        // the reissued card as chargeCardReIssueInfoSave leaves it, waiting to be registered
        server.store().insert("cc_issued", new JSONObject().put("CARD_NO", "9000200030004000").put("CI", "HONG-CI-0001")
                .put("BALANCE", "0").put("AB_TYPE", "A").put("ODL_CARD_NO", "1000200030004000"));
        // The cc_issued row ties the new card 9000200030004000 to the old one through ODL_CARD_NO,
        // with a zero balance.
        CardInfoActivity info = cardNumberScreen();
        CardInfoBaseBinding infoView = binding(info);
        infoView.cardNumberInput.setText("9000200030004000");
        infoView.nextButton.performClick();

        CardAddCompleteActivity done = open(CardAddCompleteActivity.class, waitForStarted(CardAddCompleteActivity.class));
        // Registering the reissued card moves the 23000 balance over, terminates the old card and
        // carries its linked account 12345678901234 to the new one.
        assertEquals("23000", balance("9000200030004000"));
        assertEquals("해지", card("1000200030004000").optString("CARD_STAT"));
        assertEquals("12345678901234", card("9000200030004000").optString("ATMT_CHRGG_BANK_ACCNT_NO"));

        // the title bars' home buttons of the registration and its completion lead home
        done.findViewById(R.id.btn_top_home).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
        // The registration screen is still alive under its completion, so its own home button is
        // tried after the completion's.
        info.findViewById(R.id.btn_top_home).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
        // their back buttons lead home too, as the back key does, and the card guide's back button
        // leads back to the card management
        done.findViewById(R.id.btn_top_back).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
        info.findViewById(R.id.btn_top_back).performClick();
        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);

        manage().goToGuide();
        open(GuideWebViewActivity2.class, waitForStarted(GuideWebViewActivity2.class)).findViewById(R.id.btn_top_back).performClick();
        // The guide's back button restarts card management for 9000200030004000, which is now the
        // member's card.
        assertEquals("9000200030004000", waitForStarted(CardChargeManageActivity.class).getStringExtra("CARD_NO"));
    }

    // a newly issued card is registered with the account linked on the way; a number issued
    // to nobody and the member's card registered already are refused
    @Test
    public void registeringANewlyIssuedCardLinksTheAccount() throws Exception {
        chargeCardMember();
        // A freshly issued card with no ODL_CARD_NO, so registering it adds a card rather than
        // replacing one.
        server.store().insert("cc_issued", new JSONObject().put("CARD_NO", "9000200030005000").put("CI", "HONG-CI-0001")
                .put("BALANCE", "0").put("AB_TYPE", "A"));
        CardInfoActivity info = cardNumberScreen();
        CardInfoBaseBinding infoView = binding(info);
        // Two numbers are refused first, each with its own toast: one with no cc_issued row, and
        // the member's card already registered.
        for (String[] refused : new String[][]{{"9000200030009999", "유효하지 않은 카드 번호입니다."}, {"1000200030004000", "이미 등록된 카드입니다."}}) {
            infoView.cardNumberInput.setText(refused[0]);
            infoView.nextButton.performClick();
            // settle lets the server's refusal arrive before the latest toast is read.
            settle();
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
        }
        infoView.cardNumberInput.setText("9000200030005000");
        infoView.nextButton.performClick();
        // A newly issued card still needs an account, so registration continues to the bank
        // information screen, where linkAccount does the 1-won and ARS checks.
        linkAccount(open(CardChargeBankInfoActivity.class, waitForStarted(CardChargeBankInfoActivity.class)));

        waitForStarted(CardChargeBankComplete.class);
        assertEquals("정상", card("9000200030005000").optString("CARD_STAT"));
        assertEquals("110123456789", card("9000200030005000").optString("ATMT_CHRGG_BANK_ACCNT_NO"));
    }

    @Test
    public void applyingForMoreCardsSavesTheApplication() throws Exception {
        chargeCardMember();
        manage().goToCardSelect();

        CardApplicationCardSelectActivity select = open(CardApplicationCardSelectActivity.class, waitForStarted(CardApplicationCardSelectActivity.class));
        CardApplicationCardSelectBinding selectView = binding(select);
        assertEquals("카드신청", ((TextView) select.findViewById(R.id.tvTopTitle)).getText().toString());
        // Each gray_card_plus click adds one card, so two clicks give a count of 2.
        select.findViewById(R.id.gray_card_plus).performClick();
        select.findViewById(R.id.gray_card_plus).performClick();
        assertEquals("2", ((TextView) select.findViewById(R.id.gray_card_count)).getText().toString());
        selectView.btnOk.performClick();

        // pickAddress fills the delivery address and enters the detail address given.
        pickAddress(open(CardApplicationAddressActivity.class, waitForStarted(CardApplicationAddressActivity.class)), "101동 202호");

        CardApplicationCardListActivity cards = open(CardApplicationCardListActivity.class, waitForStarted(CardApplicationCardListActivity.class));
        CardListBinding cardsView = binding(cards);
        waitFor("cards listed", () -> cardsView.listView.getAdapter().getCount() == 1);
        cardsView.button.performClick();

        CardApplicationCheckActivity check = open(CardApplicationCheckActivity.class, waitForStarted(CardApplicationCheckActivity.class));
        CardApplicationCheckBinding checkView = binding(check);
        // The check screen sums the request as A type with 2 cards.
        assertEquals("A타입 - 2건", checkView.aCardCount.getText().toString());
        checkView.applyButton.performClick();

        CardApplicationCompleteActivity done = open(CardApplicationCompleteActivity.class, waitForStarted(CardApplicationCompleteActivity.class));
        // get(1) takes the member's second cc_apps row, the new application after the one already
        // in the store.
        JSONObject app = server.store().find("cc_apps", "CI", "HONG-CI-0001").get(1);
        assertEquals("2", app.optString("A_CARD_ISSU_RQST_CNT"));
        assertEquals("대전광역시 유성구 대학로 99", app.optString("DEFAULT_ADDR"));
        assertEquals("101동 202호", app.optString("DETAILS_ADDR"));
        // the back key closes the screen
        done.onBackPressed();
        assertTrue(done.isFinishing());
    }

    @Test
    public void cancellingTodaysApplicationFromTheHistory() throws Exception {
        chargeCardMember();
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        // The application is dated today; CARD_APLCT_DTTM is today's yyyyMMdd followed by 090000,
        // the same key used to find it afterwards.
        server.store().insert("cc_apps", new JSONObject().put("CI", "HONG-CI-0001").put("CARD_APLCT_DTTM", today + "090000")
                .put("CARD_APLCT_DATES", today).put("A_CARD_ISSU_RQST_CNT", "1").put("B_CARD_ISSU_RQST_CNT", "0")
                .put("A_CARD_APLCT_YN", "Y").put("B_CARD_APLCT_YN", "N").put("CARD_ISSU_PRGS_YN", "N").put("CARD_STAT", "신청")
                .put("POST_COST_AMT", "0").put("SALE_FEE_AMT", "0").put("DEFAULT_ADDR", "대전광역시 유성구 대학로 99").put("DETAILS_ADDR", "101동 202호"));
        manage().onHistoryClick();

        CardApplicationHistoryActivity history = open(CardApplicationHistoryActivity.class, waitForStarted(CardApplicationHistoryActivity.class));
        CardApplicationHistoryBinding view = binding(history);
        // totalPageText reads 2 with the earlier application and this one listed.
        waitFor("applications shown", () -> "2".equals(view.totalPageText.getText().toString()));
        assertEquals("발급 진행중", view.statusText.getText().toString());
        assertEquals("A타입 -1건", view.typeCountText.getText().toString());
        assertEquals("대전광역시 유성구 대학로 99", ((TextView) history.findViewById(R.id.address)).getText().toString());
        assertEquals("101동 202호", ((TextView) history.findViewById(R.id.address_detail)).getText().toString());
        view.btnApplyCancel.performClick();
        // The cancel has to be confirmed in CardApplyCancelDialog before anything is sent.
        latestDialogOf(CardApplyCancelDialog.class).findViewById(R.id.btn_ok).performClick();

        waitForStarted(CardMainActivity.class);
        // Cancelling returns to the card main screen and marks the application 취소.
        assertEquals("취소", server.store().one("cc_apps", "CARD_APLCT_DTTM", today + "090000").optString("CARD_STAT"));
    }

    @Test
    public void applyingForAnAppCardOnTheWebSavesTheDeliveryAddress() throws Exception {
        chargeCardMember();
        // With isRegistered false the card main screen stays put and offers applying and
        // registering, instead of forwarding to the charge screen.
        BaseActivity.isRegistered = false;
        CardMainActivity main = open(CardMainActivity.class, new Intent());
        ((CardMainBinding) binding(main)).cardApplicationBtn.performClick();

        CardApplicationWebViewActivity check = open(CardApplicationWebViewActivity.class, waitForStarted(CardApplicationWebViewActivity.class));
        // The web check answers on its android bridge with a card number, and the app then starts
        // the address screen with checkImg Y.
        submitPage(webView(check.getWindow().getDecorView()), "android", "&card_no=1000200030005000");

        Intent cardReg = waitForStarted(CardApplicationAddressActivity.class);
        assertEquals("Y", cardReg.getStringExtra("checkImg"));
        pickAddress(open(CardApplicationAddressActivity.class, cardReg), "101동 202호");

        Intent infoMerge = waitForStarted(CardApplicationWebViewActivity.class);
        // After the address, the web view comes back in infoMerge mode, and its answer with no
        // extra values ends the flow on the card main screen.
        assertEquals("infoMerge", infoMerge.getStringExtra("type"));
        CardApplicationWebViewActivity merge = open(CardApplicationWebViewActivity.class, infoMerge);
        submitPage(webView(merge.getWindow().getDecorView()), "android", "");

        waitForStarted(CardMainActivity.class);
        // The new application is the member's second cc_apps row and carries the address picked on
        // the way.
        JSONObject app = server.store().find("cc_apps", "CI", "HONG-CI-0001").get(1);
        assertEquals("대전광역시 유성구 대학로 99", app.optString("DEFAULT_ADDR"));
        assertEquals("101동 202호", app.optString("DETAILS_ADDR"));
    }

    @Test
    public void issuanceStatusPageLeadsToTheApplicationsAddress() throws Exception {
        chargeCardMember();
        BaseActivity.isRegistered = false;
        CardMainActivity main = open(CardMainActivity.class, new Intent());
        ((CardMainBinding) binding(main)).applyHistoryBtn.performClick();

        Intent status = waitForStarted(CardApplicationWebViewActivity.class);
        assertEquals("histList", status.getStringExtra("type"));
        CardApplicationWebViewActivity hist = open(CardApplicationWebViewActivity.class, status);
        // The first stored application's CARD_APLCT_DTTM is sent back from the status page as
        // seq_no and must arrive on the address screen as seqNo.
        String seq = server.store().find("cc_apps", "CI", "HONG-CI-0001").get(0).optString("CARD_APLCT_DTTM");
        submitPage(webView(hist.getWindow().getDecorView()), "android", "&seq_no=" + seq);

        Intent cardReg = waitForStarted(CardApplicationAddressActivity.class);
        assertEquals(seq, cardReg.getStringExtra("seqNo"));
    }

    // push settings (mcard.push): nothing in the app starts this screen; opened directly
    @Test
    public void turningChargeCardAlertsOffIsSaved() throws Exception {
        chargeCardMember();
        // Push consent is stored as Y in encrypted preferences, so the toggle opens checked.
        new app.dialog.Common().setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_PUSH_CONFIRMYN", "Y");
        CardPushActivity2 push = open(CardPushActivity2.class, new Intent());
        CardPushBinding view = binding(push);
        assertTrue(view.pushToggle.isChecked());
        view.pushToggle.performClick();

        waitFor("saved", () -> "알림 적용이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Turning the toggle off saves N on the server's member row as check7 and in the
        // preference as well.
        assertEquals("N", server.store().one("members", "user_id", "hong1234").optString("check7"));
        assertEquals("N", new app.dialog.Common().getEncodedPrefString(push, "SHARED_PUSH_CONFIRMYN"));
    }

    // events (mcard.event): nothing in the app starts this screen; opened directly, the page's close button ends it
    @Test
    public void eventPageClosesFromItsButton() throws Exception {
        chargeCardMember();
        CardEventActivity event = open(CardEventActivity.class, new Intent());
        WebView page = webView(event.getWindow().getDecorView());
        // The event page's URL carries the member's CI as ipin_ci.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/event_popup.jsp?ipin_ci=HONG-CI-0001"));
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // goBack is found by reflection on the android bridge and called with close, which
        // finishes the activity.
        java.lang.reflect.Method goBack = bridge.getClass().getMethod("goBack", String.class);
        goBack.setAccessible(true);
        goBack.invoke(bridge, "close");
        assertTrue(event.isFinishing());
    }

    // on the web: the card number page registers the issued card
    @Test
    public void registeringAnIssuedCardOnTheWeb() throws Exception {
        chargeCardMember();
        BaseActivity.isRegistered = false;
        CardMainActivity main = open(CardMainActivity.class, new Intent());
        ((CardMainBinding) binding(main)).cardAddBtn.performClick();

        CardApplicationWebViewActivity page = open(CardApplicationWebViewActivity.class, waitForStarted(CardApplicationWebViewActivity.class));
        // The card number page answers with the issued card's number, and the app goes on to its
        // main screen.
        submitPage(webView(page.getWindow().getDecorView()), "android", "&card_no=1000200030005000");

        waitForStarted(com.ex.plus_hipasscard.main.MainActivity.class);
        assertEquals("정상", card("1000200030005000").optString("CARD_STAT"));
        // The card registered through the web is stored in state 정상 with AB_TYPE B.
        assertEquals("B", card("1000200030005000").optString("AB_TYPE"));
    }

    // password change: the current password first, then the new one twice
    @Test
    public void changingThePasswordFromCardManagement() throws Exception {
        chargeCardMember();
        // The current password is set to 135790 so the first step of the change can be passed.
        server.store().one("cc_users", "CI", "HONG-CI-0001").put("PSWD", "135790");
        manage().goToPasswordChange();
        CardPasswordAddActivity password = open(CardPasswordAddActivity.class, waitForStarted(CardPasswordAddActivity.class));
        CardPasswordAddBinding view = binding(password);
        // The change starts by asking for the current password, and the new password is asked only
        // after that check.
        waitFor("current password asked", () -> "현재 비밀번호 입력".equals(view.guideText.getText().toString()));
        type(view.currentPasswordInput, "135790");
        waitFor("new password asked", () -> "새 비밀번호".equals(view.guideText.getText().toString()));
        type(view.passwordInput, "135790");
        // Reusing the current password as the new one is refused with a toast, and the screen
        // stays on the new password.
        assertEquals("기존과 동일한 비밀번호는 사용 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        type(view.passwordInput, "470258");
        type(view.confirmPasswordInput, "470258");

        waitForStarted(CardChargeManageActivity.class);
        // Confirming 470258 saves it as PSWD and returns to card management.
        assertEquals("470258", server.store().one("cc_users", "CI", "HONG-CI-0001").optString("PSWD"));
    }
}
