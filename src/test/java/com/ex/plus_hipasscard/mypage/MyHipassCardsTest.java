/*
 * Exercises the my-page Hi-pass card screen: registering a card with the paper-bill consent,
 * changing the bill, releasing, hiding, the automatic-payment block and renaming for a personal
 * and a corporate member. Before each test a copy of the SAMSUNG registry card is added to the
 * server's cards for HONG-CI-0001 as unused, unhidden and without consent. openCards signs in,
 * mirrors every server card into the local store as the home screen's sync would, and opens the
 * screen from MyPageActivity. Checks read server fields through card(), the local cards in use
 * through usedLocally and the drawn rows through row().
 */
package com.ex.plus_hipasscard.mypage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.AgreeDialog;
import app.dialog.CheckDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The member's Hi-pass cards on my page (register with the bill choice, hide, release, rename). */
public class MyHipassCardsTest extends JobTest {

    /**
     * KB is in use when a test starts; SAMSUNG is issued to the member but not registered in the
     * app.
     */
    private static final String KB = "1111222233334444";
    private static final String SAMSUNG = "2222333344445555";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void prepare() throws Exception {
        new CardDatabase(context).close();
        // a card issued to the member that is not registered in the app yet
        JSONObject samsung = new JSONObject(server.store().one("card_registry", "ECD_NO", SAMSUNG).toString());
        // useyn N makes the use toggle start off; agrm_yn N means the consent will be asked when
        // it is turned on.
        server.store().insert("cards", samsung.put("user_ipin_ci", "HONG-CI-0001").put("useyn", "N").put("hideyn", "N")
                .put("agrm_yn", "N").put("UNPAID_CARD_YN", "0"));
    }

    private MypageHipassCardActivity openCards(String userId) throws Exception {
        signIn(userId);
        // the rows the home screen's sync keeps for the member's cards
        CardDatabase db = new CardDatabase(context);
        db.initDatabase();
        // Every row of the cards table, whichever member it belongs to, is stored under the
        // signed-in user id, with its useyn as the last argument.
        for (JSONObject card : server.store().table("cards"))
            db.insertCard(userId, "", card.getString("ECD_NO"), card.getString("CARD_COM"), card.getString("CARD_COM_NM"),
                    "false", "20250101", card.getString("HP_CARD_KIND"), card.getString("useyn"));

        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        myPage.findViewById(R.id.btn_manage_hipasscard).performClick();
        MypageHipassCardActivity cards = open(MypageHipassCardActivity.class, waitForStarted(MypageHipassCardActivity.class));
        // cardAdapter is set only once the list has arrived.
        waitFor("card list", () -> cards.cardAdapter != null);
        return cards;
    }

    /** The row of the card, as the list draws it. */
    private static MypageHipassCardActivity.CardViewHolder row(MypageHipassCardActivity cards, String ecdNo) throws JSONException {
        // The card is found by ECD_NO rather than position, and a fresh view is drawn for it; the
        // holder is its tag, and an AssertionError means the card isn't listed.
        ListView list = cards.findViewById(R.id.listView);
        for (int i = 0; i < cards.cardList.length(); i++)
            if (cards.cardList.getJSONObject(i).getString("ECD_NO").equals(ecdNo))
                return (MypageHipassCardActivity.CardViewHolder) list.getAdapter().getView(i, null, list).getTag();
        throw new AssertionError(ecdNo + " not listed");
    }

    private static boolean listed(MypageHipassCardActivity cards, String ecdNo) throws JSONException {
        // Same scan as row, but false instead of an error, so a test can wait for a hidden card to
        // drop out.
        for (int i = 0; i < cards.cardList.length(); i++)
            if (cards.cardList.getJSONObject(i).getString("ECD_NO").equals(ecdNo))
                return true;
        return false;
    }

    /** The cards in use in the local store. */
    private List<String> usedLocally() {
        // Column 2 holds the card number Base64-encoded and encrypted, so it is decrypted before
        // comparing with plain numbers; only hong1234's rows are read.
        AesKeyCipher codec = new AesKeyCipher(context);
        List<String> out = new ArrayList<>();
        Cursor cursor = new CardDatabase(context).selectCards("hong1234");
        while (cursor.moveToNext())
            out.add(codec.decryptBase64(cursor.getString(2)));
        cursor.close();
        return out;
    }

    private String card(String ecdNo, String field) {
        return server.store().one("cards", "ECD_NO", ecdNo).optString(field);
    }

    /** Answers the consent to the paper bill (the list reload opens its loading dialog after it). */
    private static void answer(int button) {
        AgreeDialog consent = null;
        // The last showing consent is searched among all shown dialogs, because the loading dialog
        // may be the latest one.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AgreeDialog && dialog.isShowing())
                consent = (AgreeDialog) dialog;
        assertTrue("the consent is asked", consent != null);
        consent.findViewById(button).performClick();
    }

