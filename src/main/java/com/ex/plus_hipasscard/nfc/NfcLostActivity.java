/*
 * Screen for reporting a prepaid card as lost and for cancelling such a report, built over card
 * lists held in NfcSession. onCreate requests the card list over HTTP and binds two lists:
 * LostCardAdapter draws NfcSession.chargedList and CancelCardAdapter draws NfcSession.cancelList,
 * both read live at each redraw. Tapping a row stores an index and card number in fields, and each
 * button asks for confirmation before calling sendRequest, which copies the number into a *Sent
 * field. onResponse dispatches on the reply's own jegubun field, updates NfcSession and the
 * LOST_CARD_NO preference, then redraws through refreshViews and refreshCancelList.
 */
package com.ex.plus_hipasscard.nfc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.activity.BaseCardActivity;
import com.ex.plus_hipasscard.nfc.activity.BaseNfcActivity;
import com.ex.plus_hipasscard.nfc.dialog.CardLostListDialog;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;
import app.base.BaseDialog;
import app.callback.CommonUtils;
import app.callback.FormatUtil;
import app.dialog.SimpleMessageDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EX선불카드 분실신고 및 분실신고 취소 화면
 */
public class NfcLostActivity extends BaseCardActivity {

    /**
     * Shows NfcSession.chargedList, the cards that can be reported lost; cancelListView shows
     * NfcSession.cancelList, the cards already reported.
     */
    public ListView lostListView;
    public ListView cancelListView;
    /**
     * Holds either the formatted number of the card picked for cancellation or the count line
     * written by refreshViews. onBtnLostCancelClicked and sendRequest read the cancel card number
     * back from this text, so whatever it shows decides what is sent.
     */
    TextView cardNumView;
    TextView titleView;
    CardLostListDialog cardListDialog;
    /**
     * Number picked in the lost list, or "" when nothing is picked; onBtnLostClicked refuses to
     * proceed while it is empty.
     */
    String lostCardNo = "";
    /**
     * Snapshot taken by sendRequest at send time, so the reply handler records the number actually
     * sent even if the selection changes while the request is in flight.
     */
    String lostCardNoSent = "";
    String cancelCardNo = "";
    String cancelCardNoSent = "";
    /**
     * Index into NfcSession.chargedList, -1 for none; LostCardAdapter highlights the row at this
     * index.
     */
    int selectedLostCardIndex = -1;
    /**
     * Index into NfcSession.cancelList, set by the dialog or by a cancel-list tap. It drives the
     * cancel-list highlight and the refund check in onBtnLostCancelClicked.
     */
    int selectedCardIndex = -1;
    int selectedCancelCardIndex = -1;
    String selectedCancelCardNo;



