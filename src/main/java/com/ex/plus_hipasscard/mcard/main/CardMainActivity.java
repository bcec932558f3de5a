/*
 * Hosts the mobile charge card main screen. onCreate reads the optional "fromType" extra; when it
 * is absent, it sends the charge-history and card-info requests. It then either jumps to
 * CardChargeActivity when openChargeCard is set, or wires up the screen through setupViews. Server
 * replies arrive in onResponse, keyed by the string passed to each RequestTask, and may update
 * isRegistered, redirect, or run setupViews if it has not yet run. The toolbar buttons and the
 * hardware back key share one routing rule: with no fromType they return to MainActivity,
 * otherwise to CardChargeActivity.
 */
package com.ex.plus_hipasscard.mcard.main;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationWebViewActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;

import app.base.BaseActivity;
import app.binding.CardMainBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardMainActivity.class.getName();
    /**
     * Stays empty when the launching intent had no "fromType" extra. That empty value both
     * triggers the startup requests and sends back navigation to MainActivity.
     */
    private String fromType = "";
    private CardMainBinding binding;
    /**
     * Set at the start of setupViews, so a later card-info reply does not register the listeners
     * and build the register dialog a second time.
     */
    private boolean viewsSetUp = false;

    /**
     * 충전카드 정보 조회 건수 가져오기
     */
    private void requestCardInfo() {
        // The CI value is URL-encoded twice with EUC-KR, so a "%XX" made by the first pass becomes
        // "%25XX". For example, a space turns into "+" and then into "%2B".
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCardInfoList");

        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncryptedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");

            showError(this);
        }

        // onResponse branches on this same "chargeCardCardInfoList" string to handle the reply.
        new RequestTask("chargeCardCardInfoList", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    /**
     * Runs once: from onCreate, or from a card-info response with ROW > 0 if it has not run yet.
     * It sets every listener and builds a CardRegisterDialog that may show.
     */
    private void setupViews() {
        viewsSetUp = true;
        binding.includeTop.titleText.setText("Roadpay 모바일 충전카드");
        // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target and clears the
        // activities above it, instead of stacking a new copy. finish then drops this screen, so
        // back does not return to it.
        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent;

                if (fromType.isEmpty()) {
                    backIntent = new Intent(CardMainActivity.this, MainActivity.class);
                } else {
                    backIntent = new Intent(CardMainActivity.this, CardChargeActivity.class);
                }

                backIntent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(backIntent);
                finish();
            }
        });
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent;

                if (fromType.isEmpty()) {
                    backIntent = new Intent(CardMainActivity.this, MainActivity.class);
                } else {
                    backIntent = new Intent(CardMainActivity.this, CardChargeActivity.class);
                }

                backIntent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(backIntent);
                finish();
            }
        });
        initMenu(binding.includeBottom, "MCARD");

        // Each of the three card buttons opens CardApplicationWebViewActivity with a different
        // "type" extra ("cardRegister", "cardCheck", "histList") and finishes this screen.
        binding.cardAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardMainActivity.this, CardApplicationWebViewActivity.class);
                intent.putExtra("type", "cardRegister");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        binding.cardApplicationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CardApplicationWebViewActivity.class);
                intent.putExtra("type", "cardCheck");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        binding.applyHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardMainActivity.this, CardApplicationWebViewActivity.class);
                intent.putExtra("type", "histList");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Unlike the buttons above, this one does not finish, so leaving the guide page returns
        // here. No "mainFlag" extra is set, so GuideWebViewActivity2 takes its goBack path.
        binding.cardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardMainActivity.this, GuideWebViewActivity2.class);
                intent.putExtra("url", "https://m.tollcard.example:443/card/html/chargeCardInfo.jsp");
                intent.putExtra("title", "Roadpay 모바일 충전카드 안내");
                startActivity(intent);
            }
        });

        // The register dialog is shown unless the stored flag is "Y". An empty value (never set)
        // and "N" both show it.
        String checkYn = common.getEncryptedPrefString(this, "MCARD_REGISTER_CHECK_YN");
        CardRegisterDialog dialog = new CardRegisterDialog(this);
        // A CheckBox has already toggled when its click arrives, so isChecked gives the new state.
        // Checking it once hides the dialog the next time setupViews runs, and unchecking it
        // brings the dialog back.
        dialog.setListener(new CardRegisterDialog.Listener() {
            @Override
            public void onCheckChanged(CheckBox hideCheckBox) {
                if (hideCheckBox.isChecked()) {
                    common.setPrefEncryptedString(CardMainActivity.this, "MCARD_REGISTER_CHECK_YN", "Y");
                } else {
                    common.setPrefEncryptedString(CardMainActivity.this, "MCARD_REGISTER_CHECK_YN", "N");
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        // Neither back nor an outside tap closes it, so the close button, through onClose, is how
        // the user dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (checkYn.isEmpty() || checkYn.equals("N")) {
            dialog.show();
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        // Blank replies are ignored entirely, with no error shown.
        if (!FormatUtil.isBlank(objStr)) {
            JSONObject jsonObject = null;

            // For the first-sign check, a SUCCESS of "false" only hides the loading indicator, and
            // any other value leaves the screen as it is. A missing SUCCESS or MSG key throws
            // JSONException, which shows the error.
            if ("chargeCardFirstSignCheck".equals(primitive)) {
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException");

                    showError(this);
                }

                // showError has already run for a parse failure. Returning here avoids reading
                // keys from a null object.
                if (jsonObject == null) {
                    return;
                }

                try {
                    String result = jsonObject.getString("SUCCESS");
                    String message = jsonObject.getString("MSG");
                    if ("false".equals(result)) {
                        hideLoading();
                    }
                } catch (JSONException e) {
                    showError(this);
                }
            } else if ("chargeCardCardInfoList".equals(primitive)) {
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException");

                    showError(this);
                }

                if (jsonObject == null) {
                    return;
                }

                try {
                    String result = jsonObject.getString("SUCCESS");
                    // Example: ROW 2 with openChargeCard false, after setupViews already ran from
                    // onCreate, only sets isRegistered to true. ROW 0 sets it to false, and a
                    // negative ROW leaves it unchanged. A non-numeric ROW throws JSONException and
                    // shows the error.
                    int count = jsonObject.getInt("ROW");

                    if (count > 0) {
                        isRegistered = true;
                        if (openChargeCard) {
                            hideLoading();

                            Intent intent = new Intent(this, CardChargeActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else if (!viewsSetUp) {
                            setupViews();
                        }
                    } else if (count == 0) {
                        isRegistered = false;
                    }

                } catch (JSONException e) {
                    showError(this);
                }
            } else if ("chargeCardCardInfoList".equals(primitive)) {
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException");

                    showError(this);
                }

                if (jsonObject == null) {
                    return;
                }

                try {
                    String result = jsonObject.getString("SUCCESS");
                    int count = jsonObject.getInt("ROW");

                    if (count > 0) {
                        isRegistered = true;
                        if (openChargeCard) {
                            hideLoading();

                            Intent intent = new Intent(this, CardChargeActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            setupViews();
                        }
                    } else if (count == 0) {
                        isRegistered = false;
                    }

                } catch (JSONException e) {
                    showError(this);
                }

            } else if ("chargeCardSignHistList".equals(primitive)) {
                // A parse failure here both shows the error and leaves this screen via goBack.
                // jsonObject then stays null, so the block below is skipped.
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");

                    showError(this);
                    goBack(this);
                }

                try {
                    if (jsonObject != null) {
                        String result = jsonObject.getString("SUCCESS");

                        if ("true".equals(result)) {

                            Integer.parseInt(jsonObject.getString("ROW"));
                        }
                    }
                } catch (JSONException e) {
                    showError(this);
                }
            }
        }
    }

    /**
     * Builds the same double-encoded CI query as requestCardInfo, but with FUN_CASE
     * "chargeCardSignHistList", whose reply is handled by the matching branch of onResponse.
     */
    public void requestChargeHistory() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardSignHistList");

        try {
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncryptedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");

            showError(this);
        }

        new RequestTask("chargeCardSignHistList", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1").execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews runs, since every listener there is attached
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_card_main);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        fromType = intent.getStringExtra("fromType") != null ? intent.getStringExtra("fromType") : "";

        // No server requests are sent when fromType is set.
        if (fromType.isEmpty()) {
            requestChargeHistory();
            requestCardInfo();
        }
        // This check runs before any reply arrives, so it uses the openChargeCard value already
        // held. The card-info reply repeats the same redirect when ROW > 0.
        if (openChargeCard) {
            hideLoading();
            Intent backIntent = new Intent(this, CardChargeActivity.class);
            backIntent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(backIntent);
            finish();
        } else {
            setupViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. Returning true stops the default back handling, while
        // false leaves other keys unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent;

            if (fromType.isEmpty()) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, CardChargeActivity.class);
            }

            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();

            return true;
        }

        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
