/*
 * Shows a card's current balance before a reissue request and decides where the confirm button
 * leads. `onCreate` takes the card from the intent, `setupViews` wires the buttons, and
 * `setReissueUi` fills in the balance and sets `needsCharge`. The confirm handler reads
 * `needsCharge` when tapped. A low balance leads to the charge screen. Otherwise an unpaid or
 * refund flag of "Y" blocks the request with a dialog, and any other card goes on to the terms
 * screen. Back navigation returns to `CardLostActivity` with the same card and `mainFlag`.
 */
package com.ex.plus_hipasscard.mcard.reissued;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;

import app.base.BaseActivity;
import app.binding.CardReissuedBinding;
import app.callback.FormatUtil;

public class CardReissuedActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardReissuedActivity.class.getName();

    private CardReissuedBinding binding;
    private String mainFlag;
    /**
     * Written only by `setReissueUi` and read when the confirm button is tapped.
     */
    boolean needsCharge = false;

    CardInfo cardInfo;

    private void setReissueUi() {
        Boolean chargeStatusBool = false;
        // A balance such as "-1200" sets the flag, has "-" stripped to "1200", is formatted by
        // `FormatUtil`, and then gets "-" put back in front.
        if (cardInfo.getLastTransactionBalance().indexOf("-") != -1 ) chargeStatusBool = true;

        String chargeBalance = cardInfo.getLastTransactionBalance().replace("-", "");
        String balance = (chargeStatusBool  ? "-" : "") + FormatUtil.formatAmount(chargeBalance);

        binding.tvCardAftBaln.setText(balance);
        // Only "B" switches the card image; any other type keeps the layout's default image.
        if (cardInfo.getAbType().equals("B")) {
            binding.ivExcard.setImageResource(R.drawable.card_type_b);
        }

        try {
            // Compares the raw signed string, so "-1200" parses to -1200, falls below 5000 and
            // sets `needsCharge`. A parse failure shows an error and leaves `needsCharge` as it
            // was.
            if (Integer.parseInt(cardInfo.getLastTransactionBalance()) < 5000) {
                binding.llWarningBalance.setVisibility(View.VISIBLE);
                needsCharge = true;
            }else{
                needsCharge = false;
            }
        } catch (NullPointerException | NumberFormatException e) {
            Log.e(TAG, "[setReissueUi] Exception");
            showError(this);
        }
    }

    private void setupViews() {

        binding.includeTop.titleText.setText("재발급 신청");
        binding.includeTop.menuButton.setOnClickListener(this);
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardReissuedActivity.this, CardLostActivity.class);
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("mainFlag", mainFlag);
                // `CLEAR_TOP` with `SINGLE_TOP` brings back an existing `CardLostActivity` in the
                // task and drops the screens above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                if (needsCharge) {
                    intent = new Intent(CardReissuedActivity.this, CardAddMainActivity.class);
                    intent.putExtra("flag", "reissued");
                    intent.putExtra("path", "chargeMain");
                } else{
                    String refundStatusYn = cardInfo.getRefundStatusYn();
                    // Either flag at "Y" blocks the request, and the charge check above takes
                    // precedence over both.
                    if (cardInfo.getUnpaidStatusYn().equals("Y") || refundStatusYn.equals("Y")) {
                        androidx.appcompat.app.AlertDialog.Builder builder
                                = new androidx.appcompat.app.AlertDialog.Builder(currentActivity);
                        builder.setTitle("재발급 신청");
                        builder.setMessage("환불 신청 중인 카드는 재발급 신청이 불가합니다.");
                        builder.setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // nothing to do; the dialog just closes
                                    }
                                });
                        builder.show();
                        // Returning here starts no activity and keeps this screen open behind the
                        // dialog.
                        return;
                    } else {
                        intent = new Intent(CardReissuedActivity.this, CardReissuedTermsActivity.class);
                        intent.putExtra("path", "reissued");
                    }
                }
                // Both remaining destinations receive the same card and `mainFlag`.
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("cardInfo", cardInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CardReissuedActivity.this, CardLostActivity.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("mainFlag", mainFlag);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_reissued);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        // Defaults to "" so the screens that receive `mainFlag` can compare it without a null
        // check.
        mainFlag = (intent.getStringExtra("mainFlag") != null) ? intent.getStringExtra("mainFlag") : "";

        // Without a card extra the screen closes at once. `setupViews` and `setReissueUi` run only
        // once `cardInfo` is set, since both read it.
        if (intent == null || !intent.hasExtra("cardInfo")) {
            finish();
        } else {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            setupViews();
            setReissueUi();
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
    }
}
