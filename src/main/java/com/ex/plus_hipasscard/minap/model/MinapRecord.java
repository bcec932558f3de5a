/*
 * Holds one unpaid-toll or payment record as a Serializable bean that callers fill through setters
 * and read back through getters, with no checks across fields. The first group of fields mixes
 * strings that start as null with longs that start at 0. The second group is labelled by the
 * server field names in its trailing comments and starts every string at "", so those getters
 * return null only if null is set explicitly. The only derived output is toDateTimeString, which
 * merges date, time and defaultDate into one timestamp string. Overloads such as setFee(long) and
 * setFee(String) write different fields, so the argument type decides what gets stored.
 */
package com.ex.plus_hipasscard.minap.model;

import android.util.Log;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization can write the whole record, both
 * field groups included.
 */
public class MinapRecord implements Serializable {

	/**
	 * Starts at 0 until setSeqNo runs; seqNoString renders it as decimal text.
	 */
	private long seqNo = 0;
	private String payNo;
	/**
	 * Amounts are longs that start at 0, so an unset amount reads as 0 rather than null.
	 */
	private long minapAmount = 0;
	private long minapFee = 0;
	private String type;
	/**
	 * Expected as an eight-digit yyyyMMdd string; toDateTimeString reads only its first eight
	 * characters.
	 */
	private String date;
	private String location;
	/**
	 * Expected as HHmmss (six characters) or HHmm (four characters); any other length makes
	 * toDateTimeString use midnight.
	 */
	private String time;
	private String tollName;
	private String statusText;
	private String cardId;
	/**
	 * Fallback yyyyMMdd date, read by toDateTimeString only when date is null, "" or a single
	 * space.
	 */
	private String defaultDate;
	private String sectionName;
	private String address;
	private String gateName;
	private String branchName;
	private String region;
	private String carNo;
	private String memo;
	/**
	 * Discount and surcharge start at 0, and nothing in this class combines them with amount or
	 * fee into a total.
	 */
	private long discount = 0;
	private long surcharge = 0;
	/**
	 * Left null until set, but getMemberId reports null as "".
	 */
	private String memberId;
	/**
	 * Left null until set, but getCarKind reports null as "".
	 */
	private String carKind;
	private String userName;
	private String userId;
	/**
	 * Kept as a primitive long, though getAmount hands it out as a boxed Long.
	 */
	private long amount = 0;
	private long balance = 0;
	/**
	 * The only int counter; the other numeric fields of this group are long.
	 */
	private int count = 0;
	private long fee = 0;
	private long tax = 0;
	private String remark;
	private String refundNo;
	private long refundAmount = 0;
	private long refundFee = 0;
	/**
	 * detail and extra start as "" rather than null, so getDetail and getExtra return "" until a
	 * setter stores something else.
	 */
	private String detail = "";
	private String extra = "";


	/**
	 * No-argument constructor: each field takes its initializer and is filled afterwards through
	 * the setters.
	 */
	public MinapRecord() {}


	// The setReservedN methods accept a value but do not store it.
	public String getDetail()               { return detail; }
	public void setReserved1(String value)  {  }

	public String getBranchName()           { return branchName; }
	public void setReserved2(String value)  {  }

	public String getRegion()               { return region; }
	public void setTollName(String value)   { tollName = value; }

	public String getTollName()             { return tollName; }
	public void setReserved3(long value)    {  }

	public String getStatusText()           { return statusText; }
	public void setReserved4(long value)    {  }

	public String getCarNo()                { return carNo; }
	public void setStatusText(String value) { statusText = value; }

	public long getSeqNo()                  { return seqNo; }
	public void setCarNo(String value)      { carNo = value; }

	/**
	 * Long.toString gives plain decimal text with no grouping, e.g. seqNo 42 becomes "42" and -7
	 * becomes "-7".
	 */
	public String seqNoString()             { return Long.toString(this.seqNo); }
	public void setSeqNo(long value)        { seqNo = value; }

	public String getCardId()               { return cardId; }
	public void setReserved5(String value)  {  }

	public String getPayNo()                { return payNo; }
	public void setCardId(String value)     { cardId = value; }

	public long getMinapAmount()            { return minapAmount; }
	public void setPayNo(String value)      { payNo = value; }

	public long getMinapFee()               { return minapFee; }
	public void setMinapAmount(long value)  { minapAmount = value; }

