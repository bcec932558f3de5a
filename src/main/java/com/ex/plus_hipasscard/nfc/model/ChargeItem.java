package com.ex.plus_hipasscard.nfc.model;

/**
 * One item of the unpaid-toll payment cancel info reply. Every field starts as "".
 */
public class ChargeItem {
    public String type = ""; // 항목구분
    public String name = ""; // 항목명
    public String code = ""; // 청구기관코드
    public String unitPrice = ""; // 건별금액
    public String tradeDate = ""; // 거래일자
    public String flag = ""; // 기본구분
    public String memo = ""; // 메모내용
    public String fee = ""; // 미납수수료
    public String kind = ""; // 미납구분
    public String detail = ""; // 미납상세
    public String extra = ""; // 미납부가정보
    public String amount = ""; // 금액
}
