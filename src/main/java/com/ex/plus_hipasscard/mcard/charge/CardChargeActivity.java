/*
 * Shows the user's charge cards one at a time and routes each card action to other screens.
 * onCreate checks inherited registration and password flags, then either redirects or sets up the
 * header and menus and sends the card list request. onResponse parses that list into cardList,
 * picks the starting position from the inherited selectedCardNo, and calls updateCardView, which
 * fills balance, status, pay button, auto-charge label and page counter for the card at
 * currentIndex. updateCardView and onRefundClick can both show an account registration dialog
 * whose display depends on a preference stored under key "N". cardList and currentIndex are the
 * state every action reads, and each action that reads the list first checks it for null.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;

import app.base.BaseActivity;
import app.binding.CardChargeBinding;
import app.dialog.RequestParams;
import app.callback.FormatUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 충전카드 화면
 */
public class CardChargeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardChargeActivity.class.getName();

    /**
     * Generated binding for activity_card_charge; assigned in onCreate and used for every view
     * update.
     */
    private CardChargeBinding binding;

    /**
     * Position in cardList of the card on screen; reset to 0 on each list response and moved
     * cyclically by showNextCard and showPreviousCard.
     */
    private int currentIndex = 0;
    /**
     * Null until a list response with ROW above 0 arrives; then holds only entries with a
     * non-blank card number, in server order.
     */
    private List<CardInfo> cardList;
    /**
     * The unpaid-balance warning view, found by id in onCreate and switched between VISIBLE and
     * GONE by updateCardView.
     */
    private View minapWarningView;
    /**
     * The card image the layout starts with, captured in onCreate before any change so
     * updateCardView can restore it when a non-B card follows a B card.
     */
    private Drawable defaultCardImage;

    /**
     * 충전카드 목록 API
     */
    private void requestChargeCardList() {
        RequestParams params = new RequestParams("");

        // FUN_CASE selects the server operation; the same name is the key that onResponse matches
        // to handle the reply.
        params.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            // The stored CI value is URL-encoded twice with EUC-KR; if the charset is rejected the
            // exception is only logged and the request goes out without CI.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        // The task's first argument is the same key onResponse branches on, and the encoded params
        // are appended as the query string.
        RequestTask task = new RequestTask("chargeCardCardInfoList", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1");
        task.execute();
    }

    /**
     * Redraws every card field from cardList at currentIndex; does nothing when the list is empty
     * or the index is past its end. cardList must already be assigned, since it is read here
     * without a null check.
     */
    private void updateCardView(){
        if (cardList.size() > 0 && cardList.size() > currentIndex) {
            CardInfo cardInfo = cardList.get(currentIndex);

            // 잔액부족 미출금 상태 체크
            if ("Y".equals(cardInfo.getUnpaidStatusYn())) {
                binding.minapWarning.setText(String.format("잔액부족 미출금이 %s원 있습니다 충전해주세요", FormatUtil.formatAmount(cardList.get(currentIndex).getUnpaidAmount())));
                minapWarningView.setVisibility(View.VISIBLE);
                // Red balance text (253, 58, 74) marks a card with an unpaid amount; the else
                // branch restores blue (62, 111, 232).
                binding.tvCardAftBaln.setTextColor(Color.rgb(253, 58, 74));
            }else{
                minapWarningView.setVisibility(View.GONE);
                binding.tvCardAftBaln.setTextColor(Color.rgb(62, 111, 232));
            }

            // Type "B" shows the B image. Other types show the layout's image again.
            if (cardInfo.getAbType().equals("B")) {
                binding.cardImage.setImageResource(R.drawable.card_type_b);
            } else {
                binding.cardImage.setImageDrawable(defaultCardImage);
            }
            // Shows the masked form from formatCardNumber; openCardInfoOrAdd later reads this text
            // back as the card number it passes on.
            binding.tvCardNo.setText(formatCardNumber(cardInfo.getCardNo()));
            // The sign is stripped before formatting and put back afterwards, so "-1500" is shown
            // as "-" followed by what FormatUtil.formatAmount returns for "1500".
            Boolean isMinus = false;
            if(cardInfo.getLastTransactionBalance().indexOf("-") != -1){
                isMinus = true;
            }
            String amount = cardInfo.getLastTransactionBalance().replace("-", "");
            String strFeeText = (isMinus ? "-" : "") + FormatUtil.formatAmount(amount);
            binding.tvCardAftBaln.setText(strFeeText);
            binding.tvCardAftBaln.getText();

            // Only an explicit "N" shows the server's status text; any other value, null included,
            // shows the stopped label with the blacklist status.
            if ("N".equals(cardInfo.getBlacklistYn())) {
                binding.tvCardStat.setText(cardInfo.getCardStatus());
            } else {
                binding.tvCardStat.setText("정지 - [BL/"+cardInfo.getBlacklistStatus()+"]");
            }

            // 카드 상태에 따라 충전 버튼 활성화
            if ("00".equals(cardInfo.getBlacklistCode()) || "02".equals(cardInfo.getBlacklistCode())){
                // Only blacklist codes "00" and "02" enable the pay button; every other code, null
                // included, disables it and switches to the gray background.
                binding.payButton.setEnabled(true);
                binding.payButton.setBackgroundResource(R.drawable.btn_card_charge_blue_solid);
            } else {
                binding.payButton.setEnabled(false);
                binding.payButton.setBackgroundResource(R.drawable.coners_box_gray);
            }

            // 자동 충전 신청 여부 표시
            binding.tvAtmtChrggYn.setText("Y".equals(cardInfo.getAutoChargeCardYn()) ? "신청완료" : "미신청");
            // The page counter is 1-based, so currentIndex 0 shows "1".
            binding.pageNo.setText(Integer.toString(currentIndex +1));
            binding.totalNo.setText(Integer.toString(cardList.size()));

            // 기본 계좌가 없으면 계좌 등록 팝업
            if (cardInfo.getAutoChargeBankAccountNo() != null && !cardInfo.getAutoChargeBankAccountNo().equals("")){
            } else {
                // Reached only when the card has no default account. The dialog's second argument
                // is true only when auto-charge is "N" and the balance parses to zero or less,
                // e.g. "0" or "-1500".
                final CardAccountRegDialog dialog;
                // Reads the preference stored under key "N", which onCheckBoxClick below writes as
                // "Y" or "N".
                final String skipRegDialog = common.getEncodedPrefString(this, "N");
                if ("N".equals(cardInfo.getAutoChargeCardYn()) && Integer.parseInt(cardInfo.getLastTransactionBalance()) <= 0){
                    dialog = new CardAccountRegDialog(this, true);
                }else{
                    dialog = new CardAccountRegDialog(this, false);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                // Close only dismisses; OK opens the bank terms screen in first-set mode with this
                // card and finishes this activity.
                dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {
                    @Override
                    public void onCloseClick() {
                        dialog.dismiss();
                    }
                    @Override
                    public void onOkClick() {
                        Intent intent = new Intent(CardChargeActivity.this, CardBankTermsActivity.class);
                        intent.putExtra("path", "bankMgnt");
                        if (cardInfo != null){
                            intent.putExtra("cardInfo", cardInfo);
                        }
                        intent.putExtra("accountPage", "firstSet");
                        intent.putExtra("mainFlag", "exCardMain");
                        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onCheckBoxClick(CheckBox checkBox) {
                        // The checkbox state is saved under key "N" and the dialog closes, so a
                        // checked box ("Y") keeps the dialog hidden on later redraws except in the
                        // zero-or-negative balance case below.
                        if(checkBox.isChecked()){
                            common.setPrefEncryptedString(CardChargeActivity.this, "N", "Y");
                        }else{
                            common.setPrefEncryptedString(CardChargeActivity.this, "N", "N");
                        }
                        dialog.dismiss();
                    }
                });
                // Shown when the saved value is "N", or regardless of it when auto-charge is "N"
                // and the balance is zero or less; any other combination leaves the dialog hidden.
                if(skipRegDialog.equals("N")){
                    dialog.show();
                }else if("N".equals(cardInfo.getAutoChargeCardYn()) && Integer.parseInt(cardInfo.getLastTransactionBalance()) <= 0){
                    dialog.show();
                }
            }
        }
    }

    /**
     * 상단 메뉴 및 각종 로딩.
     */
    private void initViews() {
        binding.menuTopInclude.titleText.setText("EX 모바일 충전카드");
        // The back button reports to this activity as its click listener, while the home button
        // gets its own listener that clears the stack back to MainActivity.
        binding.menuTopInclude.backButton.setOnClickListener(this);
        binding.menuTopInclude.homeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardChargeActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Bottom Menu
        initMenu(binding.bottomInclude, "MCARD");
    }

    /**
     * 화면 OnCreate 이벤트. 값 초기화를 한다.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge);
        // Must run before any updateCardView call, because that method swaps the image and needs
        // the layout's original to restore.
        defaultCardImage = binding.cardImage.getDrawable();
        minapWarningView = findViewById(R.id.minapWarning);
        // Hands this activity to the layout's data-binding variable.
        binding.setActivity(this);

        // Registers with the inherited activity list and current-activity reference before any
        // redirect below.
        activityList.add(this);
        currentActivity = this;
        // Only a registered user with a password set sees this screen and triggers the list
        // request; otherwise the session is cleared, the user goes to password setup ("firstSet")
        // or to the card main screen, and this activity finishes.
        if (isRegistered) {
            if (isPassSet) {
                initViews();
                requestChargeCardList();
            } else {
                clearSession();
                Intent intent = new Intent(this, CardPasswordAddActivity.class);
                intent.putExtra("path", "firstSet");
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            clearSession();
            Intent intent = new Intent(this, CardMainActivity.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 요청 결과를 처리한다.
     * @param resultPrimitive - 요청 구분(FUN_CASE).
     * @param resultObjStr - JSON 형태의 응답 결과 문자열.
     */
    @Override
    protected void onResponse(String resultPrimitive, String resultObjStr) {
        Log.d(TAG, "[Primitive] " + resultPrimitive + " [ObjStr] " + resultObjStr);
        // Blank responses are dropped silently, with no error shown.
        if (FormatUtil.isBlank(resultObjStr)) {
            return;
        }

        // 충전카드 목록 API
        if ("chargeCardCardInfoList".equals(resultPrimitive)) {
            // A parse failure shows the error and leaves result null, which makes the next block
            // skip all list handling.
            JSONObject result = null;
            try {
                result = new JSONObject(resultObjStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                // 응답 실패 창 팝업.
                showError(this);
            }

            try {
                if (result != null && "true".equals(result.getString("SUCCESS"))) {
                    int row = Integer.parseInt(result.getString("ROW"));

                    if (row > 0) {
                        // Each response replaces the previous list and resets the index to 0
                        // before the selected card is looked up.
                        cardList = new ArrayList<CardInfo>();
                        currentIndex = 0;
                        JSONArray listArr = result.getJSONArray("LIST");
                        for (int i = 0; i < listArr.length(); i++) {
                            // Each entry is mapped to CardInfo with Gson; entries with a blank
                            // card number are dropped, so cardList can be shorter than ROW.
                            CardInfo cardInfo = new Gson().fromJson(String.valueOf(listArr.getJSONObject(i)), CardInfo.class);
                            if (cardInfo != null && !FormatUtil.isBlank(cardInfo.getCardNo())) {
                                cardList.add(cardInfo);

                                // With an empty selectedCardNo the first kept card becomes the
                                // selection; otherwise the index follows the matching card, e.g.
                                // with kept cards A, B, C and selectedCardNo B, currentIndex
                                // becomes 1. If nothing matches, index 0 stays.
                                if ("".equals(selectedCardNo)) {
                                    //첫번째 카드 위치 selectedCardNo에 저장
                                    selectedCardNo = cardList.get(0).getCardNo();

                                } else if (selectedCardNo.equals(cardInfo.getCardNo())) {
                                    // currentIndex takes the entry's position in cardList.
                                    currentIndex = cardList.size() - 1;
                                }
                            }
                        }
                        // If every entry was dropped, cardList is empty and updateCardView changes
                        // nothing on screen.
                        updateCardView();
                        binding.pageNo.setText(Integer.toString(currentIndex +1));
                        // The total label is then overwritten with ROW, the server count, instead
                        // of the cardList.size() value updateCardView wrote.
                        binding.totalNo.setText(Integer.toString(row));
                    } else if (row == 0) {
                        // 사용자가 보유한 카드 없을 시  카드선택 화면으로 이동
                        openChargeCard = false;
                        // The inherited openChargeCard flag is cleared before redirecting to the
                        // card main screen.
                        Intent intent = new Intent(this, CardMainActivity.class);
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }

                    // flCardLeft and flCardRight are visible only with two or more cards. They are
                    // also hidden for ROW 0 just before this screen finishes.
                    if (row < 2) {
                        // A negative ROW also lands here, after neither branch above ran.
                        binding.flCardLeft.setVisibility(View.INVISIBLE);
                        binding.flCardRight.setVisibility(View.INVISIBLE);
                    }else{
                        binding.flCardLeft.setVisibility(View.VISIBLE);
                        binding.flCardRight.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
                showError(this);
            }
        } else if ("chargeCardPassUseCheck".equals(resultPrimitive)) {
            JSONObject result = null;
            try {
                result = new JSONObject(resultObjStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PASS_USE_CHECK] JSONException");
                // 응답 실패 창 팝업.
                showError(this);
            }

            // Sets the inherited isPassSet from SUCCESS; a reply that fails to parse leaves it
            // unchanged.
            if(result != null) {
                try {
                    if ("true".equals(result.getString("SUCCESS"))) {
                        isPassSet = true;

                    } else {
                        isPassSet = false;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                }
            }
        }
    }

    /*
     * 뒤로가기 키 입력 시 메인 화면으로 이동.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes to MainActivity with the stack cleared above it and is
        // consumed; any other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(CardChargeActivity.this, MainActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Masks only 16-character numbers, e.g. "1111222233334444" becomes "1111-2222-****-4444";
     * other lengths are returned as given and null becomes an empty string.
     */
    public String formatCardNumber(String cardNumber){
        if(cardNumber != null){
            if(cardNumber.length() == 16){
                cardNumber = cardNumber.substring(0,4) + "-" + cardNumber.substring(4,8)+"-****-"+ cardNumber.substring(12);
            }
        }else{
            cardNumber = "";
        }
        return cardNumber;
    }

    public void openChargeHistory(){
        Intent intent = new Intent(getApplicationContext(), ChargeCardHistoryActivity.class);

        // Falls back to an empty card number when no card is loaded, then opens the history screen
        // and finishes this one.
        String tempCardNo = "";

        if (cardList != null && cardList.size() > 0 && cardList.size() > currentIndex) {
            tempCardNo = cardList.get(currentIndex).getCardNo();
        }

        intent.putExtra("CARD_NO", tempCardNo);

        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void onCancelClick(){
        if(cardList != null && cardList.size() > 0){
            // Needs a loaded, non-empty list; a negative balance blocks cancellation with a toast.
            if(Integer.parseInt(cardList.get(currentIndex).getLastTransactionBalance()) < 0 ){
                Toast.makeText(getApplicationContext(), "잔액 충전 후 이용해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent;
            // The balance is compared with "0" as text: exactly "0" opens the cancel-confirm
            // screen with flag "cancel", and any other non-negative value such as "1500" opens the
            // cancel screen with flag "refund".
            if(!cardList.get(currentIndex).getLastTransactionBalance().equals("0") ) {
                intent = new Intent(getApplicationContext(), CardCancelActivity.class);
                intent.putExtra("path", "cardDelete");
                intent.putExtra("flag", "refund");
                intent.putExtra("mainFlag", "exCardMain");

                String tempCardNo = "";

                if (cardList.size() > 0 && cardList.size() > currentIndex) {
                    tempCardNo = cardList.get(currentIndex).getCardNo();
                }
                intent.putExtra("CARD_NO", tempCardNo);
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }else{
                intent = new Intent(getApplicationContext(), CardCancelAskActivity.class);

                String tempCardNo = "";

                if (cardList.size() > 0 && cardList.size() > currentIndex) {
                    tempCardNo = cardList.get(currentIndex).getCardNo();
                }
                intent.putExtra("CARD_NO", tempCardNo);
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.putExtra("path", "cardDelete");
                intent.putExtra("flag", "cancel");
                intent.putExtra("mainFlag", "exCardMain");
            }
            // Both branches also carry the full CardInfo, and this activity finishes after
            // starting the chosen screen.
            intent.putExtra("cardInfo", cardList.get(currentIndex));
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            // With no cards loaded, a toast is shown and the error dialog is also opened through
            // the application context.
            showError(getApplicationContext());
        }
    }

    public void onRefundClick(){
        if (cardList == null) {
            return;
        }
        // With a default account on file, a non-negative balance opens the refund screen; this
        // activity is not finished on that path.
        if(cardList.get(currentIndex).getAutoChargeBankAccountNo() != null && !"".equals(cardList.get(currentIndex).getAutoChargeBankAccountNo())){
            //수동환불은 기본계좌로만 설정가능 기본계좌 없을시 알림
            if(Integer.parseInt(cardList.get(currentIndex).getLastTransactionBalance()) < 0 ){
                Toast.makeText(getApplicationContext(), "잔액 충전 후 이용해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getApplicationContext(), CardRefundActivity.class);
            intent.putExtra("cardInfo", cardList.get(currentIndex));
            intent.putExtra("path", "refund");
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else{
            final CardAccountRegDialog dialog;
            final String skipRegDialog = common.getEncodedPrefString(this, "N");
            // The dialog's flag is false only when the saved value is not "N" and the card either
            // has auto-charge other than "N" or a positive balance; otherwise it is true.
            if (!skipRegDialog.equals("N") && (!"N".equals(cardList.get(currentIndex).getAutoChargeCardYn()) || Integer.parseInt(cardList.get(currentIndex).getLastTransactionBalance()) > 0 )){
                dialog = new CardAccountRegDialog(this, false);
            }else{
                dialog = new CardAccountRegDialog(this, true);
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {
                @Override
                public void onCloseClick() {
                    dialog.dismiss();
                }
                @Override
                public void onOkClick() {
                    // Reads the card at currentIndex when OK is pressed, so it uses whichever card
                    // is current at that moment.
                    CardInfo cardInfo = cardList.get(currentIndex);
                    Intent intent = new Intent(CardChargeActivity.this, CardBankTermsActivity.class);
                    intent.putExtra("path", "bankMgnt");
                    if (cardInfo != null){
                        intent.putExtra("cardInfo", cardInfo);
                    }
                    intent.putExtra("accountPage", "firstSet");
                    intent.putExtra("mainFlag", "exCardMain");
                    intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onCheckBoxClick(CheckBox checkBox) {
                    if(checkBox.isChecked()){
                        common.setPrefEncryptedString(CardChargeActivity.this, "N", "Y");
                    }else{
                        common.setPrefEncryptedString(CardChargeActivity.this, "N", "N");
                    }
                    dialog.dismiss();
                }
            });
            // With the saved value "N" the dialog is shown; with any other value the dialog built
            // above is not shown and the bank terms screen opens directly for this card.
            if(skipRegDialog.equals("N")){
                dialog.show();
            }else{
                // 은행 기본 계좌 설정 화면으로 이동
                CardInfo cardInfo = cardList.get(currentIndex);
                Intent intent = new Intent(CardChargeActivity.this, CardBankTermsActivity.class);
                intent.putExtra("path", "bankMgnt");
                if (cardInfo != null){
                    intent.putExtra("cardInfo", cardInfo);
                }
                intent.putExtra("accountPage", "firstSet");
                intent.putExtra("mainFlag", "exCardMain");
                intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 카드 상세 또는 자동 충전 설정 화면으로 이동
     */
    public void openCardInfoOrAdd(){
        // Needs a card at currentIndex; without one only a toast appears and nothing opens.
        if (cardList != null && cardList.size() > 0 && cardList.size() > currentIndex) {
            Intent intent;
            if ("Y".equals(cardList.get(currentIndex).getAutoChargeCardYn())) {
                //충전카드 상세정보
                intent = new Intent(getApplicationContext(), CardChargeInfoActivity.class);
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("cardInfo", cardList.get(currentIndex));
                intent.putExtra("path", "chargeMain");
                intent.putExtra("mainFlag", "exCardMain");
            } else {
                //충전카드 자동 충전 설정
                intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
                intent.putExtra("path", "chargeMain");                                    // 어느 액티비티에서 호출 되었는지.
                intent.putExtra("flag", "exCardMain");                                    // 메인flag, 이전 EX 메인화면을 알기위해서 전달해줌.
                intent.putExtra("mainFlag", "exCardMain");                                // 메인flag, 이전 EX 메인화면을 알기위해서 전달해줌.
                intent.putExtra("exCardNumber", binding.tvCardNo.getText().toString());  // 충전등록할 실물카드 번호
                intent.putExtra("cardInfo", cardList.get(currentIndex));
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // CLEAR_TOP and SINGLE_TOP are added again for both branches; adding flags already set
            // changes nothing.
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            //카드 정보가 없습니다.
            Toast.makeText(getApplicationContext(), "카드 정보가 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns when no list is loaded; sends the card number, blacklist flag and full CardInfo, and
     * keeps this activity open.
     */
    public void openCardManage(){
        if (cardList == null) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String tempCardNo = "";

        if (cardList.size() > 0 && cardList.size() > currentIndex) {
            tempCardNo = cardList.get(currentIndex).getCardNo();
        }
        intent.putExtra("CARD_NO", tempCardNo);
        intent.putExtra("blState", cardList.get(currentIndex).getBlacklistYn());
        intent.putExtra("cardInfo", cardList.get(currentIndex));
        startActivity(intent);
    }

    /**
     * Clears the inherited openChargeCard flag and opens card selection with fromType
     * "cardRegister"; unlike the redirect in onResponse, this activity is not finished.
     */
    public void openCardRegister(){
        // 카드선택 화면으로 이동
        openChargeCard = false;
        Intent intent = new Intent(CardChargeActivity.this, CardMainActivity.class);
        intent.putExtra("fromType", "cardRegister");
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 카드분실 페이지 이동
     */
    public void openCardLost(){
        if (cardList == null) {
            return;
        }
        // Sends the current card with mainFlag "exCardMain" and leaves this activity running.
        Intent intent = new Intent(getApplicationContext(), CardLostActivity.class);

        String tempCardNo = "";

        if (cardList.size() > 0 && cardList.size() > currentIndex) {
            tempCardNo = cardList.get(currentIndex).getCardNo();
        }
        intent.putExtra("CARD_NO", tempCardNo);
        intent.putExtra("cardInfo", cardList.get(currentIndex));
        intent.putExtra("mainFlag", "exCardMain");

        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    /**
     * 보유 카드 교체
     */
    public void showNextCard() {
        if (cardList == null) {
            return;
        }
        // Wraps from the last card to the first: with three cards, index 2 goes to 0.
        if (cardList.size() == currentIndex + 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }

        // 선택 카드 전역변수 설정
        selectedCardNo = cardList.get(currentIndex).getCardNo();
        // One fade-in, alpha 0 to 1 over 200 ms after a 500 ms delay, is attached to both the
        // image and the info box before the redraw.
        AlphaAnimation outAlphaAdd = new AlphaAnimation(0.0f,1.0f);
        outAlphaAdd.setDuration(200);
        outAlphaAdd.setStartOffset(500);
        binding.cardImage.setAnimation(outAlphaAdd);
        binding.cardInfoBox.setAnimation(outAlphaAdd);
        updateCardView();
    }
    public void showPreviousCard() {
        if (cardList == null) {
            return;
        }
        // At index 0 the index is first set to the list size and then decremented, so with three
        // cards 0 goes to 2.
        if (currentIndex == 0) {
            currentIndex = cardList.size();
        }
        currentIndex--;
        // 선택 카드 전역변수 설정
        selectedCardNo = cardList.get(currentIndex).getCardNo();

        AlphaAnimation outAlphaAdd = new AlphaAnimation(0.0f,1.0f);
        outAlphaAdd.setDuration(200);
        outAlphaAdd.setStartOffset(500);
        binding.cardImage.setAnimation(outAlphaAdd);
        binding.cardInfoBox.setAnimation(outAlphaAdd);
        updateCardView();
    }
}
