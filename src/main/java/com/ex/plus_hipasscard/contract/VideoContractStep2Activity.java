/*
 * Collects applicant details, a list of vehicles and a verified payment method, then sends a video
 * contract registration request. Vehicles can arrive from the previous screen as a parcelable
 * list, and more are added one at a time: the header's register button sends a car check request,
 * and onResponse appends each returned car to carList and refreshes the adapter. Payment
 * verification runs through PaymentDialog, whose onResult callback stores the card or bank codes,
 * the settlement key and the payVerified flag. The request button checks that flag and the form
 * fields, then after a confirmation dialog submitRegistration builds the request from the stored
 * values, and onResponse returns to the main screen when the server reports success.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.callback.LogUtils;
import app.dialog.Common;
import app.dialog.ConfirmDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.list.CarListAdapter;
import com.ex.plus_hipasscard.contract.model.CarInfo;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, checkbox and payment-result listener, so onClick and onCheckedChanged
 * tell their sources apart by view id.
 */
public class VideoContractStep2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PaymentDialog.PaymentCallback {
    
    private static final String logTag = VideoContractStep2Activity.class.getName();
    // 신청자정보
    private EditText phone1Edit;
    private EditText phone2Edit;
    private EditText phone3Edit;
    private EditText nameEdit;
    private EditText birthEdit;
    private EditText emailEdit;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private CheckBox contractCheckBox;
    private LinearLayout cardLayout;
    private LinearLayout transferLayout;
    private EditText cardEdit;
    private EditText bankEdit;
    private EditText bankNumEdit;
    private EditText carNumEdit;
    private View transferView;
    private CarListAdapter carAdapter;
    private Date todayDate;
    /**
     * Request code passed to startActivityForResult when the zip code search screen is opened.
     */
    int searchZipRequestCode = 100;
    /**
     * Kept in a field so onResult can dismiss the dialog after a payment result or a parse error;
     * startPayAuth replaces it with a new dialog on each call.
     */
    private PaymentDialog payAuthDialog = null;
    /**
     * Starts empty and is replaced by the incoming list only when that list is non-empty; it is
     * handed to the adapter in onCreate, and each later add is followed by notifyDataSetChanged.
     */
    private ArrayList<CarInfo> carList = new ArrayList<CarInfo>();    
    // 결제정보
    private String payMethod = "CARD";
    String rgstNo = "";
    private String payMethodCode = "01";
    private String cardCompanyCode = "";
    private String bankCode = "";
    /**
     * Filled from the payment result and sent with the registration as stlm_actg_stlm_key_val.
     */
    private String settlementKey = "";
    private String cardCompanyName = "";
    private String accountNumber = "";
    
