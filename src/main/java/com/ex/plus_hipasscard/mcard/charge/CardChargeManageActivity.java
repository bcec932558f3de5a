/*
 * Shows the user's mobile charge cards one at a time and sends each card action to another screen.
 * onCreate builds the view, then requestChargeCardList queries the server, and onResponse parses
 * the returned LIST into cardList. It then selects the card that matches
 * BaseActivity.selectedCardNo and draws it. showNextCard and showPreviousCard move cardIndex
 * around the list as a ring and write the new card number back to selectedCardNo, which the next
 * list parse reads. Every goTo action except goToGuide first checks hasCards and goes home with a
 * toast when nothing has loaded; otherwise it hands the card at cardIndex to the next screen,
 * usually finishing this one.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationCardSelectActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelAskActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.history.CardApplicationHistoryActivity;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;
import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.binding.CardChargeManageBinding;
import app.dialog.RequestParams;
import app.callback.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardChargeManageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardChargeManageActivity.class.getName();

    /**
     * Cards from the last list response, in server order, without the entries whose card number is
     * blank. It stays null until a response with ROW above zero arrives, so every read is guarded
     * by hasCards.
     */
    private ArrayList<CardInfo> cardList;
    /**
     * Position of the shown card in cardList. Each new list resets it to 0, and the two navigation
     * methods keep it within 0..size-1: with 3 cards it cycles 0, 1, 2, 0.
     */
    private int cardIndex = 0;

    private CardChargeManageBinding binding;
    /**
     * Holds the blState intent extra. It becomes null when the extra is absent, which the
     * "Y".equals check in initViews accepts.
     */
    private String blState = "";
    /**
     * Captured from the layout in onCreate before any card is drawn, so updateCardView can restore
     * the layout's image after a type B card replaced it.
     */
    private Drawable defaultCardImage;

    /**
     * Redraws the pager counter and the card image for cardIndex. The page number is one-based:
     * cardIndex 1 of 3 cards shows 2 and 3. It needs a non-empty cardList, an in-range cardIndex
     * and a non-null abType on the current card, because equals is called on it.
     */
    private void updateCardView() {
        binding.pageNo.setText(Integer.toString(cardIndex + 1));
        binding.totalNo.setText(Integer.toString(this.cardList.size()));
        if (cardList.get(cardIndex).getAbType().equals("B")) {
            binding.ivExcard.setImageResource(R.drawable.card_type_b);
        } else {
            binding.ivExcard.setImageDrawable(defaultCardImage);
        }
    }

    /**
     * Wires the top bar and the bottom menu. It reads blState, so onCreate must read the extra
     * before calling it.
     */
    private void initViews() {
        binding.includeTop.titleText.setText("RoadPay \ubaa8\ubc14\uc77c \ucda9\uc804\uce74\ub4dc");
        binding.includeTop.menuButton.setOnClickListener(this);
        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome(CardChargeManageActivity.this);
            }
        });
        this.initMenu(binding.includeBottom, "MCARD");
        // With blState "Y" the note text is disabled and greyed; with any other value, including
        // null, it keeps the layout's state.
        if ("Y".equals(this.blState)) {
            binding.noteText.setEnabled(false);
            binding.noteText.setTextColor(Color.parseColor("#eeeeee"));
        }
    }

    /**
     * Builds the list query from FUN_CASE and the CI kept in preferences, then hands it to
     * BaseActivity.RequestTask. The reply comes back through onResponse, matched by the name
     * passed as the first argument.
     */
    private void requestChargeCardList() {
        RequestParams data = new RequestParams("");
        data.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            String ci = this.common.getEncodedPrefString(CardChargeManageActivity.this, "SHARED_USER_IPIN_CI");
            // The CI is URL-encoded twice
            data.putString("CI", URLEncoder.encode(URLEncoder.encode(ci, "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, CI is simply left out of the parameters and the request is still
            // sent.
            Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
        }
        BaseActivity.RequestTask requestTask = new BaseActivity.RequestTask("chargeCardCardInfoList",
                "https://m.tollcard.example:443/chargeCard.jsp?" + data.toString(), "1");
        requestTask.execute();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        // Dispatches on primitive and ignores a blank objStr without any feedback. Each branch
        // parses in two steps: a failed parse leaves obj null and shows an error, and the null
        // check then skips the second step.
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        if (!FormatUtil.isBlank(objStr)) {
            JSONObject obj = null;
            if ("chargeCardCardInfoList".equals(primitive)) {
                try {
                    obj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(CardChargeManageActivity.this);
                }
                try {
                    if (obj != null && "true".equals(obj.getString("SUCCESS"))) {
                        // ROW arrives as text and is parsed. Only a positive count rebuilds the
                        // list; with 0 the previous cardList and cardIndex stay as they were.
                        int row = Integer.parseInt(obj.getString("ROW"));
                        if (row > 0) {
                            // A fresh list and index on every response, so repeated loads do not
                            // add the same cards twice.
                            cardList = new ArrayList<>();
                            cardIndex = 0;
                            JSONArray list = obj.getJSONArray("LIST");
                            for (int i = 0; i < list.length(); i++) {
                                // Each LIST object is turned back into its JSON text and mapped
                                // onto CardInfo by Gson.
                                Gson mapper = new Gson();
                                String str = String.valueOf(list.getJSONObject(i));
                                CardInfo info = mapper.fromJson(str, CardInfo.class);
                                if (info != null && !FormatUtil.isBlank(info.getCardNo())) {
                                    this.cardList.add(info);
                                    // With no selection yet, the first kept card becomes the
                                    // selection and cardIndex stays 0. Otherwise the card whose
                                    // number matches sets cardIndex: a match on the third kept
                                    // card gives index 2 and page 3. If nothing matches, cardIndex
                                    // stays 0 and selectedCardNo is left as it was.
                                    if ("".equals(BaseActivity.selectedCardNo)) {
                                        BaseActivity.selectedCardNo = cardList.get(0).getCardNo();
                                    } else if (BaseActivity.selectedCardNo.equals(info.getCardNo())) {
                                        // The position is taken in cardList, since LIST entries
                                        // with a blank card number are skipped.
                                        this.cardIndex = cardList.size() - 1;
                                    }
                                }
                            }
                            binding.pageNo.setText(Integer.toString(this.cardIndex + 1));
                            binding.totalNo.setText(Integer.toString(row));
                            // totalNo was just set to ROW, but updateCardView overwrites it with
                            // cardList.size(), so the shown count leaves out skipped entries.
                            if (hasCards()) {
                                updateCardView();
                            }
                        }
                        // The arrows follow ROW: with ROW 0 or 1 both are hidden, and from 2 up
                        // both show. This runs even when no card was parsed.
                        if (row < 2) {
                            binding.flCardLeft.setVisibility(View.INVISIBLE);
                        } else {
                            binding.flCardLeft.setVisibility(View.VISIBLE);
                        }
                        binding.flCardRight.setVisibility(row < 2 ? View.INVISIBLE : View.VISIBLE);
                    }
                } catch (JSONException e2) {
                    Log.e(TAG, "JSONException");
                    showError(CardChargeManageActivity.this);
                }
            } else if ("chargeCardSignHistList".equals(primitive)) {
                try {
                    obj = new JSONObject(objStr);
                } catch (JSONException e3) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(CardChargeManageActivity.this);
                    // A parse failure here also leaves for the home screen, unlike in the list
                    // branch.
                    goHome(CardChargeManageActivity.this);
                }
                try {
                    if (obj != null && "true".equals(obj.getString("SUCCESS"))) {
                        // With at least one row, the history screen opens for the current card and
                        // this screen closes. With ROW 0 only a toast appears and the user stays
                        // here.
                        if (Integer.parseInt(obj.getString("ROW")) > 0) {
                            Intent intent = new Intent(getApplicationContext(), CardApplicationHistoryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("cardInfo", cardList.get(this.cardIndex));
                            intent.putExtra("mainFlag", "chargeMgnt");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(this, "발급신청 내역이없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e4) {
                    Log.e(TAG, "JSONException");
                    showError(CardChargeManageActivity.this);
                }
            }
        }
    }

    /**
     * True only after a list response has kept at least one card. It is false both before any
     * response and when every LIST entry had a blank card number.
     */
    public Boolean hasCards() {
        Boolean isCard = false;
        if (cardList != null && cardList.size() > 0) {
            isCard = true;
        }
        return isCard;
    }

    /**
     * Same request shape as requestChargeCardList, but for the history case, with the query built
     * by buildQueryWithTypes. Here an encoding failure also shows an error, and the request is
     * still sent without CI.
     */
    public void requestSignHistory() {
        RequestParams data = new RequestParams("");
        data.putString("FUN_CASE", "chargeCardSignHistList");
        try {
            String ci = this.common.getEncodedPrefString(CardChargeManageActivity.this, "SHARED_USER_IPIN_CI");
            data.putString("CI", URLEncoder.encode(URLEncoder.encode(ci, "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            showError(CardChargeManageActivity.this);
        }
        BaseActivity.RequestTask requestTask = new BaseActivity.RequestTask("chargeCardSignHistList",
                "https://m.tollcard.example:443/chargeCard.jsp?" + data.buildQueryWithTypes(), "1");
        requestTask.execute();
    }

    /**
     * Passes both the current card and the whole list to the password screen, then closes this
     * one.
     */
    public void goToPasswordAdd(){
        if (hasCards()) {
            Intent i = new Intent(getApplicationContext(), CardPasswordAddActivity.class);
            i.putExtra("cardInfo", this.cardList.get(this.cardIndex));
            i.putExtra("cardInfoList", this.cardList);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * Unlike the other actions, no card is attached: the selection screen only receives flag and
     * path set to "chargeMgnt".
     */
    public void goToCardSelect(){
        if (hasCards()) {
            Intent intent = new Intent(getApplicationContext(), CardApplicationCardSelectActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", "chargeMgnt");
            intent.putExtra("path", "chargeMgnt");
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes home instead of returning to the previous screen.
        goHome(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything below reads or writes views.
        binding = (CardChargeManageBinding) DataBindingUtil.setContentView(this, R.layout.activity_card_charge_manage);
        // Captured before any response can replace the card image.
        defaultCardImage = binding.ivExcard.getDrawable();
        binding.setActivity(this);
        // Registers this activity in BaseActivity's shared list and marks it as current.
        activityList.add(this);
        currentActivity = this;
        Intent intent = getIntent();
        intent.getStringExtra("CARD_NO");
        // Read before initViews, which depends on it.
        blState = intent.getStringExtra("blState");
        Log.d(TAG, "DEVLOG: blState = " + blState);
        initViews();
        // Sent last, once the views are wired, because its response writes into the binding.
        requestChargeCardList();
    }

    /**
     * The history request is sent only when cards have loaded, since its response handler reads
     * cardList at cardIndex.
     */
    public void onHistoryClick() {
        if (hasCards()) {
            requestSignHistory();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * A card without an auto-charge bank account goes to the bank terms screen with accountPage
     * "firstSet". A card with one opens the auto-charge screen. A stored preference decides
     * whether the registration dialog comes first.
     */
    public void goToAutoCharge(){
        if (hasCards()) {
            if (this.cardList.get(this.cardIndex).getAutoChargeBankAccountNo() == null || "".equals(this.cardList.get(this.cardIndex).getAutoChargeBankAccountNo())) {

                // The value stored under the key "N" is "Y" or "N", written by the dialog's
                // checkbox below. Only "N" shows the dialog; any other value goes straight to the
                // terms screen.
                String skipRegDialog = this.common.getEncodedPrefString(CardChargeManageActivity.this, "N");

                // The dialog is built on every call, even when the stored value means it will not
                // be shown.
                final CardAccountRegDialog dialog = new CardAccountRegDialog(CardChargeManageActivity.this, false);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {
                    @Override
                    public void onCloseClick() {
                        // Closing only dismisses the dialog; the user stays on this screen with
                        // the same card.
                        dialog.dismiss();
                    }

                    @Override
                    public void onOkClick() {
                        // Builds the same intent as the branch that skips the dialog, but finishes
                        // this screen itself, because the return after show skipped the outer
                        // finish.
                        CardInfo selectedCardInfo =cardList.get(cardIndex);
                        Intent intent = new Intent(CardChargeManageActivity.this, CardBankTermsActivity.class);
                        intent.putExtra("path", "bankMgnt");
                        if (selectedCardInfo != null) {
                            intent.putExtra("cardInfo", selectedCardInfo);
                        }
                        intent.putExtra("accountPage", "firstSet");
                        intent.putExtra("mainFlag", "chargeMgnt");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCheckBoxClick(CheckBox checkBox) {
                        // Checked stores "Y", so later calls skip the dialog and open the terms
                        // screen directly; unchecked stores "N". In both cases the dialog closes
                        // without navigating.
                        if(checkBox.isChecked()){
                            common.setPrefEncryptedString(CardChargeManageActivity.this, "N", "Y");

                        } else {
                            common.setPrefEncryptedString(CardChargeManageActivity.this, "N", "N");
                        }
                        dialog.dismiss();
                    }
                });

                // Returning here keeps the finish after this branch from running, so this screen
                // stays open behind the dialog.
                if (skipRegDialog.equals("N")) {
                    dialog.show();
                    return;
                } else {
                    CardInfo selectedCardInfo = this.cardList.get(this.cardIndex);
                    Intent intent = new Intent(CardChargeManageActivity.this, CardBankTermsActivity.class);
                    intent.putExtra("path", "bankMgnt");
                    if (selectedCardInfo != null) {
                        intent.putExtra("cardInfo", selectedCardInfo);
                    }
                    intent.putExtra("accountPage", "firstSet");
                    intent.putExtra("mainFlag", "chargeMgnt");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), CardAutoChargeMainActivity.class);
                intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
                intent.putExtra("path", "bankMgnt");
                intent.putExtra("mainFlag", "chargeMgnt");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Reached by both the direct terms path and the auto-charge path, so either way this
            // screen closes.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * Same account check as goToAutoCharge but never shows the dialog. Without an account it opens
     * the bank terms screen with "firstSet"; with one it opens bank management.
     */
    public void goToBankMgnt(){
        if (hasCards()) {
            if (this.cardList.get(this.cardIndex).getAutoChargeBankAccountNo() == null || "".equals(this.cardList.get(this.cardIndex).getAutoChargeBankAccountNo())) {
                CardInfo selectedCardInfo =cardList.get(cardIndex);
                Intent intent = new Intent(CardChargeManageActivity.this, CardBankTermsActivity.class);
                intent.putExtra("path", "bankMgnt");
                if (selectedCardInfo != null) {
                    intent.putExtra("cardInfo", selectedCardInfo);
                }
                intent.putExtra("accountPage", "firstSet");
                intent.putExtra("mainFlag", "chargeMgnt");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                Intent intent = new Intent(getApplicationContext(), CardBankMgntActivity.class);
                intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
                intent.putExtra("path", "bankMgnt");
                intent.putExtra("mainFlag", "chargeMgnt");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * Decided by the current card's balance string. A negative value blocks with a toast. Exactly
     * "0" opens the cancel-ask screen with flag "cancel". Any other value, such as "1500", opens
     * the cancel screen with flag "refund".
     */
    public void goToCancel(){
        if (hasCards()) {
            if (Integer.parseInt(this.cardList.get(this.cardIndex).getLastTransactionBalance()) < 0) {
                Toast.makeText(getApplicationContext(), "잔액 충전 후 이용해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent;
            String cardNo;
            if (!"0".equals(this.cardList.get(this.cardIndex).getLastTransactionBalance())) {
                intent = new Intent(getApplicationContext(), CardCancelActivity.class);
                intent.putExtra("path", "cardDelete");
                intent.putExtra("flag", "refund");
                intent.putExtra("mainFlag", "chargeMgnt");
                cardNo = "";
                // Falls back to an empty card number when cardIndex is out of range; with a loaded
                // list and a valid index this takes the current card's number.
                if (this.cardList.size() > 0 && this.cardList.size() > this.cardIndex) {
                    cardNo = this.cardList.get(this.cardIndex).getCardNo();
                }
                intent.putExtra("CARD_NO", cardNo);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(getApplicationContext(), CardCancelAskActivity.class);
                cardNo = "";
                if (this.cardList.size() > 0 && this.cardList.size() > this.cardIndex) {
                    cardNo = this.cardList.get(this.cardIndex).getCardNo();
                }
                intent.putExtra("CARD_NO", cardNo);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("path", "cardDelete");
                intent.putExtra("mainFlag", "chargeMgnt");
                intent.putExtra("flag", "cancel");
            }
            // The current card goes along on both paths.
            intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * Opens the card add screen with the current card, path "chargeMain" and flag "bankMgnt", then
     * closes this screen.
     */
    public void goToCardAdd(){
        if (hasCards()) {
            Intent intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
            intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
            intent.putExtra("path", "chargeMain");
            intent.putExtra("flag", "bankMgnt");
            intent.putExtra("mainFlag", "chargeMgnt");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * The card info is added only once the list has loaded. This screen is not finished, so back
     * returns to it.
     */
    public void goToGuide() {
        final Intent intent = new Intent(this, GuideWebViewActivity2.class);
        intent.putExtra("url", "https://m.tollcard.example:443/excard/html/chargeCardInfo.jsp");
        intent.putExtra("title", "RoadPay 모바일 충전카드 안내");
        intent.putExtra("mainFlag", "chargeMgnt");
        // Without a loaded list the guide still opens, just without cardInfo.
        if (hasCards()) {
            intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
        }
        startActivity(intent);
    }

    /**
     * Sends the current card both as CARD_NO and as cardInfo, then closes this screen.
     */
    public void goToLost(){
        if (hasCards()) {
            Intent intent = new Intent(getApplicationContext(), CardLostActivity.class);
            String cardNo = "";
            if (this.cardList.size() > 0 && this.cardList.size() > this.cardIndex) {
                cardNo = this.cardList.get(this.cardIndex).getCardNo();
            }
            intent.putExtra("CARD_NO", cardNo);
            intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
            intent.putExtra("mainFlag", "chargeMgnt");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * Shares the account check and registration dialog with goToAutoCharge. The balance is checked
     * only when an account exists: a negative value blocks with a toast, and otherwise the refund
     * screen opens.
     */
    public void goToRefund(){
        if (hasCards()) {
            if (this.cardList.get(this.cardIndex).getAutoChargeBankAccountNo() == null || "".equals(this.cardList.get(this.cardIndex).getAutoChargeBankAccountNo())) {
                String skipRegDialog = this.common.getEncodedPrefString(CardChargeManageActivity.this, "N");

                final CardAccountRegDialog dialog = new CardAccountRegDialog(CardChargeManageActivity.this, false);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {
                    @Override
                    public void onCloseClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOkClick() {
                        CardInfo selectedCardInfo =cardList.get(cardIndex);
                        Intent intent = new Intent(CardChargeManageActivity.this, CardBankTermsActivity.class);
                        intent.putExtra("path", "bankMgnt");
                        if (selectedCardInfo != null) {
                            intent.putExtra("cardInfo", selectedCardInfo);
                        }
                        intent.putExtra("accountPage", "firstSet");
                        intent.putExtra("mainFlag", "chargeMgnt");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCheckBoxClick(CheckBox checkBox) {
                        if(checkBox.isChecked()){
                            common.setPrefEncryptedString(CardChargeManageActivity.this, "N", "Y");

                        } else {
                            common.setPrefEncryptedString(CardChargeManageActivity.this, "N", "N");
                        }
                        dialog.dismiss();
                    }
                });

                if (skipRegDialog.equals("N")) {
                    dialog.show();
                    return;
                } else {
                    CardInfo selectedCardInfo = this.cardList.get(this.cardIndex);
                    Intent intent = new Intent(CardChargeManageActivity.this, CardBankTermsActivity.class);
                    intent.putExtra("path", "bankMgnt");
                    if (selectedCardInfo != null) {
                        intent.putExtra("cardInfo", selectedCardInfo);
                    }
                    intent.putExtra("accountPage", "firstSet");
                    intent.putExtra("mainFlag", "chargeMgnt");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } else {
                if (Integer.parseInt(this.cardList.get(this.cardIndex).getLastTransactionBalance()) < 0) {
                    Toast.makeText(getApplicationContext(), "잔액 충전 후 이용해주세요.", Toast.LENGTH_SHORT).show();
                    // Returning keeps this screen open, so the user can choose another card or
                    // action.
                    return;
                }
                Intent i = new Intent(getApplicationContext(), CardRefundActivity.class);
                i.putExtra("cardInfo",  this.cardList.get(this.cardIndex));
                i.putExtra("path", "chargeMgnt");
                i.putExtra("mainFlag", "chargeMgnt");
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
        }
    }

    /**
     * Like the other actions, this needs a loaded card list; otherwise it shows a toast and goes home.
     */
    public void goToPasswordChange(){
        if (!hasCards()) {
            Toast.makeText(getApplicationContext(), "보유카드가 확인되지 않습니다. 잠시후 시도해주세요.", Toast.LENGTH_SHORT).show();
            goHome(getApplicationContext());
            return;
        }
        // Reuses the password add screen, but marks it with flag and path "mbrPwChange" and passes
        // CARD_NO instead of the whole card list.
        Intent intent = new Intent(getApplicationContext(), CardPasswordAddActivity.class);
        String cardNo = "";
        if (this.cardList.size() > 0 && this.cardList.size() > this.cardIndex) {
            cardNo = this.cardList.get(this.cardIndex).getCardNo();
        }
        intent.putExtra("CARD_NO", cardNo);
        intent.putExtra("cardInfo", this.cardList.get(this.cardIndex));
        intent.putExtra("mainFlag", "chargeMgnt");
        intent.putExtra("flag", "mbrPwChange");
        intent.putExtra("path", "mbrPwChange");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Moves forward and wraps from last to first: with 3 cards, index 2 becomes 0 and index 0
     * becomes 1. It needs a non-empty cardList; the arrows that call it are only shown when ROW is
     * 2 or more.
     */
    public void showNextCard() {
        if (this.cardList.size() == this.cardIndex + 1) {
            this.cardIndex = 0;
        } else {
            this.cardIndex = this.cardIndex + 1;
        }
        // Stored so that the next list response selects this same card again.
        BaseActivity.selectedCardNo = this.cardList.get(this.cardIndex).getCardNo();
        // The card image fades in over 200 ms after a 500 ms delay.
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(200);
        aa.setStartOffset(500);
        binding.ivExcard.setAnimation(aa);
        updateCardView();
    }

    /**
     * Moves back and wraps from first to last: with 3 cards, index 0 sets tmpIndex to 3, giving 2;
     * any other index just drops by one.
     */
    public void showPreviousCard() {
        int tmpIndex = this.cardIndex;
        if (tmpIndex == 0) {
            tmpIndex = this.cardList.size();
        }
        this.cardIndex = tmpIndex - 1;
        BaseActivity.selectedCardNo = this.cardList.get(this.cardIndex).getCardNo();
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(200);
        aa.setStartOffset(500);
        binding.ivExcard.setAnimation(aa);
        updateCardView();
    }
}
