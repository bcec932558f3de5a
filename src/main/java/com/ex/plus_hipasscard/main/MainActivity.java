package com.ex.plus_hipasscard.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;
import com.ex.plus_hipasscard.addservice.AddServicePushActivity;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.card.CardHistoryActivity;
import com.ex.plus_hipasscard.chatbot.ChatBotActivity;
import com.ex.plus_hipasscard.emailRegister.EmailRegisterAgreementActivity;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.hipassRefund.model.CardInfo;
import com.ex.plus_hipasscard.hipassRefund.model.HipassUseCount;
import com.ex.plus_hipasscard.hipassRefund.model.RequestCode;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.mcard.main.TutorialDialog;
import com.ex.plus_hipasscard.minap.MinapJohoiActivity;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.mypage.MypageCarActivity;
import com.ex.plus_hipasscard.mypage.MypageHipassCardActivity;
import com.ex.plus_hipasscard.nfc.NfcChargedActivity;
import com.ex.plus_hipasscard.nfc.model.ReaderSession;
import com.ex.plus_hipasscard.nfc.model.ResultInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import com.ex.plus_hipasscard.notice.NoticeDetailActivity;
import com.ex.plus_hipasscard.notice.model.NoticeItem;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.MainBinding;
import app.callback.AgreementChecker;
import app.callback.CommonUtils;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;
import app.dialog.DoubleAuthSettings;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself: initViews registers this activity for the chatbot icon and the header
 * menu button, and onClick passes every click to the base class before checking for the chatbot
 * icon.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = MainActivity.class.getName();

    private MainBinding binding;

    /**
     * True while recyclerView holds a CardUseAdapter. The layoutSeven click handler flips it, and
     * updateHipassUseList and the toggle's own collapse path set it back to false together with a
     * null adapter and the down arrow, so the flag and the arrow icon stay in step.
     */
    public boolean hipassUseExpanded = false;

    /**
     * Set by the first back press and cleared by a Handler 2000 ms later. A second press while it
     * is still set leaves the app instead of showing the hint again.
     */
    private boolean backPressedOnce = false;

    /**
     * Local copy of the user's cars and cards, keyed by SHARED_USER_ID. The CARLIST and
     * OWNCARDLIST replies clear and refill it, sendPushLoginInfo reads it to build the push
     * registration string, and the PUSHLOGIN reply writes the push flag and token back into its
     * rows.
     */
    CardDatabase cardDb;
    /**
     * A second Common instance made in onCreate. Only the chatbot hand-off at the end of the
     * PUSHLOGIN branch reads and resets its CHATBOT keys through it; all other preference access
     * in this class goes through the inherited common.
     */
    Common pref;
    /**
     * Unpaid-toll rows from the latest JEGUBUN_MINAP reply. It is cleared at the start of each
     * such reply, so its size is exactly the row count shown in statusText6.
     */
    List<MinapRecord> minapItems;
    /**
     * Sum of unpaid_amt over the rows kept from the latest MINAP reply; it feeds both
     * SHARED_MINAP_TOTAL_MONEY and statusText13.
     */
    Long totalAmount;

    /**
     * Counts cancel replies across both cancel branches of onResponse. Only the reply that brings
     * it to 1 sends a follow-up cancel request, and within this class the counter is only ever
     * incremented, so at most one follow-up is sent per activity instance.
     */
    int refundRequestCount = 0;
    /**
     * interface_code of the last entry in the latest NFCSELECTLOGGER charge list.
     * requestCreditCardCancel acts only on "SP01" or "UB01" and requestUbCancel only on "UB01";
     * with an empty string or any other code they send nothing.
     */
    String refundCode = "";
    /**
     * Last state of the event popup's check box. It is written in onCheckChanged and only a true
     * value sends requestEventInsert.
     */
    private Boolean emailAgreed = false;
    /**
     * Guard for showNfcChargeDialog: 1 while the retry dialog is open, 0 otherwise. Because it is
     * static it is shared by every MainActivity instance in the process, so a new instance
     * resuming while a dialog is open does not show a second one.
     */
    static int chargeDialogShown = 0;

    /**
     * The open consent dialog, or null. showAlertTalkDialog does nothing while it is non-null and
     * only onRevise sets it back to null, so the consent check repeated on every onResume never
     * stacks dialogs.
     */
    AlertTalkDialog alertTalkDialog;

    /**
     * Third link of the chain started in onCreate, sent from the chargeCardPassUseCheck reply. Its
     * reply sets isRegistered when ROW is above 0 and then sends requestAgreeCarInfo.
     */
    private void requestChargeCardInfo() {
        RequestParams data = new RequestParams("");
        data.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            // The CI is URL-encoded twice here, as in the other chargeCard requests, while most
            // other requests encode it once. A '+' becomes "%2B" after the first pass and "%252B"
            // after the second, because the second pass encodes the '%' itself.
            data.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the error is shown, but the request below is still sent, just
            // with no CI parameter, since putString is never reached.
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            showError(MainActivity.this);
        }
        String newURL = "https://m.tollpass.example:443/chargeCard.jsp";
        new RequestTask("chargeCardCardInfoList", newURL + "?" + data.toString(), "1").execute();
    }

    /**
     * First link of the onCreate chain. Its reply sets isTermsAgreed and sends
     * requestChargeCardPassUseCheck. Unlike requestChargeCardInfo, an encoding failure here is
     * only logged and shows no error.
     */
    private void requestChargeCardTermsCheck() {
        RequestParams data = new RequestParams("");
        data.putString("FUN_CASE", "chargeCardTermsCheck");
        try {
            data.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getChargeCardTermsCheck] UnsupportedEncodingException");
        }
        String newURL = "https://m.tollpass.example:443/chargeCard.jsp";
        new RequestTask("chargeCardTermsCheck", newURL + "?" + data.toString(), "1").execute();
    }

    /**
     * Second link of the chain. Its reply sets isPassSet from SUCCESS and then sends
     * requestChargeCardInfo.
     */
    private void requestChargeCardPassUseCheck() {
        RequestParams data = new RequestParams("");
        data.putString("FUN_CASE", "chargeCardPassUseCheck");
        try {
            data.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getPassUseCheck] UnsupportedEncodingException");
        }
        String newURL = "https://m.tollpass.example:443/chargeCard.jsp";
        new RequestTask("chargeCardPassUseCheck", newURL + "?" + data.toString(), "1").execute();
    }

    /**
     * 이벤트 팝업 PUSH 수신여부
     */
    private void requestEventInsert() {
        // Sent from the event popup only when its check box is checked. user_ci is encoded once,
        // and the reply is delivered to onResponse under the tag JEGUBUN_EVENTINSERT.
        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", "JEGUBUN_EVENTINSERT");
            data.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_EVENTINSERT] UnsupportedEncodingException");
        }
        String newURL = "https://m.tollpass.example:443/eventPopupCheck_new.jsp";
        new BaseActivity.RequestTask("JEGUBUN_EVENTINSERT", newURL + "?" + data.toString()).execute();
    }

    /**
     * Reports the locally stored cars and cards to the push page so that its reply can list this
     * login's push registrations. Each car row adds "M;<number>|" and each card row adds
     * "U;<number>|", with the stored numbers decrypted by AesKeyCipher; one car X and one card Y
     * give "M;X|U;Y|". It runs right after the OWNCARDLIST reply has rebuilt the card table, and
     * its JEGUBUN_PUSHLOGIN reply carries on to the password-age or email check.
     */
    private void sendPushLoginInfo() {
        String fcm_token = MyFirebaseInstanceIDService.token;
        Cursor carcursor = cardDb.selectCars(common.getEncodedPrefString(this, "SHARED_USER_ID"));
        Cursor cardcursor = cardDb.selectCards(common.getEncodedPrefString(this, "SHARED_USER_ID"));

        StringBuffer car_registration_info = new StringBuffer();
        StringBuffer card_registration_info = new StringBuffer();
        AesKeyCipher cipher = new AesKeyCipher(this);
        if (carcursor != null) {
            while (carcursor.moveToNext()) {
                // Column 2 holds the encrypted number in both tables; the push flag is read from
                // column 3 for cars and column 5 for cards.
                String car_ecdno = cipher.decryptBase64(carcursor.getString(2));
                String push_status = cipher.decryptBase64(carcursor.getString(3));
                if (push_status.equals("true")) {
                    car_registration_info.append("M");
                } else {
                    car_registration_info.append("M");
                }
                car_registration_info.append(";");
                car_registration_info.append(car_ecdno);
                car_registration_info.append("|");
            }
            carcursor.close();
        }
        if (cardcursor != null) {
            while (cardcursor.moveToNext()) {
                String ecdno = cipher.decryptBase64(cardcursor.getString(2));
                String push_status = cipher.decryptBase64(cardcursor.getString(5));
                if (push_status.equals("true")) {
                    card_registration_info.append("U");
                } else {
                    card_registration_info.append("U");
                }
                card_registration_info.append(";");
                card_registration_info.append(ecdno);
                card_registration_info.append("|");
            }
            cardcursor.close();
        }

        // StringBuffer.append returns the buffer it was called on, so registration_info is
        // car_registration_info itself, and car entries always come before card entries.
        StringBuffer registration_info = car_registration_info.append(card_registration_info);

        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", "reLoginMergeClientInfo");
            data.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            data.putString("app_info", "com.ex.plus_hipasscard");
            data.putString("platform_type", "A");
            data.putString("device_imei", "");
            data.putString("device_token", fcm_token);
            data.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID_PUSH"), "euc-kr"));
            data.putString("registration_info", URLEncoder.encode(registration_info.toString(), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_PUSHLOGIN] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_PUSHLOGIN] 기존등록 푸시정보 조회 활성화");
        String newURL = "https://m.tollpass.example:443/CloudPushex.jsp";
        new RequestTask("JEGUBUN_PUSHLOGIN", newURL + "?" + data).execute();
    }

    /**
     * Registers this activity as click listener for the chatbot icon and the header menu, then
     * sets up the top menu. It runs when the existAgreeValidation reply ends the onCreate chain,
     * or earlier when a chargeCard reply fails, so the screen gets its listeners in both cases.
     */
    private void initViews() {
        binding.iconThree.setOnClickListener(this);
        binding.header.ivMainMenu.setOnClickListener(this);
        initMenu(binding.menuTop, "");
    }
    
    /**
     * Last request of the onCreate chain. Its tag is the page path, which is how onResponse
     * recognises the reply, and jegubun=login is appended to the query outside RequestParams.
     */
    private void requestAgreeCarInfo() {
        RequestParams data = new RequestParams("");
        try {
            data.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE_CAR_INFO] Exception");
        }
        Log.e(TAG, "[JEGUBUN_CHECKAGREE_CAR_INFO] 2021 약관 조회");
        new BaseActivity.RequestTask("/existAgreeValidation.jsp", "https://m.tollpass.example:443/existAgreeValidation.jsp?" + data + "&jegubun=login").execute();
    }

    /**
     * Puts one flipper page per notice in noticeJson in place of the pages shown before. Blank JSON
     * or an empty array leaves the flipper untouched. A parse error stops at the failing element and
     * keeps the pages already added.
     */
    private void showNoticeFlipper() {
        if (!FormatUtil.isBlank(noticeJson)) {
            try {
                JSONArray jsonArray = new JSONArray(noticeJson);

                if (jsonArray.length() > 0) {
                    // Old pages are removed only after a non-empty array has parsed, so each
                    // onResume rebuilds the pages instead of adding duplicates to them.
                    binding.flipper.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJson = (JSONObject) jsonArray.getJSONObject(i);

                        // title and content are final locals captured by this page's click
                        // listener, so every page opens NoticeDetailActivity with its own notice
                        // rather than the last one parsed.
                        final String title = childJson.getString("title");
                        final String content = childJson.getString("content");
                        Log.d(TAG, "[strNotiTitle] " + title);

                    	View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_viewflip_notice, null);
                        binding.flipper.addView(view);
                        TextView tv = view.findViewById(R.id.textview_menu_noti);
                        tv.setText(title);
                        tv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                NoticeItem noticeItem = new NoticeItem();
                                noticeItem.setTitle(title);
                                noticeItem.setContent(content);

                                Intent intent = new Intent(MainActivity.this, NoticeDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("itemInfo", noticeItem);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.hideLoading();
                            }
                        });

                    }
                    // These settings run only after every element has parsed. A parse error on a
                    // later element jumps to the catch, leaving the pages already added without
                    // the auto-start, 5000 ms interval and animations set here.
                    binding.flipper.setAutoStart(true);
                    binding.flipper.setFlipInterval(5000);
                    binding.flipper.setInAnimation(this, R.anim.animation_viewflip_in_left);
                    binding.flipper.setOutAnimation(this, R.anim.animation_viewflip_out_right);
                    binding.flipper.startFlipping();

                }
            } catch (JSONException e) {
                Log.e(TAG, "[showNoticeAlarm] JSONException");
            }
        }
    }

    /**
     * Offers to retry a failed prepaid charge that JEGUBUN_NFCSELECTLOGGER found. napbuState.entryCount
     * holds the number of entries in that reply's charge list, and napbuState.amount holds the last
     * entry's amount. Two entries with a last amount of 15000 give "2건의 충전실패 금액 ...원", with 15000
     * passed through formatThousands.
     */
    private void showNfcChargeDialog() {
        if (chargeDialogShown == 0) {
            String message = String.format("%d건의 충전실패 금액 %s원이 있습니다. 충전을 진행 하시겠습니까?", NfcSession.napbuState.entryCount, FormatUtil.formatNumber(NfcSession.napbuState.amount));

            BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
            builder.setTitle("선불카드 충전");
            builder.setMessage(message);
            builder.setGravity(Gravity.START);
            // Accepting hands the failed charge to NfcChargedActivity. payInfo, napbuState.success
            // and the charge-needed mark are set on the static NfcSession fields before the
            // activity starts, and the extras bNeedCharge and mainCharge mark this launch as a
            // charge from the main screen.
            builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A fresh ReaderSession replaces any earlier payment info. approvalNo carries the
                    // auth number stored with the failed charge.
                    NfcSession.payInfo = new ReaderSession();
                    NfcSession.payInfo.approvalNo = "       " + common.getEncodedPrefString(MainActivity.this, "SHARED_RESTAUTHNO");
                    dialog.dismiss();
                    NfcSession.napbuState.success = true;
                    // The amount is copied into the payment before napbuState.amount is zeroed.
                    // Swapping these two lines would send an amount of 0.
                    NfcSession.payInfo.amount = NfcSession.napbuState.amount;
                    NfcSession.napbuState.amount = 0;

                    NfcSession.markChargeNeeded(MainActivity.this);

                    Intent chargeIntent = new Intent(MainActivity.this, NfcChargedActivity.class);
                    chargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    chargeIntent.putExtra("bNeedCharge", true);
                    chargeIntent.putExtra("mainCharge", true);
                    Log.d(TAG, "maintid = " + common.getEncodedPrefString(MainActivity.this, "SHARED_RESTTID"));
                    Log.d(TAG, "mainauth = " + common.getEncodedPrefString(MainActivity.this, "SHARED_RESTAUTHNO"));
                    MainActivity.this.startActivity(chargeIntent);
                    // Both buttons clear the guard, so a later NFCSELECTLOGGER reply may offer the
                    // dialog again.
                    chargeDialogShown = 0;
                }
            });
            // Declining cancels the original payment through requestUbCancel, which sends a
            // request only when refundCode is "UB01"; with any other code the dialog simply
            // closes.
            builder.setNegativeButton("결제취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    chargeDialogShown = 0;
                    requestUbCancel();
                }
            });
            Dialog dialog = builder.create();
            // Not cancelable, so back presses and outside taps cannot close it; one of the two
            // buttons must be chosen, and both of them reset chargeDialogShown.
            dialog.setCancelable(false);
            dialog.show();
            chargeDialogShown = 1;
        }
    }

    /**
     * Called from every onResume. daepyocar and carno both take statusText1's current text, which
     * is the representative car from the previous reply or whatever the layout starts with. The
     * reply replaces statusText1, stores the cars, then sends requestMinapList and
     * requestOwnCardList.
     */
    public void requestCarList() {
        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", "JEGUBUN_CARLIST");
            data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            data.putString("daepyocar", URLEncoder.encode("" + binding.statusText1.getText().toString(), "euc-kr"));
            data.putString("carno", URLEncoder.encode(binding.statusText1.getText().toString(), "euc-kr"));
            data.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            data.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            data.putString("yejbclass", "");
            data.putString("yejbtype", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"), "euc-kr"));
            data.putString("fromdt", "");
            data.putString("todt", "");
            data.putString("page_no", "1");
            data.putString("page_size", "100");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        String newURL = "https://m.tollpass.example:443/car.jsp";
        new RequestTask("JEGUBUN_CARLIST", newURL + "?" + data).execute();
    }

    /**
     * Sent from the CARLIST reply after statusText1 has been set, so carno carries the
     * representative car just received. It asks for page 1 with up to 100 records, and withvio is
     * fixed at "V".
     */
    public void requestMinapList() {
        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", "S");
            data.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            data.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            data.putString("yejbclass", "");
            data.putString("yejbtype", "");
            data.putString("carno", URLEncoder.encode(binding.statusText1.getText().toString(), "euc-kr"));
            data.putString("fromdt", "");
            data.putString("todt", "");
            data.putString("page_no", String.valueOf(1));
            data.putString("page_size", String.valueOf(100));
            data.putString("withvio", "V");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_MINAP] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_MINAP] 미납내역 조회");
        String newURL = "https://m.tollpass.example:443/minap_request_Refund.jsp";
        new RequestTask("JEGUBUN_MINAP", newURL + "?" + data).execute();
    }

    /**
     * Called on every onResume. The reply stores the last charge attempt's tid and auth number and
     * may open the retry dialog if the attempt belongs to this device.
     */
    public void requestNfcSelectLogger() {
        RequestParams data = new RequestParams();
        try {
            data.putString("jegubun", "JEGUBUN_NFCSELECTLOGGER");
            data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER] NFC 이전 충전 상태 조회");
        String newURL = "https://m.tollpass.example:443/nfclogger.jsp";
        new RequestTask("JEGUBUN_NFCSELECTLOGGER", newURL + "?" + data).execute();
    }

    /**
     * Sent at the end of every CARLIST reply, including one that failed to parse. Its reply
     * rebuilds the card table and continues to the usage query, the refund count and
     * sendPushLoginInfo.
     */
    public void requestOwnCardList() {

        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", "JEGUBUN_OWNCARDLIST");
            data.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            data.putString("includeuser_bl", "Y");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 소유 카드목록 조회");
        String newURL = "https://m.tollpass.example:443/card_paperbill.jsp";
        new RequestTask("JEGUBUN_OWNCARDLIST", newURL + "?" + data).execute();
    }

    /**
     * Single reply handler for every RequestTask in this class: tag is the first argument the task
     * was created with, and each branch parses responseMessage and often sends the next request.
     * The MissingPermission suppression covers the device-id reads in the NFCSELECTLOGGER branch,
     * each of which runs only after a checkSelfPermission test.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onResponse(String tag, String responseMessage) {
        Log.d(TAG, "[Primitive] " + tag + " [ObjStr] " + responseMessage);

        if (tag.equals("chargeCardLoginDevice")) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("SUCCESS");

                if ("true".equals(result)) {
                } else {
                }
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LOGIN_DEVICE] JSONException");
            }
        } else if (tag.equals("JEGUBUN_NEWAGREEUPDATE")) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String resultMsg = jsonObject.getString("popupMsg");

                // currentActivity is used as the dialog context, so the alert attaches to whatever
                // activity that base-class field refers to when the reply arrives.
                AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
                alert.setTitle("알림톡 수신동의");
                alert.setMessage(resultMsg);
                alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_NEWAGREEUPDATE] JSONException");
            }
        } else if (tag.equals("JEGUBUN_NEWAGREECHECK")) {
            // Result "1000" means a consent prompt is due. Title and text come from the reply, and
            // showAlertTalkDialog ignores the call while an earlier consent dialog is still open.
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                if (result.equals("1000")) {
                    showAlertTalkDialog(jsonObject.getString("popupTitle"), jsonObject.getString("popupMsg"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_NEWAGREECHECK] JSONException");
            }
        } else if (tag.equals("JEGUBUN_EVENTPOPUP")) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                if (result.equals("1000")) {
                    showEventPopup(jsonObject.getString("popTitle"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_EVENTPOPUPJEGUBUN_EVENTPOPUP] JSONException");
            }
        } else if (tag.equals("JEGUBUN_CHECKEMAILINFO")) {
            String result;
            String userEmail;
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                result = jsonObject.getString("result");
                userEmail = jsonObject.getString("userEmail");
                SharedPreferences sharedPreferences = getSharedPreferences("userEmail", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (result.equals("N")) {
                    editor.putString("userEmail", "");
                    editor.apply();
                    openEmailRegister();
                } else {
                    editor.putString("userEmail", userEmail);
                    editor.apply();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHECKEMAILINFO] JSONException");
            }
            requestChargeCardLoginDevice();
        } else if (tag.equals("JEGUBUN_NEXTCHANGE")) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                String resultMsg = jsonObject.getString("resultMsg");
                if (result.equals("1000")) {
                    requestEmailCheck();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
                    alert.setTitle("비밀번호 변경");
                    alert.setMessage(resultMsg);
                    alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            requestEmailCheck();
                        }

                    });
                    alert.show();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_NEXTCHANGE] JSONException");
            }
        } else if (tag.equals("JEGUBUN_PWCHECK")) {
            try {
                Log.d(TAG, "[pwcheck] " + responseMessage);
                JSONObject jsonObject = new JSONObject(responseMessage);
                String resultMsg = jsonObject.getString("resultMsg");
                if (resultMsg.equals("ChangePw")) {
                    showPasswordChangeNotice();
                } else {
                    requestEmailCheck();
                }

            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_PWCHECK] JSONException");
            }
        } else if (tag.equals("JEGUBUN_PUSHLOGIN")) {
            String resultMsg;
            String result;
            try {
                String decodedString = URLDecoder.decode(responseMessage, "euc-kr");
                JSONObject jsonObject = new JSONObject(decodedString);
                result = jsonObject.getString("result");
                resultMsg = jsonObject.getString("resultMsg");
                if ("1000".equals(result)) {
                    binding.iconOne.setSelected(false);
                    binding.iconFour.setSelected(false);

                    JSONArray pushlist = new JSONArray(jsonObject.getString("pushlist"));

                    for (int i = 0; i < pushlist.length(); i++) {
                        JSONObject instance = (JSONObject) pushlist.get(i);
                        Log.d("JEGUBUN_PUSHLOGIN", "JEG^UBUN_PUSHLOGIN update item = " + instance.getString("ecd_no"));
                        if ("U".equals(instance.getString("push_type"))) {
                            binding.iconOne.setSelected(true);
                            cardDb.updateCard(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID"),
                                    Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                                    instance.getString("ecd_no"), "", "", "true",
                                    common.getCurrentDateTime(), "");
                        } else if ("M".equals(instance.getString("push_type"))) {
                            binding.iconFour.setSelected(true);
                            cardDb.updateCar(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID"),
                                    Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                                    instance.getString("ecd_no"), "true",
                                    common.getCurrentDateTime());
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                }

                // Only personal logins, or an unset login type, continue to the next check; other
                // types stop the login chain here. SHARED_LOGIN_IDPW "Y" routes through the
                // password-age check first, which can also end in the email check.
                String login_type = common.getEncodedPrefString(MainActivity.this, "SHARED_LOGIN_TYPE");
                if (login_type.equals("") || login_type.equals("LOGIN_TYPE_PERSON")) {
                    if ("Y".equals(common.getEncodedPrefString(MainActivity.this, "SHARED_LOGIN_IDPW"))) {
                        requestPwCheckTime();
                    } else {
                        requestEmailCheck();
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_PUSHLOGIN] JSONException");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_PUSHLOGIN] UnsupportedEncodingException");
            }
            // Runs even when the reply failed to parse. A pending chatbot hand-off opens the
            // refund screen for CHATBOT_TYPE "refund" and the unpaid-toll screen for any other
            // type; both keys are reset afterwards so the hand-off happens only once.
            if ("Y".equals(pref.getEncodedPrefString(this, "CHATBOT"))) {
                if ("refund".equals(pref.getEncodedPrefString(this, "CHATBOT_TYPE"))) {
                    Intent intent = new Intent(this, HipassRefundActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MinapJohoiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.startActivity(intent);

                }
            }
            pref.setPrefEncryptedString(this, "CHATBOT", "N");
            pref.setPrefEncryptedString(this, "CHATBOT_TYPE", "");
        } else if (tag.equals(NfcSession.jegubunCreditCancel) || tag.equals(NfcSession.jegubunBankingCancel) || tag.equals(NfcSession.jegubunCreditCancelUbPay)) {
            try {
                ++refundRequestCount;
                if (refundRequestCount == 1) {
                    requestCreditCardCancel();
                }
                if (responseMessage != null) {
                    JSONObject jsonObject = new JSONObject(responseMessage);
                    String result = jsonObject.getString("result");
                    String resultMsg = jsonObject.getString("resultMsg");
                    if (result.equals("9000")) {
                        showCancelCompleteDialog();
                    } else {
                        CommonUtils.showConfirmDialog(MainActivity.this, "신용카드 결제취소", resultMsg);
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, "[" + tag + "] JSONException");
            }
        } else if (tag.equals(NfcSession.jegubunAprvCancelUbPay)) {
            try {
                ++refundRequestCount;
                if (refundRequestCount == 1) {
                    requestUbCancel();
                }
                if (responseMessage != null) {
                    JSONObject jsonObject = new JSONObject(responseMessage);
                    String result = jsonObject.getString("result");
                    String resultMsg = jsonObject.getString("resultMsg");

                    if (result.equals("9000") && resultMsg.equals("이미 취소된 결제건으로 취소할 수 없습니다. ")) {
                        showCancelCompleteDialog();
                    } else {
                        CommonUtils.showConfirmDialog(this, "신용카드 결제취소", resultMsg);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "[" + tag + "] JSONException");
            }
        } else if ("JEGUBUN_NFCSELECTLOGGER".equals(tag)) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                if ("1000".equals(result)) {
                    String cardstatus = "";
                    String tid = "";
                    String authno = "";
                    String imeistatus = "";
                    int amount = 0;
                    JSONArray chargelist = jsonObject.getJSONArray("chargelist");
                    Log.d(TAG, "cardstatus " + cardstatus);
                    for (int i = 0; i < chargelist.length(); i++) {
                        JSONObject chargeJson = chargelist.getJSONObject(i);
                        String charge_amount = Common.emptyIfNull(chargeJson.getString("charge_amount"));
                        refundCode = Common.emptyIfNull(chargeJson.getString("interface_code")); //환불인터페이스 구분
                        imeistatus = Common.emptyIfNull(chargeJson.getString("imei"));
                        tid = chargeJson.getString("tid");
                        if (chargeJson.has("auth_no")) {
                            authno = Common.emptyIfNull(chargeJson.getString("auth_no"));
                        }

                        Log.d(TAG, "MainActivity  dd " + tid);

                        amount = Common.parseIntSafe(charge_amount);
                    }

                    // These are stored even when the list is empty, which replaces an earlier tid
                    // and auth number with "". They feed the retry dialog's approvalNo and the cancel
                    // requests' tid.
                    common.setPrefEncryptedString(this, "SHARED_RESTTID", "" + tid);
                    common.setPrefEncryptedString(this, "SHARED_RESTAUTHNO", "" + authno);
                    // A new ResultInfo replaces the previous state object, so nothing from an
                    // earlier reply carries over into the retry dialog.
                    NfcSession.napbuState = new ResultInfo();
                    NfcSession.napbuState.entryCount = chargelist.length();
                    NfcSession.napbuState.amount = amount;

                    // The retry dialog needs a non-empty list and a last-entry imei equal to this
                    // device's identifier, read by API level: Android 10 and later compares with
                    // common.getDeviceId under READ_PHONE_NUMBERS, Android 8 and 9 with getImei
                    // under READ_PHONE_STATE, and older versions with getDeviceId. Without the
                    // permission nothing is shown at all; with it but a different device, only a
                    // toast appears.
                    if (chargelist.length() > 0) {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
                                if (imeistatus.equals(common.getDeviceId(this))) {
                                    showNfcChargeDialog();
                                } else {
                                    Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                if (imeistatus.equals(telephonyManager.getImei())) {
                                    showNfcChargeDialog();
                                } else {
                                    Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                if (imeistatus.equals(telephonyManager.getDeviceId())) {
                                    showNfcChargeDialog();
                                } else {
                                    Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_NFCSELECTLOGGER] JSONException");
            }
        } else if ("JEGUBUN_REFUND".equals(tag)) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                String repay_amt = "";
                if ("1000".equals(result)) {
                    JSONArray refunds = jsonObject.getJSONArray("refunds");
                    for (int i = 0; i < refunds.length(); i++) {
                        JSONObject item = refunds.getJSONObject(i);
                        repay_amt = item.getString("repay_amt");
                    }
                }

                if (!"".equals(repay_amt)) {
                    if (Common.parseIntSafe(common.getEncodedPrefString(MainActivity.this, "SHARED_REFUND_CHKDATE")) <= Common.parseIntSafe(common.getDateAfterDays(0))) {
                        showConfirm(MainActivity.this, "확인", "바로가기", "통행료 환불 안내");
                        common.setPrefEncryptedString(this, "SHARED_REFUND_WEEK", "N");
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }
        } else if ("JEGUBUN_OWNCARDLIST".equals(tag)) {
            cardDb.deleteAllCards();
            try {
                String user_id = common.getEncodedPrefString(this, "SHARED_USER_ID");
                JSONObject jsonObject = new JSONObject(responseMessage);
                JSONArray cardList = jsonObject.getJSONArray("cardlist");
                Log.d(TAG, "cardlist ===== " + cardList.toString());
                ArrayList<CardInfo> cardInfoList = new ArrayList<CardInfo>();
                for (int i = 0; i < cardList.length(); i++) {
                    JSONObject childJSONObject = cardList.getJSONObject(i);
                    CardInfo info = new CardInfo();
                    /*카드정보 저장*/
                    info.setUserKey(childJSONObject.getString("USER_KEY"));
                    info.setCardState(childJSONObject.getString("CARD_STATE"));
                    info.setCardCompanyName(childJSONObject.getString("CARD_COM_NM"));
                    info.setEcdNo(childJSONObject.getString("ECD_NO"));
                    info.setCardNickname(childJSONObject.getString("CARD_NCNM"));
                    info.setCreditNo(childJSONObject.getString("CREDIT_NO"));
                    info.setCardCompany(childJSONObject.getString("CARD_COM"));
                    info.setValidTerm(childJSONObject.getString("VALID_TERM"));
                    info.setUnpaidCardYn(childJSONObject.getString("UNPAID_CARD_YN"));
                    info.setHpCardKind(childJSONObject.getString("HP_CARD_KIND"));
                    info.setUseYn(childJSONObject.getString("useyn"));
                    String ecdNo = childJSONObject.getString("ECD_NO");
                    StringBuffer cardno = new StringBuffer();
                    cardno.append(ecdNo.substring(0, 4));
                    cardno.append("-");
                    cardno.append(ecdNo.substring(4, 8));
                    cardno.append("-");
                    cardno.append(ecdNo.substring(8, 12));
                    cardno.append("-");
                    cardno.append(ecdNo.substring(12, 16));
                    cardInfoList.add(info);
                }

                // Runs only if every entry parsed, and before the database inserts below.
                updateHipassUseList(cardInfoList);

                for (int i = 0; i < cardList.length(); i++) {
                    JSONObject childJSONObject = cardList.getJSONObject(i);
                    Log.d(TAG, "cardlist" + " db insert" + " check " + "upup" + " " + childJSONObject.getString("HP_CARD_KIND"));
                    Cursor cursor = cardDb.selectCard(user_id, childJSONObject.getString("ECD_NO"));
                    if (cursor == null) {
                        Log.d(TAG, "cardlist" + " db insert" + "1" + " check " + childJSONObject.getString("ECD_NO"));
                        cardDb.insertCard(user_id, "", childJSONObject.getString("ECD_NO"), childJSONObject.getString("CARD_COM"),
                                childJSONObject.getString("CARD_COM_NM"), "false", common.getDateAfterMonths(0), childJSONObject.getString("HP_CARD_KIND"), childJSONObject.getString("useyn"));
                    } else if (cursor.getCount() == 0) {
                        if (!childJSONObject.getString("CARD_STATE").equals("사용")) {
                        } else {
                            Log.d("upup", "cardlist" + " db insert" + "2" + " check " + childJSONObject.getString("ECD_NO"));
                            cardDb.insertCard(user_id, "", childJSONObject.getString("ECD_NO"), childJSONObject.getString("CARD_COM"),
                                    childJSONObject.getString("CARD_COM_NM"), "false", common.getDateAfterMonths(0), childJSONObject.getString("HP_CARD_KIND"), childJSONObject.getString("useyn"));
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }


                }

            } catch (JSONException e1) {
                Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
            }

            // Runs even when the card list failed to parse, using whatever rows cardDb holds at
            // that point.
            sendPushLoginInfo();

            // SHARED_USER_ID_PUSH_LOGIN is copied from SHARED_USER_ID_PUSH only while it is still
            // empty; later replies keep the first value.
            if ("".equals(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID_PUSH_LOGIN"))) {
                common.setPrefEncryptedString(this, "SHARED_USER_ID_PUSH_LOGIN",
                        common.getEncodedPrefString(this, "SHARED_USER_ID_PUSH"));
            }
        } else if ("JEGUBUN_CARLIST".equals(tag)) {
            JSONObject jsonObject = null;

            cardDb.deleteAllCars();
            try {
                jsonObject = new JSONObject(responseMessage);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
            }
            if (jsonObject != null) {
                try {
                    String result = jsonObject.getString("result");
                    String resultMsg = jsonObject.getString("resultMsg");
                    String daepyoCar = jsonObject.getString("daepyocar");
                    if (daepyoCar.equals("")) {
                        binding.statusText1.setText("대표차량 미등록");
                        common.setPrefEncryptedString(MainActivity.this, "SHARED_DAEPYO_CAR", "");
                    } else {
                        binding.statusText1.setText(daepyoCar);
                        common.setPrefEncryptedString(MainActivity.this, "SHARED_DAEPYO_CAR", daepyoCar);
                    }

                    Log.d("", "onActionPost resultMsg = " + resultMsg);
                    // On "1000" the raw list is stored as SHARED_CARLIST_JSON and each car not
                    // found in cardDb is inserted with "false" as its flag. alreadyCheck_Refund
                    // joins car numbers with '@': cars A and B give "A@B@", trimmed to "A@B" for
                    // requestRefund, which goes out only while SHARED_REFUND_WEEK is "Y".
                    // requestMinapList comes after statusText1 is set, so it sends the new
                    // representative car.
                    if ("1000".equals(result)) {

                        JSONArray carlist = jsonObject.getJSONArray("carlist");
                        common.setPrefEncryptedString(MainActivity.this, "SHARED_CARLIST_JSON", carlist.toString());
                        String alreadyCheck_Refund = "";
                        for (int i = 0; i < carlist.length(); i++) {
                            JSONObject childJSONObject = carlist.getJSONObject(i);
                            /*차량정보 저장*/
                            alreadyCheck_Refund += childJSONObject.getString("car_no") + "@";
                            String user_id = common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID");
                            Cursor cursor = cardDb.selectCar(user_id, childJSONObject.getString("car_no"));

                            if (cursor == null) {
                                cardDb.insertCar(user_id, "", childJSONObject.getString("car_no"),
                                        "false", common.getDateAfterMonths(0));
                            } else if (cursor.getCount() == 0) {
                                cardDb.insertCar(user_id, "", childJSONObject.getString("car_no"),
                                        "false", common.getDateAfterMonths(0));
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (!"".equals(Common.emptyIfNull(alreadyCheck_Refund))) {
                            alreadyCheck_Refund = alreadyCheck_Refund.substring(0, alreadyCheck_Refund.lastIndexOf("@"));
                            if ("Y".equals(Common.emptyIfNull(common.getEncodedPrefString(MainActivity.this, "SHARED_REFUND_WEEK")))) {
                                requestRefund(alreadyCheck_Refund);
                            }
                        }

                        if (binding.statusText1.getText().toString().equals("")) {
                            binding.statusText1.setText("대표차량 미등록");
                        }
                        requestMinapList();
                    } else if ("9999".equals(result)) {
                        Toast.makeText(MainActivity.this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }
            } else {
                Toast.makeText(MainActivity.this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
            requestOwnCardList();
        } else if (tag.equals("JEGUBUN_MINAP")) {
            minapItems.clear();

            int minapCount = 0;
            int extraUnpaidCount = 0;
            long unpaidAmount = 0;
            long totalUnpaidAmount = 0;
            long extraUnpaidAmount = 0;
            try {
                JSONArray minapList = new JSONArray(responseMessage);

                for (int i = 0; i < minapList.length(); i++) {
                    JSONObject childJSONObject = minapList.getJSONObject(i);
                    minapCount = Integer.parseInt(childJSONObject.getString("rn_max"));

                    if (minapCount > 0) {
                        MinapRecord record = new MinapRecord();
                        record.setRAccYn(childJSONObject.getString("r_acc_yn"));
                        record.setOutIcUseYn(childJSONObject.getString("out_ic_use_yn"));
                        record.setRCrdtYn(childJSONObject.getString("r_crdt_yn"));
                        record.setCarNo(childJSONObject.getString("car_no"));
                        record.setWorkDate(childJSONObject.getString("work_date"));
                        record.setCarClass(childJSONObject.getString("car_class"));
                        record.setInIc(childJSONObject.getString("in_ic"));
                        record.setOutIc(childJSONObject.getString("out_ic"));
                        record.setSayu(childJSONObject.getString("sayu"));
                        record.setUnpaidAmt(Long.parseLong(childJSONObject.getString("unpaid_amt")));
                        record.setEtcUnpaidAmt(Long.parseLong(childJSONObject.getString("etc_unpaid_amt")));
                        record.setColWillAmt(Long.parseLong(childJSONObject.getString("col_will_amt")));
                        record.setSeparWillAmt(Long.parseLong(childJSONObject.getString("separ_will_amt")));
                        record.setColExtraWillAmt(Long.parseLong(childJSONObject.getString("col_extra_will_amt")));
                        record.setSeparExtraWillAmt(Long.parseLong(childJSONObject.getString("separ_extra_will_amt")));
                        record.setDivWillAmt(Long.parseLong(childJSONObject.getString("div_will_amt")));
                        record.setIcCode(childJSONObject.getString("ic_code"));
                        record.setWorkNo(childJSONObject.getString("work_no"));
                        record.setSerNo(childJSONObject.getString("ser_no"));
                        record.setLaneType(childJSONObject.getString("lanetype"));
                        record.setOutDate(childJSONObject.getString("out_date"));
                        record.setOutTime(childJSONObject.getString("out_time"));
                        record.setInIcCode(childJSONObject.getString("in_ic_code"));
                        record.setOutIcCode(childJSONObject.getString("out_ic_code"));
                        record.setUserName(childJSONObject.getString("user_name"));
                        record.setStatusCode(childJSONObject.getString("status_code"));
                        record.setInBizUnit(childJSONObject.getString("in_biz_unit"));
                        record.setInColAmt(Long.parseLong(childJSONObject.getString("in_col_amt")));
                        record.setInColExtraAmt(Long.parseLong(childJSONObject.getString("in_col_extra_amt")));
                        record.setOutBizUnit(childJSONObject.getString("out_biz_unit"));
                        record.setOutColAmt(Long.parseLong(childJSONObject.getString("out_col_amt")));
                        record.setOutColExtraAmt(Long.parseLong(childJSONObject.getString("out_col_extra_amt")));
                        record.setWayBizUnit(childJSONObject.getString("way_biz_unit"));
                        record.setWayColAmt(Long.parseLong(childJSONObject.getString("way_col_amt")));
                        record.setWayColExtraAmt(Long.parseLong(childJSONObject.getString("way_col_extra_amt")));
                        record.setProcCode(childJSONObject.getString("proc_code"));

                        minapItems.add(record);

                        Log.i("DEVLOG ", ": TOTAL AMT" + record.getUnpaidAmt());
                        Log.i("DEVLOG ", ": UNPAID AMT" + record.getUnpaidAmt());
                        Log.i("DEVLOG ", ": EXTRA_ UNPAID AMT" + record.getColExtraWillAmt());

                        // These are totals over the kept rows: two rows with total amounts 3000
                        // and 2500 give 5500. extraUnpaidCount counts the rows with a non-zero extra
                        // unpaid amount.
                        totalUnpaidAmount += record.getUnpaidAmt();
                        unpaidAmount += record.getUnpaidAmt();
                        extraUnpaidAmount += record.getColExtraWillAmt();

                        if (record.getColExtraWillAmt() != 0)
                            extraUnpaidCount++;
                    }
                }
            } catch (JSONException e1) {
                Log.e(TAG, "[JEGUBUN_MINAP] JSONException");
            }

            totalAmount = totalUnpaidAmount;
            String minapTotalAmout = "" + FormatUtil.formatNumber(totalAmount);
            common.setPrefEncryptedString(MainActivity.this, "SHARED_MINAP_TOTAL_COUNT", Integer.toString(minapCount));
            common.setPrefEncryptedString(MainActivity.this, "SHARED_MINAP_TOTAL_MONEY", minapTotalAmout);

            // The placeholder text from the CARLIST reply hides both result panels and shows a
            // registration prompt instead. Otherwise the counts appear in parentheses, such as
            // "(2건)" for two kept rows, next to the formatted totals.
            if (binding.statusText1.getText().toString().equals("대표차량 미등록")) {
                binding.layoutTwo.setVisibility(View.GONE);
                binding.layoutFive.setVisibility(View.GONE);
                binding.statusText13.setText("대표차량을 등록해주세요.  ");
                binding.statusText13.setTextSize(18);
            } else {
                binding.statusText6.setText("(" + minapItems.size() + "건)");
                binding.statusText2.setText("(" + extraUnpaidCount + "건)");
                binding.statusText13.setText("" + FormatUtil.formatNumber(totalAmount));
                binding.statusText3.setText("" + FormatUtil.formatNumber(extraUnpaidAmount));
                binding.statusText7.setText("" + FormatUtil.formatNumber(unpaidAmount));

                binding.layoutTwo.setVisibility(View.VISIBLE);
                binding.layoutFive.setVisibility(View.VISIBLE);
            }
            // statusText14 follows the same placeholder test as the panels above.
            binding.statusText14.setVisibility(binding.statusText1.getText().toString().equals("대표차량 미등록") ? View.GONE : View.VISIBLE);
        } else if (tag.equals("/existAgreeValidation.jsp")) {
            final AgreementChecker checker = new AgreementChecker(MainActivity.this);
            final boolean isAgree = checker.checkAgreeAtMain(responseMessage);

            initViews();
            requestEventPopup();

            String test = common.getEncodedPrefString(this, "N");
            if (!"".equals(test) && test != null) {

            } else {
                common.setPrefEncryptedString(this, "N", "N");
                String test1 = common.getEncodedPrefString(this, "N");
            }

        } else if (tag.equals("/check_cert_phone.jsp")) {
            AgreementChecker checker = new AgreementChecker(MainActivity.this);
            String user_ipin_ci = "";
            try {
                user_ipin_ci = URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException");
            }
            if (checker.isRegisteredPhone(responseMessage)) {
                Intent newIntent = new Intent(MainActivity.this, AgreeWebViewActivity.class);
                newIntent.putExtra("url", "https://m.tollpass.example:443/exist_cert_phone.jsp?user_ipin_ci=" + user_ipin_ci + "&type=LOGIN");
                startActivity(newIntent);
            }
        } else if (tag.equals("JEGUBUN_HIPASS_TOTAL_USE")) {
            try {
                responseMessage = responseMessage.replace(" ", ""); // 공백 제거
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                switch (result) {
                    case "1000":
                        JSONArray countList = jsonObject.getJSONArray("countList");
                        ArrayList<HipassUseCount> cardList = new ArrayList<HipassUseCount>();
                        for (int i = 0; i < countList.length(); i++) {
                            HipassUseCount useCount = new HipassUseCount();
                            JSONObject childJSONObject = countList.getJSONObject(i);
                            String total_amt = childJSONObject.getString("total_amt");
                            String total_cnt = childJSONObject.getString("total_cnt");
                            String ecdno = childJSONObject.getString("ecdno");
                            String cardcom = childJSONObject.getString("cardcom");
                            String hpcardkind = childJSONObject.getString("hpcardkind");
                            String cardName = childJSONObject.getString("cardName");
                            useCount.setTotalAmt(total_amt);
                            useCount.setTotalCnt(total_cnt);
                            useCount.setEcdNo(ecdno);
                            useCount.setCardCom(cardcom);
                            useCount.setCardName(cardName);
                            useCount.setHpCardKind(hpcardkind);
                            cardList.add(useCount);
                        }
                        updateHipassUseInfoUI(1000, cardList);
                        break;
                    case "1001":
                        updateHipassUseInfoUI(1001, null);
                        break;
                    case "9000":
                        updateHipassUseInfoUI(9000, null);
                        break;
                }
            } catch (JSONException e1) {
                Log.e(TAG, "[JEGUBUN_TOTAL_HIPASS_USE] JSONException");
                updateHipassUseInfoUI(9000, null);
            }
        } else if (tag.equals(RequestCode.JEGUBUN_REFUNDCOUNT.getCode())) {
            try {
                JSONObject jsonObject = new JSONObject(responseMessage);
                String result = jsonObject.getString("result");
                switch (result) {
                    case "1000":
                        String cnt = jsonObject.getString("cnt");
                        String total = jsonObject.getString("total");
                        updateRefundCountUI(1000, cnt, total);
                        break;
                    case "1001":
                        updateRefundCountUI(1001, null, null);
                        break;
                    case "9000":
                        updateRefundCountUI(9000, null, null);
                        break;
                }
            } catch (JSONException e1) {
                Log.e(TAG, "[JEGUBUN_REFUNDCOUNT] JSONException");
            }
        }
        else if (tag.equals("chargeCardCardInfoList")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseMessage);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException");
                showError(MainActivity.this);
                initViews();
            }
            if (jsonObject == null)
                return;
            try {
                String success = jsonObject.getString("SUCCESS");
                int row = jsonObject.getInt("ROW");
                if (row > 0) {
                    isRegistered = true;
                }
                /* 2021 약관 전면 개정*/
                requestAgreeCarInfo();
            } catch (JSONException e) {
                showError(MainActivity.this);
                initViews();
            }

        } else if (tag.equals("chargeCardPassUseCheck")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseMessage);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PASS_USE_CHECK] JSONException");
                showError(MainActivity.this);
                initViews();
            }
            if (jsonObject == null)
                return;
            try {
                String success = jsonObject.getString("SUCCESS");
                if ("true".equals(success)) {
                    isPassSet = true;
                } else {
                    isPassSet = false;
                }
                requestChargeCardInfo();
            } catch (JSONException e) {
                showError(MainActivity.this);
                initViews();
            }

        } else if (tag.equals("chargeCardTermsCheck")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseMessage);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_TERMS_CHECK] JSONException");
                showError(MainActivity.this);
                initViews();
            }
            if (jsonObject == null)
                return;
            try {
                String success = jsonObject.getString("SUCCESS");
                if ("true".equals(success)) {
                    isTermsAgreed = true;
                } else {
                    isTermsAgreed = false;
                }
                requestChargeCardPassUseCheck();
            } catch (JSONException e) {
                showError(MainActivity.this);
                initViews();
            }
        }

    }

    /**
     * Sent from updateHipassUseList whenever its card list is non-empty. All spaces are removed
     * from the query string before sending, and the reply is matched in onResponse under the code
     * RequestCode.JEGUBUN_REFUNDCOUNT gives.
     */
    protected void requestRefundCount() {
        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", RequestCode.JEGUBUN_REFUNDCOUNT.getCode());
            data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_REFUNDCOUNT] UnsupportedEncodingException");
        }
        new RequestTask(RequestCode.JEGUBUN_REFUNDCOUNT.getCode(), "https://m.tollpass.example:443/refund_apply.jsp?" + data.toString().replace(" ", "")).execute();
    }

    /**
     * carnos is the '@'-joined list from the CARLIST reply, such as "A@B", URL-encoded as one
     * value, so each '@' travels as "%40".
     */
    public void requestRefund(String carnos) {
        RequestParams data = new RequestParams("");
        try {
            data.putString("jegubun", "JEGUBUN_REFUND");
            data.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            data.putString("carno", URLEncoder.encode(carnos, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_REFUND] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_REFUND] 환불목록 조회");
        String newURL = "https://m.tollpass.example:443/refund_list.jsp";
        new RequestTask("JEGUBUN_REFUND", newURL + "?" + data).execute();
    }

    /**
     * Opened from the CHECKEMAILINFO reply when the server reports no email address on record.
     */
    public void openEmailRegister() {
        Intent intent = new Intent(this, EmailRegisterAgreementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    public void openAddServicePush() {
        Intent intent = new Intent(this, AddServicePushActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    public void openCardHistory() {
        Intent intent = new Intent(this, CardHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    /**
     * Unlike openMypageCar and the other open methods here, this and openMypageCarDirect add no
     * CLEAR_TOP or SINGLE_TOP flag, so the intent makes no request to reuse an instance already in
     * the task.
     */
    public void openMinapJohoi() {
        Intent intent = new Intent(this, MinapJohoiActivity.class);
        this.startActivity(intent);
    }

    public void openMypageCar() {
        Intent intent = new Intent(this, MypageCarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    public void openMypageCarDirect() {
        Intent intent = new Intent(this, MypageCarActivity.class);
        this.startActivity(intent);
    }

    public void openMypageHipassCard() {
        Intent intent = new Intent(this, MypageHipassCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    /**
     * Shown when the PWCHECK reply says ChangePw. Choosing to change now opens ChangePwdActivity,
     * and that path does not lead on to the email check from this screen.
     */
    public void showPasswordChangeNotice() {
        /*
         * 다음에 변경하기 선택 시 requestPwCheckNext() 호출
         */
        showConfirmDialog("고객님의 소중한 개인정보보호를 위해 비밀번호를 변경해주세요!\n\n안전한 비밀번호를 위하여 90일 마다 비밀번호를 변경하도록 안내하고 있습니다.\n" +
                        "조금 불편하시더라도 고객님의 소중한 개인정보보호를 위하여 비밀번호를 아래의 규칙에 맞게 변경하여 주시기 바랍니다.",
                "다음에 변경하기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPwCheckNext();
                    }
                },
                "변경하러 가기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openChangePwd();
                    }
                }
        );
    }

    public void openHipassRefund() {
        Intent intent = new Intent(this, HipassRefundActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    /**
     * Tells the server the change was postponed; its JEGUBUN_NEXTCHANGE reply then leads to the
     * email check. user_id is sent without URL encoding, unlike the CI in most other requests.
     */
    public void requestPwCheckNext() {
        String user_id = common.getEncodedPrefString(this, "SHARED_USER_ID");

        RequestParams data = new RequestParams("");
        data.putString("user_id", user_id);
        data.putString("jegubun", "JEGUBUN_NEXTCHANGE");
        Log.e(TAG, "[PWCHECK] 비밀번호 체크");
        new RequestTask("JEGUBUN_NEXTCHANGE", "https://m.tollpass.example:443//pwcheck.jsp?" + data).execute();
    }

    /**
     * Asks whether the password is due for change. The request carries jegubun
     * JEGUBUN_CHECKPWTIME, but the task tag, and so the onResponse branch, is JEGUBUN_PWCHECK.
     */
    public void requestPwCheckTime() {

        String user_id = common.getEncodedPrefString(this, "SHARED_USER_ID");

        RequestParams data = new RequestParams("");
        data.putString("user_id", user_id);
        data.putString("jegubun", "JEGUBUN_CHECKPWTIME");
        Log.e(TAG, "[PWCHECK] 비밀번호 체크");
        new RequestTask("JEGUBUN_PWCHECK", "https://m.tollpass.example:443//pwcheck.jsp?" + data).execute();
    }

    /**
     * Builds the last-seven-days usage query from the cards whose useYn is "Y". Each value is
     * followed by '@': two used cards A and B give ecdno_arr "A@B@" and tot_card_cnt 2, and
     * company names are URL-encoded one by one before joining. The list is collapsed first so old
     * rows never sit under a new query. With no used card an empty message is shown instead, and
     * an empty list does nothing, not even requestRefundCount.
     */
    public void updateHipassUseList(ArrayList<CardInfo> list) {
        if (list.size() > 0) {
            String cardComNames = "";
            int cardCount = 0;
            String ecdno_arr = "";
            String cardcom_arr = "";
            String hpcardkind_arr = "";
            RequestParams data = new RequestParams("JEGUBUN_HIPASS_TOTAL_USE");
            for (int i = 0; i < list.size(); i++) {
                CardInfo tmpInfo = list.get(i);
                String useYn = tmpInfo.getUseYn();
                if (useYn.equals("Y")) {
                    cardCount++;
                    ecdno_arr += tmpInfo.getEcdNo() + "@";
                    cardcom_arr += tmpInfo.getCardCompany() + "@";
                    hpcardkind_arr += tmpInfo.getHpCardKind() + "@";
                    try {
                        cardComNames += URLEncoder.encode(tmpInfo.getCardCompanyName(), "euc-kr") + "@";
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "UnsupportedEncodingException: JEGUBUN_TOTAL_HIPASS_USE");
                    }
                }
            }
            Log.d(TAG, "[cardCom Name] " + cardComNames);
            Log.d(TAG, "[cardCount] " + cardCount);
            Log.d(TAG, "[ecdno_arr] " + ecdno_arr);
            Log.d(TAG, "[cardcom_arr] " + cardcom_arr);
            Log.d(TAG, "[hpcardkind_arr] " + hpcardkind_arr);

            binding.recyclerView.setAdapter(null);
            hipassUseExpanded = false;
            binding.iconTwo.setImageResource(R.drawable.arrow_down);
            if (!ecdno_arr.equals("")) {
                data.putString("tot_card_cnt", "" + cardCount);
                data.putString("ecdno_arr", ecdno_arr);
                data.putString("cardcom_arr", cardcom_arr);
                data.putString("hpcardkind_arr", hpcardkind_arr);
                data.putString("cardcom_nm_arr", cardComNames);
                try {
                    data.putString("ipinci", URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "UnsupportedEncodingException");
                }
                data.putString("sdate", common.getDateAfterDays(-7));
                data.putString("edate", common.getDateAfterDays(0));


                // The same two dates are parsed as yyyyMMdd and shown as yy.MM.dd; a parse failure
                // leaves both strings empty, so statusText10 shows only " - ".
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yy.MM.dd", Locale.KOREA);
                String startDateString = "";
                String endDateString = "";
                try {
                    // 변환 작업 진행
                    Date startDate = inputFormat.parse(common.getDateAfterDays(-7));
                    Date endDate = inputFormat.parse(common.getDateAfterDays(0));
                    startDateString = outputFormat.format(startDate);
                    endDateString = outputFormat.format(endDate);
                } catch (ParseException e) {
                    Log.e(TAG, "ParseException");
                }
                binding.statusText10.setText(startDateString + " - " + endDateString);
                // The detail texts stay hidden and the searching text stays until the reply calls
                // updateHipassUseInfoUI.
                binding.statusText4.setText("조회중...");
                binding.statusText5.setVisibility(View.INVISIBLE);
                binding.statusText11.setVisibility(View.INVISIBLE);
                binding.statusText12.setVisibility(View.INVISIBLE);

                String newURL = "https://m.tollpass.example:443/hipassUse_request_renew_main.jsp";
                new RequestTask("JEGUBUN_HIPASS_TOTAL_USE", newURL + "?" + data.toString()).execute("");
            } else {
                binding.recyclerView.setAdapter(null);
                binding.statusText10.setText("");
                binding.statusText4.setText("사용중인 카드가 없습니다.    ");
                binding.statusText4.setTextSize(17);
                binding.statusText5.setVisibility(View.GONE);
                binding.statusText11.setVisibility(View.GONE);
                binding.statusText12.setVisibility(View.GONE);
                binding.layoutSeven.setVisibility(View.GONE);
            }
            // Sent whether or not any card is in use, as long as the list itself was non-empty.
            requestRefundCount();
        }

    }

    /**
     * Sends the postpaid cancel that matches refundCode. "SP01" uses creditCancelType on
     * creditCancelPage, "UB01" uses ubCancelType on ubPayRequestPage, and any other code sends
     * nothing. refundType is stored before the request. The reply returns to the shared cancel
     * branch of handleResponse.
     */
    public void requestCreditCardCancel() {
        // refundCode comes from the last NFCSELECTLOGGER entry. The request URL has its spaces
        // removed, and the reply reaches the shared cancel branch of onResponse, which calls this
        // method again only when that reply brings refundRequestCount to 1.
        if (refundCode.equals("SP01")) {
            common.setPrefEncryptedString(MainActivity.this, "refundType", "SP01");
            Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDCANCEL] 후불카드 결제 취소");
            RequestParams data = new RequestParams(NfcSession.jegubunCreditCancel);
            try {
                data.putString("jegubun", NfcSession.jegubunCreditCancel);
                data.putString("count", "1");
                data.putString("mid", NfcSession.iniPayTest);
                data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                data.putString("user_id", common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID"));
                data.putString("tid", common.getEncodedPrefString(MainActivity.this, "SHARED_RESTTID"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_NFC_CREDITCARDCANCEL] UnsupportedEncodingException");
            }
            String newURL = "https://m.tollpass.example:443/" + NfcSession.creditCancelPage;
            new RequestTask(NfcSession.jegubunCreditCancel, newURL + "?" + data.toString().replace(" ", "")).execute();
        } else if (refundCode.equals("UB01")) {
            common.setPrefEncryptedString(this, "refundType", "UB01");

            Log.e(TAG, "[JEGUBUN_NFC_UBCANCEL] UBPAY 후불카드 결제 취소");
            RequestParams data = new RequestParams(NfcSession.jegubunCreditCancelUbPay);
            try {
                data.putString("jegubun", NfcSession.jegubunCreditCancelUbPay);
                data.putString("count", "1");
                data.putString("mid", NfcSession.iniPayTest);
                data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                data.putString("user_id", common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID"));
                data.putString("tid", common.getEncodedPrefString(MainActivity.this, "SHARED_RESTTID"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_NFC_UBCANCEL] UnsupportedEncodingException");
            }
            String newURL = "https://m.tollpass.example:443/" + NfcSession.ubPayRequestPage;
            new RequestTask(NfcSession.jegubunCreditCancelUbPay, newURL + "?" + data.toString().replace(" ", "")).execute();
        }
    }

    /**
     * Cancels the approval when refundCode is "UB01"; any other code sends nothing. It is called
     * from the retry dialog's cancel button, and once more when a reply to it brings
     * refundRequestCount to 1.
     */
    public void requestUbCancel() {
        if (refundCode.equals("UB01")) {
            common.setPrefEncryptedString(MainActivity.this, "refundType", "UB01");

            Log.e(TAG, "[JEGUBUN_NFCAPRVCANCEL_UBPay] UBPAY 후불카드 결제 취소");
            RequestParams data = new RequestParams(NfcSession.jegubunAprvCancelUbPay);
            try {
                data.putString("jegubun", NfcSession.jegubunAprvCancelUbPay);
                data.putString("count", "1");
                data.putString("mid", NfcSession.iniPayTest);
                data.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                data.putString("user_id", common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID"));
                data.putString("tid", common.getEncodedPrefString(MainActivity.this, "SHARED_RESTTID"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_NFCAPRVCANCEL_UBPay] UnsupportedEncodingException");
            }
            String newURL = "https://m.tollpass.example:443/" + NfcSession.ubPayRequestPage;
            new RequestTask(NfcSession.jegubunAprvCancelUbPay, newURL + "?" + data.toString().replace(" ", "")).execute();
        }

    }

    /**
     * Its tag is the page path, which onResponse matches to decide whether to open the
     * phone-certificate page.
     */
    public void requestCertPhone() {
        RequestParams data = new RequestParams("");
        try {
            data.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE_CAR_PHONENUM] Exception");
        }
        Log.e(TAG, "[JEGUBUN_CHECKAGREE_CAR_PHONENUM] 휴대폰 인증 조회");
        new BaseActivity.RequestTask("/check_cert_phone.jsp", "https://m.tollpass.example:443/check_cert_phone.jsp?" + data).execute();
    }

    /**
     * Code 1000 with a non-empty list shows the total use count in statusText4 and the summed
     * amount in statusText11: cards with counts 3 and 2 and amounts 4500 and 12000 show "5" and
     * "16,500". It then arms layoutSeven to toggle the per-card list and returns early so the
     * detail texts stay visible. 1000 without a list, 1001 and 9000 set a message and fall through
     * to hide statusText5, 11 and 12; any other code returns without touching them.
     */
    public void updateHipassUseInfoUI(int code, ArrayList<HipassUseCount> list) {
        binding.iconTwo.setImageResource(R.drawable.arrow_down);
        if (list != null) {
            Log.d(TAG, "setHipassUseInfoUI - code : " + code + "  and List : " + list.toString());
        } else {
            Log.d(TAG, "setHipassUseInfoUI - code : " + code);
        }
        switch (code) {
            case 1000:
                if (list == null || list.size() == 0) {
                    binding.statusText4.setText("이용 내역이 없습니다.");
                } else {
                    binding.statusText4.setText("이용 내역이 없습니다.");
                    binding.statusText5.setVisibility(View.VISIBLE);
                    binding.statusText11.setVisibility(View.VISIBLE);
                    binding.statusText12.setVisibility(View.VISIBLE);
                    binding.layoutSeven.setVisibility(View.VISIBLE);
                    int totalCardUseAmount = 0;
                    int totalUseCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        HipassUseCount useCount = list.get(i);
                        int useCount_int = Integer.parseInt(useCount.getTotalCnt());
                        int useAmount_int = Integer.parseInt(useCount.getTotalAmt());
                        totalUseCount += useCount_int;
                        totalCardUseAmount += useAmount_int;
                    }

                    DecimalFormat dc = new DecimalFormat("###,###");
                    String totalCardUseAmount_str = dc.format(totalCardUseAmount);

                    binding.statusText4.setText(String.valueOf(totalUseCount));
                    binding.statusText11.setText(totalCardUseAmount_str);

                    // The listener captures this list, so expanding always shows the rows from the
                    // reply that armed it, until a later 1000 reply sets a new listener.
                    binding.layoutSeven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hipassUseExpanded) {
                                binding.recyclerView.setAdapter(null);
                                hipassUseExpanded = false;
                                binding.iconTwo.setImageResource(R.drawable.arrow_down);
                            } else {
                                CardUseAdapter adapter = new CardUseAdapter(list);
                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                                binding.recyclerView.setAdapter(adapter);
                                binding.iconTwo.setImageResource(R.drawable.arrow_up);
                                hipassUseExpanded = true;
                            }
                        }
                    });
                    return;
                }
                break;
            case 1001:
                Log.e(TAG, "data");
                binding.statusText4.setText("이용내역 조회중 오류가 발생했습니다.");
                break;
            case 9000:
                Log.e(TAG, "data1");
                binding.statusText4.setText("이용내역 조회중 오류가 발생 했습니다.");
                break;
            default:
                return;
        }
        binding.statusText5.setVisibility(View.INVISIBLE);
        binding.statusText11.setVisibility(View.INVISIBLE);
        binding.statusText12.setVisibility(View.INVISIBLE);
    }

    /**
     * A first press only arms the flag and shows the hint. A second press within 2000 ms runs the
     * default back handling and then finishAffinity, which also finishes the activities below this
     * one in the task.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            androidx.core.app.ActivityCompat.finishAffinity(this);
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * super.onClick runs first for every view, so clicks the base class handles still reach it;
     * only iconThree is handled here, by opening the chatbot.
     */
    @Override
    public void onClick(View v) {
        /* 클릭 이벤트 적용 */
        super.onClick(v);
        if (v == binding.iconThree) {
            startActivity(new Intent(getApplicationContext(), ChatBotActivity.class));
        }
    }

    /**
     * Only logs the back key; the return value is left entirely to the base implementation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "MainActivity" + " onKeyDown IN");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up the binding, database and reply state, then starts the login-time chain with
     * requestChargeCardTermsCheck: terms, pass use, card info, agreement check, and finally
     * initViews and the event popup. The views get their click listeners only at the end of that
     * chain or when one of its steps fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main2);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        // activityList and currentActivity are base-class state; the reply handlers below use
        // currentActivity as the context for their alerts.
        activityList.add(this);
        currentActivity = this;
        cardDb = new CardDatabase(currentActivity);
        cardDb.initDatabase();
        pref = new Common();
        minapItems = new ArrayList<>();

        /* 이중인증 설정 시 휴대폰 인증 여부 조회 */
        if (!common.getEncodedPrefString(MainActivity.this, "SHARED_LOGIN_TYPE").equals("LOGIN_TYPE_CORP") &&
                DoubleAuthSettings.doubleAuthEnabled) {
            requestCertPhone();
        }

        Intent intent = getIntent();
        // isOnepass true stores "ONEPASS"; an absent or false extra clears the stored type to "".
        common.setPrefEncryptedString(MainActivity.this, "SHARED_SOCIAL_LOGIN_TYPE", intent.getBooleanExtra("isOnepass", false) ? "ONEPASS" : "");

        Log.d(TAG, common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"));

        binding.menuTop.btnBottomMinap.setOnClickListener(null);

        // Only the first chain link is sent here; each later link is sent from the previous reply
        // in onResponse.
        requestChargeCardTermsCheck();
    }

    /**
     * Runs on every return to the screen, resetting the usage panel to its empty state and
     * refreshing notices, consent, the car list (which in turn fetches unpaid tolls, cards, usage,
     * the refund count and push state) and the last NFC charge. These requests are independent, so
     * their replies can arrive in any order.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateHipassUseInfoUI(1000, null); // 목록 없이 초기 상태로 표시

        showNoticeFlipper();
        requestNewAgreeCheck();
        requestCarList();

        requestNfcSelectLogger();
    }

    /**
     * An intent with kill set to true closes the task's activities through finishAffinity. Any
     * other intent is ignored, and since setIntent is not called, getIntent still returns the
     * original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra("kill", false)) {
            finishAffinity();
        }
    }

    /**
     * For 1000, total "" or "0" shows "0"; any other value is parsed and grouped, so "1234567"
     * shows "1,234,567". 1001 shows "0", 9000 shows an error text and hides statusText9, and any
     * other code changes nothing.
     */
    public void updateRefundCountUI(int code, String cnt, String total) {
        int totalPrice = 0;

        switch (code) {
            case 1000:
                binding.statusText8.setVisibility(View.VISIBLE);
                binding.statusText9.setVisibility(View.VISIBLE);

                if (total.equals("") || total.equals("0")) {
                    totalPrice = 0;
                } else {
                    totalPrice = Integer.parseInt(total);
                }

                DecimalFormat dc = new DecimalFormat("###,###");

                String totalPrice_str = "";
                if (totalPrice == 0) {
                    totalPrice_str = "0";
                } else {
                    totalPrice_str = dc.format(totalPrice);
                }
                binding.statusText8.setText(totalPrice_str);

                break;
            case 1001:
                binding.statusText8.setVisibility(View.VISIBLE);
                binding.statusText8.setText("0");
                binding.statusText9.setVisibility(View.VISIBLE);
                break;
            case 9000:
                binding.statusText8.setVisibility(View.VISIBLE);
                binding.statusText8.setText("정보를 불러오지 못했습니다.");
                binding.statusText9.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sent by the consent dialog's onRevise with "1" for agree and "0" otherwise as check11; the
     * reply shows popupMsg in an alert.
     */
    public void requestNewAgreeUpdate(String agree) {
        String jegubun = "JEGUBUN_NEWAGREEUPDATE";
        String user_ci = "";
        try {
            user_ci = URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        RequestParams data = new RequestParams("");
        data.putString("jegubun", jegubun);
        data.putString("user_ci", user_ci);
        data.putString("check11", agree);
        Log.d(TAG, "[알림톡 수신동의] 파라미터 =" + data.toString());
        String newURL = "https://m.tollpass.example:443/agree_check.jsp";
        new RequestTask("JEGUBUN_NEWAGREEUPDATE", newURL + "?" + data).execute();
    }

    /**
     * Sent on every onResume; its reply decides whether the consent dialog appears.
     */
    public void requestNewAgreeCheck() {
        String jegubun = "JEGUBUN_NEWAGREECHECK";
        String user_ci = "";
        try {
            user_ci = URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        RequestParams data = new RequestParams("");
        data.putString("jegubun", jegubun);
        data.putString("user_ci", user_ci);
        Log.d(TAG, "[알림톡 수신동의] 파라미터 =" + data.toString());
        String newURL = "https://m.tollpass.example:443/agree_check.jsp";
        new RequestTask("JEGUBUN_NEWAGREECHECK", newURL + "?" + data).execute();
    }

    /**
     * The dialog cannot be closed by back presses or outside taps, and in this code only onRevise
     * dismisses it and clears the field.
     */
    public void showAlertTalkDialog(String title, String message) {
        if (alertTalkDialog == null) {
            Log.d(TAG, "DBGLOG: title = " + title + ", message = " + message);
            alertTalkDialog = new AlertTalkDialog(this, title, message);
            AlertTalkDialog.AlertTalkCallback listener = new AlertTalkDialog.AlertTalkCallback() {
                @Override
                public void onDisagree(CheckBox agreeCheckBox, CheckBox disagreeCheckBox) {
                    if (disagreeCheckBox.isChecked() && disagreeCheckBox.isChecked()) {
                        agreeCheckBox.setChecked(false);
                        disagreeCheckBox.setChecked(true);
                    }
                }

                @Override
                public void onRevise(Boolean agree) {
                    requestNewAgreeUpdate(agree ? "1" : "0");
                    alertTalkDialog.dismiss();
                    alertTalkDialog = null;
                }

                @Override
                public void onAgree(CheckBox agreeCheckBox, CheckBox disagreeCheckBox) {
                    // When both boxes are checked after the agree tap, agree wins and disagree is
                    // cleared, keeping the two choices exclusive.
                    if (agreeCheckBox.isChecked() && disagreeCheckBox.isChecked()) {
                        agreeCheckBox.setChecked(true);
                        disagreeCheckBox.setChecked(false);
                    }
                }

                // Reminds the user to pick an option; the consent dialog itself stays open.
                @Override
                public void onNoneChecked() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
                    alert.setTitle("알림톡 수신동의");
                    alert.setMessage("개인정보 이용내역 통지 수신동의를 선택해주세요");
                    alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.show();
                }
            };
            alertTalkDialog.setListener(listener);
            alertTalkDialog.setCancelable(false);
            alertTalkDialog.setCanceledOnTouchOutside(false);
            alertTalkDialog.show();
        }
    }

    /**
     * Last call of the login checks, sent after the email-check reply. Both the CI and the FCM
     * token are URL-encoded twice, and the token goes through emptyIfNull first.
     */
    public void requestChargeCardLoginDevice() {
        RequestParams data = new RequestParams("");
        try {
            data.putString("FUN_CASE", "chargeCardLoginDevice");
            data.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            data.putString("DEVICE_ID", URLEncoder.encode(URLEncoder.encode(Common.emptyIfNull(MyFirebaseInstanceIDService.token), "euc-kr"), "euc-kr"));
            data.putString("OS_CD", "A");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "exception is " + e.toString());
        }
        String newURL = "https://m.tollpass.example:443/chargeCard.jsp";
        new RequestTask("chargeCardLoginDevice", newURL + "?" + data.toString(), "1").execute();
    }

    /**
     * Shown when a cancel reply reports completion: one button, and not cancelable by back
     * presses.
     */
    public void showCancelCompleteDialog() {

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);
        builder.setTitle("결제취소 완료");
        builder.setMessage("결제 취소가 완료 되었습니다.");
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reached from the PUSHLOGIN reply for non-IDPW logins, after a PWCHECK that is not due, or
     * after NEXTCHANGE. user_id is sent unencoded while the CI is encoded once.
     */
    public void requestEmailCheck() {
        String userID = common.getEncodedPrefString(MainActivity.this, "SHARED_USER_ID");
        String user_ipin_ci = "";
        try {
            user_ipin_ci = URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        RequestParams data = new RequestParams("");
        data.putString("jegubun", "JEGUBUN_CHECKEMAILINFO");
        data.putString("user_id", userID);
        data.putString("user_ipin_ci", user_ipin_ci);
        Log.e(TAG, "[emailCheck] 이메일 체크");
        String newURL = "https://m.tollpass.example:443/dormantUserCheck.jsp";
        new RequestTask("JEGUBUN_CHECKEMAILINFO", newURL + "?" + data).execute();
    }

    /**
     * checkDate is today's date as yyyyMMdd in the Asia/Seoul zone, whatever zone the device
     * itself is set to.
     */
    public void requestEventPopup(){
        String jegubun = "JEGUBUN_EVENTPOPUP";

        String user_ci = "";
        try {
            user_ci = URLEncoder.encode(common.getEncodedPrefString(MainActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        RequestParams data = new RequestParams("");
        data.putString("jegubun", jegubun);
        data.putString("user_ci", user_ci);

        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");
        sdfNow.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        String time = sdfNow.format(new Date());
        Log.d(TAG, "DBGLOG: 오늘 날짜 = " + time);
        data.putString("checkDate", time);
        Log.d(TAG, "[이벤트 팝업] 파라미터 =" + data.toString());
        String newURL = "https://m.tollpass.example:443/eventPopupCheck_new.jsp";
        new RequestTask("JEGUBUN_EVENTPOPUP", newURL + "?" + data).execute();
    }

    /**
     * rootLayout is shown behind the dialog, whose window dim is set to 0, and every listener path
     * hides it again before dismissing. The check-box path closes at once and sends
     * requestEventInsert only when the box is checked; confirm opens AddServiceActivity first.
     */
    public void showEventPopup(String title) {
        TutorialDialog confirmDialog = new TutorialDialog(MainActivity.this, title);
        TutorialDialog.Listener listener = new TutorialDialog.Listener() {
            @Override
            public void onCheckChanged(CheckBox checkBox) {
                emailAgreed = checkBox.isChecked() ? true : false;
                if(emailAgreed){
                    requestEventInsert();
                }
                binding.rootLayout.setVisibility(View.GONE);
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(MainActivity.this, AddServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MainActivity.this.startActivity(intent);
                binding.rootLayout.setVisibility(View.GONE);
                confirmDialog.dismiss();
            }

            @Override
            public void onClose() {
                binding.rootLayout.setVisibility(View.GONE);
                confirmDialog.dismiss();
            }
        };

        confirmDialog.setListener(listener);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getWindow().setDimAmount(0);
        binding.rootLayout.setVisibility(View.VISIBLE);
        confirmDialog.show();
    }

    public void openChangePwd() {
        Intent intent = new Intent(this, ChangePwdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pwchangeType", "main");
        intent.putExtra("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));
        this.startActivity(intent);
    }

    /**
     * Adapter for the expandable usage list: it keeps the list handed over by
     * updateHipassUseInfoUI and shows one row per card. Being static, it holds no reference to the
     * activity; the constructor only logs each card name.
     */
    public static class CardUseAdapter extends RecyclerView.Adapter<CardUseAdapter.CardUseViewHolder> {

        public ArrayList<HipassUseCount> cards;

        public CardUseAdapter(ArrayList<HipassUseCount> cards) {
            this.cards = cards;

            for (int i = 0; i < cards.size(); i++) {
                Log.e(TAG, cards.get(i).getCardName());
            }
        }

        @Override
        public void onBindViewHolder(CardUseViewHolder holder, int position) {
            HipassUseCount cardUseData = cards.get(position);

            // A card name containing the fixed issuer text is replaced by a short label; all other
            // names are shown unchanged.
            String cardNameDecoded = cardUseData.getCardName().contains("미래교통재단") ? "MT 선불카드" : cardUseData.getCardName();
            // substring(12) keeps the card number from index 12 on, so a 16-digit
            // "1234567890123456" shows as "(3456)".
            String ecdnoDecoded = "(" +cardUseData.getEcdNo().substring(12) + ")";

            holder.cardNameText.setText(cardNameDecoded);
            holder.countText.setText(cardUseData.getTotalCnt());
            DecimalFormat dc = new DecimalFormat("###,###");

            // totalAmt is parsed as an int and grouped, so "12000" shows "12,000".
            String amount = dc.format(Integer.parseInt(cardUseData.getTotalAmt()));

            holder.amountText.setText(amount);
            holder.cardNoText.setText(ecdnoDecoded);
        }

        @Override
        public CardUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_hipass_use_cell, parent, false);
            return new CardUseViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * Looks up the four text views of simple_hipass_use_cell once per holder, so that binding
         * a row only sets their text.
         */
        public static class CardUseViewHolder extends RecyclerView.ViewHolder {

            TextView cardNameText;
            TextView countText;
            TextView amountText;
            TextView cardNoText;

            public CardUseViewHolder(View itemView) {
                super(itemView);

                amountText = itemView.findViewById(R.id.tv_amount);
                countText = itemView.findViewById(R.id.tv_count);
                cardNameText = itemView.findViewById(R.id.tv_cardName);
                cardNoText = itemView.findViewById(R.id.tv_card_no);
            }
        }

    }
}