    @Test
    public void registeringACardWithThePaperBillAndChangingTheBill() throws Exception {
        MypageHipassCardActivity cards = openCards("hong1234");
        // SAMSUNG starts with useyn N, so its toggle is off.
        assertFalse(row(cards, SAMSUNG).useToggle.isChecked());

        // Turning the card on asks the consent before anything is sent.
        row(cards, SAMSUNG).useToggle.performClick();
        answer(R.id.btn_agree);
        waitFor("registered", () -> "Y".equals(card(SAMSUNG, "useyn")));
        // Agreeing is stored with the registration as agrm_yn Y.
        assertEquals("Y", card(SAMSUNG, "agrm_yn"));
        assertTrue(usedLocally().contains(SAMSUNG));
        // The list reloads after the server update, so the redraw is waited for.
        waitFor("list redrawn", () -> row(cards, SAMSUNG).useToggle.isChecked());
        assertEquals("미발급", row(cards, SAMSUNG).billStatusView.getText().toString());

        // the bill of a card in use: "발급" opens the consent, agreeing stops the paper bill ("미발급")
        row(cards, KB).billStatusView.performClick();
        answer(R.id.btn_agree);
        // KB's consent goes from its starting value to Y.
        waitFor("paper bill stopped", () -> "Y".equals(card(KB, "agrm_yn")));
    }

    @Test
    public void releasingACardAndHidingIt() throws Exception {
        MypageHipassCardActivity cards = openCards("hong1234");
        assertTrue(usedLocally().contains(KB));
        // a card in use can't be hidden: its hide switch is not shown
        assertEquals(View.INVISIBLE, row(cards, KB).hideToggle.getVisibility());

        // Releasing asks no consent, so no dialog is answered.
        row(cards, KB).useToggle.performClick();
        waitFor("released", () -> "N".equals(card(KB, "useyn")));
        assertFalse(usedLocally().contains(KB));
        // The release also updates the member's push items, seen as a device_token on the member
        // row.
        waitFor("push items", () -> server.store().one("members", "user_id", "hong1234").has("device_token"));

        // The hide switch appears only once the redrawn row shows the card released.
        waitFor("list redrawn", () -> row(cards, KB).hideToggle.getVisibility() == View.VISIBLE);
        row(cards, KB).hideToggle.performClick();
        waitFor("hidden", () -> "Y".equals(card(KB, "hideyn")));
        waitFor("list without the hidden card", () -> !listed(cards, KB));
    }

    // a card that pays unpaid tolls automatically can't be released
    @Test
    public void aCardWithAutomaticPaymentCannotBeReleased() throws Exception {
        // An active automatic payment (TRMNT_YN N) that uses KB.
        server.store().insert("autopays", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("car_no", "12가3456")
                .put("card_no", KB).put("TRMNT_YN", "N"));
        MypageHipassCardActivity cards = openCards("hong1234");

        row(cards, KB).useToggle.performClick();
        // The refusal is shown at once as a toast, with no request made.
        assertEquals("미납금 자동납부가 등록된 카드입니다. 먼저 미납금 자동납부를 해제하시기 바랍니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", card(KB, "useyn"));
    }

    @Test
    public void renamingACard() throws Exception {
        MypageHipassCardActivity cards = openCards("hong1234");
        row(cards, KB).nickNameChangeView.performClick();
        View popup = cards.popup.getContentView();
        EditText name = popup.findViewById(R.id.edittext_popup_nickname);

        // An over-long name is refused by a toast and the popup stays open for a second try.
        name.setText("주말 나들이용 카드 이름이 스물여섯 글자보다 깁니다");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        assertEquals("닉네임이 너무 깁니다.", ShadowToast.getTextOfLatestToast());

        name.setText("주말 나들이");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        // The accepted name is stored on the server as CARD_NCNM.
        waitFor("renamed", () -> "주말 나들이".equals(card(KB, "CARD_NCNM")));
        waitFor("list redrawn", () -> "주말 나들이".equals(row(cards, KB).nickNameView.getText().toString()));
    }

    // a corporate member names the card by a car number of at most 10 characters
    @Test
    public void aCorporateMemberNamesACardByCarNumber() throws Exception {
        // hanbit's card 9999000011112222 opens a car-number field in the popup instead of the
        // nickname field.
        MypageHipassCardActivity cards = openCards("hanbit");
        row(cards, "9999000011112222").nickNameChangeView.performClick();
        View popup = cards.popup.getContentView();
        EditText carNo = popup.findViewById(R.id.edittext_popup_car_number);

        // Twelve characters, over the ten allowed.
        carNo.setText("80바1234호차량번호");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        assertEquals("차량번호가 너무 깁니다.", ShadowToast.getTextOfLatestToast());

        // Seven characters are accepted and stored as the card's name.
        carNo.setText("80바1234");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        waitFor("renamed", () -> "80바1234".equals(card("9999000011112222", "CARD_NCNM")));
    }

    // a corporate member's bill change is confirmed before the list is redrawn
    @Test
    public void aCorporateBillChangeIsConfirmed() throws Exception {
        // The card is set to no consent before opening, so the bill click asks for it.
        server.store().one("cards", "ECD_NO", "9999000011112222").put("agrm_yn", "N");
        MypageHipassCardActivity cards = openCards("hanbit");
        row(cards, "9999000011112222").billStatusView.performClick();
        answer(R.id.btn_agree);

        // The corporate flow shows a CheckDialog once the server has the change.
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Y", card("9999000011112222", "agrm_yn"));
        // latestDialog is the CheckDialog waited for above; completing closes it.
        latestDialog().findViewById(R.id.btn_complete).performClick();
        assertFalse(latestDialog().isShowing());
    }
}
