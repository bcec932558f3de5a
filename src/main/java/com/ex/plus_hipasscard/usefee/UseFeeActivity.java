/*
 * Looks up a toll fee in two chained network requests. validateAndSearch reads the departure and
 * arrival fields into departureName and arrivalName, which later steps reuse. requestIcInfo sends
 * both names under the key JEGUBUN_ICJCINFO. onResponse turns that reply into "name@code" strings
 * and passes them to requestRouteFee. requestRouteFee sends the matching codes under
 * JEGUBUN_ICJCINFO_FEEN. The second reply fills in the route, distance and fee views, so
 * validateAndSearch must run before either request.
 */
package com.ex.plus_hipasscard.usefee;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.UseFeeBinding;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 이용요금조회 액티비티
 **************************************************/
public class UseFeeActivity extends BaseActivity {

    /**
     * Tag used for every log line in this class.
     */
    private static final String logTag = UseFeeActivity.class.getName();

    private UseFeeBinding binding;

    /**
     * Set only by validateAndSearch, then read by requestIcInfo and requestRouteFee to build and
     * match request parameters.
     */
    private String departureName;
    private String arrivalName;

    /**
     * Groups thousands with commas, so a fee of 12500 shows as "12,500".
     */
    DecimalFormat amountFormat = new DecimalFormat("###,###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_usefee);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        setupViews();
    }

    private void setupViews() {

        binding.headerBinding.titleText.setText(R.string.usefee_notice_title);
        binding.headerBinding.backButton.setOnClickListener(this);
        binding.headerBinding.homeButton.setOnClickListener(this);
        this.initMenu(binding.footerBinding, "HISTORY");

        // Clicks go to this activity's listener, which BaseActivity provides.
        binding.searchButton.setOnClickListener(this);
    }

    private void requestIcInfo(){
        // Joins the two names with "@", the same separator used for the "name@code" strings that
        // come back.
        String routekey = departureName + "@" + arrivalName;

        // Http Parameter 설정
        RequestParams param = new RequestParams("");

        try {
            // The route key is encoded as EUC-KR, and route names in the second reply are decoded
            // with the same charset.
            param.putString("icname", URLEncoder.encode(routekey, "euc-kr"));

            // 요청 구분키 설정
            param.putString("jegubun", "JEGUBUN_ICJCINFO");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "UnsupportedEncodingException: JEGUBUN_ICJCINFO");
        }

        Log.e(logTag, "[JEGUBUN_ICJCINFO] 통행요금 조회");
        // The first argument to RequestTask is the key that onResponse compares primitive against
        // to pick the branch.
        new RequestTask("JEGUBUN_ICJCINFO", "https://m.tollcard.example:443/etc.jsp?" + param).execute();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(logTag, "[Primitive] " + primitive +" [ObjStr] " + objStr);
        ArrayList<String> paramICs = new ArrayList<>();

