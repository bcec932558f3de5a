/*
 * Shows the details of one toll-card usage record and then fetches its receipt breakdown and
 * section distances. onCreate takes the record from the "itemInfo" extra and the card JSON from
 * "selCard". bindCardInfo fills the screen and the request fields, then requestReceipt runs. The
 * JEGUBUN_RECEIPTCARD response fills up to five business-unit rows and builds receiptList, then
 * calls requestCrossLane. The JEGUBUN_CROSSLANE response matches unit codes against receiptList to
 * fill the distance column. The order matters: bindCardInfo must set ecdNo, cardCom, cardKind and
 * checkIdx before requestReceipt reads them, and receiptList must exist before distances arrive.
 */
package com.ex.plus_hipasscard.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.data.CardData;
import com.ex.plus_hipasscard.card.data.CardHistoryItem;

import app.base.BaseActivity;
import app.binding.CardDetailBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDetailActivity extends BaseActivity {
	private static final String TAG = CardDetailActivity.class.getName();
	private CardDetailBinding binding;
	/**
	 * Rebuilt on each successful receipt response and read by the distance handler; null until the
	 * first one succeeds.
	 */
	private ArrayList<CardHistoryItem> receiptList;
	private CardHistoryItem selectedReceipt;
	
	private String startDate = "";
	private String endDate = "";
	/**
	 * JSON of the selected card from the "selCard" extra; bindCardInfo reads ECD_NO, CARD_COM and
	 * HP_CARD_KIND from it.
	 */
	private String selectedCardJson = "";
	private String ecdNo = "";
	private String cardCom = "";
	private String cardKind = "";
	/**
	 * Row number of the selected record, sent as arr_check_idx.
	 */
	private String checkIdx = "";


	/**
	 * If the card JSON cannot be parsed, ecdNo, cardCom and cardKind keep their earlier values
	 * (empty at first), the error is only logged, and the receipt request still goes out.
	 */
	private void bindCardInfo()
	{
		checkIdx = selectedReceipt.getRowNumber();

		try {
			JSONObject obj = new JSONObject(selectedCardJson);
			ecdNo = obj.getString("ECD_NO");
			cardCom = obj.getString("CARD_COM");
			cardKind = obj.getString("HP_CARD_KIND");
		} catch (JSONException je) {
			Log.e(TAG, "[initSetValue] JSONException");
		}


		binding.cardNameText.setText(selectedReceipt.getCardCompanyName() + "\n" + FormatUtil.maskCardNumber(selectedReceipt.getEcdNo()));	// 카드명(줄바꿈)마스킹카드번호
		
		// Every "0" character is removed before the suffix is added. For example "02" becomes
		// "2종", and "10" also becomes "1종".
		binding.carClassText.setText(Common.emptyIfNull(selectedReceipt.getCarClass()).replace("0", "") + "종");

		binding.useTimeText.setText(selectedReceipt.getProcTime());
		binding.entryIcText.setText(selectedReceipt.getInIc());
		binding.exitIcText.setText(selectedReceipt.getOutIc());

		binding.tollAmountText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatNumber(Common.parseIntSafe(selectedReceipt.getCuAmt()))));

		binding.cardCompanyText.setText(selectedReceipt.getCardCompanyName());
		binding.roadNameText.setText(selectedReceipt.getRoadNo());


		// 환불내역이 있으면 보여주고. 없으면 안보여 줍니다.
		Log.d(TAG, "[환불데이터 확인] " + selectedReceipt.getRepayAmount());
		// The refund row and its divider are shown only when the repay amount is non-empty.
		if(!"".equals(Common.emptyIfNull(selectedReceipt.getRepayAmount()))) {
			binding.repayLayout.setVisibility(View.VISIBLE);
			binding.repayDivider.setVisibility(View.VISIBLE);
			binding.repayAmountText.setText(String.format(getString(R.string.a_detail_repayamt), FormatUtil.formatAmount(selectedReceipt.getRepayAmount())));
		} else {
			binding.repayLayout.setVisibility(View.GONE);
			binding.repayDivider.setVisibility(View.GONE);
		}

		// 계
		binding.totalAmountText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(selectedReceipt.getCuColAmt())));
	}
	
	/* 서버에서 전달 받은 결과 처리 */
	@Override
	protected void onResponse(String Primitive, String strObj) {
		Log.d(TAG, "[Primitive] " + Primitive + " [ObjStr] " + strObj);

		// A blank body shows connect_fail. A result of "1000" means data; "9999" shows the
		// server's resultMsg; any other code does nothing.
		if ( ! FormatUtil.isBlank(strObj) ) {
			if (Primitive.equals("JEGUBUN_RECEIPTCARD")) {
				try {
					JSONObject jObject = new JSONObject(strObj);
					String result = jObject.getString("result");
					String resultMsg = jObject.getString("resultMsg");

					if ("1000".equals(result)) {
						// receiptlist is read as a string and parsed again into a JSONArray.
						JSONArray arrData = new JSONArray(jObject.getString("receiptlist"));
						receiptList = new ArrayList<>();

						// Every element writes into the same five rows and roadNameText, so with
						// several elements the screen ends on the last one while receiptList keeps
						// all of them.
						for (int i = 0; i < arrData.length(); i++) {
							JSONObject arrObj = arrData.getJSONObject(i);
							CardHistoryItem card = new CardHistoryItem();
							card.setBizUnit(arrObj.getString("biz_unit"));						// 사업소코드
							card.setOutIc(arrObj.getString("out_ic"));						// 출구
							card.setBizTel(arrObj.getString("biz_tel"));
							card.setBizNo(arrObj.getString("biz_no"));						// 사업소번호
							card.setProcTime(arrObj.getString("proc_time"));					// 이용일시
							card.setInIc(arrObj.getString("in_ic"));						// 입구
							card.setCarClass(arrObj.getString("car_class"));					// 차종
							card.setCuColAmt(arrObj.getString("cu_col_amt"));					// 금액
							card.setBiz1ColAmt(arrObj.getString("biz1_col_amt"));
							card.setBiz1VatAmt(arrObj.getString("biz1_vat_amt"));
							card.setCardCompanyName(arrObj.getString("cardco_name"));
							card.setEcdNo(arrObj.getString("ecd_no"));
							card.setRoadNo(arrObj.getString("road_no"));
							binding.roadNameText.setText(card.getRoadNo());
							card.setRepayAmount(arrObj.getString("repay_amt"));
							int vatAmt1 = 0, vatAmt2 = 0, vatAmt3 = 0, vatAmt4 = 0, vatAmt5 = 0;
							int colAmt1 = 0, colAmt2 = 0, colAmt3 = 0, colAmt4 = 0, colAmt5 = 0;

							((TextView) findViewById(R.id.repay_amt)).setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(arrObj.getString("repay_amt"))));

							card.setBiz1UnitCode(arrObj.getString("biz1_unit_code"));
							card.setBiz2UnitCode(arrObj.getString("biz2_unit_code"));
							card.setBiz3UnitCode(arrObj.getString("biz3_unit_code"));
							card.setBiz4UnitCode(arrObj.getString("biz4_unit_code"));
							card.setBiz5UnitCode(arrObj.getString("biz5_unit_code"));

							// Empty amount strings count as 0. For example, a col of 1000 and a
							// vat of 100 make that row show formatNumber(1100) followed by 원.
							if (!arrObj.getString("biz1_col_amt").equals("")) {
								colAmt1 = Integer.parseInt(arrObj.getString("biz1_col_amt"));
							}
							if (!arrObj.getString("biz2_col_amt").equals("")) {
								colAmt2 = Integer.parseInt(arrObj.getString("biz2_col_amt"));
							}
							if (!arrObj.getString("biz3_col_amt").equals("")) {
								colAmt3 = Integer.parseInt(arrObj.getString("biz3_col_amt"));
							}
							if (!arrObj.getString("biz4_col_amt").equals("")) {
								colAmt4 = Integer.parseInt(arrObj.getString("biz4_col_amt"));
							}
							if (!arrObj.getString("biz5_col_amt").equals("")) {
								colAmt5 = Integer.parseInt(arrObj.getString("biz5_col_amt"));
							}

							if (!arrObj.getString("biz1_vat_amt").equals("")) {
								vatAmt1 = Integer.parseInt(arrObj.getString("biz1_vat_amt"));
							}
							if (!arrObj.getString("biz2_vat_amt").equals("")) {
								vatAmt2 = Integer.parseInt(arrObj.getString("biz2_vat_amt"));
							}
							if (!arrObj.getString("biz3_vat_amt").equals("")) {
								vatAmt3 = Integer.parseInt(arrObj.getString("biz3_vat_amt"));
							}
							if (!arrObj.getString("biz4_vat_amt").equals("")) {
								vatAmt4 = Integer.parseInt(arrObj.getString("biz4_vat_amt"));
							}
							if (!arrObj.getString("biz5_vat_amt").equals("")) {
								vatAmt5 = Integer.parseInt(arrObj.getString("biz5_vat_amt"));
							}

							//카드내역 사업소명 표기
							binding.biz1NameText.setText(arrObj.getString("biz1_org_name"));
							binding.biz2NameText.setText(arrObj.getString("biz2_org_name"));
							binding.biz3NameText.setText(arrObj.getString("biz3_org_name"));
							binding.biz4NameText.setText(arrObj.getString("biz4_org_name"));
							binding.biz5NameText.setText(arrObj.getString("biz5_org_name"));

							//카드내역 금액 (금액 + VAT) 표기
							binding.biz1AmountText.setText(FormatUtil.formatNumber(colAmt1 + vatAmt1) + "원");
							binding.biz2AmountText.setText(FormatUtil.formatNumber(colAmt2 + vatAmt2) + "원");
							binding.biz3AmountText.setText(FormatUtil.formatNumber(colAmt3 + vatAmt3) + "원");
							binding.biz4AmountText.setText(FormatUtil.formatNumber(colAmt4 + vatAmt4) + "원");
							binding.biz5AmountText.setText(FormatUtil.formatNumber(colAmt5 + vatAmt5) + "원");

							// 카드내역 거리 초기화
							binding.biz1DistanceText.setText("\u3161");
							// Every distance starts as the same placeholder, so values from an
							// earlier response do not stay; only matched units are overwritten by
							// the distance response.
							binding.biz2DistanceText.setText("\u3161");
							binding.biz3DistanceText.setText("\u3161");
							binding.biz4DistanceText.setText("\u3161");
							binding.biz5DistanceText.setText("\u3161");

							// VAT 세팅
							card.setBiz1VatDisplay(FormatUtil.formatAmount(arrObj.getString("biz1_vat_amt")) + "원");
							// The VAT display strings are stored on the item only; this screen
							// does not show them.
							card.setBiz2VatDisplay(FormatUtil.formatAmount(arrObj.getString("biz2_vat_amt")) + "원");
							card.setBiz3VatDisplay(FormatUtil.formatAmount(arrObj.getString("biz3_vat_amt")) + "원");
							card.setBiz4VatDisplay(FormatUtil.formatAmount(arrObj.getString("biz4_vat_amt")) + "원");
							card.setBiz5VatDisplay(FormatUtil.formatAmount(arrObj.getString("biz5_vat_amt")) + "원");

							// A row and its divider are hidden whenever its unit name is empty, so
							// units the server leaves blank disappear.
							if (binding.biz1NameText.getText().toString().equals("")) {
								binding.biz1Layout.setVisibility(View.GONE);
								binding.biz1Divider.setVisibility(View.GONE);
							} else {
								binding.biz1Layout.setVisibility(View.VISIBLE);
								binding.biz1Divider.setVisibility(View.VISIBLE);
							}

							if (binding.biz2NameText.getText().toString().equals("")) {
								binding.biz2Layout.setVisibility(View.GONE);
								binding.biz2Divider.setVisibility(View.GONE);
							} else {
								binding.biz2Layout.setVisibility(View.VISIBLE);
								binding.biz2Divider.setVisibility(View.VISIBLE);
							}

							if (binding.biz3NameText.getText().toString().equals("")) {
								binding.biz3Layout.setVisibility(View.GONE);
								binding.biz3Divider.setVisibility(View.GONE);
							} else {
								binding.biz3Layout.setVisibility(View.VISIBLE);
								binding.biz3Divider.setVisibility(View.VISIBLE);
							}

							if (binding.biz4NameText.getText().toString().equals("")) {
								binding.biz4Layout.setVisibility(View.GONE);
								binding.biz4Divider.setVisibility(View.GONE);
							} else {
								binding.biz4Layout.setVisibility(View.VISIBLE);
								binding.biz4Divider.setVisibility(View.VISIBLE);
							}

							if (binding.biz5NameText.getText().toString().equals("")) {
								binding.biz5Layout.setVisibility(View.GONE);
								binding.biz5Divider.setVisibility(View.GONE);
							} else {
								binding.biz5Layout.setVisibility(View.VISIBLE);
								binding.biz5Divider.setVisibility(View.VISIBLE);
							}

							// Unit codes are kept on each item so the distance response can be
							// matched later.
							receiptList.add(card);
						}
						// Distances are requested only after every item is parsed, so receiptList
						// is complete when they arrive.
						requestCrossLane();
					} else if ("9999".equals(result)) {
						Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException je) {
					Log.e(TAG, "[JEGUBUN_RECEIPTCARD] JSONException");
				}

			} else if (Primitive.equals("JEGUBUN_CROSSLANE")) { //거리계산 정보 결과

				try {
					JSONObject jObject = new JSONObject(strObj);
					String result = jObject.getString("result");
					String resultMsg = jObject.getString("resultMsg");
					// Holds CardData entries, each with a biz_unit code and its distance string.
					ArrayList cardLane = new ArrayList();

					if ("1000".equals(result)) {
						JSONArray arrData = new JSONArray(jObject.getString("cross"));
						for (int i = 0; i < arrData.length(); i++) {
							JSONObject arrObj = arrData.getJSONObject(i);
							CardData lane = new CardData();
							lane.bizUnit = arrObj.getString("biz_unit");
							lane.distance = arrObj.getString("distance");

							cardLane.add(lane);
						}
						// For each item and each lane, only the first of slots 1 to 5 whose code
						// equals the lane's biz_unit gets the distance. For example, if biz3's
						// code matches a lane with distance "12", biz3DistanceText shows "12km". A
						// lane with no match leaves the placeholder in place.
						for (int i = 0; i < receiptList.size(); i++) {
							CardHistoryItem cardData = receiptList.get(i);

							for (int j = 0; j < cardLane.size(); j++) {
								CardData line = (CardData) cardLane.get(j);

								if (cardData.getBiz1UnitCode().equals(line.bizUnit)) {
									binding.biz1DistanceText.setText(line.distance + "km");
								} else if (cardData.getBiz2UnitCode().equals(line.bizUnit)) {
									binding.biz2DistanceText.setText(line.distance + "km");
								} else if (cardData.getBiz3UnitCode().equals(line.bizUnit)) {
									binding.biz3DistanceText.setText(line.distance + "km");
								} else if (cardData.getBiz4UnitCode().equals(line.bizUnit)) {
									binding.biz4DistanceText.setText(line.distance + "km");
								} else if (cardData.getBiz5UnitCode().equals(line.bizUnit)) {
									binding.biz5DistanceText.setText(line.distance + "km");
								}
							}
						}
					} else if ("9999".equals(result)) {
						Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException je) {
					Log.e(TAG, "[JEGUBUN_CROSSLANE] JSONException");
				}
			}
		} else {
			Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Sends the selected record's entry and exit IC codes; the answer comes back to onResponse
	 * under JEGUBUN_CROSSLANE.
	 */
	public void requestCrossLane() {
		RequestParams params = new RequestParams("");
		params.putString("jegubun", "JEGUBUN_CROSSLANE");
		params.putString("in_ic_code", selectedReceipt.inIcCode);
		params.putString("out_ic_code", selectedReceipt.outIcCode);
		
		Log.e(TAG, "[JEGUBUN_CROSSLANE] 카드내역 거리츨정");
		new RequestTask("JEGUBUN_CROSSLANE", "https://m.tollservice.example:443/hipassUse_request_renew.jsp?" + params).execute();
	}
	
	/**
	 * Reads the fields set by bindCardInfo and the record's dates and bizType. Because encoding
	 * user_key comes early in the try block, a charset failure skips user_key and every parameter
	 * after it.
	 */
	public void requestReceipt() {
		RequestParams params = new RequestParams("");
		try {
		params.putString("jegubun", "JEGUBUN_RECEIPTCARD");
		params.putString("user_key", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
		params.putString("sDate", startDate);
		params.putString("eDate", endDate);
		params.putString("ecd_no", ecdNo);
		params.putString("card_com", cardCom);
		params.putString("card_kind", cardKind);
		params.putString("arr_check_idx", checkIdx);
		params.putString("withvio", "V");
		params.putString("biz_type", selectedReceipt.bizType);
		} catch(UnsupportedEncodingException ue) {
			Log.e(TAG, "[JEGUBUN_RECEIPTCARD] Exception");
		}

		Log.e(TAG, "[JEGUBUN_RECEIPTCARD] 카드내역 영수증");
		new RequestTask("JEGUBUN_RECEIPTCARD", "https://m.tollservice.example:443/receipt_KJW.jsp?" + params).execute();
	}

	/**
	 * Flips the toggle's tag between "0" and "1"; it relies on onCreate having set the tag to "0".
	 */
	public void toggleDetailView() {
		TextView view = binding.toggleText;
		if (view.getTag().equals("0")) {
			view.setTag("1");
		} else {
			view.setTag("0");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_card_detail);
		setContentView(binding.getRoot());
		binding.setActivity(this);

		// Registers this screen in the inherited activityList and marks it as currentActivity.
		activityList.add(this);
		currentActivity = this;

		binding.titleBar.titleText.setText(R.string.a_card_detail);
		binding.titleBar.backButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Without an "itemInfo" extra the screen finishes at once and sends no request.
		if (intent != null && intent.hasExtra("itemInfo")) {
			selectedReceipt = (CardHistoryItem) intent.getSerializableExtra("itemInfo");
			startDate = selectedReceipt.startDate;
			endDate = selectedReceipt.endDate;
			selectedCardJson = intent.getStringExtra("selCard");
			// The tag is set before any toggle call, because toggleDetailView compares it with
			// equals.
			binding.toggleText.setTag("0");

			bindCardInfo();
			requestReceipt();
		} else {
			this.finish();
		}
	}

}