    /**
     * Chooses a branch from the "jegubun" field inside the reply, not from the jegubun argument,
     * which is only logged. Each branch acts only when result is "1000", and every path except the
     * null reply ends in refreshCancelList, so the cancel list is rebuilt even after a JSON error.
     */
    @Override
    protected void onResponse(String jegubun, String response) {

        Log.d(logTag, "[Primitive] " + jegubun + " [ObjStr] " + response);

        // A null reply shows an empty-message dialog and redraws the cancel list, then returns
        // before any parsing.
        if (response == null) {
            CommonUtils.showConfirmDialog(this, "EX선불카드 분실신고", "");

            refreshCancelList();

            return;
        }

        JSONObject respJson;
        try {
            respJson = new JSONObject(response);

            // getString throws when a key is missing, so a reply without result, resultMsg or
            // jegubun goes straight to the catch block.
            String result = respJson.getString("result");
            String resultMsg = respJson.getString("resultMsg");
            String jegubunResp = respJson.getString("jegubun");

            // Both card-list replies are handled the same way: NfcSession stores the list, then a
            // status request goes out for the cards.
            if (jegubunResp.equals(NfcSession.jegubunOwnCardList) || jegubunResp.equals(NfcSession.jegubunCorpCardList)) {

                if (result.equals("1000")) {
                    // 성공
                    // 카드 목록 정보 가져오기

                    NfcSession.addDracList(respJson);

                    // In multi-card mode the numbers are joined into one request, e.g. cards A, B,
                    // C become "A_B_C"; otherwise one status request is sent per card.
                    if(NfcSession.multiCardMode == true){
                        String cardNoStr = "";
                        for(int i = 0; i < NfcSession.cardNoList.size(); i++) {
                            if(i > 0) {
                                cardNoStr += "_";
                            }
                            cardNoStr += NfcSession.cardNoList.get(i);
                        }
                        reportCardStatus(cardNoStr);
                    }
                    else {
                        // 각 카드별 정보 조회하기
                        for (int i = 0; i < NfcSession.cardNoList.size(); i++) {
                            String cardNo = NfcSession.cardNoList.get(i);
                            // 카드 정보 조회
                            reportCardStatus(cardNo);
                        }
                    }

                    // Redraws at once with the list just stored; the status replies arrive later
                    // and redraw again through the branch below.
                    refreshViews();
                }
            }
            else if (jegubunResp.equals(NfcSession.jegubunCardStat)) {
                if (result.equals("1000")) {

                    Log.d("JEGUBUN_NFCEXCARDSTAT", "JEGUBUN_NFCEXCARDSTAT");
                    // Stores the per-card status from the reply, then redraws so the lists pick up
                    // the change.
                    NfcSession.updateCardStats(this, respJson);

                    refreshViews();
                }
            }
            else if (jegubunResp.equals(NfcSession.jegubunReqLost)) {

                if (result.equals("1000")) {

                    // Saves the number that was sent, not lostCardNo, because the user may have
                    // picked another card since the request left.
                    NfcSession.savePref(this, "LOST_CARD_NO", lostCardNoSent);


                    Dialog dialog = new SimpleMessageDialog(this, "", "카드 분실신고", "" + resultMsg);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    dialog.show();

                    // 분실신고 성공
                    NfcSession.addChargedCard(lostCardNoSent, "00", "");

                    // After a successful report the lost-list selection is cleared, so
                    // onBtnLostClicked requires a fresh pick before another report.
                    selectedLostCardIndex = -1;
                    lostCardNoSent = "";
                    lostCardNo = "";
                    refreshViews();
                }
                else {
                    CommonUtils.showConfirmDialog(this, "분실신고 오류", resultMsg + "");
                }
            }
            else if (jegubunResp.equals(NfcSession.jegubunCancelLost)) {
                if (result.equals("1000")) {

                    // A successful cancellation clears the saved lost-card preference.
                    NfcSession.savePref(this, "LOST_CARD_NO", "");

                    Dialog dialog = new SimpleMessageDialog(this, "", "분실신고 취소", "" + resultMsg);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    dialog.show();

                    // Uses the number sent with the request this reply answers.
                    NfcSession.moveCardToCharged(cancelCardNoSent, "00", "");

                    selectedCancelCardIndex = -1;
                    // refreshViews below overwrites this text with the count line whenever
                    // NfcSession.cancelList is not null.
                    cardNumView.setText("");
                    cancelCardNo = "";
                    refreshViews();
                } else {
                    CommonUtils.showConfirmDialog(this, "분실신고 취소 실패", resultMsg + "");
                }
            }
        }
        catch (JSONException e) {
            // A parse failure only logs; execution continues to refreshCancelList.
            Log.e(logTag, "[JEGUBUN_CANCELLOSTNFC] JSONException");
        }

        // A new adapter is set on the cancel list after every parsed or failed reply, so changes
        // to NfcSession.cancelList show up.
        refreshCancelList();
    }

    @Override
    public void onResponse(boolean success) {
    }

