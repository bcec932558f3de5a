/*
 * Holds the process-wide state that the NFC screens and request code share, all in public static
 * fields: card status, card number lists, charge details, the current request and connection
 * state, and fixed page and request-code strings. Small flags and the charge time go to the
 * default SharedPreferences. Each "need" flag stores "1:" plus the date and counts as set only on
 * that same date. Server JSON replies are parsed into cardNoList, chargedList, cancelList and
 * kanbList, and fixed-width strings are cut into chargeInfo fields. The card screens poll
 * requesting and cardStatus on every refresh tick.
 */
package com.ex.plus_hipasscard.nfc.tcp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.ex.plus_hipasscard.nfc.NfcMenuActivity;
import com.ex.plus_hipasscard.nfc.activity.BaseNfcActivity;
import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;
import com.ex.plus_hipasscard.nfc.model.AuthParams;
import com.ex.plus_hipasscard.nfc.model.BankInfo;
import com.ex.plus_hipasscard.nfc.model.CardChargeInfo;
import com.ex.plus_hipasscard.nfc.model.CardEntry;
import com.ex.plus_hipasscard.nfc.model.CardState;
import com.ex.plus_hipasscard.nfc.model.CardUseInfo;
import com.ex.plus_hipasscard.nfc.model.ChargeItem;
import com.ex.plus_hipasscard.nfc.model.ReaderSession;
import com.ex.plus_hipasscard.nfc.model.ResultInfo;
import com.ex.plus_hipasscard.nfc.model.StringTriple;
import com.ex.plus_hipasscard.nfc.model.TransferInfo;

