/*
 * One stored credit card used for payment, with the number split into four parts and the expiry
 * year and month kept apart. Every field starts as "", so a getter never returns null unless its
 * setter was given null.
 */
package com.ex.plus_hipasscard.minap.model;

import java.io.Serializable;

/**
 * 납부에 사용한 신용카드 (CardDatabase 의 CREDITCARD 테이블 한 행)
 */
public class CardRecord implements Serializable {

	/**
	 * The four number parts are kept in order, so rebuilding the full number means joining
	 * cardNumber1 to cardNumber4 in sequence; as text each part keeps leading zeros such as
	 * "0123".
	 */
	private String cardNumber1 = "";
	private String cardNumber2 = "";
	private String cardNumber3 = "";
	private String cardNumber4 = "";
	private String cardExpYear = "";
	private String cardExpMonth = "";
	private String regDate = "";

	public CardRecord() {}

	public String getCardNumber1()              { return cardNumber1; }
	public void setCardNumber1(String value)    { cardNumber1 = value; }

	public String getCardNumber2()              { return cardNumber2; }
	public void setCardNumber2(String value)    { cardNumber2 = value; }

	public String getCardNumber3()              { return cardNumber3; }
	public void setCardNumber3(String value)    { cardNumber3 = value; }

	public String getCardNumber4()              { return cardNumber4; }
	public void setCardNumber4(String value)    { cardNumber4 = value; }

	public String getCardExpYear()              { return cardExpYear; }
	public void setCardExpYear(String value)    { cardExpYear = value; }

	public String getCardExpMonth()             { return cardExpMonth; }
	public void setCardExpMonth(String value)   { cardExpMonth = value; }

	public String getRegDate()                  { return regDate; }
	public void setRegDate(String value)        { regDate = value; }
}
