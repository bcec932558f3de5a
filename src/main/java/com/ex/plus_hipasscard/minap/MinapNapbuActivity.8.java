package com.ex.plus_hipasscard.minap;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.binding.MinapNapbuBinding;
import app.callback.FormatUtil;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.minap.adapter.CardSpinnerAdapter;
import com.google.gson.Gson;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapNapbuActivity.class.getName();

    private MinapNapbuBinding binding;

    /**
     * Both fields are static, so the chosen provider and option are shared by every instance of
     * this screen and survive recreation of the activity for as long as the process lives.
     */
    private static PayOption currentOption = PayOption.DEFAULT;
    private static PayProvider selectedProvider = PayProvider.NONE;

    private String[] cardLabels;
    String cardNo;

    private ArrayList<CardInfo> cardList;

    private JSONObject cardInfo = null;

    /**
     * Redraws the provider-level selection from selectedProvider. Only NONE, DG, EXMOBILE and EG
     * change the views here; UBCRD, UBDPS, NAVER and KAKAO fall through to the button-state
     * refresh alone.
     */
    public void updateCardSelection() {
        if (selectedProvider == PayProvider.NONE) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            resetCheckIcons();
            resetCheckIcons2();

        } else if (selectedProvider == PayProvider.DG) {
            // Unlike the other branches, the DG branch leaves focus where it is.
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_dg_top_background_selected));

            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.dgOptionLayout.setVisibility(View.VISIBLE);

            // This clears the EG-side marks and hides the EG option panel but leaves checkDg on,
            // so DG stays the only provider shown as checked.
            resetCheckIcons2();


            // The DG sub-option rows are then drawn from currentOption, which may still hold a
            // value from an earlier visit because it is static.
            updateDgOptionViews();

        } else if (selectedProvider == PayProvider.EXMOBILE) {
            // EXMOBILE unchecks every provider mark, including the DG EX mobile sub-option.
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            //UB 체크 해제
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            //DG 체크 해제
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            //EG 체크 해제
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkEg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            resetCheckIcons();

        } else if (selectedProvider == PayProvider.EG) {
            // The EG option panel is shown first; the individual EG and UB marks are then set by
            // updateEgOptionViews from currentOption.
            binding.egOptionLayout.setVisibility(View.VISIBLE);
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkEg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            //UB 체크 해제
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            //DG 체크 해제
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            resetCheckIcons();
            updateEgOptionViews();
        }

        // This runs for every provider value, including those no branch above handles.
        updateButtonState();

    }

    /**
     * Clears the EG, UB, Naver and Kakao marks and hides the EG options, but never touches any DG
     * mark.
     */
    public void resetCheckIcons2() {
        binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        binding.checkEg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        binding.egOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the five DG sub-option checks is turned on per branch. DEFAULT, DG_HIPASS and
     * all UB or EG options match no branch and leave the DG rows unchanged.
     */
    public void updateDgOptionViews() {

        if (currentOption == PayOption.DG_CREDIT) {
            binding.cardSelectLayout.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.DG_HIPASS_NONE) {
            // The card selector is visible only for DG_HIPASS_NONE and DG_V_EXMOBILE.
            binding.cardSelectLayout.setVisibility(View.VISIBLE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            // This is called on every redraw while DG_HIPASS_NONE is selected, not just the first
            // time.
            requestOwnCardList();
        } else if (currentOption == PayOption.DG_DEPOSIT) {
            binding.cardSelectLayout.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.DG_V_DEPOSIT) {
            binding.cardSelectLayout.setVisibility(View.GONE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.DG_V_EXMOBILE) {
            binding.cardSelectLayout.setVisibility(View.VISIBLE);

            binding.checkDgCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgHipassNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgVDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDgExmobile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            // A null list is treated the same as an empty one and takes the else branch.
            if (cardList != null && cardList.size() > 0) {
                cardLabels = new String[cardList.size()];


                for (int i = 0; i < cardList.size(); i++) {
                    String lastFour = FormatUtil.maskCardNumber(cardList.get(i).getCardNo());
                    cardLabels[i] = "EX모바일충전카드 " + lastFour;
                }

                // Only the first card decides the initial cardNo and cardInfo. Any later choice
                // comes through exmobileSpinnerListener.
                CardInfo StuCard = cardList.get(0);
                try {
                    Gson json = new Gson();
                    // The card is round-tripped through Gson into a JSONObject so its fields can
                    // be read by their serialized names, BL_YN and CARD_NO.
                    String jsonString = json.toJson(StuCard);
                    JSONObject cardObj = new JSONObject(jsonString);
                    String label = "";


                    // If either key is missing, getString throws JSONException. The catch below
                    // then leaves cardNo and cardInfo at their previous values.
                    if (cardObj.getString("BL_YN").equals("N")) {
                        label = cardObj.getString("CARD_NO");
                        cardInfo = cardObj;
                    } else {
                        label = "";
                        cardInfo = null;
                    }

                    cardNo = label;
                    currentOption = PayOption.DG_V_EXMOBILE;
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The spinner's contents come from cardList through CardSpinnerAdapter, not from
                // cardLabels.
                binding.cardSpinner.setAdapter(new CardSpinnerAdapter(this, cardList));
                binding.cardSpinner.setOnItemSelectedListener(exmobileSpinnerListener);


            } else {
                cardLabels = new String[1];
                cardLabels[0] = "등록된 EX모바일카드가 없습니다.";

                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // No item listener is attached here, so cardNo and cardInfo keep whatever values
                // they had before.
                binding.cardSpinner.setAdapter(new CardSpinnerAdapter(this, cardList));
            }

        }

    }

    /**
     * Sets the UB and EG sub-option marks from currentOption and clears checkDg, so a DG check is
     * never shown together with an EG choice. DEFAULT and the DG options leave these views
     * unchanged.
     */
    public void updateEgOptionViews() {

        if (currentOption == PayOption.UB_CREDIT) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            //UB 체크
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.UB_DEPOSIT) {
            // UB_DEPOSIT is the only option in this method that does not move focus to the header.
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            //UB 체크
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));

            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
        } else if (currentOption == PayOption.EG_KAKAO) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        } else if (currentOption == PayOption.EG_NAVER) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        } else if (currentOption == PayOption.EG_NAVER_CARD) {
            binding.header.focusView.requestFocus();
            binding.payTopLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_background_default));

            binding.checkNaverCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_on));
            binding.checkNaver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkKakao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

            binding.checkUbDeposit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkUbCredit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));
            binding.checkDg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_off));

        }
    }

    /**
     * Only NONE, DG, EXMOBILE and EG have a branch in updateCardSelection.
     */
    private enum PayProvider {
        DG, UBCRD, UBDPS, EXMOBILE,
        NONE, EG, NAVER, KAKAO
    }

    // 결제 옵션 통합 관리
    private enum PayOption {
        DEFAULT, UB_CREDIT, UB_DEPOSIT,
        DG_HIPASS_NONE, DG_HIPASS, DG_CREDIT, DG_DEPOSIT,
        DG_V_DEPOSIT, DG_V_EXMOBILE,
        EG_KAKAO, EG_NAVER, EG_NAVER_CARD

    }
}