    // 결제인증 여부
    private boolean payVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_contract_step2);
        // Registers this screen in BaseActivity's activityList and sets currentActivity, which
        // onResponse uses for toasts and onResult uses to post view updates.
        activityList.add(this);
        currentActivity = this;
        common = new Common();

        ((TextView)findViewById(R.id.tvTopTitle)).setText("영상약정 신청");

        Button backButton = findViewById(R.id.btn_top_back);
        backButton.setOnClickListener(this);
        
        // 이전 화면에서 전달된 차량 목록
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The incoming list is taken only when it is present and non-empty, so the empty field
            // list is kept otherwise.
            if (extras.getParcelableArrayList("carList") != null && extras.getParcelableArrayList("carList").size() > 0) {
                carList = extras.getParcelableArrayList("carList");
            }
        }
        LayoutInflater inflater = getLayoutInflater();

        // header
        View listViewHeader = inflater.inflate(R.layout.listview_header_video_contract_step2, null, false);
        // footer
        View listViewFooter = inflater.inflate(R.layout.listview_footer_video_contract_step2, null, false);
        
        // Created after carList may have been replaced, so cars passed from the previous screen
        // appear in the list immediately.
        carAdapter = new CarListAdapter(this, R.layout.listview_item_regist_car, carList);
        ListView carListView = findViewById(R.id.listview);
        // Header and footer are added before setAdapter, which keeps this working on older
        // platform versions that did not allow adding a header after the adapter was set.
        carListView.addHeaderView(listViewHeader);
        carListView.addFooterView(listViewFooter);
        carListView.setAdapter(carAdapter);
        
        // header initialize
        carNumEdit = listViewHeader.findViewById(R.id.edt_car_num);
        Button registButton = listViewHeader.findViewById(R.id.btn_register);
        registButton.setOnClickListener(this);
        
        // footer initialize
        LinearLayout layoutPersonal = listViewFooter.findViewById(R.id.layout_personal);
        LinearLayout layoutArtificialPerson = listViewFooter.findViewById(R.id.layout_artificial_person);
        LinearLayout layoutCert = listViewFooter.findViewById(R.id.layout_cert);
        TextView textInfo = listViewFooter.findViewById(R.id.text_info);
        
        // 개인정보 / 법인정보 노출
        boolean isArtificialUser = true;
        String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
        // An empty login type or LOGIN_TYPE_PERSON counts as a personal user; any other value
        // shows the corporate layout.
        if(loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")){
            isArtificialUser = false;
        }
        // Both branches assign phone1Edit through emailEdit, which the payment and request checks
        // read. This branch also fills its own read-only fields.
        if(isArtificialUser) {
            // 법인
            phone1Edit = listViewFooter.findViewById(R.id.edt_phone1);
            phone2Edit = listViewFooter.findViewById(R.id.edt_phone2);
            phone3Edit = listViewFooter.findViewById(R.id.edt_phone3);
            nameEdit = listViewFooter.findViewById(R.id.edt_name);
            birthEdit = listViewFooter.findViewById(R.id.edt_birth);
            emailEdit = listViewFooter.findViewById(R.id.edt_email);
            EditText edtPhone = listViewFooter.findViewById(R.id.edt_cert_phone);
            EditText edtName = listViewFooter.findViewById(R.id.edt_cert_name);
            EditText edtBirth = listViewFooter.findViewById(R.id.edt_cert_birth);
            
            // For corporate users the certification fields are filled from the verification extras
            // and locked; if there are no extras, they stay editable and empty.
            if (extras != null) {
                edtPhone.setText(extras.getString("telno"));
                edtName.setText(extras.getString("yejbname"));
                edtBirth.setText(extras.getString("birthday"));
                edtPhone.setEnabled(false);
                edtName.setEnabled(false);
                edtBirth.setEnabled(false);
            }
            
            textInfo.setText("법인정보");    
            layoutPersonal.setVisibility(View.GONE);
            layoutArtificialPerson.setVisibility(View.VISIBLE);
            layoutCert.setVisibility(View.VISIBLE);
        } else {
            // 개인
            // UI setting
            layoutPersonal.setVisibility(View.VISIBLE);
            layoutArtificialPerson.setVisibility(View.GONE);
            layoutCert.setVisibility(View.GONE);
            textInfo.setText("개인정보");
            // find view
            phone1Edit = listViewFooter.findViewById(R.id.edt_phone1);
            phone2Edit = listViewFooter.findViewById(R.id.edt_phone2);
            phone3Edit = listViewFooter.findViewById(R.id.edt_phone3);
            nameEdit = listViewFooter.findViewById(R.id.edt_name);
            birthEdit = listViewFooter.findViewById(R.id.edt_birth);
            emailEdit = listViewFooter.findViewById(R.id.edt_email);
            
            if (extras != null) {
                String action = extras.getString("act","");
                String yejbName = extras.getString("yejbname","");
                String yejbClass = extras.getString("yejbclass","");
                String yejbType = extras.getString("yejbtype","");
                String yejbTelno = extras.getString("telno","");
                
                // The name stored at login must match the name from identity verification; on a
                // mismatch the screen toasts and finishes, and the return skips the rest of
                // onCreate. Without extras this check is not made.
                if(!common.getEncodedPrefString(this, "SHARED_USER_NAME").equals(yejbName)){
                    Toast.makeText(this, "로그인 사용자 정보와 본인인증 정보가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                
                if (!yejbName.equals("")) {
                    nameEdit.setText(yejbName);
                    nameEdit.setEnabled(false);
                }
                
                if (!yejbTelno.equals("")) {
                    // A dashed number is used only if it splits into exactly three parts, e.g.
                    // "010-1234-5678" gives 010, 1234 and 5678. An undashed number of at least 11
                    // characters is cut at 3 and 7, so "01012345678" gives the same three parts
                    // and any characters past the eleventh are dropped. Other formats leave the
                    // phone fields empty and editable.
                    if(yejbTelno.contains("-")) {
                        String strArr[] = yejbTelno.split("-");
                        if (strArr.length == 3) {
                            phone1Edit.setText(strArr[0]);
                            phone1Edit.setEnabled(false);
                            phone2Edit.setText(strArr[1]);
                            phone2Edit.setEnabled(false);
                            phone3Edit.setText(strArr[2]);
                            phone3Edit.setEnabled(false);
                        }
                    } else if (yejbTelno.length() >= 11) {
                        phone1Edit.setText(yejbTelno.substring(0,3));
                        phone1Edit.setEnabled(false);
                        phone2Edit.setText(yejbTelno.substring(3,7));
                        phone2Edit.setEnabled(false);
                        phone3Edit.setText(yejbTelno.substring(7,11));
                        phone3Edit.setEnabled(false);
                    }
                }
                
                String birthday = extras.getString("birthday","");
                if (!birthday.equals("")) {
                    birthEdit.setText(birthday);
                    birthEdit.setEnabled(false);
                }
                
                // dis_width, like action, yejbclass and yejbtype, is only written to the log here.
                String disWidth = extras.getString("dis_width","");

                Log.e(logTag, "========================================");
                Log.e(logTag, "[action] " + action);
                Log.e(logTag, "[yejbclass] " + yejbClass);
                Log.e(logTag, "[yejbtype] " + yejbType);
                Log.e(logTag, "[dis_width] " + disWidth);
                Log.e(logTag, "========================================");
            }
        }
        
        // 계약기간 시작일 기본값 : 현재일
        startDateEdit = listViewFooter.findViewById(R.id.edt_start_date);
        // Stored so that checking the contract box computes the end date from the same day shown
        // as the start date.
        todayDate = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String today = simpleDate.format(todayDate);
        startDateEdit.setText(today);
        endDateEdit = listViewFooter.findViewById(R.id.edt_end_date);
        contractCheckBox = listViewFooter.findViewById(R.id.chck_contract);
        contractCheckBox.setOnCheckedChangeListener(this);
        cardLayout = listViewFooter.findViewById(R.id.layout_card);
        transferLayout = listViewFooter.findViewById(R.id.layout_transfer);
        transferView = listViewFooter.findViewById(R.id.view_transfer);
        
        // 결제정보
        RadioGroup rg = listViewFooter.findViewById(R.id.radio_group);
        // Any change of method clears payVerified, so a verification done for card does not count
        // for bank transfer, or the reverse. The other layout is hidden.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_card){
                    payMethod = "CARD";
                    payMethodCode = "01";
                    payVerified = false;
                    cardLayout.setVisibility(View.VISIBLE);
                    transferLayout.setVisibility(View.GONE);
                    transferView.setVisibility(View.GONE);
                }
                if(checkedId == R.id.radio_transfer){
                    payMethod = "ABANK";
                    payMethodCode = "06";
                    payVerified = false;
                    cardLayout.setVisibility(View.GONE);
                    transferLayout.setVisibility(View.VISIBLE);
                    transferView.setVisibility(View.VISIBLE);
                }
            }
        });
        
        cardEdit = listViewFooter.findViewById(R.id.edt_card);
        bankEdit = listViewFooter.findViewById(R.id.edt_bank);
        bankNumEdit = listViewFooter.findViewById(R.id.edt_bank_num);
        Button searchCardButton = listViewFooter.findViewById(R.id.btn_search_card);
        searchCardButton.setOnClickListener(this);
        
        Button searchTransferButton = listViewFooter.findViewById(R.id.btn_search_transfer);
        searchTransferButton.setOnClickListener(this);
        
        // The request button lives in the activity layout rather than the list footer, so it stays
        // visible while the list scrolls.
        TextView requestButton = findViewById(R.id.btn_request);
        requestButton.setOnClickListener(this);
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(logTag, "[Primitive] " + primitive);
        
        JSONObject json = null;
        try{
            json = new JSONObject(objStr);
        } catch (JSONException e) {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            Log.e(logTag, "[onActionPost] JSONException");
        }
        if (json != null) {
            try {
                // getString throws if "result" is missing; that exception is caught at the bottom
                // and only logged.
                String resultCode = json.getString("result");
                
                // 차량등록여부 확인
                if ("JEGUBUN_CARCHECK".equals(primitive)) {
                    if (resultCode.equals("1000")) {
                        // A userCarCheckList in the reply means the car cannot be added, and its
                        // entries are turned into one message. Code 99 adds the own-vehicle-only
                        // line. Codes 1 to 3 append the blocking service name and the withdrawal
                        // it requires, with no separator when several match. Codes above 3 append
                        // table_name. The loop variable json is reused for each entry.
                        if (json.has("userCarCheckList")) {
                            JSONArray jayArray = json.getJSONArray("userCarCheckList");
                            int len = jayArray.length();
                            String typeStr = "";
                            String funcStr = "";
                            String blockedmessage = "";
                            String blocktype = "";
                            for (int i = 0; i < len; i++) {
                                json = jayArray.getJSONObject(i);
                                String ty = json.get("ty").toString();
                                if (ty.equals("99")) {
                                    blockedmessage += "본인 명의의 차량만 등록 가능합니다.\n";
                                } else {
                                    if (json.get("ty").equals("1")) {
                                        typeStr += "하이패스 단말기 발급 차량";
                                        funcStr += "하이패스 회원탈퇴";
                                    } else if (json.get("ty").equals("2")) {
                                        typeStr += "미납금자동납부-후불 가입 차량";
                                        funcStr += "미납자동납부등록-후불 탈퇴";
                                    } else if (json.get("ty").equals("3")) {
                                        typeStr += "미납금자동납부-차로 가입 차량";
                                        funcStr += "미납자동납부등록-차로 탈퇴";
                                    } else {
                                        if (Integer.parseInt(json.get("ty").toString()) > 3) {
                                            blocktype += json.get("table_name").toString();
                                        }
                                        continue;
                                    }
                                }
                            }

                            // The service-exclusion sentence is added only when at least one entry
                            // had code 1, 2 or 3.
                            if (!typeStr.equals("") && !funcStr.equals("")) {
                                blockedmessage += "고객님의 차량은 " + typeStr + "으로 영상약정 서비스 제외 대상입니다." + funcStr + " 후 등록 가능합니다.";
                            }

                            if (!blocktype.equals("")) {
                                blockedmessage += "\n" + "고객님의 차량은 " + blocktype + "으로 영상약정 가입불가 차량입니다.";
                            }

                            // The contact line is appended in every case, and the assembled
                            // message is shown in a confirm dialog.
                            blockedmessage += "\n" + "자세한 사항은 통합영상보정센터(☎02-0000-0000)에 문의하시기 바랍니다.";
                            LogUtils.logError("MSG : " + blockedmessage);
                            new ConfirmDialog(this, "", "알림", blockedmessage).show();
                        } else if (json.has("resultObject")) {
                            JSONArray jayArray = json.getJSONArray("resultObject");
                            int len = jayArray.length();
                            for(int i=0; i<len; i++) {
                                json = jayArray.getJSONObject(i);
                                String carNum = json.get("car_no").toString();
                                String carType = json.get("confirm_car_class").toString();
                                String carName = json.get("car_name").toString();
                                
                                CarInfo carInfo = new CarInfo(carNum, carType + "종", carName, "삭제");
                                boolean isRegistedCar = VideoContractMainActivity.containsItem(carList, carInfo);
                                if(isRegistedCar) {
                                    Toast.makeText(this, "이미 추가된 차량입니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    Toast.makeText(this, "신청가능한 차량번호입니다.", Toast.LENGTH_SHORT).show();
                                    carList.add(carInfo);
                                    carAdapter.notifyDataSetChanged();
                                }
                            }
                            // The input is cleared and the keyboard hidden only after every
                            // returned entry was added.
                            carNumEdit.setText("");
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(carNumEdit.getWindowToken(), 0);
                        }
                    }
                }
                // 약정요청
                else if ("JEGUBUN_ENGMREGIST".equals(primitive)) {
                    // On success the main contract screen is started and this one finished. Any
                    // other result code only shows a failure toast, so the form can be submitted
                    // again.
                    if ("1000".equals(resultCode)) {
                        Toast.makeText(currentActivity, "약정신청이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, VideoContractMainActivity.class));
                        finish();
                    } else {
                        Toast.makeText(currentActivity, "약정신청 등록이 실패하였습니다. 관리자에게 문의해 주십시오.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                Log.e(logTag, "[JEGUBUN_ENGMREGIST] JSONException");
            }
        }
    }

    @Override
    public void onResult(String result) {
        Log.e(logTag, "[onPayResult]");
        try {
            final JSONObject json = new JSONObject(result);
            if(payMethodCode.equals("01")) {
                // 카드사
                if(json.has("crdt_crco_cd")) {
                    if(!json.getString("crdt_crco_cd").equals("")) {
                        cardCompanyCode = json.getString("crdt_crco_cd");
                    } else {
                        cardCompanyCode = "";
                    }
                }
                if(json.has("crdt_crco_nm")){
                    if(!json.getString("crdt_crco_nm").equals("")) {
                        cardCompanyName = json.getString("crdt_crco_nm");
                        // The card company name is shown through runOnUiThread, as are the other
                        // view updates in this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardEdit.setText(cardCompanyName);
                            }
                        });
                    } else {
                        cardCompanyName = "";
                    }
                }
            } else {
                // 은행, 계좌번호
                if(json.has("engm_acnt_bank_cd")) {
                    if(!json.getString("engm_acnt_bank_cd").equals("")) {
                        bankCode = json.getString("engm_acnt_bank_cd");
                    } else {
                        bankCode = "";
                    }
                }

                if(json.has("engm_actno")) {
                    if(!json.getString("engm_actno").equals("")) {
                        accountNumber = json.getString("engm_actno");
                    } else {
                        accountNumber = "";
                    }
                }
            }
            // 결제키
            if(json.has("stlm_actg_stlm_key_val")) {
                if(!json.getString("stlm_actg_stlm_key_val").equals("")) {
                    settlementKey = json.getString("stlm_actg_stlm_key_val");
                } else {
                    settlementKey = "";
                }
            }
            // Without a ResultCode key, payVerified is not changed and the dialog is not
            // dismissed. ResultCode 3001 and 0000 both count as success.
            if(json.has("ResultCode")) {
                if("3001".equals(json.getString("ResultCode")) || "0000".equals(json.getString("ResultCode"))) {
                    payVerified = true;
                    Toast.makeText(this, "결제를 성공하였습니다.", Toast.LENGTH_SHORT).show();
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only bank transfer results fill and lock the bank name and
                                // account fields. Card results were shown in cardEdit above.
                                if("ABANK".equals(json.getString("PayMethod"))) {
                                    bankEdit.setText(json.getString("engm_acnt_bank_nm"));
                                    bankEdit.setEnabled(false);
                                    bankNumEdit.setText(json.getString("engm_actno"));
                                    bankNumEdit.setEnabled(false);
                                }
                            } catch (JSONException e) {
                                Log.e("", "[onPayResult] JSONException");
                            }
                        }
                    });
                } else {
                    // 결제 실패
                    payVerified = false;
                    Toast.makeText(this, "결제를 실패하였습니다. 잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cardEdit.setText("");
                            carNumEdit.setText("");
                            bankEdit.setText("");
                            bankNumEdit.setText("");
                        }
                    });
                }
                // The dialog is dismissed after every result that carried a ResultCode, whether it
                // succeeded or failed.
                if (payAuthDialog != null) {
                    payAuthDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            Log.e(logTag, "[onPayResult] JSONException");
            // A malformed result also closes the dialog, but payVerified keeps whatever value it
            // had before.
            if (payAuthDialog != null) {
                payAuthDialog.dismiss();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; the zip code search result is not read here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        // Back navigation starts the main contract screen and finishes this one instead of popping
        // the back stack.
        goToMainActivity();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.chck_contract:
            if (isChecked) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(todayDate);
                cal.add(Calendar.YEAR, 1);
                endDateEdit.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(cal.getTime()));
            } else {
                endDateEdit.setText("");
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Each id is then checked in its own if, so at
        // most one branch matches a given view.
        super.onClick(v);
        if(v.getId() == R.id.btn_top_back) {
            goToMainActivity();
        }
        // The card and transfer buttons open the same dialog; the payMethod chosen by the radio
        // group decides what it verifies.
        if(v.getId() == R.id.btn_search_card) {
            startPayAuth();
        }
        if(v.getId() == R.id.btn_search_transfer) {
            startPayAuth();
        }
        if(v.getId() == R.id.btn_register) {
            // 차량번호 유효성 검사
            requestCarCheck();
        }
        if(v.getId() == R.id.btn_request) {
            // The checks run in this order and stop at the first failure with its own toast: at
            // least one car, all three phone parts, name, birth date, email, contract period, then
            // payment verification.
            if(carList.size() < 1) {
                Toast.makeText(this, "차량을 등록해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            if(phone1Edit.getText().toString().equals("") || phone2Edit.getText().toString().equals("") || phone3Edit.getText().toString().equals("")) {
                Toast.makeText(this, "휴대폰번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            if(nameEdit.getText().toString().equals("")) {
                Toast.makeText(this, "성명을 입력해 주세요.", Toast.LENGTH_SHORT).show();                
                return;
            }
            
            if(birthEdit.getText().toString().equals("")) {
                Toast.makeText(this, "생년월일을 입력해 주세요.", Toast.LENGTH_SHORT).show();                
                return;
            }
            
            if(emailEdit.getText().toString().equals("")) {
                Toast.makeText(this, "이메일을 입력해 주세요.", Toast.LENGTH_SHORT).show();                
                return;
            }
            
            // The period counts as set only when the box is checked and both date fields are
            // non-empty.
            if(!contractCheckBox.isChecked() || startDateEdit.getText().toString().equals("") || endDateEdit.getText().toString().equals("")) {
                Toast.makeText(this, "약정기간을 설정해 주세요.", Toast.LENGTH_SHORT).show();                                
                return;
            }
            
            if(!payVerified) {
                Toast.makeText(this, "결제 인증을 진행해 주세요.", Toast.LENGTH_SHORT).show();                                
                return;
            }
            
            // Submission happens only through the confirm button; cancel just dismisses the
            // dialog.
            showConfirmDialog("약정정보를 등록 하시겠습니까?", "확인", 
                new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitRegistration();
                }
            }, "취소",
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }
            
            );
        }
        
        // Opens the zip code search with SINGLE_TOP and CLEAR_TOP, using searchZipRequestCode as
        // the request code.
        if (v.getId() == R.id.txt_search_zip_code) {
            // 주소를 입력할 화면으로 이동한다.
            Intent searchZipIntent = new Intent(VideoContractStep2Activity.this, SearchZipCodeActivity.class);
            searchZipIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(searchZipIntent, searchZipRequestCode);
        }
    }
    
    // 차량번호 유효성 검사 요청
    public void requestCarCheck() {
        // Only jegubun is put with putEncrypted. The trimmed car number and the stored user name
        // are URL-encoded as EUC-KR, and the name is sent twice, as user_name and ownerName. If
        // encoding fails, carNo is set to empty and user_type "1" is added.
        RequestParams params = new RequestParams("");
        params.putEncrypted("jegubun", "JEGUBUN_CARCHECK");
        
        try {
            params.putString("carNo", URLEncoder.encode(carNumEdit.getText().toString().trim(), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "[JEGUBUN_CARCHECK] UnsupportedEncodingException");
            params.putString("user_type", "1");
            params.putString("carNo", "");
        }
        
        Log.e(logTag, "[JEGUBUN_CARCHECK] 차량등록 여부");
        String url = "https://m.service.example:443/engmCarCheck.jsp?" + params.toString();
        // The reply comes back to onResponse with the primitive JEGUBUN_CARCHECK.
        new BaseActivity.RequestTask("JEGUBUN_CARCHECK", url).execute();
    }
    
    // 메인페이지 이동
    public void goToMainActivity() {
        startActivity(new Intent(this, VideoContractMainActivity.class));
        finish();
    }
    
    // 약정요청
    public void submitRegistration(){
        // Builds the registration request from the form fields and from the payment values stored
        // by onResult. Its reply reaches onResponse as JEGUBUN_ENGMREGIST.
        RequestParams params = new RequestParams("");
        
        try {
            String userType = common.getEncodedPrefString(this, "SHARED_USER_TYPE");
            
            params.putString("engm_rgst_no", rgstNo);
            params.putString("jegubun", "JEGUBUN_ENGMREGIST");
            
            params.putString("engm_paym_mean_cd", payMethodCode);
            params.putString("aplct_term_strt_date", startDateEdit.getText().toString());
            params.putString("aplct_term_end_date", endDateEdit.getText().toString());
            params.putString("stlm_actg_stlm_key_val", settlementKey);

            // The three phone parts are joined with dashes, e.g. 010, 1234 and 5678 become
            // "010-1234-5678".
            params.putString("cust_cpno", phone1Edit.getText().toString()+"-"+phone2Edit.getText().toString()+"-"+phone3Edit.getText().toString());
            params.putString("cust_bryr_mmdd", birthEdit.getText().toString());
            params.putString("email", emailEdit.getText().toString());
            
            // Address fields and the card number are always sent empty.
            params.putString("pstno", "");
            params.putString("addr", "");
            params.putString("detl_addr", "");
            
            params.putString("crdt_cdno", "");
            params.putString("engm_actno", accountNumber);

            // Card payments send the card company code and its EUC-KR encoded name; bank transfer
            // sends the bank code instead. The account number is sent for both.
            if(payMethodCode.equals("01")) {
                params.putString("crdt_crco_cd", cardCompanyCode);
                params.putString("crdt_crco_nm", URLEncoder.encode(cardCompanyName,"euc-kr"));
            } else {
                params.putString("engm_acnt_bank_cd", bankCode);
            }

            // User type "1" sends the stored CI as user_ci. Every other type sends the same stored
            // value as user_key together with the business number.
            if("1".equals(userType)) {
                params.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            } else {
                params.putString("user_key", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("biz_no", common.getEncodedPrefString(this, "SHARED_BIZ_NO"));
            }
            
            params.putString("intg_cust_id", common.getEncodedPrefString(this, "SHARED_CUST_ID"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_type", URLEncoder.encode(userType, "euc-kr"));
           
            // 등록할 차량 정보
            int size = carList.size();
            String vhno = "";
            String classStr = "";
            String vhclNm = "";
            // Car fields are joined with "|" and no trailing separator. For example, two cars
            // numbered A and B with classes "1종" and "2종" give "A|B", "1종|2종" and a count of 2.
            for(int i = 0 ;i < size; i++) {
                CarInfo c = carList.get(i);
                vhno += c.getCarNumber();
                classStr += c.getCarClass();
                vhclNm += c.getCarName();
                if (i != size - 1) {
                    vhno += "|";
                    classStr += "|";
                    vhclNm += "|";
                }
            }
            params.putString("count", String.valueOf(size));
            params.putString("cust_vhno", URLEncoder.encode(vhno, "euc-kr"));
            params.putString("car_class", URLEncoder.encode(classStr, "euc-kr"));
            params.putString("vhcl_nm", URLEncoder.encode(vhclNm, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure these fields are overwritten with empty strings, while every
            // value already put before the failure stays in the request.
            Log.e(logTag, "[JEGUBUN_ENGMREGIST] UnsupportedEncodingException");
            params.putString("user_name", "");
            params.putString("ownerName", "");
            params.putString("cust_vhno", "");
            params.putString("car_class", "");
            params.putString("vhcl_nm", "");
            params.putString("crdt_crco_nm", "");
        }
        
        Log.e(logTag, "[JEGUBUN_ENGMREGIST] 영상약정 신청");
        String url = "https://m.service.example:443/engmRegist.jsp?" + params.toString();
        new BaseActivity.RequestTask("JEGUBUN_ENGMREGIST", url ).execute();
    }
    
    // 결제인증
    public void startPayAuth() {
        // Verification needs phone, name and birth date but not email. Email is checked only when
        // the request is submitted.
        if (phone1Edit.getText().toString().equals("") || phone2Edit.getText().toString().equals("")
                || phone3Edit.getText().toString().equals("")) {
            Toast.makeText(this, "휴대폰번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (nameEdit.getText().toString().equals("")) {
            Toast.makeText(this, "성명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (birthEdit.getText().toString().equals("")) {
            Toast.makeText(this, "생년월일을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // For the dialog, the phone parts are joined without dashes, unlike the dashed form sent
        // with the registration.
        String phone = phone1Edit.getText().toString() + phone2Edit.getText().toString() + phone3Edit.getText().toString();
        // A new dialog is created on each call, with this activity as the callback so that results
        // arrive in onResult.
        payAuthDialog = new PaymentDialog(this);
        payAuthDialog.setResultCallback(this);
        payAuthDialog.setPaymentParams(payMethod, common.getEncodedPrefString(this, "SHARED_CUST_ID"),
                nameEdit.getText().toString(), birthEdit.getText().toString(), phone);
        payAuthDialog.show();
        // After show(), the dialog's window attributes are copied and overridden to full width,
        // wrapped height and a 0.8 dim. Assigning flags replaces all copied flags with
        // FLAG_DIM_BEHIND alone.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(payAuthDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        payAuthDialog.getWindow().setAttributes(params);
    }
}
