/*
 * Lets a user change the owner name, car number and contact details registered to an on-board
 * unit, whose details arrive as a JSON string in the launching intent. onCreate fills read-only
 * fields from that JSON and blocks the change when the JSON carries a state name. The confirm
 * button validates the inputs and starts one of two network requests. Each reply returns through
 * onResponse, which chains the next step: an optional registration lookup, then an agreement
 * check, then either the confirm screen or a direct name-change request that ends on the
 * completion screen. The phone number comes back from a separate verification screen through a
 * shared preference.
 */
package com.ex.plus_hipasscard.mypage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.ObuInfoChangeBinding;
import app.dialog.Common;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPageObuInfoChangeActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = MyPageObuInfoChangeActivity.class.getName();

    private ObuInfoChangeBinding binding;
    /**
     * Raw JSON text from the "ObuInfo" extra. It is passed unchanged to the confirm screen and is
     * parsed again in startObuNameChange.
     */
    private String obuInfoText = "";
    /**
     * Parsed form of obuInfoText. It stays null when the extra is missing or is not valid JSON.
     * Null leaves the device fields empty in onCreate and stops startObuNameChange from sending
     * anything.
     */
    private JSONObject obuInfoJson;
    /**
     * Rebuilt on each call to goToConfirm or startObuNameChange, but only goToConfirm starts it.
     */
    private Intent confirmIntent = null;
    /**
     * Set from "beforeStateName" in onCreate. Any non-empty value stops the confirm button before
     * validation.
     */
    private String beforeStateName = "";

    /**
     * Writes and reads the "obu_tel_no" preference, which carries the verified phone number back
     * from the phone screen.
     */
    private final Common prefHelper = new Common();

    /**
     * Branches on the request name in primitiveS. A null body only shows the connection-failure
     * toast. Every JSON problem below is logged and ends the flow with no message to the user.
     */
    @Override
    protected void onResponse(String primitiveS, String objS)
    {
        Log.d(TAG , "[Primitive] " + primitiveS + " [ObjStr] " + objS);

        if(objS == null )
        {
            Toast.makeText(this,R.string.connect_fail,Toast.LENGTH_SHORT).show();
            return;
        }

        // The lookup reply decides only whether to warn first, and both paths go on to the
        // agreement check. For example, result "1000" with a two-item list shows the dialog.
        // Result "1000" with an empty list, or any other result, goes straight to
        // requestAgreeCheck.
        if("JEGUBUN_OBU_GETREGINFO".equals(primitiveS))
        {
            JSONObject jsonData = null;
            try
            {
                jsonData = new JSONObject(objS);
            }
            catch (JSONException e)
            {
                Log.e(TAG,"[JEGUBUN_OBU_GETREGINFO] JSONException");
            }

            if(jsonData != null)
            {
                try
                {
                    // getString throws when "result" or "resultMsg" is missing, so such a reply
                    // ends here and no agreement check is sent.
                    String resultString = jsonData.getString("result");
                    Log.d("","onActionPost resultMsg = " + jsonData.getString("resultMsg"));
                    // The list is read only when result is "1000", because of the short-circuit. A
                    // missing list then throws and ends the flow.
                    if("1000".equals(resultString) &&
                            jsonData.getJSONArray("list").length() > 0)
                    {
                        // Only the positive button continues the flow. The cancel button just
                        // closes the dialog, and nothing more is requested.
                        showConfirmDialog("기존OBU는 정지되고 정보가 변경됩니다.진행 하시겠습니까?","정보변경",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();

                                // Also dismisses the dialog held by the base class's current
                                // activity before the agreement check is sent.
                                if( currentActivity != null )
                                    currentActivity.dismissDialog();

                                requestAgreeCheck();
                            }
                        }, getString(R.string.a_cancel), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.cancel();
                                    }
                                });
                    }
                    else
                    {
                        requestAgreeCheck();
                    }

                }catch (JSONException e)
                {
                    Log.e(TAG, "[JEGUBUN_OBU_GETREGINFO] JSONException");
                }
            }
        }
        else if( "JEGUBUN_OBUCHANGENAME".equals(primitiveS) )
        {
            try
            {
                JSONObject jsonData = new JSONObject(objS);
                String resultString = jsonData.getString("result");
                String resultMsg = jsonData.getString("resultMsg");

                // On "1000" the completion screen opens, and its confirm button closes the other
                // tracked screens. Any other result shows the server's resultMsg in an alert and
                // leaves this screen open.
                if("1000".equals(resultString)  )
                {
                    Intent intentComplete = new Intent(this, MyPageObuInfoChangeCompleteActivity.class);
                    intentComplete.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentComplete);
                }
                else
                {
                    showAlert(MyPageObuInfoChangeActivity.this, "", "OBU 명의 변경 실패", resultMsg);
                }

            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_OBUCHANGENAME] JSONException");
            }
        }

        else if( primitiveS.equals("JEGUBUN_CHECKAGREE") )
        {
            JSONObject jsonData ;
            try {
                jsonData = new JSONObject(objS);

                String	resultString	= jsonData.getString("result");
                // "1000" opens the confirm screen with the entered values. Any other result sends
                // the name change directly from this screen through startObuNameChange.
                if("1000".equals(resultString))
                {

                    goToConfirm();
                }
                else
                {
                    startObuNameChange();
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
            }
        }
    }

    /**
     * Asks the server about the user's stored agreement. It sends the identity CI and the name
     * kept in encoded preferences, each URL-encoded as EUC-KR. The reply is handled by the
     * "JEGUBUN_CHECKAGREE" branch of onResponse.
     */
    public void requestAgreeCheck()
    {
        RequestParams params = new RequestParams("JEGUBUN_CHECKAGREE");
        try
        {
            params.putString("jegubun", "JEGUBUN_CHECKAGREE");
            params.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("check6", "1");

        }catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
        }

        Log.e(TAG, "[JEGUBUN_CHECKAGREE] 약관동의 조회");

        // The name passed here is the same one the matching onResponse branch compares primitiveS
        // against.
        RequestTask requestTask = new RequestTask("JEGUBUN_CHECKAGREE","https://m.service.example:443" + "/agree_check.jsp?" + params);
        requestTask.execute();
    }

    /**
     * Sends the name-change request without going through the confirm screen. It builds
     * confirmIntent exactly as goToConfirm does and reads the values back out of it. The request
     * therefore carries the same trimmed field texts and checkbox flags the confirm screen would
     * have received.
     */
    public void startObuNameChange()
    {
        String carNo = binding.edtCarNo.getText().toString().trim();
        String ownerName = binding.edtUserName.getText().toString().trim();
        String phoneNumber = binding.txtPhone.getText().toString().trim();
        String email = binding.edtEmail.getText().toString().trim();

        //차량변경 확인 화면으로 전달
        confirmIntent = new Intent(this , MyPageObuInfoChangeConfirmActivity.class);
        confirmIntent.putExtra("ObuInfo" , obuInfoText);
        confirmIntent.putExtra("CarNo", carNo);
        confirmIntent.putExtra("OwnerName", ownerName);
        confirmIntent.putExtra("Phone", phoneNumber);
        confirmIntent.putExtra("Email", email);

        if(binding.chkSms.isChecked())
            confirmIntent.putExtra("sms_yn","Y");
        else
            confirmIntent.putExtra("sms_yn","N");

        if(binding.chkEmail.isChecked())
            confirmIntent.putExtra("email_yn","Y");
        else
            confirmIntent.putExtra("email_yn","N");

        // Parses the JSON again. A parse failure sets obuInfoJson to null, and a null obuInfoText
        // leaves the earlier value in place. A null obuInfoJson skips the request entirely.
        obuInfoText = confirmIntent.getStringExtra("ObuInfo");
        if(obuInfoText != null)
        {
            try
            {
                obuInfoJson = new JSONObject(obuInfoText);
            }
            catch (JSONException e)
            {
                obuInfoJson = null;
            }
        }

        String _carNo = confirmIntent.getStringExtra("CarNo");
        String _ownerName = confirmIntent.getStringExtra("OwnerName");
        String _phoneNumber = confirmIntent.getStringExtra("Phone");
        String _email = confirmIntent.getStringExtra("Email");
        String _EmailYn = confirmIntent.getStringExtra("email_yn");
        String _smsYn = confirmIntent.getStringExtra("sms_yn");

        if(obuInfoJson != null)
        {
            Log.e(TAG, "OBU 이름 변경");

            //OBU 이름 변경
            RequestParams params = new RequestParams("");
            try
            {
                params.putString("jegubun", "JEGUBUN_OBUCHANGENAME");
                // Each device field is copied from the JSON when present and URL-encoded as
                // EUC-KR, and is otherwise sent as an empty string. The request therefore always
                // carries the full set of keys.
                if(obuInfoJson.has("obuNo"))
                    params.putString("obuNo", URLEncoder.encode(obuInfoJson.getString("obuNo"), "euc-kr"));
                else
                    params.putString("obuNo", "");
                if(obuInfoJson.has("mfsn"))
                    params.putString("mfsn", URLEncoder.encode(obuInfoJson.getString("mfsn"), "euc-kr"));
                else
                    params.putString("mfsn", "");

                if(obuInfoJson.has("beforeCarType"))
                    params.putString("beforeCarType", URLEncoder.encode(obuInfoJson.getString("beforeCarType"), "euc-kr"));
                else
                    params.putString("beforeCarType", "");
                if(obuInfoJson.has("beforeCarno"))
                    params.putString("beforeCarno", URLEncoder.encode(obuInfoJson.getString("beforeCarno"), "euc-kr"));
                else
                    params.putString("beforeCarno", "");
                if(obuInfoJson.has("beforeState"))
                    params.putString("beforeState", URLEncoder.encode(obuInfoJson.getString("beforeState"), "euc-kr"));
                else
                    params.putString("beforeState", "");
                if(obuInfoJson.has("modelFlag"))
                    params.putString("modelFlag", URLEncoder.encode(obuInfoJson.getString("modelFlag"), "euc-kr"));
                else
                    params.putString("modelFlag", "");
                if(obuInfoJson.has("modelName"))
                    params.putString("modelName", URLEncoder.encode(obuInfoJson.getString("modelName"), "euc-kr"));
                else
                    params.putString("modelName", "");
                if(obuInfoJson.has("custtype"))
                    params.putString("custtype", URLEncoder.encode(obuInfoJson.getString("custtype"), "euc-kr"));
                else
                    params.putString("custtype", "");
                if(obuInfoJson.has("csid"))
                    params.putString("csid", URLEncoder.encode(obuInfoJson.getString("csid"), "euc-kr"));
                else
                    params.putString("csid", "");
                if(obuInfoJson.has("beforeName"))
                    params.putString("beforeName", URLEncoder.encode(obuInfoJson.getString("beforeName"), "euc-kr"));
                else
                    params.putString("beforeName", "");

                if(obuInfoJson.has("tel"))
                    params.putString("tel", URLEncoder.encode(obuInfoJson.getString("tel"), "euc-kr"));
                else
                    params.putString("tel", "");
                if(obuInfoJson.has("prsname"))
                    params.putString("prsname", URLEncoder.encode(obuInfoJson.getString("prsname"), "euc-kr"));
                else
                    params.putString("prsname", "");
                if(obuInfoJson.has("beforeCorpNo"))
                    params.putString("beforeCorpNo", URLEncoder.encode(obuInfoJson.getString("beforeCorpNo"), "euc-kr"));
                else
                    params.putString("beforeCorpNo", "");
                if(obuInfoJson.has("beforeBizNo"))
                    params.putString("beforeBizNo", URLEncoder.encode(obuInfoJson.getString("beforeBizNo"), "euc-kr"));
                else
                    params.putString("beforeBizNo", "");
                if(obuInfoJson.has("beforeCarName"))
                    params.putString("beforeCarName", URLEncoder.encode(obuInfoJson.getString("beforeCarName"), "euc-kr"));
                else
                    params.putString("beforeCarName", "");
                if(obuInfoJson.has("reduceYN"))
                    params.putString("reduceYN", URLEncoder.encode(obuInfoJson.getString("reduceYN"), "euc-kr"));
                else
                    params.putString("reduceYN", "");
                if(obuInfoJson.has("companyName"))
                    params.putString("companyName", URLEncoder.encode(obuInfoJson.getString("companyName"), "euc-kr"));
                else
                    params.putString("companyName", "");
                if(obuInfoJson.has("beforeTruckType"))
                    params.putString("beforeTruckType", URLEncoder.encode(obuInfoJson.getString("beforeTruckType"), "euc-kr"));
                else
                    params.putString("beforeTruckType", "");
                if(obuInfoJson.has("pageInfo"))
                    params.putString("pageInfo", URLEncoder.encode(obuInfoJson.getString("pageInfo"), "euc-kr"));
                else
                    params.putString("pageInfo", "");

                if(obuInfoJson.has("modelType"))
                    params.putString("modelType", URLEncoder.encode(obuInfoJson.getString("modelType"), "euc-kr"));
                else
                    params.putString("modelType", "");

                if(obuInfoJson.has("beforeCarUse"))
                    params.putString("beforeCarUse", URLEncoder.encode(obuInfoJson.getString("beforeCarUse"), "euc-kr"));
                else
                    params.putString("beforeCarUse", "");

                if(obuInfoJson.has("user_id"))
                    params.putString("user_id", URLEncoder.encode(obuInfoJson.getString("user_id"), "euc-kr"));
                else
                    params.putString("user_id", "");

                // custInfoAgr11 follows the SMS checkbox, the same as the sms_yn value added
                // below.
                if(binding.chkSms.isChecked())
                    params.putString("custInfoAgr11", "Y");
                else
                    params.putString("custInfoAgr11", "N");

                // The new owner name is only trimmed, so inner spaces are kept. The car number
                // has all spaces removed, matching the value used for the lookup.
                params.putString("changeName", URLEncoder.encode(_ownerName, "euc-kr"));
                // The car number has all spaces removed, so "12 3456" is sent as "123456".
                params.putString("changeCarNo", URLEncoder.encode(_carNo.replaceAll(" ",""), "euc-kr"));
                // These three values are fixed and do not depend on the JSON. The registration
                // part is always "P", and the corporate and business numbers are empty even when
                // beforeCorpNo or beforeBizNo hold values.
                params.putString("changeRegPart", "P");
                params.putString("changeCorporNo", "");
                params.putString("changeBizNo", "");
                // The phone is the text of txtPhone, which is filled only by onActivityResult from
                // the verification screen.
                params.putString("changeTel", URLEncoder.encode(_phoneNumber, "euc-kr"));

                // This method always puts these extras, so the null fallbacks to an empty email
                // and "N" flags only apply if that changes.
                if (_email != null)
                    params.putString("email", URLEncoder.encode(_email, "euc-kr"));
                else
                    params.putString("email", "");
                if (_EmailYn != null)
                    params.putString("email_yn", _EmailYn);
                else
                    params.putString("email_yn", "N");
                if (_smsYn != null)
                    params.putString("sms_yn", _smsYn);
                else
                    params.putString("sms_yn", "N");

            }
            catch (UnsupportedEncodingException e)
            {
                Log.e(TAG, "[JEGUBUN_OBUCHANGENAME] UnsupportedEncodingException");
            }
            catch (JSONException e)
            {
                Log.e(TAG, "[JEGUBUN_OBUCHANGENAME] JSONException");
            }
            Log.e(TAG, "[JEGUBUN_OBUCHANGENAME] OBU 정보 변경");
            RequestTask requestTask = new RequestTask("JEGUBUN_OBUCHANGENAME", "https://m.service.example:443" + "/obu.jsp?" + params);
            requestTask.execute();
        }
    }

    /**
     * Looks up the registration for the new car number and owner name. Unlike the other requests,
     * every value is added with putEncrypted, and "encversion" is set to "2". The reply goes to
     * the "JEGUBUN_OBU_GETREGINFO" branch of onResponse.
     */
    public void requestObuInfo(String carNo, String ownerName)
    {

        RequestParams params = new RequestParams("");
        try
        {
            params.putEncrypted("jegubun", URLEncoder.encode("JEGUBUN_OBU_GETREGINFO", "euc-kr"));
            params.putEncrypted("car_no", URLEncoder.encode(carNo, "euc-kr"));
            params.putEncrypted("user_name", URLEncoder.encode(ownerName,"euc-kr"));
            params.putEncrypted("encversion", URLEncoder.encode("2","euc-kr"));
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "[JEGUBUN_OBU_GETREGINFO] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_OBU_GETREGINFO] OBU 조회");
        RequestTask requestTask = new RequestTask("JEGUBUN_OBU_GETREGINFO", "https://m.service.example:443" + "/obu.jsp?" + params);
        requestTask.execute();
    }

    /**
     * Opens the confirm screen with the raw device JSON, the trimmed field values and "Y"/"N"
     * flags for the SMS and email checkboxes. The car number keeps any inner spaces here, unlike
     * in the name-change request.
     */
    public void goToConfirm()
    {
        String carNo = binding.edtCarNo.getText().toString().trim();
        String ownerName = binding.edtUserName.getText().toString().trim();
        String phoneNumber = binding.txtPhone.getText().toString().trim();
        String email = binding.edtEmail.getText().toString().trim();

        //차량변경 확인 화면으로 전달
        confirmIntent = new Intent(this , MyPageObuInfoChangeConfirmActivity.class);
        confirmIntent.putExtra("ObuInfo" , obuInfoText);
        confirmIntent.putExtra("CarNo", carNo);
        confirmIntent.putExtra("OwnerName", ownerName);
        confirmIntent.putExtra("Phone", phoneNumber);
        confirmIntent.putExtra("Email", email);

        if(binding.chkSms.isChecked())
            confirmIntent.putExtra("sms_yn","Y");
        else
            confirmIntent.putExtra("sms_yn","N");

        if(binding.chkEmail.isChecked())
            confirmIntent.putExtra("email_yn","Y");
        else
            confirmIntent.putExtra("email_yn","N");

        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(confirmIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100, the phone verification screen, is handled. The result code is not
        // checked, so the field shows whatever "obu_tel_no" holds. onCreate reset that value to an
        // empty string, so it stays empty unless the phone screen stored a number.
        switch (requestCode) {
            case 100: {
                String phoneNumber = prefHelper.getEncodedPrefString(MyPageObuInfoChangeActivity.this, "obu_tel_no");
                binding.txtPhone.setText(phoneNumber);
            }
            break;



        }
    }


    /**
     * The top back button matches none of the ids below, so only super.onClick acts on it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.btn_cancel) {
            finish();
        } else if (i == R.id.btn_confirm) {

            // Devices in a named state cannot change owner. onCreate has already shown the reason
            // in layoutSearchResultNo.
            if(beforeStateName.equals("") == false)
            {
                showAlert(this,"","명의변경", "명의변경할 수 없는 단말기 입니다.");
                return;
            }

            // Current values shown on screen, taken from beforeCarno and beforeName in onCreate.
            String carNo = binding.txtCarNo.getText().toString();
            String ownerName = binding.txtUserName.getText().toString();

            String changeCarNo = binding.edtCarNo.getText().toString().trim();
            String changeOwnerName = binding.edtUserName.getText().toString().trim();
            String changePhoneNumber = binding.txtPhone.getText().toString().trim();
            String changeEmail = binding.edtEmail.getText().toString().trim();

            // Spaces are removed only for the checks and the comparison below. For example, "12
            // 3456" becomes "123456", and a name made only of spaces counts as empty.
            String checkCarNo = changeCarNo.replaceAll(" ","");
            String checkOwnerName = changeOwnerName.replaceAll(" ","");
            String checkPhoneNumber = changePhoneNumber.replaceAll(" ","");
            String checkEmail = changeEmail.replaceAll(" ","");

            Toast toast;

            String strError = "";
            if( checkCarNo.equals("") )
            {
                strError = "차량번호를 입력하세요.";
                toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
                toast.show();

                return;
            }
            else if( checkOwnerName.equals("") )
            {
                strError = "차주명을 입력하세요.";
                toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
                toast.show();

                return;
            }
            else if ( checkPhoneNumber.equals("") )
            {
                strError = "휴대폰번호를 입력하세요.";
                toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
                toast.show();

                return;
            }
            //이메일 정규식
            else if ( checkEmail.equals("") == false  && Patterns.EMAIL_ADDRESS.matcher(checkEmail).matches() == false )
            {
                // An empty email passes. A non-empty one must match Patterns.EMAIL_ADDRESS once
                // its spaces are removed.
                toast = Toast.makeText(this, R.string.a_error_user_email_check, Toast.LENGTH_SHORT);
                toast.show();

                return;
            }

            // If both values equal the displayed ones, no lookup is needed and the agreement check
            // runs at once. Otherwise the new pair is looked up first. For example, a displayed
            // "123456" and an input of "12 3456" count as unchanged, but a displayed value that
            // contains spaces never matches.
            if( carNo.equals(checkCarNo) && ownerName.equals(checkOwnerName) )//입력내용이 변경이 안됬을때
            {
                requestAgreeCheck();
            }
            else
            {
                requestObuInfo(checkCarNo, checkOwnerName);
            }


        } else if (i == R.id.txt_phone) {
            // The phone field can only be set through this screen. Its result comes back in
            // onActivityResult under request code 100.
            Intent intent = new Intent(this, JoinWebPhoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("VIEWTYPE" , "OBU");
            startActivityForResult(intent , 100 );
        }
    }


    // 최초 또는 기 생성된 activity 호출(재사용)되었을 경우(launchMode 설정 필요) 호출
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the intent that getIntent returns. The fields filled in onCreate are not
        // refreshed from the new intent.
        setIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_obu_info_change);
        binding.setActivity(this);

        // Registers in the shared activity list. The completion screen walks that list but leaves
        // instances of this class open.
        activityList.add(this);
        currentActivity = this;

        obuInfoText = getIntent().getStringExtra("ObuInfo");
        if(obuInfoText != null)
        {
            try
            {
                obuInfoJson = new JSONObject(obuInfoText);
            }
            catch (JSONException e)
            {
                Log.e(TAG, "[onCreate] JSONException");
            }
        }

        // Clears any phone number left from an earlier visit, so the field starts empty until the
        // user verifies a number.
        prefHelper.setPrefEncryptedString(this, "obu_tel_no", "");

        binding.includeTop.titleText.setText("단말기 정보변경");
        binding.includeTop.backButton.setOnClickListener(this);

        // Default layout before the JSON is read. If obuInfoJson is null, the result layout stays
        // visible with empty fields.
        binding.layoutSearchResult.setVisibility(View.VISIBLE);
        binding.layoutSearchResultNo.setVisibility(View.GONE);

        binding.txtPhone.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);

        if(obuInfoJson != null)
        {
            try
            {

                // getString throws on a missing key. A missing "mfsn" or "obuNo" therefore skips
                // the rest of the setup, including the state check and the discount label.
                String mfsn = obuInfoJson.getString("mfsn");
                String strMfsn = "";
                // A value of 16 or more characters is shown as four groups of four. For example,
                // "1234567890123456" becomes "1234-5678-9012-3456", and characters past the
                // sixteenth are dropped. A shorter value is shown blank.
                if( mfsn.length() >= 16 )
                {
                    strMfsn = mfsn.substring(0, 4) + "-";
                    strMfsn += mfsn.substring(4, 8) + "-";
                    strMfsn += mfsn.substring(8, 12) + "-";
                    strMfsn += mfsn.substring(12, 16);
                }

                String obuNo = obuInfoJson.getString("obuNo");
                String strObuNo = "";
                if( obuNo.length() >= 16 )
                {
                    strObuNo = obuNo.substring(0, 4) + "-";
                    strObuNo += obuNo.substring(4, 8) + "-";
                    strObuNo += obuNo.substring(8, 12) + "-";
                    strObuNo += obuNo.substring(12, 16);
                }

                binding.txtFactoryNo.setText(strMfsn);
                binding.txtObuNo.setText(strObuNo);


                if(obuInfoJson.has("beforeName") )
                    binding.txtUserName.setText(obuInfoJson.getString("beforeName"));
                if(obuInfoJson.has("beforeCarno") )
                    binding.txtCarNo.setText(obuInfoJson.getString("beforeCarno"));
                if(obuInfoJson.has("beforeCarName") )
                    binding.txtCarModel.setText(obuInfoJson.getString("beforeCarName"));

                if(obuInfoJson.has("beforeCarType") )
                    binding.txtCarType.setText(obuInfoJson.getString("beforeCarType") + "종");
                if( obuInfoJson.has("beforeStateName"))
                    beforeStateName = obuInfoJson.getString("beforeStateName");

                String beforeStateContent = "";
                if( obuInfoJson.has("beforeStateContent") )
                    beforeStateContent = obuInfoJson.getString("beforeStateContent");

                // A non-empty state swaps in the blocking layout, which shows the state name and
                // content. Otherwise the result layout stays and the confirm button is enabled.
                if(beforeStateName.equals("") == false)//명의변경할 수 없는 단말기입니다.
                {
                    binding.layoutSearchResult.setVisibility(View.GONE);
                    binding.layoutSearchResultNo.setVisibility(View.VISIBLE);
                    binding.txtState.setText(beforeStateName);
                    binding.txtStateContent.setText(beforeStateContent);
                }
                else
                {
                    binding.layoutSearchResult.setVisibility(View.VISIBLE);
                    binding.layoutSearchResultNo.setVisibility(View.GONE);
                    binding.btnConfirm.setEnabled(true);
                }


                // reduceYN and beforeCarUse are also read with getString, so a missing key throws
                // and leaves txtSaleType unset.
                boolean reduceYn = obuInfoJson.getString("reduceYN").equals("Y");

                String strReduceText = "할인 없음";

                if( reduceYn )
                {
                    String beforeCarUse = obuInfoJson.getString("beforeCarUse");
                    // The discount label appears only when reduceYN is "Y" and beforeCarUse
                    // contains "A" or "B" anywhere. For example, "Y" with "AC" shows it, while "Y"
                    // with "C", or "N" with "A", shows the no-discount label.
                    if( beforeCarUse.contains("A") || beforeCarUse.contains("B") )
                    {
                        strReduceText = "전기/수소차 할인 있음";
                        binding.txtSaleType.setText(strReduceText);
                    }
                    else
                    {
                        binding.txtSaleType.setText(strReduceText);
                    }
                }
                else
                {
                    binding.txtSaleType.setText(strReduceText);
                }

            }
            catch (JSONException e)
            {
                Log.e(TAG, "[jsonObuInfo] JSONException");
            }
        }
    }
}