    /**
     * Sends the card-list request whose reply feeds the list branch of onResponse. Personal users
     * use the literal jegubun and card_paperbill.jsp; other users use NfcSession's corporate
     * jegubun and NfcSession.cardPage.
     */
    public void loadCardList() {
        String jegubun = "JEGUBUN_OWNCARDLIST";
        String TARGET_URL = "https://m.tollcard.example:443/" + "card_paperbill.jsp";
        // NfcSession decides the user type; a corporate reply has to carry
        // NfcSession.jegubunCorpCardList to reach the list branch in onResponse.
        if(NfcSession.isNotPersonalUser(this)) {
            Log.e(logTag, "[JEGUBUN_CORPEXCARDLIST] 카드목록 조회");
            jegubun = NfcSession.jegubunCorpCardList;
            TARGET_URL = "https://m.tollcard.example:443/" + NfcSession.cardPage;
        }
        else
        {
            Log.e(logTag, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
        }

        RequestParams httpParams = new RequestParams(jegubun);
        httpParams.putString("jegubun", jegubun);

        // user_type and ipin_ci are sent euc-kr encoded, while biz_no is sent as read from
        // preferences.
        String userType = helper.getEncodedPrefString(this, "SHARED_USER_TYPE");

        try {
            httpParams.putString("user_type", URLEncoder.encode(userType, "euc-kr"));
            String ci = NfcSession.getUserCi(this);
            httpParams.putString("ipin_ci", URLEncoder.encode(ci, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            httpParams.putString("user_type", "1");
            httpParams.putString("ipin_ci", "");
        }

        String bizNo = helper.getEncodedPrefString(this, "SHARED_BIZ_NO");
        httpParams.putString("biz_no", bizNo);
        httpParams.putString("includeuser_bl", "Y");

        // The query string is whatever RequestParams.toString produces, appended after "?" without
        // removing spaces, unlike sendRequest.
        BaseNfcActivity.HttpRequestTask httpRequestTask = new BaseNfcActivity.HttpRequestTask(jegubun, TARGET_URL + "?" + httpParams);
        httpRequestTask.execute();
    }

    /**
     * Builds the pick dialog once; the listener ignores positions outside NfcSession.cancelList.
     * It sets selectedCardIndex and shows the formatted number in cardNumView, which
     * onBtnLostCancelClicked later reads. It does not set cancelCardNo.
     */
    public void initCardListDialog() {
        cardListDialog = new CardLostListDialog(this, this.getIntent(),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        if(position >= 0 && position < NfcSession.cancelList.size()) {
                            selectedCardIndex = position;
                            String currentCardNo = NfcSession.cancelList.get(selectedCardIndex).cardNumber;
                            cardNumView.setText(FormatUtil.formatCardNumber(currentCardNo));

                            cardListDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Invalidating makes the lists re-run getView against the current NfcSession lists and
     * selection indexes. Writing the count line replaces any selected cancel card number, so a
     * cancel pick must be redone after any refresh before the cancel button's length check passes.
     */
    public void refreshViews() {
        if(cardListDialog != null) {
            if(cardListDialog.listView != null) {
                cardListDialog.listView.invalidateViews();
            }
        }
        // 먼저 Lost카드 리스트 새로고침
        lostListView.invalidateViews();

        // Example: with three cards in cancelList, cardNumView shows the count line with 3.
        if(NfcSession.cancelList != null) {
            String infoStr = String.format(Locale.KOREA, "분실신고 카드수 : %d개", NfcSession.cancelList.size());
            cardNumView.setText(infoStr);
        }
    }

    /**
     * Called after a lost-list tap has set selectedLostCardIndex; -1 clears lostCardNo. The redraw
     * moves the highlight to the new row.
     */
    public void onLostCardSelected() {
        lostCardNo = "";
        if(selectedLostCardIndex >= 0){
            lostCardNo = NfcSession.chargedList.get(selectedLostCardIndex).cardNumber;
        }

        refreshViews();
    }

    /**
     * Validates the picked card before confirming. The number comes from cardNumView's text, not
     * from a field, so only a shown card number passes.
     */
    public void onBtnLostCancelClicked(View v) {

        // Dashes are stripped before the length check, e.g. 1234-5678-9012-3456 becomes 16 digits
        // and passes, while the count line never reaches 16 characters.
        cancelCardNo = cardNumView.getText().toString().trim().replaceAll("-", "");
        if (cancelCardNo.length() != 16) {
            Toast.makeText(this, "분실신고한 샘플교통공단 하이패스 카드번호를 선택하셔야 합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            // The refund check uses selectedCardIndex, which was set by the same pick that wrote
            // cardNumView.
            if(NfcSession.cancelList.get(selectedCardIndex).isRefundRequested()) {
                Toast.makeText(this, "환불신청중인 샘플교통공단 하이패스 카드는 분실신청 취소가 불가능합니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            String message = String.format("카드번호 %s에 대한 분실신고를 취소하시겠습니까?", cancelCardNo);

            BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.nfc_default_dialog);

            builder.setTitle("EX선불카드 분실신고 취소");

            builder.setMessage(message);
            builder.setGravity(Gravity.START);

            builder.setPositiveButton("분실신고취소",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int arg) {
                            dialog.dismiss();
                            // Option 2 sends the cancel request; sendRequest reads cardNumView
                            // again at this point.
                            sendRequest(2);
                        }
                    });

            builder.setNegativeButton("아니오",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int arg) {
                            dialog.dismiss();
                        }
                    });
            Dialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Confirms and then reports the card held in lostCardNo, which only a lost-list tap fills in.
     */
    public void onBtnLostClicked(View v) {

        if(lostCardNo.equals("")) {
            Toast.makeText(this, "먼저 샘플교통공단 하이패스 카드 목록에서 선택하셔야 합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        String message = String.format("카드번호 %s에 대하여 분실신고 하시겠습니까?", lostCardNo);

        BaseDialog.Builder builder = new BaseDialog.Builder(this,R.layout.nfc_default_dialog);

        builder.setTitle("EX선불카드 분실신고");

        builder.setMessage(message);
        builder.setGravity(Gravity.START);

        builder.setPositiveButton("분실신고",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int arg) {
                        dialog.dismiss();
                        // Option 1 sends the lost report and snapshots lostCardNo into
                        // lostCardNoSent.
                        sendRequest(1);
                    }
                });

        builder.setNegativeButton("취소",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int arg) {
                        dialog.dismiss();
                    }
                });
        Dialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Views are looked up before loadCardList and initCardListDialog, because the reply handlers
     * and the dialog listener write to cardNumView and the lists. The adapters are set after the
     * request starts; they read NfcSession directly, so they show whatever is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nfc_lost);

        cardNumView = findViewById(R.id.card_num2);
        lostListView = findViewById(R.id.listview);
        cancelListView = findViewById(R.id.listview_cancel);

        titleView = findViewById(R.id.tvTopTitle);
        titleView.setText("EX선불카드 분실신고");

        Button btnBack = findViewById(R.id.btn_top_back);

        // Asynchronous; the lists are filled in when the reply reaches onResponse.
        loadCardList();

        initCardListDialog();

        refreshLostList();
        refreshCancelList();

    }

    /**
     * Redraws with the current NfcSession state on each return to the screen, which also resets
     * cardNumView to the count line.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshViews();
    }


    /**
     * nOption 1 reports the card in lostCardNo as lost; any other value cancels the report for the
     * number shown in cardNumView. Both paths send to NfcSession.cardPage, and the reply is
     * matched in onResponse by its jegubun.
     */
    public void sendRequest(int nOption) {

        String membId = helper.getEncodedPrefString(this, "SHARED_USER_ID");

        String jegubun = "";

        String reqLostJegubun = NfcSession.jegubunReqLost;
        String cancelLostJegubun = NfcSession.jegubunCancelLost;

        if (nOption == 1) {
            Log.e(logTag, "[JEGUBUN_REQLOSTNFC] NFC 분실 요청");
            // Lost카드 신고 요청
            jegubun = reqLostJegubun;
            // Snapshot read by the success branch of onResponse.
            lostCardNoSent = lostCardNo;
        }
        else {
            Log.e(logTag, "[JEGUBUN_CANCELLOSTNFC] NFC 분실 취소");
            // Lost카드 신고 취소
            jegubun = cancelLostJegubun;
            // Re-read at send time, so a refresh between confirming and sending changes what is
            // sent.
            cancelCardNo = cardNumView.getText().toString().trim().replaceAll("-", "");
            cancelCardNoSent = cancelCardNo;

        }

        // Unlike loadCardList, every user type sends lost and cancel requests to
        // NfcSession.cardPage.
        String TARGET_URL = NfcSession.cardPage;

        try {
            RequestParams httpParams = new RequestParams(jegubun);
            httpParams.putString("jegubun", jegubun);

            String cardNo = nOption == 1? lostCardNoSent : cancelCardNo;

            httpParams.putString("cardno", cardNo);
            httpParams.putString("membId", URLEncoder.encode(membId, "euc-kr"));
            httpParams.putString("annmNm", "1");

            // A failure here only logs, so the request goes out without ipin_ci; a failure
            // encoding membId above skips the request entirely through the outer catch.
            try {
                httpParams
                        .putString(
                                "ipin_ci",
                                URLEncoder.encode(
                                        NfcSession.getUserCi(this),
                                        "euc-kr"));
            } catch (UnsupportedEncodingException e) {
                Log.e(logTag, "[sendMessage] UnsupportedEncodingException");
            }

            // All spaces are removed from the query string before the URL is built.
            String url = "https://m.tollcard.example:443/" + TARGET_URL + "?" + httpParams.toString().replace(" ","");

            BaseNfcActivity.HttpRequestTask httpRequestTask = new BaseNfcActivity.HttpRequestTask(jegubun,url);

            httpRequestTask.execute();

        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "[sendMessage] UnsupportedEncodingException");
        }
    }


    /**
     * Draws NfcSession.chargedList, reading it live at each call, so refreshLostList or
     * invalidateViews is enough to show new data; a null list counts as empty.
     */
    public class LostCardAdapter extends BaseAdapter {
        private final Context context;
        private final int layoutResourceId;

        public LostCardAdapter(Context context, int layoutResourceId) {
            this.context = context;
            this.layoutResourceId = layoutResourceId;
        }

        @Override
        public int getCount() {
            return NfcSession.chargedList == null ? 0 : NfcSession.chargedList.size();
        }

        @Override
        public Object getItem(int position) {
            return NfcSession.chargedList == null ? null : NfcSession.chargedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: a row is inflated once and reused, and the click listener is
         * attached only on inflate. Because holder.position is rewritten on every bind, a recycled
         * row reports its current position when tapped.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            CardViewHolder holder = null;
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(layoutResourceId, parent,false);

                holder = new CardViewHolder();

                holder.position = position;
                holder.cardNumText = row.findViewById(R.id.tv_card_num);
                holder.cardNumText.setTag(holder);
                holder.cardLayout = row.findViewById(R.id.ll_card);

                row.setTag(holder);


                // The listener reaches the holder through the TextView's tag rather than capturing
                // it, so it always sees the latest bound position.
                holder.cardNumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CardViewHolder holder = (CardViewHolder)v.getTag();
                        // LTGRAY shows at once; the redraw triggered by onLostCardSelected then
                        // repaints the selected row translucent grey and clears the others.
                        int position = holder.position;

                        // 선택한 카드 배경을 회색으로 표시
                        holder.cardLayout.setBackgroundColor(Color.LTGRAY);

                        selectedLostCardIndex = position;
                        onLostCardSelected();
                    }
                });
            } else {
                holder = (CardViewHolder) row.getTag();
            }


