/*
 * Collects a delivery address (zip code, road address and detail) for several card flows and sends
 * it on according to the "path" extra. onCreate reads the extras, then setupViews sets the title
 * and step indicators and wires the back and OK buttons. openZipCodeSearch starts a search screen
 * whose result fills the zip and road address fields. On OK, most paths forward the address with
 * the earlier extras to the next screen and finish. "reissued" and "reissuedChange" instead send a
 * request, whose answer onResponse handles by its function case name; on success it opens the
 * reissue-complete screen.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedCompleteActivity;

import app.base.BaseActivity;
import app.binding.CardApplicationAddressBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardApplicationAddressActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = CardApplicationAddressActivity.class.getName();
    private CardApplicationAddressBinding binding;
    /**
     * A_USE and B_USE and their counts come from the previous screen and are only passed forward
     * on OK.
     */
    String aUse;
    String bUse;
    int aUseCount;
    int bUseCount;
    /**
     * Read from the upper-case BIRTHDAY extra and forwarded on the applyChange, chargeMgnt and
     * default paths; birthDate below comes from the lower-case birthday extra and goes only to the
     * cardReg web view.
     */
    String birthday;
    Intent intent;
    private String phoneNo;
    /**
     * Never null: it starts as "" and every read falls back to "", so the path.equals checks below
     * never meet null.
     */
    String path = "";
    String flag;
    private String mainFlag;
    /**
     * Set only when the cardInfo extra is present; both reissue requests read its card number, so
     * those paths need it.
     */
    CardInfo cardInfo;

    String checkImg;
    String seqNo;
    String birthDate;

    @Override
    public  void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to the foreground, reading path, checkImg, seqNo
        // and birthday again from getIntent with the same empty-string fallbacks, so these four
        // follow whatever getIntent returns at that time.
        intent = getIntent();
        path = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
        checkImg = (intent.getStringExtra("checkImg") != null) ? intent.getStringExtra("checkImg") : "";
        seqNo = (intent.getStringExtra("seqNo") != null) ? intent.getStringExtra("seqNo") : "";
        birthDate = (intent.getStringExtra("birthday") != null) ? intent.getStringExtra("birthday") : "";

        Log.d(TAG, "DBGLOG: onResume seqNo = "+seqNo);
        Log.d(TAG, "DBGLOG: onResume birthday = "+birthDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_address);

        intent = getIntent();

        //발급신청대상
        aUse = intent.getStringExtra("A_USE");
        bUse = intent.getStringExtra("B_USE");
        // Read under A_COUNT and B_COUNT, defaulting to 0 when absent, but forwarded under A_CNT
        // and B_CNT.
        aUseCount = intent.getIntExtra("A_COUNT", 0);
        bUseCount = intent.getIntExtra("B_COUNT", 0);
        birthday = (intent.getStringExtra("BIRTHDAY") != null) ? intent.getStringExtra("BIRTHDAY") : "";
        phoneNo = (intent.getStringExtra("PHONE_NO") != null) ? intent.getStringExtra("PHONE_NO") : "";

        path = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
        flag = (intent.getStringExtra("flag") != null) ? intent.getStringExtra("flag") : "";
        mainFlag = (intent.getStringExtra("mainFlag") != null) ? intent.getStringExtra("mainFlag") : "";

        checkImg = (intent.getStringExtra("checkImg") != null) ? intent.getStringExtra("checkImg") : "";
        seqNo = (intent.getStringExtra("seqNo") != null) ? intent.getStringExtra("seqNo") : "";
        birthDate = (intent.getStringExtra("birthday") != null) ? intent.getStringExtra("birthday") : "";

        // getSerializableExtra returns a plain Serializable, hence the cast; without the extra,
        // cardInfo stays null.
        if(intent.hasExtra("cardInfo")){
            cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
        }


        binding.setActivity(this);
        // Adds this screen to BaseActivity's static activityList and marks it as currentActivity
        // before the views are set up.
        BaseActivity.activityList.add(this);
        currentActivity = this;

        // Must run after path is read above, since the title, step views and button targets all
        // depend on it.
        setupViews();
    }

    @Override
    protected void onResponse(String functionCase, String responseString) {
        // Blank answers are dropped with no message; the two function case names match those given
        // to RequestTask in submitReissueInfo and submitAddressUpdate.
        if( !FormatUtil.isBlank(responseString)) {
            JSONObject json = null;

            if(functionCase.equals("chargeCardReIssueInfoSave")) {
                try {
                    json = new JSONObject(responseString);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REISSUE_INFO_SAVE] JSONException");
                    showError(this);
                }

                // A parse failure has already shown the error, so nothing more is done.
                if ( json == null ) return;

                try {

                    // SUCCESS is compared as the text "true"; a missing key throws and goes to the
                    // error path below.
                    String resultCode = json.getString("SUCCESS");
                    if("true".equals(resultCode)) {
                        // CLEAR_TOP with SINGLE_TOP reuses a complete screen already in the back
                        // stack, dropping the screens above it, rather than stacking a new one.
                        Intent intent = new Intent(this, CardReissuedCompleteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("mainFlag", mainFlag);
                        startActivity(intent);


                    } else {
                        // On failure the server's MSG is shown and the screen stays open so the
                        // address can be changed and sent again; finish below is skipped.
                        Toast.makeText(this, json.getString("MSG"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                    return;
                }
                // Reached only after the complete screen was started.
                finish();

            } else if(functionCase.equals("chargeCardReIssueAddrUpdate")){
                // Handled like the save case above, except that path is also passed on to the
                // complete screen.
                try {
                    json = new JSONObject(responseString);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REISSUE_ADDR_UPDATE] JSONException");
                    showError(this);
                }

                if ( json == null ) return;

                try {

                    String resultCode = json.getString("SUCCESS");
                    if("true".equals(resultCode)) {
                        Intent intent = new Intent(this, CardReissuedCompleteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("mainFlag", mainFlag);
                        intent.putExtra("path", path);
                        startActivity(intent);

                    } else {
                        Toast.makeText(this, json.getString("MSG"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                    return;
                }
                finish();
            }

        }
    }

    private void setupViews(){
        // Default title; the path checks below replace it, and an unrecognised path keeps it, with
        // the step views as the layout defines them.
        binding.menuInclude.menuTitle.setText("카드신청");

        if(path.equals("applyChange")){
            binding.menuInclude.menuTitle.setText("발급현황");
            binding.applyStep.setVisibility(View.GONE);
            binding.applyStep2.setVisibility(View.GONE);
        } else if(path.equals("reissued")){
            binding.menuInclude.menuTitle.setText("배송지 입력");
            binding.applyStep.setVisibility(View.GONE);
            binding.applyStep2.setVisibility(View.GONE);
        } else if(path.equals("reissuedChange")){
            binding.menuInclude.menuTitle.setText("배송지 변경");
            binding.applyStep.setVisibility(View.GONE);
            binding.applyStep2.setVisibility(View.GONE);
        } else if(path.equals("chargeMgnt")){
            binding.menuInclude.menuTitle.setText("배송지 입력");
            binding.applyStep.setVisibility(View.GONE);
            // chargeMgnt is the only path that shows the second step indicator.
            binding.applyStep2.setVisibility(View.VISIBLE);
        } else if(path.equals("cardReg")){
            binding.menuInclude.menuTitle.setText("카드 신청");
            binding.applyStep.setVisibility(View.GONE);
            binding.applyStep2.setVisibility(View.GONE);
        }



        binding.menuInclude.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reissued, reissuedChange and cardReg navigate back; any other path returns
                // here and the button does nothing.
                Intent intent = null;
                if(path.equals("reissued")){
                    intent = new Intent(CardApplicationAddressActivity.this, CardReissuedActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("path", path);
                    intent.putExtra("mainFlag", mainFlag);
                } else if(path.equals("reissuedChange")){
                    intent = new Intent(CardApplicationAddressActivity.this, CardLostActivity.class);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("path", path);
                    intent.putExtra("mainFlag", mainFlag);
                } else if(path.equals("cardReg")){
                    // cardReg returns to the card main screen with no extras.
                    intent = new Intent(CardApplicationAddressActivity.this, CardMainActivity.class);
                } else {
                    return;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP );
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.bottomInclude, "MCARD");

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address counts as missing only when both zip and road address are empty;
                // example: a filled zip with an empty road address passes this check.
                if(binding.txtZipCode.getText().toString().equals("") && binding.txtLoadAddress.getText().toString().equals("")){
                    Toast.makeText(CardApplicationAddressActivity.this, "주소를 검색해주세요.", Toast.LENGTH_SHORT).show();
                } else if(binding.addressEdit.getText().toString().equals("")){
                    Toast.makeText(CardApplicationAddressActivity.this, "상세주소를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = null;
                    // Each branch either forwards the address with the earlier extras to its next
                    // screen or, for the two reissue paths, sends a request and returns, leaving
                    // this screen open until onResponse.
                    if(path.equals("applyChange")){
                        intent = new Intent(CardApplicationAddressActivity.this, CardApplicationCheckActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("A_USE", aUse);
                        intent.putExtra("A_CNT", aUseCount);
                        intent.putExtra("B_USE", bUse);
                        intent.putExtra("B_CNT", bUseCount);
                        intent.putExtra("BIRTHDAY", birthday);
                        intent.putExtra("POST_NUM", binding.txtZipCode.getText().toString());
                        intent.putExtra("ADDRESS", binding.txtLoadAddress.getText().toString());
                        intent.putExtra("ADDRESS_DETAIL", binding.addressEdit.getText().toString());
                        intent.putExtra("PHONE_NO", phoneNo);
                        intent.putExtra("cardInfo", cardInfo);
                    } else if(path.equals("reissued")){
                        submitReissueInfo();
                        return;
                    } else if(path.equals("reissuedChange")){
                        submitAddressUpdate();
                        return;
                    } else if(path.equals("chargeMgnt")){
                        intent = new Intent(CardApplicationAddressActivity.this, CardApplicationCardListActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("flag", flag);

                        intent.putExtra("A_USE", aUse);
                        intent.putExtra("A_CNT", aUseCount);
                        intent.putExtra("B_USE", bUse);
                        intent.putExtra("B_CNT", bUseCount);
                        intent.putExtra("BIRTHDAY", birthday);
                        intent.putExtra("PHONE_NO", phoneNo);
                        intent.putExtra("POST_NUM", binding.txtZipCode.getText().toString());
                        intent.putExtra("ADDRESS", binding.txtLoadAddress.getText().toString());
                        intent.putExtra("ADDRESS_DETAIL", binding.addressEdit.getText().toString());
                    } else if(path.equals("cardReg")){
                        Log.d(TAG, "DBGLOG: seq_no = "+seqNo);
                        Log.d(TAG, "DBGLOG: checkImg = "+checkImg);
                        Log.d(TAG, "DBGLOG: zip_code = "+binding.txtZipCode.getText().toString());
                        Log.d(TAG, "DBGLOG: bascAddr = "+binding.txtLoadAddress.getText().toString());
                        Log.d(TAG, "DBGLOG: detlAddr = "+binding.addressEdit.getText().toString());
                        Log.d(TAG, "DBGLOG: birthday = "+birthDate);

                        // cardReg hands the address to the web view under its own keys (zipCode,
                        // bascAddr, detlAddr), together with seqNo, checkImg and birthDate from
                        // the lower-case extras.
                        intent = new Intent(CardApplicationAddressActivity.this, CardApplicationWebViewActivity.class);
                        intent.putExtra("type", "infoMerge");
                        intent.putExtra("checkImg", checkImg);
                        intent.putExtra("zipCode", binding.txtZipCode.getText().toString());
                        intent.putExtra("bascAddr", binding.txtLoadAddress.getText().toString());
                        intent.putExtra("detlAddr", binding.addressEdit.getText().toString());
                        intent.putExtra("seqNo", seqNo);
                        intent.putExtra("birthday", birthDate);
                    } else {
                        // Any path not matched above, including the empty default, is sent on as
                        // "application".
                        intent = new Intent(CardApplicationAddressActivity.this, CardApplicationCheckActivity.class);
                        intent.putExtra("path", "application");
                        intent.putExtra("A_USE", aUse);
                        intent.putExtra("A_CNT", aUseCount);
                        intent.putExtra("B_USE", bUse);
                        intent.putExtra("B_CNT", bUseCount);
                        intent.putExtra("BIRTHDAY", birthday);
                        intent.putExtra("PHONE_NO", phoneNo);
                        intent.putExtra("POST_NUM", binding.txtZipCode.getText().toString());
                        intent.putExtra("ADDRESS", binding.txtLoadAddress.getText().toString());
                        intent.putExtra("ADDRESS_DETAIL", binding.addressEdit.getText().toString());
                    }
                    // intent is non-null here because every branch that leaves it null has already
                    // returned.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP );
                    startActivity(intent);
                    finish();
                }

            }
        });
    }


    public void submitReissueInfo() {
        RequestParams rp = new RequestParams("");
        try {
            rp.putString("FUN_CASE", "chargeCardReIssueInfoSave");
            rp.putString("CARD_NO", cardInfo.getCardNo());
            rp.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            // Free-text values are URL-encoded twice in EUC-KR, and the outer pass encodes the
            // percent signs of the first; example: a space becomes "+" and then "%2B", and a byte
            // written "%B0" becomes "%25B0".
            rp.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),
                    "euc-kr"),"euc-kr"));
            rp.putString("USER_NM", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"),
                    "euc-kr"),"euc-kr"));
            rp.putString("POST_NUM", binding.txtZipCode.getText().toString());
            rp.putString("ADDRESS", URLEncoder.encode(URLEncoder.encode(binding.txtLoadAddress.getText().toString(),
                    "euc-kr"),"euc-kr"));
            rp.putString("ADDRESS_DETAIL", URLEncoder.encode(URLEncoder.encode(binding.addressEdit.getText().toString(),
                    "euc-kr"),"euc-kr"));

        } catch (UnsupportedEncodingException e) {
            // An encoding error is only logged; the request below is still sent with whatever
            // parameters were added before the failure.
            Log.e(TAG, "UnsupportedEncodingException");
        }

        // The query is appended to a fixed endpoint; the first RequestTask argument matches the
        // case name that onResponse checks for.
        String URL = "https://m.tollcard.example:443/chargeCard.jsp?" + rp.buildQueryWithTypes();
        new RequestTask("chargeCardReIssueInfoSave", URL, "1").execute();
    }


    /**
     * Sends the card number, user id and the road and detail address; unlike submitReissueInfo, it
     * adds no zip code, CI or name.
     */
    public void submitAddressUpdate() {
        RequestParams rp = new RequestParams("");
        try {
            rp.putString("FUN_CASE", "chargeCardReIssueAddrUpdate");
            rp.putString("CARD_NO", cardInfo.getCardNo());
            rp.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            rp.putString("ADDRESS", URLEncoder.encode(URLEncoder.encode(binding.txtLoadAddress.getText().toString(),
                    "euc-kr"),"euc-kr"));
            rp.putString("ADDRESS_DETAIL", URLEncoder.encode(URLEncoder.encode(binding.addressEdit.getText().toString(),
                    "euc-kr"),"euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        String URL = "https://m.tollcard.example:443/chargeCard.jsp?" + rp.buildQueryWithTypes();
        new RequestTask("chargeCardReIssueAddrUpdate", URL, "1").execute();
    }


    /**
     * Request code 100 is the one onActivityResult checks, so the two must stay equal; the current
     * path is passed to the search screen as well.
     */
    public void openZipCodeSearch(){
        Intent intent = new Intent(CardApplicationAddressActivity.this, SearchZipCodeActivity.class);
        intent.putExtra("path", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP );
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches, missing data and other request codes leave the fields as they were.
        if(resultCode == RESULT_OK ){
            if(data != null){
                if(requestCode == 100){
                    String roadAddress = data.getStringExtra("INTENT_ROAD_ADDR");
                    String newZipCode = data.getStringExtra("INTENT_ZIP_CODE");
                    // The zip goes into txtZipCode and the road address into txtLoadAddress. These are
                    // the same fields checked by the OK button and sent as POST_NUM and
                    // ADDRESS.
                    binding.txtZipCode.setText(newZipCode);
                    binding.txtLoadAddress.setText(roadAddress);
                }
            }
        }
    }

    /**
     * Only reissued and reissuedChange go back to their earlier screen; for any other path this
     * returns without calling super, so the system back key does nothing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = null;
        if(path.equals("reissued")){
            intent = new Intent(CardApplicationAddressActivity.this, CardReissuedActivity.class);
        } else if(path.equals("reissuedChange")){
            intent = new Intent(CardApplicationAddressActivity.this, CardLostActivity.class);
        } else {
            return;
        }

        // Same extras as the back button sends for these two paths.
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("path", path);
        intent.putExtra("mainFlag", mainFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP );
        startActivity(intent);
        finish();
    }
}
