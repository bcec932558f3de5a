package com.ex.plus_hipasscard.minap.model;

import android.util.Log;

import java.io.Serializable;

public class MinapRecord implements Serializable {

	private long seqNo = 0;
	private String payNo;
	private long minapAmount = 0;
	private long minapFee = 0;
	private String type;
	private String date;
	private String location;
	private String time;
	private String tollName;
	private String statusText;
	private String cardId;
	private String defaultDate;
	private String sectionName;
	private String address;
	private String gateName;
	private String branchName;
	private String region;
	private String carNo;
	private String memo;
	private long discount = 0;
	private long surcharge = 0;
	private String memberId;
	private String carKind;
	private String userName;
	private String userId;
	private long amount = 0;
	private long balance = 0;
	private int count = 0;
	private long fee = 0;
	private long tax = 0;
	private String remark;
	private String refundNo;
	private long refundAmount = 0;
	private long refundFee = 0;
	private String detail = "";
	private String extra = "";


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
		Log.i("Minap_VO", "@" + this.date + "!" + this.time + "A" + this.defaultDate + "Z");
		String dateStr =
				(this.date != null && !this.date.equals("") && !this.date.equals(" ")) ? this.date.substring(0, 4) + "-" + this.date.substring(4, 6) + "-" + this.date.substring(6, 8)
						: this.defaultDate.substring(0, 4) + "-" + this.defaultDate.substring(4, 6) + "-" + this.defaultDate.substring(6, 8);

		String timeStr =
				(this.time != null && !this.time.equals("") && !this.time.equals(" ")) ?
						(this.time.length() == 6) ? dateStr + " " + this.time.substring(0,2) + ":" + this.time.substring(2,4) + ":" + this.time.substring(4,6)
								: (this.time.length() == 4) ? dateStr + " " + this.time.substring(0,2) + ":" + this.time.substring(2,4) + ":00"
								: dateStr + " 00:00:00"
						: dateStr + " 00:00:00";

		return timeStr;
	}


	public void setSectionName(String value) { this.sectionName = value; }

	public void setReserved6(long value)    {  }

	public void setAddress(String value)    { this.address = value; }

	public void setGateName(String value)   { this.gateName = value;}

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

	public String getAddressValue()			{ return address; }

	public void setMemberId(String value)   { this.memberId = value; }
	
	public String getGateName()             { return gateName; }
	
	public void setType(String value)       { this.type = value; }
	
	public long getTax()                    { return tax; }

	public void setUserName(String value)   { this.userName = value; }

	public String taxString()               { return Long.toString(this.tax); }

	public void setRefundNo(String value)   { refundNo = value; }

	public long getFee()                    { return fee; }

	public void setDiscount(long value)     { discount = value; }

	public String feeString()               { return Long.toString(this.fee); }

	public void setSurcharge(long value)    { this.surcharge = value; }

	public int getCount()                   { return count; }

	public void setDate(String value)       { this.date = value; }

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

	public String getCarKind()              { return carKind == null ? "" : carKind; }

	public void setReserved14(String value) {  }

	public String getLocation()             { return this.location; }

	public void setReserved15(String value) {  }

	public String getUserId()               { return userId; }

	public void setReserved16(String value) {  }

	public String getTime()                 { return time; }

	public void setReserved17(String value) {  }

}