            // Must run on every bind, recycled or not, or a tap would select the row's first
            // position.
            holder.position = position;

            if(NfcSession.chargedList != null) {
                String cardNo = NfcSession.chargedList.get(position).cardNumber;
                String formatCardNo = FormatUtil.formatCardNumber(cardNo);

                holder.cardNumText = row.findViewById(R.id.tv_card_num);

                holder.cardLayout =  row.findViewById(R.id.ll_card);

                // Every row's background is reset here, because recycled rows still carry the
                // colour of their last use.
                if(position == selectedLostCardIndex) {
                    holder.cardLayout.setBackgroundColor(Color.argb(100, 200, 200, 200));
                }
                else {
                    holder.cardLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                holder.cardNumText.setText(formatCardNo);
            }

            return row;
        }
    }
    /**
     * Same holder scheme as LostCardAdapter, drawing NfcSession.cancelList; the highlight follows
     * selectedCardIndex.
     */
    public class CancelCardAdapter extends BaseAdapter {
        private final Context context;
        private final int layoutResourceId;

        public CancelCardAdapter(Context context, int layoutResourceId) {
            this.context = context;
            this.layoutResourceId = layoutResourceId;
        }

        @Override
        public int getCount() {
            return NfcSession.cancelList == null ? 0 : NfcSession.cancelList.size();
        }

        @Override
        public Object getItem(int position) {
            return NfcSession.cancelList == null ? null : NfcSession.cancelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            CardViewHolder holder = null;
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(layoutResourceId, parent,false);

                holder = new CardViewHolder();

                holder.position = position;
                holder.cardNumText = row.findViewById(R.id.tv_card_num);
                holder.cardNumText.setTag(holder);
                holder.cardLayout = row.findViewById(R.id.ll_card);

                row.setTag(holder);


                holder.cardNumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedCardIndex comes from the live holder position, while
                        // selectedCancelCardIndex below takes the getView position captured when
                        // the row was inflated.
                        CardViewHolder holder = (CardViewHolder)v.getTag();
                        int holderPosition = holder.position;

                        // 선택한 카드 배경을 회색으로 표시
                        holder.cardLayout.setBackgroundColor(Color.LTGRAY);

                        // Writing the formatted number to cardNumView is what lets
                        // onBtnLostCancelClicked accept this pick.
                        selectedCardIndex = holderPosition;
                        String currentCardNo = NfcSession.cancelList.get(selectedCardIndex).cardNumber;
                        cardNumView.setText(FormatUtil.formatCardNumber(currentCardNo));

                        cancelCardNo = cardNumView.getText().toString().trim().replaceAll("-", "");
                        // 뷰를 처음 만들 때의 위치를 사용한다
                        selectedCancelCardIndex = position;
                        // The redraw repaints the highlight for the new selectedCardIndex.
                        cancelListView.invalidateViews();
                        if(selectedCancelCardIndex >= 0) {
                            selectedCancelCardNo = NfcSession.cancelList.get(selectedCancelCardIndex).cardNumber;
                        }
                        else {
                            selectedCancelCardNo = "";
                        }
                    }
                });
            } else {
                holder = (CardViewHolder) row.getTag();
            }


            holder.position = position;

            if(NfcSession.cancelList != null) {
                String cardNo = NfcSession.cancelList.get(position).cardNumber;
                String formatCardNo = FormatUtil.formatCardNumber(cardNo);

                holder.cardNumText = row.findViewById(R.id.tv_card_num);

                holder.cardLayout =  row.findViewById(R.id.ll_card);

                Log.d("", "position selLostIndex = " + position + ":" + selectedCardIndex);
                // Compared against selectedCardIndex, the same index the dialog and the click
                // listener set.
                if(position == selectedCardIndex) {
                    holder.cardLayout.setBackgroundColor(Color.argb(100, 200, 200, 200));
                }
                else {
                    holder.cardLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                holder.cardNumText.setText(formatCardNo);
            }

            return row;
        }
    }



    /**
     * Per-row state kept in the row's tag and in its TextView's tag: the bound position and the
     * two views the click listener and the binding code use.
     */
    private static class CardViewHolder {

        int position;
        LinearLayout cardLayout;
        TextView cardNumText;
    }

    /**
     * A new adapter is set on each call; setAdapter makes the ListView redraw from scratch against
     * the current NfcSession.cancelList.
     */
    public void refreshCancelList() {
        CancelCardAdapter cardAdapter = new CancelCardAdapter(this, R.layout.nfc_item_cardlist);
        cancelListView.setAdapter(cardAdapter);
    }

    public void refreshLostList() {
        LostCardAdapter cardAdapter = new LostCardAdapter(this, R.layout.nfc_item_cardlist);
        lostListView.setAdapter(cardAdapter);
    }
    /**
     * Opens the pick dialog only after it has been built and NfcSession.cancelList exists.
     */
    public void select_lost_card_clicked(View view) {

        if(cardListDialog != null && NfcSession.cancelList != null) {
            cardListDialog.show();
        }
    }
}