	public String getDefaultDate()          { return defaultDate; }
	public void setMinapFee(long value)     { minapFee = value; }

	public String getSectionName()          { return sectionName; }
	public void setDefaultDate(String value) { this.defaultDate = value; }

	// Builds "yyyy-MM-dd HH:mm:ss" from date (yyyyMMdd, falling back to defaultDate) and time (HHmmss or HHmm).
	public String toDateTimeString() {
		// Logs the three inputs between the marker characters @, !, A and Z at info level on every
		// call; a null field prints as the text "null".
		Log.i("Minap_VO", "@" + this.date + "!" + this.time + "A" + this.defaultDate + "Z");
		// Only null, "" or exactly one space count as a missing date; any other value must have at
		// least eight characters or substring throws StringIndexOutOfBoundsException. When date is
		// missing, defaultDate must be non-null with at least eight characters, because it is cut
		// the same way into yyyy-MM-dd.
		String dateStr =
				(this.date != null && !this.date.equals("") && !this.date.equals(" ")) ? this.date.substring(0, 4) + "-" + this.date.substring(4, 6) + "-" + this.date.substring(6, 8)
						: this.defaultDate.substring(0, 4) + "-" + this.defaultDate.substring(4, 6) + "-" + this.defaultDate.substring(6, 8);

		// Appends the time to dateStr: six characters such as "093015" give " 09:30:15", four such
		// as "0930" give " 09:30:00", and a missing time or any other length, such as five, gives
		// " 00:00:00". Characters are copied as they are and are not checked as digits or as valid
		// hours and minutes.
		String timeStr =
				(this.time != null && !this.time.equals("") && !this.time.equals(" ")) ?
						(this.time.length() == 6) ? dateStr + " " + this.time.substring(0,2) + ":" + this.time.substring(2,4) + ":" + this.time.substring(4,6)
								: (this.time.length() == 4) ? dateStr + " " + this.time.substring(0,2) + ":" + this.time.substring(2,4) + ":00"
								: dateStr + " 00:00:00"
						: dateStr + " 00:00:00";

		// timeStr already begins with dateStr, so it is the complete "yyyy-MM-dd HH:mm:ss" result;
		// the method either returns a non-null string or throws.
		return timeStr;
	}


	public void setSectionName(String value) { this.sectionName = value; }

	public void setReserved6(long value)    {  }

	public void setAddress(String value)    { this.address = value; }

	public void setGateName(String value)   { this.gateName = value;}

	/**
	 * The numeric setters store values as given; nothing checks sign or range, so negative or zero
	 * amounts are kept unchanged.
	 */
	public void setTax(long value)          { tax = value; }

	public void setFee(long value)          { fee = value; }

	public void setCount(int value)         { this.count = value; }

	public void setAmount(long value)       { this.amount = value; }

	public void setReserved7(long value)    {  }

	public void setBalance(long value)      { this.balance = value; }

	public void setRemark(String value)     { this.remark = value; }

	public void setMemo(String value)       { memo = value; }

	public String getExtra() 				{ return extra; }

	public void setRefundAmount(long value) { refundAmount = value; }

	public String getAddress()              { return address; }

	public void setRefundFee(long value)    { refundFee = value; }

	/**
	 * Reads the same address field as getAddress, so the two getters always agree.
	 */
	public String getAddressValue()			{ return address; }

	public void setMemberId(String value)   { this.memberId = value; }
	
	public String getGateName()             { return gateName; }
	
	public void setType(String value)       { this.type = value; }
	
	public long getTax()                    { return tax; }

	public void setUserName(String value)   { this.userName = value; }

	/**
	 * Decimal text of tax, e.g. 1500 gives "1500"; feeString does the same for fee.
	 */
	public String taxString()               { return Long.toString(this.tax); }

	public void setRefundNo(String value)   { refundNo = value; }

	public long getFee()                    { return fee; }

	public void setDiscount(long value)     { discount = value; }

	public String feeString()               { return Long.toString(this.fee); }

	public void setSurcharge(long value)    { this.surcharge = value; }

	public int getCount()                   { return count; }

	public void setDate(String value)       { this.date = value; }

	/**
	 * Autoboxes the primitive field, so the result is never null; when comparing two results, use
	 * equals or longValue, since == compares Long references.
	 */
	public Long getAmount()                 { return amount; }

