/*
 * Shows the charge-card terms screen: three term checkboxes plus an "agree all" box (cbAgree),
 * kept in step by listeners wired in setupViews. onCreate reads the optional "path" extra, which
 * picks the title and whether layoutTerms is hidden. The next button needs boxes 1 and 2; box 3 is
 * optional and its state goes to the server as CHOOSE_TERMS. requestChargeCardTermsUpdate sends
 * the agreement through RequestTask, and onResponse parses the JSON reply and chooses the next
 * screen from isRegistered and isPassSet.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;

import app.base.BaseActivity;
import app.binding.CardApplicationTermsBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardApplicationTermsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardApplicationTermsActivity.class.getName();

    /**
     * Holds the launch intent after onCreate; onResponse later reuses the same field for the
     * outgoing intent.
     */
    Intent intent;

    private CardApplicationTermsBinding binding;
    /**
     * Never null: a missing extra becomes "", so the equals check in setupViews is always made on
     * a real string.
     */
    private String path = "";

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_terms);

        this.intent = getIntent();
        this.path = this.intent.getStringExtra("path") != null ? this.intent.getStringExtra("path") : "";

        // Exposes this activity to the layout's data-binding expressions, so it must run after the
        // binding is created.
        binding.setActivity(this);

        // Adds this screen to the shared activityList and marks it current before the views are
        // wired.
        activityList.add(this);
        currentActivity = this;

        setupViews();
    }

    /**
     * Builds the query with FUN_CASE "chargeCardTermsUpdate", the stored CI, CHOOSE_TERMS from
     * cbAgree3, DEVICE_ID from the Firebase token and OS_CD "A". It then runs a RequestTask whose
     * first argument must match the primitive checked in onResponse. If encoding throws, the
     * parameters after that point are skipped, but the request is still sent.
     */
    private void requestChargeCardTermsUpdate() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardTermsUpdate");
        try {
            String ci = common.getEncodedPrefString(CardApplicationTermsActivity.this, "SHARED_USER_IPIN_CI");
            // Encoded twice in EUC-KR, so the "%" from the first pass becomes "%25" in the second;
            // for example "a b" becomes "a+b" and then "a%2Bb".
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(ci, "euc-kr"), "euc-kr"));
            params.putBoolean("CHOOSE_TERMS", binding.cbAgree3.isChecked());
            params.putString("DEVICE_ID", URLEncoder.encode(URLEncoder.encode(Common.emptyIfNull(MyFirebaseInstanceIDService.token), "euc-kr"), "euc-kr"));
            params.putString("OS_CD", "A");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getChargeCardTermsCheck] UnsupportedEncodingException");
        }
        String url = "https://m.tollcard.example:443/chargeCard.jsp?" + params.buildQueryWithTypes();
        new RequestTask("chargeCardTermsUpdate", url, "1").execute();
    }

    /**
     * Wires the title bar, the detail rows, the four checkboxes, the next button and the bottom
     * menu; it runs once from onCreate after path is read.
     */
    private void setupViews() {
        // Only "firstSet" hides layoutTerms and uses the terms-agreement title; any other value,
        // including "", uses the card-application title.
        if ("firstSet".equals(path)) {
            this.binding.layoutTerms.setVisibility(View.GONE);
            this.binding.includeTop.titleText.setText("약관동의");
        } else {
            this.binding.includeTop.titleText.setText("카드신청");
        }

        //상단바 설정
        this.binding.includeTop.menuButton.setOnClickListener(this);

        // Opens MainActivity and finishes, so this screen is not left beneath it.
        this.binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardApplicationTermsActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Sections 4 and 5 open TermsDetailDialog with "1" and "2" respectively; neither changes
        // any checkbox.
        this.binding.layoutSection4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermsDetailDialog plcyDialog = new TermsDetailDialog(CardApplicationTermsActivity.this, "1");
                plcyDialog.show();
            }
        });

        this.binding.layoutSection5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermsDetailDialog plcyDialog = new TermsDetailDialog(CardApplicationTermsActivity.this, "2");
                plcyDialog.show();
            }
        });


        // Flips cbAgree. setChecked fires cbAgree's checked-change listener but not its click
        // listener, so this path can check every item but never unchecks them.
        this.binding.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbAgree.isChecked()) {
                    binding.cbAgree.setChecked(false);
                } else {
                    binding.cbAgree.setChecked(true);
                }
            }
        });


        // Only propagates checking. createTermsCheckedListener clears cbAgree when one item is
        // cleared; if this listener also cleared all items on uncheck, clearing one item would
        // wipe the other two.
        this.binding.cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(binding.cbAgree.isChecked() == true){
                    binding.cbAgree1.setChecked(true);
                    binding.cbAgree2.setChecked(true);
                    binding.cbAgree3.setChecked(true);
                }
            }
        });


        // A direct tap on cbAgree runs the checked-change listener first (during the toggle) and
        // then this click listener, which also propagates unchecking. For example, tapping while
        // all are checked clears cbAgree, and this listener then clears items 1–3.
        this.binding.cbAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbAgree.isChecked()) {
                    binding.cbAgree1.setChecked(true);
                    binding.cbAgree2.setChecked(true);
                    binding.cbAgree3.setChecked(true);

                } else {
                    binding.cbAgree1.setChecked(false);
                    binding.cbAgree2.setChecked(false);
                    binding.cbAgree3.setChecked(false);
                }

            }
        });

        //항목 1
        this.binding.cbAgree1.setOnClickListener(createTermsClickListener(this.binding.cbAgree1));
        // Each item gets a click listener and a checked-change listener with the same rule, plus a
        // section row that toggles it. The checked listener covers changes made by the row or by
        // cbAgree.
        this.binding.cbAgree1.setOnCheckedChangeListener(createTermsCheckedListener(this.binding.cbAgree1));
        this.binding.layoutSection1.setOnClickListener(createToggleClickListener(this.binding.cbAgree1));

        //항목 2
        this.binding.cbAgree2.setOnClickListener(createTermsClickListener(this.binding.cbAgree2));
        this.binding.cbAgree2.setOnCheckedChangeListener(createTermsCheckedListener(this.binding.cbAgree2));
        this.binding.layoutSection2.setOnClickListener(createToggleClickListener(this.binding.cbAgree2));

        //항목 3
        this.binding.cbAgree3.setOnClickListener(createTermsClickListener(this.binding.cbAgree3));
        this.binding.cbAgree3.setOnCheckedChangeListener(createTermsCheckedListener(this.binding.cbAgree3));
        this.binding.layoutSection3.setOnClickListener(createToggleClickListener(this.binding.cbAgree3));

        this.binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items 1 and 2 are required; item 3 is optional and is only reported as
                // CHOOSE_TERMS.
                if (binding.cbAgree1.isChecked() && binding.cbAgree2.isChecked()) {
                    //다음페이지로..
                    requestChargeCardTermsUpdate();
                } else {
                    Toast.makeText(CardApplicationTermsActivity.this, "필수 약관동의에 동의해주세요 ", Toast.LENGTH_LONG).show();
                }

            }
        });

        initMenu(binding.includeBottom, "MCARD");
    }

    /**
     * A cleared box clears cbAgree; a checked box sets cbAgree only when all three items are
     * checked. For example, with 1 and 2 checked, checking 3 checks cbAgree, and clearing 2
     * afterwards clears only cbAgree, because cbAgree's checked listener ignores unchecking.
     */
    public View.OnClickListener createTermsClickListener(CheckBox box) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!box.isChecked()) {
                    binding.cbAgree.setChecked(false);
                } else if (binding.cbAgree1.isChecked() && binding.cbAgree2.isChecked() && binding.cbAgree3.isChecked()) {
                    binding.cbAgree.setChecked(true);
                }
            }
        };
    }

    /**
     * Same rule as createTermsClickListener, but it also runs for programmatic changes. Recursion
     * stops because CompoundButton.setChecked with an unchanged value fires no event.
     */
    public CompoundButton.OnCheckedChangeListener createTermsCheckedListener(CheckBox box) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!box.isChecked()) {
                    binding.cbAgree.setChecked(false);
                } else if (binding.cbAgree1.isChecked() && binding.cbAgree2.isChecked() && binding.cbAgree3.isChecked()) {
                    binding.cbAgree.setChecked(true);
                }
            }
        };
    }

    /**
     * Toggles the given box, which then fires that box's checked-change listener to update
     * cbAgree.
     */
    public View.OnClickListener createToggleClickListener(CheckBox box) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (box.isChecked()) {
                    box.setChecked(false);
                } else {
                    box.setChecked(true);
                }
            }
        };
    }


    /**
     * Back always goes to MainActivity and finishes, instead of returning to whichever screen
     * opened this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CardApplicationTermsActivity.this, MainActivity.class));
        finish();

    }


    /**
     * Ignores blank replies and other primitives. A parse failure shows the error and leaves jObj
     * null, so no navigation happens.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        if (!FormatUtil.isBlank(objStr)) {
            if ("chargeCardTermsUpdate".equals(primitive)) {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_TERMS_UPDATE] JSONException");
                    showError(CardApplicationTermsActivity.this);
                }
                if (jObj != null) {
                    try {
                        if ("true".equals(jObj.getString("SUCCESS"))) {
                            // Set before navigating, so the flag is already true when the next
                            // screen starts.
                            isTermsAgreed = true;
                            // Registered with a password set goes to CardChargeActivity;
                            // registered without one goes to CardPasswordAddActivity with path
                            // "firstSet"; not registered goes to CardMainActivity.
                            // CLEAR_TOP|SINGLE_TOP reuses an instance already in the task, and
                            // this screen is not finished here.
                            if (isRegistered) {
                                if (isPassSet) {
                                    intent = new Intent(CardApplicationTermsActivity.this, CardChargeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(CardApplicationTermsActivity.this, CardPasswordAddActivity.class);
                                    intent.putExtra("path", "firstSet");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            } else {
                                // 보유 카드가 없으면 충전카드 메인 화면(신청/등록)으로 이동
                                intent = new Intent(CardApplicationTermsActivity.this, CardMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        } else {
                            // On failure the server's MSG is shown; if MSG is missing, getString
                            // throws and the exception is only logged.
                            Toast.makeText(CardApplicationTermsActivity.this, jObj.getString("MSG"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                    }
                }
            }
        }
    }
}