        // Each reply is routed by its primitive key, and keys that match neither branch are
        // ignored.
        if (primitive.equals("JEGUBUN_ICJCINFO")) {
            try {
                JSONObject obj = new JSONObject(objStr);

                String result = obj.getString("result");

                // Only result "1000" counts as success, and only then is "icinfolist" read, so an
                // error reply without it still shows the server's message.
                if (result.equals("1000")) {
                    // The list is read as a string and parsed again, which works whether the
                    // server sends it as text or as a nested array.
                    JSONArray icInfoList = new JSONArray(obj.getString("icinfolist"));
                    for (int i = 0; i < icInfoList.length(); i++) {
                        JSONObject icInfo = (JSONObject) icInfoList.get(i);
                        // Because i always equals the list size here, add(i, ...) appends; for
                        // example, ic name "A" with code "101" becomes "A@101".
                        paramICs.add(i, icInfo.getString("hangul_ic_name") + "@" + icInfo.getString("ic_code"));
                    }
                    // The second request starts only after a successful first reply.
                    requestRouteFee(paramICs);
                } else {
                    // If the error reply has no resultMsg, getString throws, and the failure is
                    // only logged.
                    String resultMsg = obj.getString("resultMsg");
                    Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Log.e(logTag, "[JEGUBUN_ICJCINFO] JSONException");
            }

        } else if (primitive.equals("JEGUBUN_ICJCINFO_FEEN")) {
            try {

                StringBuffer resultRouteSb = new StringBuffer();

                JSONObject obj = new JSONObject(objStr);
                JSONArray routes = new JSONArray(obj.getString("routeOne"));
                JSONArray fees = new JSONArray(obj.getString("feeOne"));

                // An empty route shows a toast and leaves the result views as they were.
                if (routes.length() == 0) {
                    // 조회결과가 없습니다. 검색어를 확인하여 주세요.
                    Toast.makeText(getApplicationContext(), "검색결과가 없습니다. 검색어를 확인하여 주세요.", Toast.LENGTH_LONG).show();
                } else {

                    for (int i = 0; i < routes.length(); i++) {
                        JSONObject ic_jc = (JSONObject) routes.get(i);
                        resultRouteSb.append(URLDecoder.decode(ic_jc.getString("ic_jc_name"), "EUC-KR"));

                        // The "->" separator goes between names but not after the last one, so A,
                        // B, C becomes "A->B->C".
                        if (i != (routes.length() - 1)) {
                            resultRouteSb.append("->");
                        }
                    }

                    // The result layouts become visible only after a non-empty route arrives.
                    binding.stepOneLayout.setVisibility(View.VISIBLE);
                    binding.resultInfoLayout.setVisibility(View.VISIBLE);
                    binding.resultFeeLayout.setVisibility(View.VISIBLE);

                    binding.routeText.setText(resultRouteSb.toString());
                    // Only the first fee object is read, and it supplies the distance, the
                    // endpoint names and all six amounts.
                    JSONObject feesobj = (JSONObject) fees.get(0);
                    binding.distanceText.setText(feesobj.getString("dist") + "km");
                    // Overwrites what the user typed with the interchange names the server
                    // returned.
                    binding.departureInput.setText(feesobj.getString("from_ic_name"));
                    binding.arrivalInput.setText(feesobj.getString("to_ic_name"));

                    // Each amount arrives as a string, is parsed to an int, and is then formatted
                    // with commas.
                    binding.feeText1.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_1"))));
                    binding.feeText2.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_2"))));
                    binding.feeText3.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_3"))));
                    binding.feeText4.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_4"))));
                    binding.feeText5.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_5"))));
                    binding.feeText6.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_6"))));

                    // The second row of fee views shows the same six amounts as the first.
                    binding.secondFeeText1.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_1"))));
                    binding.secondFeeText2.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_2"))));
                    binding.secondFeeText3.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_3"))));
                    binding.secondFeeText4.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_4"))));
                    binding.secondFeeText5.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_5"))));
                    binding.secondFeeText6.setText(amountFormat.format(Integer.parseInt(feesobj.getString("norm_amt_6"))));
                }

            } catch (JSONException e) {
                // A malformed reply shows the same toast as an empty route.
                Log.e(logTag, "[JEGUBUN_ICJCINFO_FEEN] JSONException");
                Toast.makeText(getApplicationContext(), "검색결과가 없습니다. 검색어를 확인하여 주세요.", Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
                Log.e(logTag, "[JEGUBUN_ICJCINFO_FEEN] UnsupportedEncodingException");
                Toast.makeText(getApplicationContext(), "검색결과가 없습니다. 검색어를 확인하여 주세요.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Turns the "name@code" list back into codes. An entry whose name equals departureName sets
     * zonename1, one equal to arrivalName sets zonename2, and any other entry is skipped. For
     * example, with departure "A", "A@101" splits into ["A", "101"] and sets zonename1 to "101".
     */
    public void requestRouteFee(ArrayList<String> tmpAL) {

        // Http Parameter 설정
        RequestParams param = new RequestParams("");

        for (int i = 0; i < tmpAL.size(); i++) {
            // Element 0 holds the name and element 1 holds the code.
            String[] paramICCodes = String.valueOf(tmpAL.get(i)).split("@");
            if (paramICCodes[0].equals(this.departureName)) {
                param.putString("zonename1", paramICCodes[1]);
            }

            else if (paramICCodes[0].equals(this.arrivalName)) {
                param.putString("zonename2", paramICCodes[1]);
            }
        }

        Log.e(logTag, "[JEGUBUN_ICJCINFO] 경로조회");
        new BaseActivity.RequestTask("JEGUBUN_ICJCINFO_FEEN", "https://www.tollcard.example/selectUseFeeNListApi.do?" + param).execute();
    }

    /**
     * Handles four cases. Both fields empty, or one of them empty, each shows its own toast and
     * sends nothing. Only when both are non-empty does it call requestIcInfo, which uses the names
     * stored here.
     */
    public void validateAndSearch() {
        departureName = String.valueOf(binding.departureInput.getText());
        arrivalName = String.valueOf(binding.arrivalInput.getText());

        if (departureName.equals("")) {
            if (arrivalName.equals("")) {
                Toast.makeText(getApplicationContext(), "출발지와 도착지를 적어주세요", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "출발지를 적어주세요", Toast.LENGTH_LONG).show();
            }
        } else {
            if (!arrivalName.equals("")) {
                requestIcInfo();
            } else {
                Toast.makeText(getApplicationContext(), "도착지를 적어주세요", Toast.LENGTH_LONG).show();
            }
        }
    }

}
