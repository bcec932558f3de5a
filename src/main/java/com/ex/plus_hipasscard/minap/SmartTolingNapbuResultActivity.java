/*
 * Shows the result screen after a payment and then checks what the user still has pending.
 * onCreate reads the stored unpaid and refund counts, wires four buttons and sends
 * JEGUBUN_SMART_TOLING. The reply to that request decides whether the unpaid and refund sections
 * appear, and it then triggers JAJIN_EVENTCHECK. The reply to JAJIN_EVENTCHECK may open the event
 * dialog through showNoticeDialog. onResponse tells replies apart by methodName, and each button
 * opens another screen and finishes this one.
 */
package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuHistoryActivity;

import app.base.BaseActivity;
import app.binding.SmartTolingNapbuResultBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartTolingNapbuResultActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SmartTolingNapbuResultActivity.class.getName();
	private SmartTolingNapbuResultBinding binding;
	
	private String minapCountText = "";
	private String refundCountText = "";
	/**
	 * Loaded from MINAP_COUNT in onCreate; it decides whether the unpaid section appears when no
	 * smart tolling items remain.
	 */
	private int minapCount = 0;
	/**
	 * Loaded from REFUND_COUNT in onCreate; it decides whether the refund section and btnOk appear
	 * under the same condition.
	 */
	private int refundCount = 0;
	/**
	 * Filled from the JEGUBUN_SMART_TOLING reply and stays 0 until then.
	 */
	private int smartTolingCount = 0;
	
	/**
	 * The default back handling runs, then SmartTolingJohoiActivity is brought forward and the
	 * activities above it are cleared.
	 */
	@Override
	public void onBackPressed() {
        super.onBackPressed();
        Intent go = new Intent(SmartTolingNapbuResultActivity.this, SmartTolingJohoiActivity.class);
        go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go);
    }

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_napbu_result);

        minapCountText = common.getEncodedPrefString(this, "MINAP_COUNT");
        // Both preferences must hold base-10 integers, or parseInt throws before any button is
        // wired.
        minapCount = Integer.parseInt(minapCountText);
        refundCountText = common.getEncodedPrefString(this, "REFUND_COUNT");
        refundCount = Integer.parseInt(refundCountText);

        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        binding.topInclude.titleText.setText(R.string.s_minap);

        binding.topInclude.backButton.setOnClickListener(this);

        binding.backButton.setOnClickListener(this);
        binding.printButton.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);

        initMenu(null, null);

        binding.messageText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.s_minap_payment_napbu_result), common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "SHARED_USER_NAME")), 0));

        BaseActivity.refreshRequired = true;

        requestSmartTolingList("JEGUBUN_SMART_TOLING");
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

        // super.onClick runs for every view first, and the checks are independent. The top bar's
        // back button, or a view with id btn_confirm, returns to the smart tolling list.
        if ( v.getId() == binding.topInclude.backButton.getId() || v.getId() == R.id.btn_confirm ) {
            Intent go = new Intent(this, SmartTolingJohoiActivity.class);
            go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(go);
            finish();
        }

        // The bottom backButton leads to the smart tolling payment history, not to the previous
        // screen.
        if ( v.getId() == binding.backButton.getId() ) {
            Intent go = new Intent(this, SmartTolingNapbuHistoryActivity.class);
            go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(go);
            finish();
        }

        // printButton is revealed together with the unpaid count, so it opens the unpaid lookup
        // screen.
        if ( v.getId() == binding.printButton.getId() ) {
            Intent go = new Intent(this, MinapJohoiActivity.class);
            go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(go);
            finish();
        }

        if ( v.getId() == binding.btnOk.getId() ) {
            // btnOk is revealed with the refund count below, so it opens the refund screen.
            Intent go = new Intent(this, HipassRefundActivity.class);
            go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(go);
            finish();
        }

	}
	
	@Override
	protected void onResponse(String methodName, String responseString) {
        // A blank reply ends handling for every methodName, so an empty JEGUBUN_SMART_TOLING reply
        // also skips the event check.
        if ( FormatUtil.isBlank(responseString))
            return ;
		
		if ( methodName.equals("JAJIN_EVENTCHECK")  ) {	//자진 납부 이벤트 
        	
        	JSONObject jsonObject = null;
    		
    		try {
    			// Parsing is kept apart from reading, so a parse failure leaves jsonObject null
    			// and the next block returns quietly.
    			jsonObject = new JSONObject(responseString);
    		} catch ( JSONException e ) {
                Log.e(TAG , "JSONException");
            }
    		
    		try {
    			if ( jsonObject == null )
    				return ;
    			
                String result = jsonObject.getString("result");
                
                // Any result other than "1000" opens the notice dialog, and "1000" leaves the
                // screen as it is; a missing result key is only logged.
                if ( !result.equals("1000") ) {
                	showNoticeDialog();
                }
            } catch ( JSONException e ) {
                Log.e(TAG, "JSONException");
            }
        }else if ( methodName.equals("JAJIN_EVENTINSERT")  ) {	//자진 납부 이벤트 

        	JSONObject jsonObject = null;
    		
    		try {
    			jsonObject = new JSONObject(responseString);
    		} catch ( JSONException e ) {
                Log.e(TAG, "JSONException");
            }
    		
    		try {
    			if ( jsonObject == null )
    				return ;
    			
                // If result or resultMsg is missing, the error is only logged; otherwise resultMsg
                // is shown as a short toast whatever the result code is.
                String result = jsonObject.getString("result");
                String resultMsg = jsonObject.getString("resultMsg");
                
                String resultm = result.equals("1000") ? "" +  resultMsg : "" + resultMsg;
                
                Toast.makeText(this, resultm, Toast.LENGTH_SHORT).show();
            } catch ( JSONException e ) {
                Log.e(TAG, "JSONException");
            }		
        } else if ( methodName.equals("JEGUBUN_SMART_TOLING")  ) {//스마트 통행료 조회
            JSONArray jArray = null;

            try {
            	jArray = new JSONArray(responseString);

            	Log.d(TAG, responseString);
            	
            	
                // Only the last element's rn_max is kept, so [{"rn_max":"0"}] leaves
                // smartTolingCount at 0.
                if(jArray.length() > 0 ){
                    for(int i =0; i< jArray.length();i++)
                    {
                        JSONObject jsonResponse = jArray.getJSONObject(i);
        	       		smartTolingCount = Integer.parseInt(jsonResponse.getString("rn_max"));	        	  
                    }
	            }
                
                // For example, a count of 0 with MINAP_COUNT 2 and REFUND_COUNT 0 shows infoLayout
                // with 2 in the template and hides resultLayout. When smartTolingCount is above 0,
                // both sections keep their layout state.
                if ( smartTolingCount <= 0) {
                	if( minapCount > 0) { //미납조회
                		binding.infoLayout.setVisibility(View.VISIBLE);
                		binding.printButton.setVisibility(View.VISIBLE);
                		binding.titleText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_smart_payment_napbu_new), String.valueOf(minapCount)), 0));
                		binding.titleText.setVisibility(View.VISIBLE);
                	} else {
                		binding.infoLayout.setVisibility(View.GONE);
                	}
                	
                	 //하이패스 결제계좌 환급조회
                	if(refundCount > 0) {
                		binding.resultLayout.setVisibility(View.VISIBLE);
                		binding.btnOk.setVisibility(View.VISIBLE);
                		binding.amountText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_smart_payment_napbu_refund), String.valueOf(refundCount)), 0));
                		binding.amountText.setVisibility(View.VISIBLE);
                	} else {
                		binding.resultLayout.setVisibility(View.GONE);
                	}
                }
                
            } catch ( JSONException e ) {
                // A malformed list reply is only logged, and no section changes.
                Log.e(TAG, "[" + methodName + "]" + "JSONException");
            }

            // Placed after the catch, so the event check is requested even when the list reply
            // fails to parse.
            requestEventCheck();
        }
		
    }

    /**
     * Sends jegubun JEGUBUN_GETJAJINDATA with user_name and car_no keys, each stored value
     * URL-encoded as EUC-KR, and asks for the first page of up to 100 rows. If encoding fails, the
     * parameters after that point are skipped, but the request is still sent.
     */
    public void requestSmartTolingList(String resultCode) {

        RequestParams requestParams = new RequestParams("");

        try {
            requestParams.putString("jegubun", "JEGUBUN_GETJAJINDATA");
            requestParams.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "SHARED_YEJBID"), "euc-kr"));
            requestParams.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "SHARED_USER_NAME"), "euc-kr"));
            requestParams.putString("car_no", URLEncoder.encode(common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "NAPBU_CAR"), "euc-kr"));
            requestParams.putString("yejbclass", "");
            requestParams.putString("yejbtype", "");
            requestParams.putString("fromdt", "");
            requestParams.putString("todt", "");
            requestParams.putString("page_no", "1");
            requestParams.putString("page_size", "100");
            requestParams.putString("withvio", "V");
        } catch ( UnsupportedEncodingException e ) {
            Log.e(TAG, "[getSmartTolingList] UnsupportedEncodingException");
        }

        Log.e(TAG, "[SMART_JSP] 영상조회");

        new RequestTask(resultCode, "https://m.tollpay.example:443/jajinNapbu.jsp?" + requestParams).execute();

    }

    /**
     * Sends only the stored CI and car number; the reply is handled in the JAJIN_EVENTCHECK branch
     * of onResponse.
     */
    private void requestEventCheck() {

        RequestParams requestParams = new RequestParams("");

        try {
            requestParams.putString("jegubun", "JAJIN_EVENTCHECK");
            requestParams.putString("user_ci", URLEncoder.encode(common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            requestParams.putString("carno", URLEncoder.encode(common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "NAPBU_CAR"), "euc-kr"));
        } catch ( UnsupportedEncodingException e ) {
            Log.e("SmartTolingNapbuResultActivity", "[getSmartTolingList] UnsupportedEncodingException");
        }

        new RequestTask("JAJIN_EVENTCHECK", "https://m.tollpay.example:443/jajinNapbu_asm.jsp?" + requestParams).execute();
    }

    /**
     * The preference stored under key "Y" holds "Y" to show the dialog and "N" to suppress it. An
     * empty value is first set to "Y", so the first call shows the dialog.
     */
    public void showNoticeDialog(){

        String tutorialShowingState = common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "Y");

        if ("".equals(tutorialShowingState) || tutorialShowingState == null) {

            common.setPrefEncryptedString(SmartTolingNapbuResultActivity.this, "Y", "Y");
            tutorialShowingState = common.getEncodedPrefString(SmartTolingNapbuResultActivity.this, "Y");

        }

        if ("Y".equals(tutorialShowingState)) {

            final SmartTolingEventDialog dialog = new SmartTolingEventDialog(SmartTolingNapbuResultActivity.this);
            dialog.setListener(new SmartTolingEventDialog.SmartTolingEventListener() {
                @Override
                public void onTutorialCheckChanged(CheckBox cb) {
                    // Checking the box stores "N", so later calls skip the dialog; leaving it
                    // unchecked stores "Y" again.
                    if(cb.isChecked()){
                        common.setPrefEncryptedString(SmartTolingNapbuResultActivity.this, "Y", "N");
                    }else{
                        common.setPrefEncryptedString(SmartTolingNapbuResultActivity.this, "Y", "Y");
                    }
                    // Each of the three callbacks hides contentLayout and dismisses the dialog,
                    // undoing what was set before show.
                    binding.contentLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    binding.contentLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                    Log.e("devLog", "onClikBtnOk");
                }

                @Override
                public void onClose() {
                    binding.contentLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                    Log.e("devLog", "onClikBtnClose");
                }

            });

            // Back key presses and outside touches do not cancel the dialog, so a cancel cannot
            // skip the callbacks that hide contentLayout.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The window behind the dialog is not dimmed; instead, contentLayout is made visible
            // for as long as the dialog is open.
            dialog.getWindow().setDimAmount(0.0f);

            binding.contentLayout.setVisibility(View.VISIBLE);

            dialog.show();

        }
    }

}