	public void setCarKind(String value)    { this.carKind = value; }

	public long getBalance()                { return balance; }

	public void setLocation(String value)   { this.location = value; }

	public String getRemark()               { return remark; }

	public void setUserId(String value)     { this.userId = value; }

	public String getMemo()                 { return memo; }

	public void setTime(String value)       { this.time = value; }

	public long getRefundAmount()           { return refundAmount; }

	public void setDetail(String value)     { this.detail = value; }

	public long getRefundFee()              { return refundFee; }

	public void setBranchName(String value) { this.branchName = value; }

	/**
	 * Maps an unset or null memberId to "", so callers always receive a non-null string.
	 */
	public String getMemberId()             { return this.memberId == null ? "" : this.memberId; }

	public void setRegion(String value)     { this.region = value; }

	public String getType()                 { return this.type; }

	public void setReserved8(int value)     {  }

	public String getUserName()             { return this.userName; }

	public void setReserved9(String value)  {  }

	public String getRefundNo()             { return refundNo; }

	public void setReserved10(String value) {  }

	public long getDiscount()               { return discount; }

	public void setReserved11(String value) {  }

	public long getSurcharge()              { return surcharge; }

	public void setReserved12(String value) {  }

	public String getDate()                 { return this.date; }

	public void setReserved13(String value) {  }

	/**
	 * Applies the same null-to-"" mapping as getMemberId, here to carKind.
	 */
	public String getCarKind()              { return carKind == null ? "" : carKind; }

	public void setReserved14(String value) {  }

	public String getLocation()             { return this.location; }

	public void setReserved15(String value) {  }

	public String getUserId()               { return userId; }

	public void setReserved16(String value) {  }

	public String getTime()                 { return time; }

	public void setReserved17(String value) {  }

	// 미납 내역 (minap_request_Refund.jsp 의 목록 항목)
	private int index = 0;
	private String workDate = "";	// work_date 미납일자
	private String workNo = "";	// work_no
	private String icCode = "";	// ic_code IC 코드
	private String serNo = "";	// ser_no
	private String laneType = "";	// lanetype ("V" 위반)
	private String carClass = "";	// car_class 종별
	private String inIc = "";	// in_ic 입구
	private String outIc = "";	// out_ic 출구
	private String inIcCode = "";	// in_ic_code 진입IC 코드
	private String outIcCode = "";	// out_ic_code 진출IC 코드
	private String outDate = "";	// out_date
	private String outTime = "";	// out_time
	private String sayu = "";	// sayu 사유
	private String statusCode = "";	// status_code
	private String procCode = "";	// proc_code 처리코드
	private String rAccYn = "";	// r_acc_yn 계좌납부 ("R" 가능)
	private String rCrdtYn = "";	// r_crdt_yn 카드납부 ("R" 가능)
	private String outIcUseYn = "";	// out_ic_use_yn ("Y" 하이패스/모바일 납부 가능)
	private String inBizUnit = "";	// in_biz_unit 진입사업소코드
	private String outBizUnit = "";	// out_biz_unit 진출사업소코드
	private String wayBizUnit = "";	// way_biz_unit 경유사업소코드
	private long unpaidAmt = 0;	// unpaid_amt 금액
	private long dgUnpaidAmt = 0;	// dg_unpaid_amt
	private long etcUnpaidAmt = 0;	// etc_unpaid_amt
	private long colWillAmt = 0;	// col_will_amt 통행료
	private long separWillAmt = 0;	// separ_will_amt
	private long colExtraWillAmt = 0;	// col_extra_will_amt 부가통행료
	private long separExtraWillAmt = 0;	// separ_extra_will_amt
	private long divWillAmt = 0;	// div_will_amt
	private long inColAmt = 0;	// in_col_amt 진입통행료
	private long inColExtraAmt = 0;	// in_col_extra_amt
	private long outColAmt = 0;	// out_col_amt 진출통행료
	private long outColExtraAmt = 0;	// out_col_extra_amt
	private long wayColAmt = 0;	// way_col_amt 경유통행료
	private long wayColExtraAmt = 0;	// way_col_extra_amt
	// 서버 목록에 없는 항목: 비어 있다
	private String minwonStatus = "";
	private String minwonInfo = "";
	private String paidAmount = "";
	private String itemName = "";
	private String itemCode = "";
	private String carNoFront = "";
	private String carNoBack = "";
	private String extraInfo = "";
	// 여러 건을 합친 납부 항목 (mergeItems)
	private String payerId = "";
	/**
	 * Price, discount, VAT and total in this group are held as text, unlike the long amounts
	 * above, so the class does no parsing or arithmetic on them.
	 */
	private String price = "";
	private String axleCount = "";
	private String entryTime = "";
	private String exitTime = "";
	private String bank = "";
	private String plaza = "";
	private String kind = "";
	private String startPlaza = "";
	private String endPlaza = "";
	private String route = "";
	private String discountAmt = "";
	private String discountType = "";
	private String coupon = "";
	private String vat = "";
	private String total = "";
	private String receiptNo = "";
	private String taxType = "";
	/**
	 * Kept apart from amount: setAmountTotal never changes amount or what getAmount returns.
	 */
	private long amountTotal = 0;
	/**
	 * Text forms written by setFee(String) and setAmount(String), separate from the long fee and
	 * amount fields.
	 */
	private String feeText = "";
	private String amountText = "";

