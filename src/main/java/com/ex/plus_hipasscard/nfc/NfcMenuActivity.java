/*
 * Runs the NFC prepaid card menu screen, sending each button tap to the charge, lost card, query,
 * refund or register popup, unpaid-toll payment or web guide screens. On creation it registers
 * itself in shared static state (BaseActivity.activityList, NfcSession.menuActivity), clears the
 * cached NfcSession lists, loads pay info, asks the server for the user's car list and requests
 * phone permission. Replies tagged JEGUBUN_CARLIST are handled in onResponse, which fills
 * carNumbers for the unpaid-toll screen. Each time the screen resumes, it checks NfcSession
 * request flags and pending pay info first, and may jump straight to the charged-history or
 * lost-card screen.
 */
package com.ex.plus_hipasscard.nfc;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.NfcBinding;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreePopupDialog;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcMenuActivity extends BaseActivity {
    String TAG = NfcMenuActivity.class.getName();

    TextView informationText;
    LinearLayout minapNapbuButton;
    private NfcBinding binding;
    /**
     * Stays null until a JEGUBUN_CARLIST reply with result 1000 arrives, and is handed as-is to
     * the unpaid-toll screen, so that screen can receive null.
     */
    private String[] carNumbers;

    private void startChargedActivity() {
        Intent intent = new Intent(this, NfcChargedActivity.class);

        // CLEAR_TOP with SINGLE_TOP brings an existing NfcChargedActivity forward and drops the
        // screens above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    // 서버 응답 핸들러
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        // LOG replies are only written to the log and need no further handling.
        if (primitive.equals("LOG")) {
            Log.i(TAG, "contactLog() sb.toString() ============== " + objStr);
        }
        // Result "1000" replaces carNumbers with the car_no of each carlist entry, in order, so
        // two entries give a two-element array. Result "9999" shows the server's resultMsg, and
        // any other code changes nothing. If objStr is not JSON, the connect_fail toast appears; a
        // missing key is only logged.
        if (primitive.equals("JEGUBUN_CARLIST")) {
            JSONObject dic = null;
            try {
                dic = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
            }
            if (dic != null) {
                try {
                    String errorCd = dic.getString("result");
                    String errorMsg = dic.getString("resultMsg");
                    if ("1000".equals(errorCd)) { // 성공
                            JSONArray infoArr = new JSONArray(dic.getString("carlist"));
                            // The array is assigned before the loop, so an exception partway
                            // through leaves the later slots null.
                            carNumbers = new String[infoArr.length()];
                            for(int i = 0 ; i < infoArr.length(); i++) {
                                carNumbers[i] = ((JSONObject) infoArr.get(i)).getString("car_no");
                                Log.d(TAG, "[onActionPost carno] " + ((JSONObject) infoArr.get(i)).getString("car_no"));
                            }
                    } else if ("9999".equals(errorCd)) { // 실패
                        Toast.makeText(this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }
            } else {
                Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called when NfcSession.getTimeCheck1Minute returns false; the dialog cannot be cancelled and
     * closes only through its button.
     */
    public void showDuplicatePaymentNotice() {
        final Dialog dialog = new BaseDialog.Builder(this, R.layout.nfc_default_dialog)
                .setTitle("안   내")
                .setMessage("예시고속 하이패스 카드 충전을 중단한 이력이 있습니다.\n중복결제 방지를 위하여 약 1분 뒤에 다시 시도해주시기 바랍니다.")
                .setGravity(Gravity.START).setNegativeButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The same primitive goes both in the jegubun parameter and as the task's label, which is how
     * the reply reaches the matching branch of onResponse. The stored IPIN CI is URL-encoded as
     * EUC-KR; if that encoding throws, ipin_ci is left out but the request is still sent.
     */
    public void requestCarList() {
        String primitive = "JEGUBUN_CARLIST";
        final RequestParams params = new RequestParams("");

        params.putString("jegubun", primitive);
        try {
            params.putString("ipin_ci", URLEncoder.encode(this.common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e("", "에러");
        }
        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        // The query string is whatever RequestParams turns into as text, appended after "?".
        BaseActivity.RequestTask requestTask = new BaseActivity.RequestTask(primitive, "https://m.tollcard.example:443/car.jsp?" + params);
        requestTask.execute();
    }

    public void openChargeScreen() {

        Intent intent = new Intent(this, NfcChargeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1000 is only logged in onActivityResult; nothing acts on the result.
        this.startActivityForResult(intent, 1000);
    }

    /**
     * Used from onResume when NfcSession.napbuRequested is set; its behaviour matches
     * startChargedActivity.
     */
    protected void gotoChargedActivity() {

        Intent intent = new Intent(this, NfcChargedActivity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        this.startActivity(intent);
    }

    public void gotoLostActivity() {

        Intent intent = new Intent(this, NfcLostActivity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        this.startActivity(intent);
    }

    public void gotoQueryActivity() {

        Intent intent = new Intent(this, NfcQueryActivity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult : " + requestCode + " // " + resultCode);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, then MainActivity is brought forward,
        // reusing its instance if one is on the stack.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    /**
     * Charging needs API 26 (Android 8.0) or later; older devices get the OS notice and stop here.
     * After that, getTimeCheck1Minute decides between opening the charge screen and showing the
     * wait-a-minute notice.
     */
    public void onBtnChargeClicked(View v) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            showOsVersionNotice();
            return;
        }
        if (NfcSession.getTimeCheck1Minute(this)) {
            openChargeScreen();
        } else {
            showDuplicatePaymentNotice();
        }
    }

    public void onBtnLostClicked(View v) {
        gotoLostActivity();
    }

    public void onBtnQueryClicked(View v) {
        gotoQueryActivity();
    }

    /**
     * Refund and register open the same AgreePopupDialog; only the value extra differs, 1 for
     * refund and 2 for register.
     */
    public void onBtnRefundClicked(View v) {
        openRefundPopup();
    }

    public void onBtnRegisterClicked(View v) {
        openRegisterPopup();
    }

    /**
     * Only the unpaid-toll button is handled here; every other id, such as the top menu and home
     * buttons, is left to super.onClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch(view.getId()) {
            case R.id.btn_minapnapbu:
                openCarNoListActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding the screen to the shared activity list and to NfcSession.menuActivity lets code
        // outside this class reach this instance.
        BaseActivity.activityList.add(this);
        currentActivity = this;
        NfcSession.menuActivity = this;
        setContentView(R.layout.activity_nfc);

        // The binding's view tree is the one left on screen, so the findViewById calls below
        // search it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nfc);

        TextView tvTopTitle = findViewById(R.id.tvTopTitle);
        tvTopTitle.setText("EX선불카드");
        ((Button) findViewById(R.id.btn_top_menu)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_top_home)).setOnClickListener(this);
        initMenu(binding.toolbarBinding, "NFC");

        informationText = findViewById(R.id.nfc_menu_information);

        String htmlString = getString(R.string.nfc_menu_information);
        // LEGACY mode turns the HTML markup in the string resource into styled text.
        Spanned result = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY);
        informationText.setText(result);

        // 미납요금 납부
        minapNapbuButton = findViewById(R.id.btn_minapnapbu);
        minapNapbuButton.setOnClickListener(this);

        // 이용안내를 웹뷰로 구현
        LinearLayout chargeGuideBtn = findViewById(R.id.btn_charge_guide);
        LinearLayout usageGuideBtn = findViewById(R.id.btn_usage_guide);

        chargeGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NfcMenuActivity.this, GuideWebViewActivity.class);
                String url = "https://m.tollcard.example:443/excard/html/highpasscard_guide.jsp";
                String title = "EX선불카드 충전안내";
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                NfcMenuActivity.this.startActivity(intent);
            }
        });

        usageGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NfcMenuActivity.this, GuideWebViewActivity.class);
                String url = "https://m.tollcard.example:443/excard/html/highpass.jsp";
                String title = "EX선불카드 안내";
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                NfcMenuActivity.this.startActivity(intent);
            }
        });

        // The cached lists are cleared every time the menu is created, and pay info is loaded here
        // so that onResume, which runs after onCreate, can check it.
        NfcSession.chargedList = null;
        NfcSession.cancelList = null;
        NfcSession.cardNoList = null;
        NfcSession.loadPayInfo(this);

        // 차량정보 호출
        requestCarList();
        requestPhonePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 권한 미동의 시 안내
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1005 is the code used by requestPhonePermission. A denial, or an empty result from a
        // cancelled request, only shows a toast.
        if(requestCode == 1005) {
            Log.d(TAG, "onRequestPermissionResult LOCATION_REQUEST_CODE");
            if(grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each flag is reset before navigating, so a request redirects only once. A set
        // napbuRequested wins over cancelRequested.
        if(NfcSession.napbuRequested) {
            NfcSession.napbuRequested = false;
            gotoChargedActivity();
            Log.d(TAG, "[gotoCharged]");
            return;
        }

        if(NfcSession.cancelRequested) {
            NfcSession.cancelRequested = false;
            gotoLostActivity();
            Log.d(TAG, "[gotoLost]");
            return;
        }

        // Null pay info means there is nothing pending to check.
        if(NfcSession.payInfo == null)
            return;

        // 처리되지 않은 결제 정보가 있으면 충전 내역 화면으로 이동
        if((NfcSession.payInfo.flag4 && !NfcSession.payInfo.flag3)
                || (NfcSession.payInfo.flag1 && !NfcSession.payInfo.flag2)) {

            // Reached when flag4 is set without flag3, or flag1 without flag2. For example, flag1
            // true, flag2 false and amount 5000 marks cancel-pay as needed and opens the charged
            // screen, while amount 0 stops here.
            if(NfcSession.payInfo.amount == 0)
                return;

            // The mark is recorded before navigation, so the charged screen starts with it already
            // set.
            NfcSession.markCancelPayNeeded(this);
            startChargedActivity();
            Log.d(TAG, "mychoice 4" + NfcSession.payInfo.flag4);

        }

    }

    public void openRefundPopup() {
        Intent intent = new Intent(this, AgreePopupDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("value", 1);
        this.startActivity(intent);
    }

    public void openRegisterPopup() {
        Intent intent = new Intent(this, AgreePopupDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("value", 2);
        this.startActivity(intent);
    }

    public void openCarNoListActivity() {
        Intent intent = new Intent(this, NfcMinapNapbuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // carNumbers is null if the car list has not arrived or did not succeed.
        intent.putExtra("carNo", carNumbers);
        this.startActivity(intent);
    }

    public void showOsVersionNotice() {

        final Dialog dialog = new BaseDialog.Builder(this, R.layout.nfc_default_dialog)
                .setTitle("안   내")
                .setMessage("이용에 불편을 드려 죄송합니다.\n\n현재 안드로이드 OS \n 8.0 이상 버전만 지원되고, \n 8.0 이하버전은 지원준비중입니다.")
                .setGravity(Gravity.START).setNegativeButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void requestPhonePermission() {
        // API 29 and later ask for READ_PHONE_NUMBERS, and earlier versions ask for
        // READ_PHONE_STATE. The request is made only when the permission is not yet granted, and
        // both cases share code 1005.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_NUMBERS}, 1005);
            }
        } else {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE}, 1005);
            }
        }
    }
}
