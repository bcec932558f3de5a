/*
 * The terms agreement step of the reissue flow. `onCreate` reads `path`, `mainFlag` and the card
 * from the intent before `setupViews` wires the screen. The agree button moves on to the address
 * entry screen only when the checkbox is ticked, passing all three values forward. Back navigation
 * rebuilds `CardReissuedActivity` with the same card. `onResponse` reacts only to
 * "chargeCardPayTermsUpdate" responses and shows an error when the body is not valid JSON.
 */
package com.ex.plus_hipasscard.mcard.reissued;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;
import com.ex.plus_hipasscard.mcard.application.TermsDetailDialog;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.CardReissuedTermsBaseBinding;
import app.callback.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CardReissuedTermsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardReissuedTermsActivity.class.getName();

    private CardReissuedTermsBaseBinding binding;
    String mainFlag;
    Intent intent;
    CardInfo cardInfo;
    /**
     * Forwarded unchanged to the address screen; `CardReissuedActivity` sends "reissued".
     */
    private String path = "";

    private void setupViews() {
        // Cleared on every setup, so agreement must be given again each time this screen is built.
        binding.agreeCheckBox.setChecked(false);
        binding.cardReissuedTermsTop.menuButton.setOnClickListener(this);
        binding.cardReissuedTermsTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardReissuedTermsActivity.this, CardReissuedActivity.class);
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("mainFlag", mainFlag);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        binding.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms detail dialog for the key "R1" without changing the checkbox.
                new TermsDetailDialog(CardReissuedTermsActivity.this, "R1").show();
            }
        });
        binding.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is the only gate; when it is unchecked the user gets a toast and
                // stays on this screen.
                if (binding.agreeCheckBox.isChecked()) {
                    Intent intent = new Intent(CardReissuedTermsActivity.this, CardApplicationAddressActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(CardReissuedTermsActivity.this, "필수 약관동의에 동의해주세요 ", Toast.LENGTH_LONG).show();
                }
            }
        });

        initMenu(binding.cardReissuedTermsBottom, "MCARD");
    }

    @Override
    public void onBackPressed() {
        // Passes the card back because `CardReissuedActivity` finishes at once when the card extra
        // is missing.
        Intent intent = new Intent(CardReissuedTermsActivity.this, CardReissuedActivity.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("mainFlag", mainFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_reissued_terms);

        intent = getIntent();
        path = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
        mainFlag = (intent.getStringExtra("mainFlag") != null) ? intent.getStringExtra("mainFlag") : "";
        if (intent.hasExtra("cardInfo")) cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");

        binding.bindActivity(this);

        activityList.add(this);
        currentActivity = this;

        setupViews();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        // Runs only for a non-blank body of this primitive. The parsed object is not kept; only a
        // parse failure has an effect, by triggering `showError`.
        if (!FormatUtil.isBlank(objStr) && primitive.equals("chargeCardPayTermsUpdate")) {
            try {
                new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PAY_TERMS_UPDATE] JSONException");
                showError(this);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
