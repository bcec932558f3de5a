/*
 * Looks up a registered OBU device by car number and issue number, and opens the change screen
 * with the first matching record. The confirm button checks that both fields are non-empty and
 * calls requestObuQuery, which sends an asynchronous request. The reply comes back through
 * onResponse, which parses the list and then either starts MyPageObuInfoChangeActivity or shows a
 * toast.
 */
package com.ex.plus_hipasscard.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.MyPageObuInfoQueryBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPageObuInfoQueryActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = MyPageObuInfoQueryActivity.class.getName();

    private MyPageObuInfoQueryBinding binding;

    @Override
    protected void onResponse(String jegubun, String objStr) {
        Log.d(logTag, "[Primitive] " + jegubun + " [ObjStr] " + objStr);

        // A blank reply, as judged by FormatUtil.isBlank, shows connect_fail. Only
        // JEGUBUN_OBU_GETREGINFO replies are processed.
        if (!FormatUtil.isBlank(objStr)) {

            // OBU 정보조회
            if ("JEGUBUN_OBU_GETREGINFO".equals(jegubun)) {

                JSONObject respObj = null;

                try {
                    respObj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(logTag, "[JEGUBUN_OBU_GETREGINFO] JSONException");
                    respObj = null;
                }

                // If the body isn't valid JSON, the error is only logged and the user sees
                // nothing.
                if (respObj != null) {
                    try {
                        String respCode = respObj.getString("result");
                        String respMsg = respObj.getString("resultMsg");

                        if ("1000".equals(respCode)) {
                            // Records are copied one by one into a new array, and only the first
                            // is passed on. With three records, index 0 goes to the change screen
                            // and the other two are dropped.
                            JSONArray orgList = respObj.getJSONArray("list");
                            JSONArray obuList = new JSONArray();
                            for (int i = 0; i < orgList.length(); i++) {
                                obuList.put(orgList.getJSONObject(i));
                            }

                            if (obuList.length() > 0) {
                                Intent intent = new Intent(this, MyPageObuInfoChangeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The first record is passed as a JSON string extra under
                                // "ObuInfo".
                                intent.putExtra("ObuInfo", obuList.get(0).toString());
                                startActivity(intent);
                            } else {
                                respMsg = "조회된 OBU 정보가 존재하지 않습니다.";
                                Toast.makeText(this, respMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            respMsg = "" + respMsg;
                            Toast.makeText(this, respMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(logTag, "[JEGUBUN_OBU_GETREGINFO] JSONException");
                    }
                }

            }

        } else {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each value is EUC-KR URL-encoded and then handed to putEncrypted. The issue number typed by
     * the user goes out under obu_no.
     */
    public void requestObuQuery(String carNo, String obuPw) {

        RequestParams reqParams = new RequestParams("");

        try {
            reqParams.putEncrypted("jegubun", URLEncoder.encode("JEGUBUN_OBU_GETREGINFO", "euc-kr"));
            reqParams.putEncrypted("car_no", URLEncoder.encode(carNo, "euc-kr"));
            reqParams.putEncrypted("obu_no", URLEncoder.encode(obuPw, "euc-kr"));
            reqParams.putEncrypted("encversion", URLEncoder.encode("2", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "[JEGUBUN_OBU_GETREGINFO] UnsupportedEncodingException");
        }

        Log.e(logTag, "[JEGUBUN_OBU_GETREGINFO] OBU 조회");
        new RequestTask("JEGUBUN_OBU_GETREGINFO", "https://m.tollcard.example:443/obu.jsp?" + reqParams).execute();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btn_cancel:

                finish();

                break;

            case R.id.btn_confirm:

                String carNo = binding.edtCarNo.getText().toString();
                // Only an exactly empty field is rejected, so an entry of spaces passes and is
                // sent.
                if (carNo.equals("")) {
                    Toast.makeText(this, "차량번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String obuPassword = binding.edtObuNo.getText().toString();
                if (obuPassword.equals("")) {
                    Toast.makeText(this, "발행번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestObuQuery(carNo, obuPassword);

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_obu_info_query);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.footerBinding.titleText.setText("단말기 조회");
        binding.footerBinding.backButton.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this newest intent; nothing here reads its extras.
        setIntent(intent);

    }

}
