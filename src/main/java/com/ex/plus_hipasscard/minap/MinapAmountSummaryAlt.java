/*
 * Stores the first amount, second amount and deduction as strings and turns them into one int
 * total on demand. Parsing happens only in getTotal, and each call logs every parsed value at
 * error level.
 */
package com.ex.plus_hipasscard.minap;

import android.util.Log;

class MinapAmountSummaryAlt {
	String firstAmount;
	String secondAmount;
	String deduction;
	
	/**
	 * A null secondAmount or deduction makes the equals checks below throw NullPointerException.
	 */
	public MinapAmountSummaryAlt(MinapNapbuActivity minapNapbuActivity, String firstAmount, String secondAmount, String deduction) {
		
		
		
		this.firstAmount = firstAmount;
		this.secondAmount = secondAmount;
		this.deduction = deduction;
		
		if(deduction.equals("0".toString()))  {
			deduction = this.deduction;
		}
		if(secondAmount.equals("0".toString()))  {
			secondAmount = this.secondAmount;
		}
		
		
	}
	
	public String getDeduction() {
		return deduction;
	}
	/**
	 * Each string must parse as a base-10 int, or NumberFormatException is thrown. For example,
	 * "3000", "0" and "500" give 3000 + 0 - 500 = 2500.
	 */
	@SuppressWarnings("unused")
	public int getTotal() {
		
		int first = Integer.parseInt(this.firstAmount);
		int second = Integer.parseInt(this.secondAmount);
		int Deduction = Integer.parseInt(this.deduction);
		
		
		 first = Integer.parseInt(this.firstAmount);
		 second = Integer.parseInt(this.secondAmount);
		 Deduction = Integer.parseInt(this.deduction);
		
		int total = (Integer.parseInt(firstAmount) + Integer.parseInt(secondAmount) - Integer.parseInt(deduction));
		
		Log.e("AMTLOG", "FUCKING" + total);
		Log.e("AMTLOG ", ": DATA SET INTEGER : Integer/" + first );
		Log.e("AMTLOG ", ": DATA SET INTEGER : Integer/" + second );
		Log.e("AMTLOG ", ": DATA SET INTEGER : Integer/" + Deduction );
		Log.e("AMTLOG ", ": DATA SET INTEGER : Integer/" + getDeduction() );
		Log.e("AMTLOG ", "DATA TOTALLog" +  String.valueOf(total)+ total +total);
		return total;
	}
	
	
	
	
}