import app.callback.CommonUtils;
import app.dialog.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcSession {
    private static final String LOG_TAG = "com.ex.plus_hipasscard.nfc.b.a";
    public static NfcMenuActivity menuActivity;
    /**
     * Shared instance for getUserCi and isNotPersonalUser; loadPayInfo and savePayInfo create
     * their own Common.
     */
    private static final Common prefs = new Common();

    /**
     * When true, getUserCi returns only the first 85 characters of the stored CI.
     */
    public static boolean ciMasked = false;
    public static boolean flagEnabled = true;
    public static String ipinCi = "";
    /**
     * Chooses, in updateCardStats, between underscore-separated lists of cards and a single card.
     */
    public static boolean multiCardMode = true;
    public static float scaleA = 0.0275f, scaleB = 0.0143f, scaleC = 0.022f;

    /**
     * Polled every 100 ms by the card screens, which toast on each change and mark a charge as
     * needed when it turns false.
     */
    public static boolean requesting = false;
    public static String lastError = "";

    public static BaseNfcActivity activeBase = null;
    public static NfcBaseActivity activeCallback = null;

    public static NfcFlowStep lastStep = NfcFlowStep.NONE;
    /**
     * waitRequesting blocks until this turns false or its loop runs out.
     */
    public static boolean chargeRequested = false;
    public static boolean cancelRequested = false;
    public static boolean napbuRequested = false;

    public static String iniPayTest = "INIpayTest";

    public static String codeSp00 = "SP00";
    public static String codeSp01 = "SP01";
    public static String codeSp02 = "SP02";
    public static String codeUb00 = "UB00";
    public static String codeUb01 = "UB01";
    public static String codeUb02 = "UB02";
    public static String cardPage = "nfc_card.jsp";

    public static String jegubunCorpCardList = "JEGUBUN_CORPEXCARDLIST";
    public static String jegubunCardStat = "JEGUBUN_NFCEXCARDSTAT";
    public static String jegubunCreditNapbu = "JEGUBUN_NFCCREDITNAPBU";
    public static String jegubunCreditCancel = "JEGUBUN_NFCCREDITCANCEL";
    public static String jegubunBankingNapbu = "JEGUBUN_NFCBANKINGNAPBU";
    public static String jegubunBankingCancel = "JEGUBUN_NFCBANKINGCANCEL";

    public static String jegubunCreditCancelUbPay = "JEGUBUN_NFCCREDITCANCEL_UBPay";
    public static String jegubunAprvCancelUbPay = "JEGUBUN_NFCAPRVCANCEL_UBPay";

    public static String jegubunAccountAuth = "JEGUBUN_ACCOUNTAUTHNFC";
    public static String jegubunReqLost = "JEGUBUN_REQLOSTNFC";
    public static String jegubunCancelLost = "JEGUBUN_CANCELLOSTNFC";
    public static String jegubunReqRefund = "JEGUBUN_REQREFUNDNFC";
    public static String jegubunCancelRefund = "JEGUBUN_CANCELREFUNDNFC";

    public static String jegubunInsertCardClph = "JEGUBUN_INSERTCARDNFC_CLPH";
    public static String jegubunOwnCardList = "JEGUBUN_OWNCARDLIST";

    public static int recordCount = 0;
    public static int retryCount = 0;

    /**
     * Read on every screen tick; the screen resets unsupportedCard after showing its toast.
     */
    public static CardState cardStatus = new CardState();

    public static BankInfo bankInfo = null;
    public static ArrayList<BankInfo> kanbList = null;

    /**
     * One shared instance whose fields the two packet parsers overwrite; it is never replaced.
     */
    public static CardChargeInfo chargeInfo = new CardChargeInfo();
    public static ArrayList<CardUseInfo> cardListNew = null;
    public static ArrayList<String> cardNoList = null;
    public static ArrayList<CardEntry> chargedList = null;
    public static ArrayList<CardEntry> cancelList = null;
    public static TransferInfo minapInfo = null;
    public static TransferInfo serverMinapInfo = null;

    public static AuthParams settings = new AuthParams();

    private static String cardBuffer = "";
    public static ReaderSession payInfo = null;

    public static ResultInfo napbuState = new ResultInfo();
    public static StringTriple napbuInfo = null;

    public static String cardReply = "";
    public static ArrayList<ChargeItem> chargeItems = null;

    public static boolean chargeDone = false;
    public static boolean cancelDone = false;

    /**
     * Card balance and amount of the last charge started, shown in the charge summary.
     */
    public static int balanceBefore = 0;
    public static int chargedAmount = 0;

    public static String creditRequestPage = "nfc_credit_request.jsp";
    public static String creditCancelPage = "nfc_credit_request.jsp";
    public static String ubPayRequestPage = "nfc_UBPay_request.jsp";
    public static String cancelPage = "nfc_Cancel.jsp";

    public static int pendingCount = 0;

    public static NfcRequestType currentRequest = NfcRequestType.None;
    public static NfcConnectionState connectionState = NfcConnectionState.NFC_CLOSED;
    /**
     * Starts equal to connectionState, that is NFC_CLOSED.
     */
    public static NfcConnectionState lastConnectionState = connectionState;
    public static int lastResultCode = -1;

    public static byte[] rawBytes = null;

    /**
     * Each user has their own entry, keyed by "Payinfo:" plus the encoded user id. payInfo is
     * always replaced, and a user with nothing saved restores from the empty string.
     */
    public static void loadPayInfo(Context context) {
        String prefKey = "Payinfo:" + new Common().getEncodedPrefString(context, "SHARED_USER_ID");
        String saveString = getPrefString(context, prefKey);
        payInfo = new ReaderSession();
        payInfo.restoreSaveData(saveString);
    }

    public static void savePayInfo(Context context) {
        Common common = new Common();
        // Nothing is written while payInfo is null, for example before loadPayInfo has run.
        if (payInfo != null) {
            String prefKey = "Payinfo:" + common.getEncodedPrefString(context, "SHARED_USER_ID");
            savePref(context, prefKey, payInfo.toSaveString());
        }
    }

    public static void saveChargeTime(Context context) {
        saveLongPref(context, "chargeTime", System.currentTimeMillis());
    }

    // True once more than a minute has passed since the saved charge time
    public static boolean getTimeCheck1Minute(Context context) {
        Log.d("getTimeCheck1Minute",
                "getTimeCheck1Minute " + (getPrefLong(context, "chargeTime") + 60000L) + " : " + System.currentTimeMillis());
        // A time saved at 1,000,000 ms makes this true from 1,060,001 on; with no saved time, the
        // stored 0 makes it true at once.
        return getPrefLong(context, "chargeTime") + 60000L < System.currentTimeMillis();
    }

    public static void markCancelPayNeeded(Context context) {
        // The flag holds "1:" plus today's date; the reset methods write "0".
        savePref(context, "NeedCancelPay", "1:" + CommonUtils.currentDate());
    }

    public static void resetCancelPay(Context context) {
        savePref(context, "NeedCancelPay", "0");
    }

    public static void markChargeNeeded(Context context) {
        savePref(context, "NeedCharge", "1:" + CommonUtils.currentDate());
    }

    public static void resetCharge(Context context) {
        savePref(context, "NeedCharge", "0");
    }

    public static void resetCancelCharge(Context context) {
        savePref(context, "NeedCancelCharge", "0");
    }

    public static boolean isCancelPayNeeded(Context context) {
        String prefKey = "NeedCancelPay";
        String prefValue = "1:" + CommonUtils.currentDate();
        // The expected value is rebuilt with today's date, so a flag marked on an earlier day
        // reads false without any reset; the same holds for the two checks below.
        return getPrefString(context, prefKey).equals(prefValue);
    }

    public static boolean isChargeNeeded(Context context) {
        String prefKey = "NeedCharge";
        String prefValue = "1:" + CommonUtils.currentDate();
        return getPrefString(context, prefKey).equals(prefValue);
    }

    public static boolean isCancelChargeNeeded(Context context) {
        String prefKey = "NeedCancelCharge";
        String prefValue = "1:" + CommonUtils.currentDate();
        return getPrefString(context, prefKey).equals(prefValue);
    }

    public static String getChargeServiceCode() {
        return "EXCARDCHARGE";
    }

    public static void updateCardStats(Context context, JSONObject params) {
        try {
            String result = params.getString("result");
            String resultMsg = params.getString("resultMsg");
            // Result "1000" updates the lists, "9000" shows the server message, and any other
            // result is ignored.
            if ("1000".equals(result)) {
                // All four card keys are read before any list changes, so a missing key throws, is
                // logged below and leaves the lists as they were.
                String cardnos = params.getString("cardno");
                String blys = params.getString("bl_yn");
                String rfnds = params.getString("rfnd_cd");
                String rfndDays = params.getString("rfnd_day");
                Log.d("JEGUBUN_NFCEXCARDSTAT"," isMultiCardStats   "+ multiCardMode);

                if (multiCardMode) {
                    // The four strings are parallel and indexed by card: cardno "A_B" with bl_yn
                    // "Y_N" moves A to cancelList and B to chargedList. Java's split drops
                    // trailing empty fields, so "x__" yields one element and can fail the length
                    // check, which then skips every card.
                    String[] cards = cardnos.split("_");
                    String[] bls = blys.split("_");
                    String[] rfndCodes = rfnds.split("_");
                    String[] rfndDayList = rfndDays.split("_");
                    if (cards.length == bls.length
                            && rfndCodes.length == rfndDayList.length
                            && cards.length == rfndCodes.length) {
                        int len = cards.length;
                        for (int i = 0; i < len; i++) {
                            // Empty card entries between separators are skipped.
                            if (cards[i].equals("")) continue;
                            updateCardList(cards[i], bls[i], rfndCodes[i], rfndDayList[i]);
                            Log.d("JEGUBUN_NFCEXCARDSTAT"," #####bl"+ bls[i]);
                        }
                    }
                }
                else {
                    // Each string is taken whole as one card's values.
                    updateCardList(cardnos, blys, rfnds, rfndDays);
                    Log.d("JEGUBUN_NFCEXCARDSTAT"," #####bl"+ blys);
                }
            }
            else if ("9000".equals(result)) {
                Toast.makeText(context, "" + resultMsg, Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e) {
            Log.e(LOG_TAG, "[updateDracStat] JSONException");
        }
    }

    // Waits up to about a minute while chargeRequested is set
    public static void waitRequesting() {
        // Up to 60000 sleeps of at least 1 ms each, so the wait can run past a minute. It blocks
        // the calling thread, and an interrupt is only logged and does not end the loop.
        for (int i = 0; chargeRequested && i < 60000; i++) {
            try {
                Thread.sleep(1L);
            }
            catch (InterruptedException e) {
                Log.e(LOG_TAG, "[waitRequesting] InterruptedException");
            }
        }
    }

    public static void addDracList(JSONObject params) {
        Log.d("ConstaddDracList","start");
        try {
            String result = params.getString("result");
            String jegubun = params.getString("jegubun");
            // On "1000" all three lists are replaced with empty ones before parsing, so earlier
            // contents are lost even if parsing fails midway, and cancelList is left empty; other
            // results leave the lists untouched.
            if ("1000".equals(result)) {
                cardNoList = new ArrayList<>();
                chargedList = new ArrayList<>();
                cancelList = new ArrayList<>();

                // Own-card replies carry a JSON array; only entries with HP_CARD_KIND "1" and an
                // ECD_NO starting with "0040" are kept.
                if (jegubun.equals(jegubunOwnCardList)) {
                    JSONArray cardNos = params.getJSONArray("cardlist");
                    for (int i = 0; i < cardNos.length(); i++) {
                        JSONObject card = cardNos.getJSONObject(i);
                        if ("1".equals(card.getString("HP_CARD_KIND"))) {
                            String cardNo = card.getString("ECD_NO");
                            if (!cardNo.startsWith("0040")) continue;
                            Log.d("ConstaddDracList","cardno = " + cardNo);
                            cardNoList.add(cardNo);
                            CardEntry card1 = new CardEntry(cardNo, "00", "");
                            chargedList.add(card1);
                            Log.d("ConstaddDracList","CARD_STATE = " + card.getString("CARD_STATE"));
                        }
                    }

                }
                else {
                    // Other replies give an underscore-separated cardnos string. Unlike
                    // updateCardStats, empty numbers are not skipped: "A_B" adds A and B to both
                    // lists.
                    String[] cardNos = params.getString("cardnos").split("_");
                    for (String cardNo : cardNos) {
                        Log.d("ConstaddDracList","cardno = "+ cardNo);
                        cardNoList.add(cardNo);
                        CardEntry card = new CardEntry(cardNo, "00", "");
                        chargedList.add(card);
                    }
                }
            }
        }
        catch (JSONException e) {
            Log.e(LOG_TAG, "[addDracList] JSONException");
        }
        Log.d("ConstaddDracList","end");
    }

    /**
     * Adds a new entry to cancelList and drops the first entry with this number from chargedList.
     * Both lists must already exist, and a repeated call adds a second cancelList entry.
     */
    public static void addChargedCard(String cardNo, String cardName, String cardState) {
        CardEntry card = new CardEntry(cardNo, cardName, cardState);
        cancelList.add(card);
        removeCardByNo(chargedList, cardNo);
    }

    /**
     * The reverse move: adds to chargedList and drops from cancelList, with the same
     * preconditions.
     */
    public static void moveCardToCharged(String cardNo, String cardName, String cardState) {
        CardEntry card = new CardEntry(cardNo, cardName, cardState);
        chargedList.add(card);
        removeCardByNo(cancelList, cardNo);
    }

    /**
     * kanbList is always replaced; a JSON error stops the loop, keeping the banks read before it.
     */
    public static void makeKanbList(JSONArray array) {
        kanbList = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                BankInfo bank = new BankInfo(object.getString("value"), object.getString("code"));
                kanbList.add(bank);
            }
        }
        catch (JSONException e) {
            Log.e(LOG_TAG, "[makeKanbList] JSONException");
        }
    }

    private static void removeCardByNo(ArrayList<CardEntry> list, String cardNo) {
        for (CardEntry card : list) {
            // Breaking right after the removal keeps the for-each loop from throwing
            // ConcurrentModificationException; only the first match is removed.
            if (card.cardNumber.equals(cardNo)) {
                list.remove(card);
                break;
            }
        }
    }

    // Moves the card into cancelList when bl is "Y", otherwise into chargedList
    private static void updateCardList(String cardNo, String bl, String rfndCd, String rfndDay) {
        // Lists are created on demand so card stats can arrive before addDracList has run.
        if (cancelList == null) {
            cancelList = new ArrayList<>();
        }
        if (chargedList == null) {
            chargedList = new ArrayList<>();
        }

        CardEntry card = new CardEntry(cardNo, rfndCd, rfndDay);
        // Removing from both lists first means the new entry replaces the card's earlier one
        // wherever it was.
        removeCardByNo(chargedList, cardNo);
        removeCardByNo(cancelList, cardNo);

        // Only exactly "Y" goes to cancelList; "y", "" or any other value goes to chargedList.
        if (bl.equals("Y")) {
            cancelList.add(card);
        }
        else {
            chargedList.add(card);
        }
    }

    public static ChargeItem getFirstChargeItem() {
        // Returns null when no items are set; an empty but non-null list throws
        // IndexOutOfBoundsException.
        return (chargeItems != null) ? chargeItems.get(0) : null;
    }

    public static int getChargeItemTotal() {
        if (chargeItems == null) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < chargeItems.size(); i++) {
            // Sums each item's amount through Common.parseIntSafe; amounts "1000" and "500" give
            // 1500.
            total += Common.parseIntSafe(chargeItems.get(i).amount);
        }
        return total;
    }

    public static String getPrefString(Context context, String key) {
        // A missing key yields "", which makes the need-flag checks read false.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static long getPrefLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static void savePref(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // commit() writes synchronously before returning, so a following read sees the value.
        editor.commit();
    }

    public static void saveLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getUserCi(Context context) {
        String userCi = prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI");
        // With ciMasked set, the stored CI must be at least 85 characters or substring throws.
        if (ciMasked) userCi = userCi.substring(0, 85);

        return userCi;
    }

    public static boolean isNotPersonalUser(Context context) {
        // True for any user type other than "1", including an empty value.
        return !prefs.getEncodedPrefString(context, "SHARED_USER_TYPE").equals("1");
    }

    // Replaces the tail of the 96-character buffer with the card's reply (cardReply)
    public static String buildCardPacket(String cardReply) {
        // A buffer under 96 characters comes back unchanged. Otherwise a 100-character buffer with
        // a 10-character reply gives its first 86 characters plus the reply, 96 in all, dropping
        // the last 14. A reply longer than 96 characters makes the end index negative and throws.
        return (cardBuffer.length() < 96) ? cardBuffer : cardBuffer.substring(0, 96 - cardReply.length()) + cardReply;
    }

    // Splits a fixed-width record into the chargeInfo fields
    public static void parsePaymentCancelInitPacket(String buf) {
        // The input must be at least 100 characters and the fields are contiguous; header is reset
        // to "", and fee, balance, prevBalance and prevAmount keep their previous values.
        chargeInfo.header = "";
        chargeInfo.kind = buf.substring(0, 2);
        chargeInfo.status = buf.substring(2, 4);
        chargeInfo.amount = buf.substring(4, 12);
        chargeInfo.cardNumberHead = buf.substring(12, 18);
        // The card number is split into a 6-character head and a 10-character tail.
        chargeInfo.cardNumberTail = buf.substring(18, 28);
        chargeInfo.approvalNo = buf.substring(28, 36);
        chargeInfo.tradeNo = buf.substring(36, 44);
        chargeInfo.tradeDate = buf.substring(44, 52);
        chargeInfo.cardKey = buf.substring(52, 68);
        chargeInfo.cardValidDate = buf.substring(68, 76);
        chargeInfo.cardSerialNo = buf.substring(76, 84);
        chargeInfo.typeCode = buf.substring(84, 86);
        chargeInfo.amountCode = buf.substring(86, 92);
        chargeInfo.paymentCode = buf.substring(92, 100);
    }

    // Splits a fixed-width record of the second layout into the chargeInfo fields
    public static void parsePaymentInitPacket(String buf) {
        // The input must be at least 90 characters. header and fields outside this layout, such as
        // tradeNo to cardSerialNo, keep their previous values.
        chargeInfo.kind = buf.substring(0, 2);
        chargeInfo.status = buf.substring(2, 4);
        // approvalNo sits at 4–12 here but at 28–36 in the cancel layout, so each string must go
        // to the parser of its own layout.
        chargeInfo.approvalNo = buf.substring(4, 12);
        chargeInfo.typeCode = buf.substring(12, 14);
        chargeInfo.amountCode = buf.substring(14, 20);
        chargeInfo.cardNumberHead = buf.substring(20, 26);
        chargeInfo.cardNumberTail = buf.substring(26, 36);
        chargeInfo.amount = buf.substring(36, 44);
        chargeInfo.fee = buf.substring(44, 52);
        // balance is 6 characters wide while prevBalance is 8.
        chargeInfo.balance = buf.substring(52, 58);
        chargeInfo.prevBalance = buf.substring(58, 66);
        chargeInfo.prevAmount = buf.substring(66, 82);
        chargeInfo.paymentCode = buf.substring(82, 90);
    }

    public static void setCardBuffer(String buf) {
        // Stored as given; buildCardPacket reads it.
        cardBuffer = buf;
    }

    public static void clearCardBuffer() {
        cardBuffer = "";
        // napbuInfo is reset together with the buffer; afterwards buildCardPacket returns "" until
        // setCardBuffer runs again.
        napbuInfo = null;
    }

}