	public void setIndex(int value)		{ index = value; }
	public String getWorkDate()	{ return workDate; }
	public void setWorkDate(String value)	{ workDate = value; }
	public String getWorkNo()	{ return workNo; }
	public void setWorkNo(String value)	{ workNo = value; }
	public String getIcCode()	{ return icCode; }
	public void setIcCode(String value)	{ icCode = value; }
	public String getSerNo()	{ return serNo; }
	public void setSerNo(String value)	{ serNo = value; }
	public String getLaneType()	{ return laneType; }
	public void setLaneType(String value)	{ laneType = value; }
	public String getCarClass()	{ return carClass; }
	public void setCarClass(String value)	{ carClass = value; }
	public String getInIc()	{ return inIc; }
	public void setInIc(String value)	{ inIc = value; }
	public String getOutIc()	{ return outIc; }
	public void setOutIc(String value)	{ outIc = value; }
	public String getInIcCode()	{ return inIcCode; }
	public void setInIcCode(String value)	{ inIcCode = value; }
	public String getOutIcCode()	{ return outIcCode; }
	public void setOutIcCode(String value)	{ outIcCode = value; }
	public String getOutDate()	{ return outDate; }
	public void setOutDate(String value)	{ outDate = value; }
	public String getOutTime()	{ return outTime; }
	public void setOutTime(String value)	{ outTime = value; }
	public String getSayu()	{ return sayu; }
	public void setSayu(String value)	{ sayu = value; }
	public String getStatusCode()	{ return statusCode; }
	public void setStatusCode(String value)	{ statusCode = value; }
	public String getProcCode()	{ return procCode; }
	public void setProcCode(String value)	{ procCode = value; }
	public String getRAccYn()	{ return rAccYn; }
	public void setRAccYn(String value)	{ rAccYn = value; }
	public String getRCrdtYn()	{ return rCrdtYn; }
	public void setRCrdtYn(String value)	{ rCrdtYn = value; }
	public String getOutIcUseYn()	{ return outIcUseYn; }
	public void setOutIcUseYn(String value)	{ outIcUseYn = value; }
	public String getInBizUnit()	{ return inBizUnit; }
	public void setInBizUnit(String value)	{ inBizUnit = value; }
	public String getOutBizUnit()	{ return outBizUnit; }
	public void setOutBizUnit(String value)	{ outBizUnit = value; }
	public String getWayBizUnit()	{ return wayBizUnit; }
	public void setWayBizUnit(String value)	{ wayBizUnit = value; }
	/**
	 * Each amount getter in this group returns its long field as last set, or 0 when no setter
	 * ran.
	 */
	public long getUnpaidAmt()	{ return unpaidAmt; }
	public void setUnpaidAmt(long value)	{ unpaidAmt = value; }
	public long getDgUnpaidAmt()	{ return dgUnpaidAmt; }
	public void setDgUnpaidAmt(long value)	{ dgUnpaidAmt = value; }
	public long getEtcUnpaidAmt()	{ return etcUnpaidAmt; }
	public void setEtcUnpaidAmt(long value)	{ etcUnpaidAmt = value; }
	public long getColWillAmt()	{ return colWillAmt; }
	public void setColWillAmt(long value)	{ colWillAmt = value; }
	public void setSeparWillAmt(long value)	{ separWillAmt = value; }
	public long getColExtraWillAmt()	{ return colExtraWillAmt; }
	public void setColExtraWillAmt(long value)	{ colExtraWillAmt = value; }
	public void setSeparExtraWillAmt(long value)	{ separExtraWillAmt = value; }
	public void setDivWillAmt(long value)	{ divWillAmt = value; }
	public long getInColAmt()	{ return inColAmt; }
	public void setInColAmt(long value)	{ inColAmt = value; }
	public long getInColExtraAmt()	{ return inColExtraAmt; }
	public void setInColExtraAmt(long value)	{ inColExtraAmt = value; }
	public long getOutColAmt()	{ return outColAmt; }
	public void setOutColAmt(long value)	{ outColAmt = value; }
	public long getOutColExtraAmt()	{ return outColExtraAmt; }
	public void setOutColExtraAmt(long value)	{ outColExtraAmt = value; }
	public long getWayColAmt()	{ return wayColAmt; }
	public void setWayColAmt(long value)	{ wayColAmt = value; }
	public long getWayColExtraAmt()	{ return wayColExtraAmt; }
	public void setWayColExtraAmt(long value)	{ wayColExtraAmt = value; }
	/**
	 * No method in this class assigns these fields, so each of these getters returns its ""
	 * initializer.
	 */
	public String getMinwonStatus()	{ return minwonStatus; }
	public String getMinwonInfo()	{ return minwonInfo; }
	public String getPaidAmount()	{ return paidAmount; }
	public String getItemName()	{ return itemName; }
	public String getItemCode()	{ return itemCode; }
	public String getCarNoFront()	{ return carNoFront; }
	public String getCarNoBack()	{ return carNoBack; }
	public String getExtraInfo()	{ return extraInfo; }
	public String getPayerId()	{ return payerId; }
	public void setPayerId(String value)	{ payerId = value; }
	public String getPrice()	{ return price; }
	public void setPrice(String value)	{ price = value; }
	public String getAxleCount()	{ return axleCount; }
	public void setAxleCount(String value)	{ axleCount = value; }
	public String getEntryTime()	{ return entryTime; }
	public void setEntryTime(String value)	{ entryTime = value; }
	public String getExitTime()	{ return exitTime; }
	public void setExitTime(String value)	{ exitTime = value; }
	public String getBank()	{ return bank; }
	public void setBank(String value)	{ bank = value; }
	public String getPlaza()	{ return plaza; }
	public void setPlaza(String value)	{ plaza = value; }
	public String getKind()	{ return kind; }
	public void setKind(String value)	{ kind = value; }
	public String getStartPlaza()	{ return startPlaza; }
	public void setStartPlaza(String value)	{ startPlaza = value; }
	public String getEndPlaza()	{ return endPlaza; }
	public void setEndPlaza(String value)	{ endPlaza = value; }
	public String getRoute()	{ return route; }
	public void setRoute(String value)	{ route = value; }
	public String getDiscountAmt()	{ return discountAmt; }
	public void setDiscountAmt(String value)	{ discountAmt = value; }
	public String getDiscountType()	{ return discountType; }
	public void setDiscountType(String value)	{ discountType = value; }
	public String getCoupon()	{ return coupon; }
	public void setCoupon(String value)	{ coupon = value; }
	public String getVat()	{ return vat; }
	public void setVat(String value)	{ vat = value; }
	public String getTotal()	{ return total; }
	public void setTotal(String value)	{ total = value; }
	public String getReceiptNo()	{ return receiptNo; }
	public void setReceiptNo(String value)	{ receiptNo = value; }
	public String getTaxType()	{ return taxType; }
	public void setTaxType(String value)	{ taxType = value; }
	public void setItemName(String value)	{ itemName = value; }
	public void setAmountTotal(long value)	{ amountTotal = value; }
	/**
	 * Overloaded by argument type: setFee("1500") stores the text in feeText and leaves the long
	 * fee, and so getFee and feeString, unchanged, while setFee(1500L) does the reverse.
	 */
	public void setFee(String value)	{ feeText = value; }
	/**
	 * Same split for amount: setAmount(String) fills amountText only, and getAmount keeps
	 * reporting the long set by setAmount(long).
	 */
	public void setAmount(String value)	{ amountText = value; }
}
