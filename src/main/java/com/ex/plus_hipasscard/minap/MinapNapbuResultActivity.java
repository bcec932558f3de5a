/*
 * Shows the result screen after an unpaid-toll payment and checks whether unpaid items remain for
 * the paying car. onCreate binds the layout, wires the back, history and smart buttons, reads the
 * stored smart count and sends a JEGUBUN_MINAP request. onResponse takes the remaining count from
 * that reply. When none remain but smart tolling items exist, it reveals the smart section. Each
 * button opens its target with CLEAR_TOP and SINGLE_TOP and finishes this screen.
 */
package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;

import app.base.BaseActivity;
import app.binding.NapbuResultBinding;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinapNapbuResultActivity extends BaseActivity implements View.OnClickListener {

	private NapbuResultBinding binding;
	
	private String smartCountText = "";
	/**
	 * Copied from the SMART_COUNT preference in onCreate; it decides whether the smart section
	 * appears once no unpaid items remain.
	 */
	private int smartCount = 0;
	/**
	 * Set from the JEGUBUN_MINAP reply and stays 0 until that reply arrives or when the reply
	 * holds no rows.
	 */
	private int minapCount = 0;
	
	/**
	 * The default back handling runs first, then MinapJohoiActivity is brought forward and any
	 * activities above an existing instance of it are cleared.
	 */
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent go = new Intent(MinapNapbuResultActivity.this, MinapJohoiActivity.class);
        go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_napbu_result);

        binding.setMinapActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.menuTop.titleText.setText(R.string.a_minap_payment_napbu_title);

        binding.menuTop.backButton.setOnClickListener(this);

        binding.btnNapbuGo.setOnClickListener(this);

        smartCountText = common.getEncodedPrefString(this, "SMART_COUNT");
        // SMART_COUNT must hold a base-10 integer, or parseInt throws and onCreate stops here,
        // before the smart button is wired.
        smartCount = Integer.parseInt(smartCountText);

        binding.buttonSmart.setOnClickListener(this);


        initMenu(null, null);

        binding.infoText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_minap_payment_napbu_result), common.getEncodedPrefString(MinapNapbuResultActivity.this, "SHARED_USER_NAME")), 0));

        // Raised right after payment so the lists are reloaded when they are shown again.
        BaseActivity.refreshRequired = true;

        // onResponse handles only the methodName JEGUBUN_MINAP, which is the code passed here.
        requestMinapList("JEGUBUN_MINAP");

    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// super.onClick runs for every view first, and these three checks are independent. The top
		// back button, or any view with id btn_confirm, returns to the unpaid lookup screen.
		if ( v.getId() == binding.menuTop.backButton.getId() || v.getId() == R.id.btn_confirm ) {
			Intent go = new Intent(this, MinapJohoiActivity.class);
			go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(go);
			finish();
		}
		
		if ( v.getId() == binding.btnNapbuGo.getId() ) {
            // Opens the payment history screen.
            Intent go = new Intent(MinapNapbuResultActivity.this,NapbuHistoryActivity.class);
            go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(go);
            finish();
        }
		
		if ( v.getId() == binding.buttonSmart.getId() ) {
            // Opens the smart tolling list, the target of the button that onResponse reveals.
            Intent go = new Intent(MinapNapbuResultActivity.this,SmartTolingJohoiActivity.class);
            go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(go);
            finish();
		}
		
	}
	
	
	@Override
    protected void onResponse(String methodName, String responseString) {

        if ( methodName.equals("JEGUBUN_MINAP")  ) {//미납조회

            JSONArray jArray = null;

            try {
            	jArray = new JSONArray(responseString);

                // Only the last element's rn_max is kept, so [{"rn_max":"3"},{"rn_max":"3"}] sets
                // minapCount to 3; rn_max must be a base-10 integer string.
                if(jArray.length() > 0 ){
                    for(int i =0; i< jArray.length();i++)
                    {
                        JSONObject jsonResponse = jArray.getJSONObject(i);
        	       		minapCount = Integer.parseInt(jsonResponse.getString("rn_max"));	        	  
                    }
	            }
                
                // With minapCount 0 and smartCount 2, the smart section and button appear with 2
                // filled into the template. With both at 0, minapHidden is hidden. With minapCount
                // above 0, the views keep their layout state.
                if ( minapCount <= 0) {
                	if( smartCount > 0) {
                		binding.minapHidden.setVisibility(View.VISIBLE);
                		binding.buttonSmart.setVisibility(View.VISIBLE);
                		
                		binding.minapCount.setText(HtmlCompat.fromHtml(String.format(getString(R.string.s_smart_payment_napbu_new), String.valueOf(smartCount)), 0));
                		binding.minapCount.setVisibility(View.VISIBLE);
                	} else {
                		binding.minapHidden.setVisibility(View.GONE);
                	}
                }
                
            } catch ( JSONException e ) {
                // A malformed reply is only logged, and no view changes.
                Log.e("devLog", "[" + methodName + "]" + "JSONException");
            }

        }

    }
	
	public void requestMinapList(String resultCode) {

        RequestParams requestParams = new RequestParams("");

        try {
            requestParams.putString("jegubun", "S");
            // Each stored value is URL-encoded as EUC-KR before it is added. yejbclass, yejbtype
            // and the date range are sent empty, and the first page of up to 100 rows is
            // requested.
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(MinapNapbuResultActivity.this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(MinapNapbuResultActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(MinapNapbuResultActivity.this, "SHARED_USER_NAME"), "euc-kr"));
            requestParams.putString("carno", URLEncoder.encode(common.getEncodedPrefString(MinapNapbuResultActivity.this, "NAPBU_CAR"), "euc-kr"));
            requestParams.putString("yejbclass", "");
            requestParams.putString("yejbtype", "");
            requestParams.putString("fromdt", "");
            requestParams.putString("todt", "");
            requestParams.putString("page_no", "1");
            requestParams.putString("page_size", "100");
            requestParams.putString("withvio", "V");
        } catch ( UnsupportedEncodingException e ) {
            // If encoding fails, the parameters after that point are skipped, but the request
            // below is still sent.
            Log.e("devLog", "[getMinapList] UnsupportedEncodingException");
        }

        Log.e("devLog", "[MINAP_JSP] 미납조회");

        // The parameters' string form is appended to the endpoint as its query.
        new RequestTask(resultCode, "https://m.tollpay.example:443/minap_request_Refund.jsp?" + requestParams).execute();

    }

}
