package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.base.BaseActivity;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends the selected records as one post-paid card payment request and shows the virtual account
 * popup with the total and the due date.
 */
public class MinapNapbuActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = MinapNapbuActivity.class.getName();

	private List<MinapRecord> selectedItems;

	/**
	 * Shown in the popup and in the share text through FormatUtil.formatNumber.
	 */
	private long totalMoney = 0;

	/**
	 * Sent as ref_refundAmt without URL encoding.
	 */
	String refundAmount = "";
	String accountNo1 = "";
	String accountNo2 = "";
	String accountNo3 = "";
	String accountNo4 = "";
	String accountNo5 = "";
	String accountNo6 = "";
	String accountNo7 = "";
	String accountNo8 = "";
	String accountNo9 = "";
	String accountNo10 = "";
	String accountNo11 = "";
	String accountNo12 = "";
	String accountEndDate = "";

	/**
	 * Sent as card_no without URL encoding.
	 */
	String cardNo;

	/**
	 * These flags are set before the request is issued, so they do not depend on the request's
	 * result.
	 */
	public void payCardAfter() {
		setPaymentDone(true);
		setNeedRefresh(true);
		setNeedReload(true);

		Log.d(TAG, "goPayCardAfter" + " : " + "success");

		String c_index = "";
		String c_work_date = "";
		String c_work_no = "";
		String c_ic_code = "";
		String c_ser_no = "";
		String c_car_no = "";
		String c_lane_type = "";
		String c_col_will_amt = "";
		String c_col_extra_will_amt = "";
		String c_proc_ymd = "";
		String c_proc_hms = "";
		String c_status_code = "";
		String c_proc_code = "";
		String c_out_date = "";
		String c_out_time = "";
		String c_car_class = "";
		String c_in_ic_code = "";
		String c_out_ic_code = "";
		String c_etc_unpaid_amt = "";
		String c_user_name = "";
		String c_in_biz_unit = "";
		String c_in_col_amt = "";
		String c_in_col_extra_amt = "";
		String c_out_biz_unit = "";
		String c_out_col_amt = "";
		String c_out_col_extra_amt = "";
		String c_way_biz_unit = "";
		String c_way_col_amt = "";
		String c_way_col_extra_amt = "";
		String c_dg_unpaid_amt = "";
		String c_out_date_temp = "";

		// Each field is sent as an "@"-joined list, one entry per selected record
		for (int i = 0; i < selectedItems.size(); i++) {
			// Indices are 0-based positions in selectedItems.
			c_index += i + "@";
			c_work_date += selectedItems.get(i).getWorkDate() + "@";
			c_work_no += selectedItems.get(i).getWorkNo() + "@";
			c_ic_code += selectedItems.get(i).getIcCode() + "@";
			c_ser_no += selectedItems.get(i).getSerNo() + "@";
			c_car_no += selectedItems.get(i).getCarNo() + "@";
			c_lane_type += selectedItems.get(i).getLaneType() + "@";
			c_col_will_amt += selectedItems.get(i).getColWillAmt() + "@";
			c_col_extra_will_amt += selectedItems.get(i).getColExtraWillAmt() + "@";
			c_proc_ymd += selectedItems.get(i).getProcYmd() + "@";
			c_proc_hms += selectedItems.get(i).getProcHms() + "@";
			c_status_code += selectedItems.get(i).getStatusCode() + "@";
			c_proc_code += selectedItems.get(i).getProcCode() + "@";

			// out_date and out_time are filled from the same getProcYmd and getProcHms values as
			// proc_ymd and proc_hms, so those pairs are always sent identical.
			c_out_date_temp += selectedItems.get(i).getProcYmd() + "@";
			c_out_time += selectedItems.get(i).getProcHms() + "@";
			// Drops every "종" from the car class, so "1종" is sent as "1".
			c_car_class += selectedItems.get(i).getCarClass().replaceAll("종", "") + "@";
			c_in_ic_code += selectedItems.get(i).getInIcCode() + "@";
			c_out_ic_code += selectedItems.get(i).getOutIcCode() + "@";
			c_etc_unpaid_amt += selectedItems.get(i).getEtcUnpaidAmt() + "@";

			// The preference is read again for every record. An empty login type counts as a
			// personal login. The stored user or business name is used only when the record's own
			// name is null or empty.
			String SHARED_LOGIN_TYPE = common.getEncodedPrefString(this,
					"SHARED_LOGIN_TYPE");
			if (SHARED_LOGIN_TYPE.equals("") || SHARED_LOGIN_TYPE.equals("LOGIN_TYPE_PERSON")) {
				if (selectedItems.get(i).getUserName() == null ||
						selectedItems.get(i).getUserName().equals("")) {
					c_user_name += common.getEncodedPrefString(this,
							"SHARED_USER_NAME") + "@";
				} else {
					c_user_name += selectedItems.get(i).getUserName() + "@";
				}
			} else {
				if (selectedItems.get(i).getUserName() == null ||
						selectedItems.get(i).getUserName().equals("")) {
					c_user_name += common.getEncodedPrefString(this,
							"SHARED_BIZ_NAME") + "@";
				} else {
					c_user_name += selectedItems.get(i).getUserName() + "@";
				}
			}

			c_in_biz_unit += selectedItems.get(i).getInBizUnit() + "@";
			c_in_col_amt += selectedItems.get(i).getInColAmt() + "@";
			c_in_col_extra_amt += selectedItems.get(i).getInColExtraAmt() + "@";
			c_out_biz_unit += selectedItems.get(i).getOutBizUnit() + "@";
			c_out_col_amt += selectedItems.get(i).getOutColAmt() + "@";
			c_out_col_extra_amt += selectedItems.get(i).getOutColExtraAmt() + "@";
			c_way_biz_unit += selectedItems.get(i).getWayBizUnit() + "@";
			c_way_col_amt += selectedItems.get(i).getWayColAmt() + "@";
			c_way_col_extra_amt += selectedItems.get(i).getWayColExtraAmt() + "@";
			c_dg_unpaid_amt += selectedItems.get(i).getDgUnpaidAmt() + "@";

		}

		// If selectedItems is empty, every list is still "" here and substring(0, -1) throws
		// StringIndexOutOfBoundsException, so the caller must pass at least one record. With two
		// records, c_index goes from "0@1@" to "0@1".
		c_index = c_index.substring(0, c_index.length() - 1);
		c_work_date = c_work_date.substring(0, c_work_date.length() - 1);
		c_work_no = c_work_no.substring(0, c_work_no.length() - 1);
		c_ic_code = c_ic_code.substring(0, c_ic_code.length() - 1);
		c_ser_no = c_ser_no.substring(0, c_ser_no.length() - 1);
		c_car_no = c_car_no.substring(0, c_car_no.length() - 1);
		c_lane_type = c_lane_type.substring(0, c_lane_type.length() - 1);
		c_col_will_amt = c_col_will_amt.substring(0, c_col_will_amt.length() - 1);
		c_col_extra_will_amt = c_col_extra_will_amt.substring(0, c_col_extra_will_amt.length() - 1);
		c_proc_ymd = c_proc_ymd.substring(0, c_proc_ymd.length() - 1);
		c_proc_hms = c_proc_hms.substring(0, c_proc_hms.length() - 1);
		c_status_code = c_status_code.substring(0, c_status_code.length() - 1);
		c_proc_code = c_proc_code.substring(0, c_proc_code.length() - 1);

		c_out_date = c_out_date_temp.substring(0, c_out_date_temp.length() - 1);
		c_out_time = c_out_time.substring(0, c_out_time.length() - 1);
		c_car_class = c_car_class.substring(0, c_car_class.length() - 1);
		c_in_ic_code = c_in_ic_code.substring(0, c_in_ic_code.length() - 1);
		c_out_ic_code = c_out_ic_code.substring(0, c_out_ic_code.length() - 1);
		c_etc_unpaid_amt = c_etc_unpaid_amt.substring(0, c_etc_unpaid_amt.length() - 1);
		c_user_name = c_user_name.substring(0, c_user_name.length() - 1);

		c_in_biz_unit = c_in_biz_unit.substring(0, c_in_biz_unit.length() - 1);
		c_in_col_amt = c_in_col_amt.substring(0, c_in_col_amt.length() - 1);
		c_in_col_extra_amt = c_in_col_extra_amt.substring(0, c_in_col_extra_amt.length() - 1);

		c_out_biz_unit = c_out_biz_unit.substring(0, c_out_biz_unit.length() - 1);
		c_out_col_amt = c_out_col_amt.substring(0, c_out_col_amt.length() - 1);
		c_out_col_extra_amt = c_out_col_extra_amt.substring(0, c_out_col_extra_amt.length() - 1);

		c_way_biz_unit = c_way_biz_unit.substring(0, c_way_biz_unit.length() - 1);
		c_way_col_amt = c_way_col_amt.substring(0, c_way_col_amt.length() - 1);
		c_way_col_extra_amt = c_way_col_extra_amt.substring(0, c_way_col_extra_amt.length() - 1);

		c_dg_unpaid_amt = c_dg_unpaid_amt.substring(0, c_dg_unpaid_amt.length() - 1);

		RequestParams request_params = new RequestParams("");

		// Only yejbid, ipin_ci, user_name and car_no are URL-encoded as EUC-KR. All other values
		// go into the query as they are.
		try {

			request_params.put("yejbid",
					URLEncoder.encode(common.getEncodedPrefString(this,
							"SHARED_YEJBID"), "euc-kr"));
			request_params.put("ipin_ci",
					URLEncoder.encode(common.getEncodedPrefString(this,
							"SHARED_USER_IPIN_CI"), "euc-kr"));
			request_params.put("user_name",
					URLEncoder.encode(c_user_name, "EUC-KR"));
			// The server matches entries by position, so count must equal the number of
			// "@"-separated entries in every list below. A value that itself contains "@" would
			// add an extra entry and shift all later entries.
			request_params.put("count", selectedItems.size() + "");

			request_params.put("jegubun", "C");
			request_params.put("carno", "");
			request_params.put("card_no", cardNo);
			request_params.put("card_com", "00E");
			request_params.put("credit_card", "");

			request_params.put("chkIdx", c_index);
			request_params.put("work_date", c_work_date);
			request_params.put("work_no", c_work_no);
			request_params.put("ic_code", c_ic_code);
			request_params.put("ser_no", c_ser_no);
			request_params.put("car_no",
					URLEncoder.encode(c_car_no, "EUC-KR"));
			request_params.put("lane_type", c_lane_type);
			request_params.put("col_will_amt", c_col_will_amt);
			request_params.put("col_extra_will_amt", c_col_extra_will_amt);
			request_params.put("proc_ymd", c_proc_ymd);
			request_params.put("proc_hms", c_proc_hms);
			request_params.put("status_code", c_status_code);
			request_params.put("proc_code", c_proc_code);
			request_params.put("out_date", c_out_date);
			request_params.put("out_time", c_out_time);
			request_params.put("car_class", c_car_class);
			request_params.put("in_ic_code", c_in_ic_code);
			request_params.put("out_ic_code", c_out_ic_code);
			request_params.put("etc_unpaid_amt", c_etc_unpaid_amt);
			request_params.put("in_biz_unit", c_in_biz_unit);
			request_params.put("in_col_amt", c_in_col_amt);
			request_params.put("in_col_extra_amt", c_in_col_extra_amt);
			request_params.put("out_biz_unit", c_out_biz_unit);
			request_params.put("out_col_amt", c_out_col_amt);
			request_params.put("out_col_extra_amt", c_out_col_extra_amt);
			request_params.put("way_biz_unit", c_way_biz_unit);
			request_params.put("way_col_amt", c_way_col_amt);
			request_params.put("way_col_extra_amt", c_way_col_extra_amt);
			request_params.put("dg_unpaid_amt", c_dg_unpaid_amt);
			request_params.put("ref_refundAmt", refundAmount);

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_MINAP_CARDAFTER] "
					+ "UnsupportedEncodingException");
		}
		Log.e(TAG, "[JEGUBUN_C] 후불카드 납부");
		// All parameters travel in the query string built by request_params.toString(), not in a
		// request body.
		new RequestTask("JEGUBUN_MINAP_CARDAFTER", "https://m.tollcard.example:443" +
				"/minap_request_Refund.jsp?" + request_params.toString())
				.execute();

	}


	public void showVbankPopup() {
		View view_popup = LayoutInflater.from(this).inflate(
				R.layout.layout_popup_vbank, null);
		ImageView btn_close = (ImageView) view_popup.findViewById(R.id.btn_popup_close);
		TextView btn_confrim = (TextView) view_popup.findViewById(R.id.btn_popup_confirm);
		TextView btn_share = (TextView) view_popup.findViewById(R.id.btn_popup_share);

		TextView account_no1 = (TextView) view_popup.findViewById(R.id.txt_account_no1);
		TextView account_no2 = (TextView) view_popup.findViewById(R.id.txt_account_no2);
		TextView account_no3 = (TextView) view_popup.findViewById(R.id.txt_account_no3);
		TextView account_no4 = (TextView) view_popup.findViewById(R.id.txt_account_no4);
		TextView account_no5 = (TextView) view_popup.findViewById(R.id.txt_account_no5);
		TextView account_no6 = (TextView) view_popup.findViewById(R.id.txt_account_no6);
		TextView account_no7 = (TextView) view_popup.findViewById(R.id.txt_account_no7);
		TextView account_no8 = (TextView) view_popup.findViewById(R.id.txt_account_no8);
		TextView account_no9 = (TextView) view_popup.findViewById(R.id.txt_account_no9);
		TextView account_no10 = (TextView) view_popup.findViewById(R.id.txt_account_no10);
		TextView account_no11 = (TextView) view_popup.findViewById(R.id.txt_account_no11);
		TextView account_no12 = (TextView) view_popup.findViewById(R.id.txt_account_no12);
		TextView end_date = (TextView) view_popup.findViewById(R.id.end_date);
		TextView total_money = (TextView) view_popup.findViewById(R.id.txt_popup_total_money);

		// yyyyMMdd -> "yyyy년 MM월 dd일"
		if (accountEndDate.length() >= 8) {
			accountEndDate = accountEndDate.substring(0, 4) + "년 "
					+ accountEndDate.substring(4, 6) + "월 "
					+ accountEndDate.substring(6, 8) + "일";
		}
		end_date.setText(HtmlCompat.fromHtml(String.format(getString(R.string.a_vaccount_enddate),
				String.valueOf(accountEndDate)), 0));

		ImageView btn_copy1 = (ImageView) view_popup.findViewById(R.id.btn_copy1);
		ImageView btn_copy2 = (ImageView) view_popup.findViewById(R.id.btn_copy2);
		ImageView btn_copy3 = (ImageView) view_popup.findViewById(R.id.btn_copy3);
		ImageView btn_copy4 = (ImageView) view_popup.findViewById(R.id.btn_copy4);
		ImageView btn_copy5 = (ImageView) view_popup.findViewById(R.id.btn_copy5);
		ImageView btn_copy6 = (ImageView) view_popup.findViewById(R.id.btn_copy6);
		ImageView btn_copy7 = (ImageView) view_popup.findViewById(R.id.btn_copy7);
		ImageView btn_copy8 = (ImageView) view_popup.findViewById(R.id.btn_copy8);
		ImageView btn_copy9 = (ImageView) view_popup.findViewById(R.id.btn_copy9);
		ImageView btn_copy10 = (ImageView) view_popup.findViewById(R.id.btn_copy10);
		ImageView btn_copy11 = (ImageView) view_popup.findViewById(R.id.btn_copy11);
		ImageView btn_copy12 = (ImageView) view_popup.findViewById(R.id.btn_copy12);


		// Each listener reads its accountNo field when clicked, not when the listener is created.
		// Button N must stay paired with accountNoN.
		btn_copy1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo1);
			}
		});

		btn_copy2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo2);
			}
		});

		btn_copy3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo3);
			}
		});

		btn_copy4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo4);
			}
		});

		btn_copy5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo5);
			}
		});

		btn_copy6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo6);
			}
		});

		btn_copy7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo7);
			}
		});

		btn_copy8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo8);
			}
		});

		btn_copy9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo9);
			}
		});

		btn_copy10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo10);
			}
		});

		btn_copy11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo11);
			}
		});

		btn_copy12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAccountNumber(MinapNapbuActivity.this, accountNo12);
			}
		});

		account_no1.setText(accountNo1);
		account_no2.setText(accountNo2);
		account_no3.setText(accountNo3);
		account_no4.setText(accountNo4);
		account_no5.setText(accountNo5);
		account_no6.setText(accountNo6);
		account_no7.setText(accountNo7);
		account_no8.setText(accountNo8);
		account_no9.setText(accountNo9);
		account_no10.setText(accountNo10);
		account_no11.setText(accountNo11);
		account_no12.setText(accountNo12);

		total_money.setText(HtmlCompat.fromHtml(String.format(
				getString(R.string.a_minap_total_money),
				FormatUtil.formatNumber(totalMoney)), 0));

		// Close and confirm are handled by this activity's onClick, which must recognise both view
		// ids.
		btn_close.setOnClickListener(this);
		btn_confrim.setOnClickListener(this);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The label order here fixes which bank each accountNo index belongs to.
				// txt_account_noN and btn_copyN in the layout must follow the same order.
				intent.putExtra(Intent.EXTRA_TEXT, "고속도로통행료 가상계좌안내"
						+ "\n" + "농협:" + accountNo1
						+ "\n" + "국민은행:" + accountNo2
						+ "\n" + "하나은행:" + accountNo3
						+ "\n" + "우체국:" + accountNo4
						+ "\n" + "우리은행:" + accountNo5
						+ "\n" + "신한은행:" + accountNo6
						+ "\n" + "기업은행:" + accountNo7
						+ "\n" + "SC제일은행:" + accountNo8
						+ "\n" + "대구은행:" + accountNo9
						+ "\n" + "부산은행:" + accountNo10
						+ "\n" + "전북은행:" + accountNo11
						+ "\n" + "새마을금고:" + accountNo12
						+ "\n\n" + "총액 " + HtmlCompat.fromHtml(String.format(
						getString(R.string.a_minap_total_money),
						FormatUtil.formatNumber(totalMoney)), 0)
						+ "\n" + HtmlCompat.fromHtml(String.format(getString(
						R.string.a_vaccount_enddate),
						String.valueOf(accountEndDate)), 0));
				MinapNapbuActivity.this.startActivity(Intent.createChooser(intent, ""));
			}
		});

		// The popup is shown only after every view has its text and listeners set.
		showPopup(getContext(), view_popup, true);

	}


}
