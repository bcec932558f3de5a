/*
 * Collects a business member's sign-up details, signs them with a certificate through the
 * XecureSmart library, has a server check the signature and VID, and then opens step 3.
 * validateInputs checks the form and calls requestPem; when onResponse gets the PEM reply it
 * stores the certificate and starts signDataAsync, which runs x0 through reflection. x0 signs,
 * builds the VID, and posts verifySignedVid and logCertLogin back to the UI thread. A verification
 * result of "1000" leads to goToStep3. Address and business-type fields are filled from search
 * screens through onActivityResult.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.crypto.SignEnvelopMgr;
import com.nortevia.xecure.util.XCoreWrapperAsyncCaller;
import com.nortevia.xecure.util.XCoreWrapperAsyncParam;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;

import app.base.BaseActivity;
import app.base.BaseActivity.RequestTask;
import app.binding.JoinBusinessStep2Binding;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinBusinessStep2Activity extends BaseActivity
{
    /**
     * Log tag built from the class name, used by most log calls here.
     */
    private static final String       TAG = JoinBusinessStep2Activity.class.getName();
    private JoinBusinessStep2Binding  binding;
    private XecureSmart               xecureSmart;
    private SignEnvelopMgr            signEnvelopMgr;
    /**
     * Certificate text taken from the PEM reply in onResponse; x0 passes it to envelopIdNum, so it
     * stays empty until that reply arrives.
     */
    private String                    pemCertificate    = "";
    /**
     * CMS signature set by x0 and sent to the verify endpoint; x0 stops there if it is null or
     * empty.
     */
    private String                    signedMsg         = "";
    /**
     * VID data read by x0 after envelopIdNum has run; it must be non-empty before verification is
     * requested.
     */
    private String                    vidMsg            = "";
    /**
     * Subject DN of the certificate chosen during signing; used in envelopIdNum, the cert log and
     * the step 3 intent.
     */
    private String                    userKey           = "";
    /**
     * Ten-digit-style concatenation of the three business number fields, built in x0 and sent as
     * "idn" for verification.
     */
    private String                    idNum             = "";
    /**
     * Codes returned by the business-type search (request 200); they stay empty until that screen
     * returns and are forwarded unchanged to step 3.
     */
    private String                    bizClassCode      = "";
    private String                    bizKindCode       = "";

    /**
     * Certificate details chosen in x0; goToStep3 calls getValueArray on it, which works because
     * verification is only requested when it is non-null.
     */
    private XDetailData               selectedCertData;

    /*
     * 업태명 검색 화면 호출
     */
    public void openBizKindSearch()
    {
        Intent intent = new Intent(this, SearchBizKindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 200 must match the case in onActivityResult that fills the class and kind
        // fields.
        startActivityForResult(intent, 200);
    }

    /*
     * 주소지 검색 화면 호출
     */
    public void openZipCodeSearch()
    {
        Intent intent = new Intent(this, SearchZipCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 100 must match the address case in onActivityResult.
        startActivityForResult(intent, 100);
    }

    /*
     * PEM조회(양식 검증 및 셋팅)
     */
    public void requestPem()
    {
        Log.e(TAG, "[JEGUBUN_PEM_REQUEST] Pem 조회");

        // No parameters are added, so the URL is the endpoint plus whatever toString gives for an
        // empty parameter set.
        final RequestParams intro = new RequestParams("");

        Log.e("홍길동", "https://m.tollcard.example:443/pem_request.jsp?" + intro.toString());
        // The tag "JEGUBUN_PEM_REQUEST" is the primitive that onResponse matches to store the
        // certificate and start signing.
        final RequestTask task = new RequestTask("JEGUBUN_PEM_REQUEST", "https://m.tollcard.example:443/pem_request.jsp?" + intro.toString());
        task.execute();
    }

    /*
     * 본인인증 로그
     */
    public void logCertLogin()
    {
        RequestParams params = new RequestParams("JEGUBUN_CERTLOGGER");

        try
        {
            // Text values are percent-encoded as EUC-KR; if that charset is unsupported the catch
            // only logs, and the request is still sent with the keys put so far.
            params.putString("jegubun",     "JEGUBUN_CERTLOGGER");
            params.putString("user_id",     "");                                         // 사용자 아이디
            params.putString("user_key",    URLEncoder.encode(userKey, "euc-kr"));       // 사용자 식별값
            params.putString("use_type",    "2");                                        // 사용자 타입
            params.putString("cert_type",   "3");                                        // 인증 타입
            params.putString("result_code", "1000");                                     // 결과 코드
            params.putString("result_msg",  URLEncoder.encode("성공", "euc-kr"));
        }
        catch(UnsupportedEncodingException e)
        {
            Log.e(TAG, "[JEGUBUN_CERTLOGGER] Exception");
        }

        Log.e(TAG, "[JEGUBUN_CERTLOGGER] 본인인증 로그 기록");
        Log.e("홍길동", "본인인증 로그기록 : " + "https://m.tollcard.example:443/certlogger.jsp?" + params);

        // onResponse has no branch for this tag, so a reply is only logged; a null reply still
        // shows the connection-failure toast.
        final RequestTask task = new RequestTask("JEGUBUN_CERTLOGGER", "https://m.tollcard.example:443/certlogger.jsp?" + params.toString());
        task.execute();
    }

    /*
     * 전자서명 검증 & VID 검증
     */
    public void verifySignedVid(String idn, String vidMsgValue, String signedMsgValue)
    {
        Log.e(TAG, "[JEGUBUN_VERIFY_SIGN_VID_REQUEST] 전자서명문 & VID 검증");

        RequestParams params = new RequestParams("");

        // Values are appended as received from x0; the reply is read in onResponse, where result
        // "1000" moves on to step 3.
        params.putString("jegubun", "JEGUBUN_VERIFY_SIGN_VID_REQUEST");
        params.putString("idn", idn);
        params.putString("vid_msg", vidMsgValue);
        params.putString("signed_msg", signedMsgValue);

        final RequestTask task = new RequestTask("JEGUBUN_VERIFY_SIGN_VID_REQUEST", "https://m.tollcard.example:443/xecure_vidCheck.jsp?" + params);
        task.execute();
    }

    /**
     * 로그인용 전자서명 수행
     */
    private void signDataAsync()
    {
        Log.d(TAG, "JBS2 step anysignData start");

        try
        {
            // x0 is found by its name at run time, so renaming or removing x0 makes this throw;
            // the catch only logs, and signing then stops with no message to the user.
            Method method = JoinBusinessStep2Activity.class.getDeclaredMethod("x0");
            XCoreWrapperAsyncParam asyncParam = new XCoreWrapperAsyncParam(method, this);
            XCoreWrapperAsyncCaller caller = new XCoreWrapperAsyncCaller();
            // The caller invokes x0 on this activity; because x0 may run off the UI thread, it
            // posts its toasts and requests through runOnUiThread.
            caller.execute(asyncParam);
        }
        catch (NoSuchMethodException e)
        {
            Log.e(TAG, "NoSuchMethodException: asyncSignData");
            XSLog.d("NoSuchMethodException in Asyncronous method");
        }
    }

    /**
     * Xecure 환경 설정
     */
    private void configureXecure()
    {
        // Attributes are set once from onCreate, before any signing; license and sec_context come
        // from string resources.
        xecureSmart.SetAttribute("id",          "XecureWeb");
        xecureSmart.SetAttribute("type",        "null");
        xecureSmart.SetAttribute("license",     getResources().getString(R.string.xecure_license));
        xecureSmart.SetAttribute("storage",     "hard,removable,pkcs11");
        xecureSmart.SetAttribute("sec_option",  "0:hard:iccard");
        xecureSmart.SetAttribute("seckey",      "XW_SKS_SFVIRTUAL_DRIVER");
        xecureSmart.SetAttribute("sec_context", getResources().getString(R.string.xecure_sec_contents));
    }

    /**
     * 유효성 검사
     */
    public void validateInputs()
    {
        String toastMessage = "";

        String userName = binding.editUserName.getText().toString();
        String bizName = binding.editBizName.getText().toString();
        String bizNumber1 = binding.editBizNo1.getText().toString();
        String bizNumber2 = binding.editBizNo2.getText().toString();
        String bizNumber3 = binding.editBizNo3.getText().toString();
        String bizClass = binding.editBizClass.getText().toString();
        String bizKind = binding.editBizKind.getText().toString();
        String zipCode = binding.editZipCode.getText().toString();
        String address1 = binding.editAddress1.getText().toString();
        String address2 = binding.editAddress2.getText().toString();

        // Fields are checked in this order and only the first empty one is reported; text is not
        // trimmed, so a field holding only spaces passes. If every field has text, requestPem
        // starts the signing chain.
        if (userName.equals(""))
            toastMessage = "대표자명을 입력해 주세요.";
        else if (bizName.equals(""))
            toastMessage = "상호명을 입력해 주세요.";
        else if (bizNumber1.equals("") || bizNumber2.equals("") || bizNumber3.equals(""))
            toastMessage =  "사업자등록번호를 입력해 주세요.";
        else if (zipCode.equals(""))
            toastMessage =  "우편번호를 입력해 주세요.";
        else if (address1.equals(""))
            toastMessage =  "주소지를 입력해 주세요.";
        else if (address2.equals(""))
            toastMessage = "상세 주소지를 입력해 주세요.";
        else if (bizClass.equals(""))
            toastMessage =  "업태명을 입력해 주세요.";
        else if (bizKind.equals(""))
            toastMessage =  "업종명을 입력해 주세요.";

        /*
         * 모든 필드가 정상이라면 requestPem() 호출
         */
        if (toastMessage.equals(""))
            requestPem();
        else
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 전자서명 진행
     * (signDataAsync()에서 리플렉션으로 이름 "x0"을 찾아 호출)
     */
    private void x0()
    {
        Log.d(TAG, "signDataLogin in");

        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Formats the current time with the Korean locale; the result becomes the last part of the
        // signed text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.KOREA);
        String formattedDate = simpleDateFormat.format(date);

        String name = binding.editUserName.getText().toString();
        // The three business number parts are joined without separators, e.g. "123", "45" and
        // "67890" give "1234567890".
        String ssn = binding.editBizNo1.getText().toString() + binding.editBizNo2.getText().toString() + binding.editBizNo3.getText().toString();

        // Signed text is name, number and time separated by single spaces, e.g. "Kim 1234567890 "
        // followed by the timestamp.
        String signText = name + " " + ssn + " " + formattedDate;

        idNum = binding.editBizNo1.getText().toString() + binding.editBizNo2.getText().toString() + binding.editBizNo3.getText().toString();

        // The ID number is handed to the library before SignDataCMS so it is available for the VID
        // built afterward.
        xecureSmart.SetIDNum(idNum);
        String mStrTempCAList = "";

        // Class2
        mStrTempCAList += "yessignCA Class 2,signGATE CA5,CrossCertCA3,SignKorea CA3,TradeSignCA3,";
        // Class3
        mStrTempCAList += "yessignCA Class 3,signGATE CA6,CrossCertCA4,SignKorea CA4,TradeSignCA4";

        String extraCondition = "";
        int flag = 16;

        // The flag, empty extra condition and final 3 are passed to the library as they are;
        // userKey and the password are read only after this call, from the certificate chosen
        // while signing.
        signedMsg = xecureSmart.SignDataCMS("", mStrTempCAList, signText, flag, extraCondition, 3);
        userKey = xecureSmart.getSubjectDN();
        String passWord = xecureSmart.getPassword();


        xecureSmart.getSessionID();
        // Envelopes the ID number with the session ID, subject DN, password and the PEM
        // certificate from the server, so this step needs the PEM reply first; its output is then
        // read through GetVidInfo.
        signEnvelopMgr.envelopIdNum(xecureSmart.getSessionID(), "", 101, userKey, passWord, 14, pemCertificate);
        vidMsg = xecureSmart.GetVidInfo();

        Log.d(TAG, "mVidMsg received");

        // An empty signature or VID ends the method with no toast, so the user sees nothing
        // happen.
        if (signedMsg == null || signedMsg.equals(""))
            return;

        if (vidMsg == null || vidMsg.equals(""))
            return;

        Log.d(TAG, "mVidMsg in");
        Log.d("홍길동", "338:mVidMsg present");
        // The certificate chosen in the library is kept in a field so goToStep3 can pass its
        // values on.
        selectedCertData = xecureSmart.getmSelectedCertData();
        Log.d(TAG, "mVidMsg mSelectedCertData in " + selectedCertData);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null selection shows a failure toast and sends neither request.
                if(selectedCertData == null) {
                    Log.d(TAG, "mVidMsg thread in");
                    Toast.makeText(JoinBusinessStep2Activity.this, "전자서명 실패.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, "signDataLogin verifyVidSignedMsg call");
                    Log.d("홍길동", "352:signDataLogin verifyVidSignedMsg call");
                    // Both requests go out together; the log always reports result "1000" and does
                    // not wait for the verification reply.
                    verifySignedVid(idNum, vidMsg, signedMsg);
                    logCertLogin();
                }
            }
        });
    }

    /**
     * 사업자회원가입 STEP3으로 이동
     */
    private void goToStep3()
    {
        String name = binding.editUserName.getText().toString();
        String bizName = binding.editBizName.getText().toString();
        String bizNumber1 = binding.editBizNo1.getText().toString();
        String bizNumber2 = binding.editBizNo2.getText().toString();
        String bizNumber3 = binding.editBizNo3.getText().toString();
        String bizClass = binding.editBizClass.getText().toString();
        String bizKind = binding.editBizKind.getText().toString();
        String zipCode = binding.editZipCode.getText().toString();
        String address1 = binding.editAddress1.getText().toString();
        String address2 = binding.editAddress2.getText().toString();
        String userType;

        Intent intent = new Intent(this, JoinBusinessStep3Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Passes the chosen certificate's value array so step 3 receives the same certificate.
        intent.putExtra("export_cert_selected_cert_data_key", selectedCertData.getValueArray());

        intent.putExtra("INTENT_JOIN_BUSINESS_TYPE", "COPORATE_BUSINESS_TYPE");
        intent.putExtra("INTENT_JOIN_USER_KEY", userKey);
        intent.putExtra("INTENT_JOIN_USER_NAME", name);
        intent.putExtra("INTENT_JOIN_BIZ_NO", bizNumber1 + bizNumber2 + bizNumber3);
        intent.putExtra("INTENT_JOIN_BIZ_NAME", bizName);

        // Integer.parseInt throws NumberFormatException on text that is not digits; validateInputs
        // only rejects empty parts.
        int bizNumberInt = Integer.parseInt(binding.editBizNo2.getText().toString());

        // The inclusive range 81 to 89 selects type "2", e.g. "85" gives "2" and "45" gives "4".
        if(bizNumberInt >= 81 && bizNumberInt <= 89)
            userType = "2";
        else
            userType = "4";

        intent.putExtra("INTENT_JOIN_USER_TYPE", userType);

        intent.putExtra("INTENT_JOIN_BIZ_CLASS_NAME", bizClass);
        intent.putExtra("INTENT_JOIN_BIZ_KIND_NAME", bizKind);
        intent.putExtra("INTENT_JOIN_BIZ_CLASS_CODE", bizClassCode);
        intent.putExtra("INTENT_JOIN_BIZ_KIND_CODE", bizKindCode);
        intent.putExtra("INTENT_JOIN_ZIP_CODE", zipCode);
        intent.putExtra("INTENT_JOIN_ADDR1", address1);
        intent.putExtra("INTENT_JOIN_ADDR2", address2);

        startActivity(intent);
    }

    @Override
    protected void onResponse(final String primitive, final String param)
    {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + param);

        // A null reply means the request failed, whatever the primitive, and only the
        // connection-failure toast is shown.
        if (param != null)
        {
            if ("JEGUBUN_PEM_REQUEST".equals(primitive))
            {
                // Keeps the response from the certificate header onward, e.g. "ok-----BEGIN
                // CERTIFICATE-----MII…" becomes "-----BEGIN CERTIFICATE-----MII…"; a header with
                // no space is tried next, and with neither the whole reply is used.
                int start = param.indexOf("-----BEGIN CERTIFICATE-----");

                if (start == -1)
                    start = param.indexOf("-----BEGINCERTIFICATE-----");

                if (start > -1)
                    pemCertificate = param.substring(start);
                else
                    pemCertificate = param;

                // Signing starts only here, once pemCertificate is set, because x0 needs it for
                // envelopIdNum.
                signDataAsync();
            }
            else if("JEGUBUN_VERIFY_SIGN_VID_REQUEST".equals(primitive))
            {
                String toastMsg = "";
                final String CHECK_SUCCESS = "1000";

                Log.d(TAG, "verifyVidSignedMsg JEGUBUN_VERIFY_SIGN_VID_REQUEST in");

                try
                {
                    JSONObject json = new JSONObject(param);

                    // getString throws JSONException when "result" is missing; the catch only
                    // logs, so no toast is shown and step 3 does not open.
                    if (CHECK_SUCCESS.equals(json.getString("result")))
                    {
                        toastMsg = "전자서명 검증 성공";
                        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                        goToStep3();
                    }
                    else
                    {
                        toastMsg = "전자서명 검증 실패";
                        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    Log.e(TAG, "JSONException: JEGUBUN_VERIFY_SIGN_VID_REQUEST");
                }
            }
        }
        else
        {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 주소지 검색, 업태명 검색 데이터 받기
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search or missing data leaves the form unchanged.
        if(resultCode == RESULT_OK && data != null)
        {
            String tempString;

            switch (requestCode)
            {
                case 100 :
                    // Road address and zip code from the address search fill their fields; the
                    // detailed address stays for the user to type.
                    tempString = data.getStringExtra("INTENT_ROAD_ADDR");
                    String zipCode = data.getStringExtra("INTENT_ZIP_CODE");
                    binding.editAddress1.setText(tempString);
                    binding.editZipCode.setText(zipCode);
                    break;

                case 200 :
                    // The codes go into fields, not into the view; only the names are shown, and
                    // both are sent to step 3.
                    bizClassCode = data.getStringExtra("INTENT_BIZ_CLASS_CODE");
                    String bizClassName = data.getStringExtra("INTENT_BIZ_CLASS_NAME");
                    bizKindCode = data.getStringExtra("INTENT_BIZ_KIND_CODE");
                    String bizKindName = data.getStringExtra("INTENT_BIZ_KIND_NAME");
                    binding.editBizClass.setText(bizClassName);
                    binding.editBizKind.setText(bizKindName);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_business_step2);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        xecureSmart = XecureSmart.getInstance();
        // Library config is initialised before configureXecure sets attributes on the singleton,
        // and signEnvelopMgr must exist before x0 runs.
        XUtil.initializeXecureCoreConfig(getApplicationContext());
        setupListeners();
        configureXecure();
        signEnvelopMgr = new SignEnvelopMgr();
    }

    private void setupListeners()
    {
        binding.layoutToolbar.titleText.setText("회원가입");
        // The back button uses this activity's own click handler.
        binding.layoutToolbar.backButton.setOnClickListener(this);

        binding.editBizNo1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Moves focus after three digits, and the next watcher after two, so the number is
                // entered as 3, 2 and the rest.
                if (binding.editBizNo1.getText().length() == 3)
                    binding.editBizNo2.requestFocus();
            }
        });

        binding.editBizNo2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                if (binding.editBizNo2.getText().length() == 2)
                    binding.editBizNo3.requestFocus();
            }
        });

        binding.editBizNo3.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // The last part has no follow-up field, so no focus change is done.
            @Override
            public void afterTextChanged(Editable s) {}
        });

        /*
         * EditTextView 클릭 감지, 업태명 검색
         */
        binding.editBizClass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both the class and kind fields open the same search, since one search result
                // fills both.
                binding.btnSearchBizKind.performClick();
            }
        });

        /*
         * EditTextView 클릭 감지, 업태명 검색
         */
        binding.editBizKind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                binding.btnSearchBizKind.performClick();
            }
        });

        /*
         * EditTextView 클릭 감지, 주소 검색
         */
        binding.editZipCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The zip and road-address fields both open the address search through its button.
                binding.btnSearchZipCode.performClick();
            }
        });

        /*
         * EditTextView 클릭 감지, 주소 검색
         */
        binding.editAddress1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                binding.btnSearchZipCode.performClick();
            }
        });
    }

    /**
     * 화면 닫기
     */
    public void close()
    {
        // Ends only this screen.
        finish();
    }
}
