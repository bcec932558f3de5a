/*
 * Launches the certificate service's activity for reset, management, transfer, signing and PIN
 * change, and reads the results it returns. A caller builds an instance with an Activity context,
 * optionally sets request text and type, unsigned attributes, filters and the vaccine flag, then
 * calls one start method with a request code. The answer arrives in that Activity's
 * onActivityResult, whose Intent is passed to the get methods. Every action string and extra key
 * comes from decodeString at run time, so the start methods and getters match keys only by passing
 * identical arguments.
 */
package com.soltato.usim.smartcert3rd.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.soltato.usim.smartcert3rd.SmartCertFilterType;
import com.soltato.usim.smartcert3rd.SmartCertResult;
import com.soltato.usim.smartcert3rd.SmartCertSignOption;
import com.soltato.usim.smartcert3rd.SmartCertSignType;

import java.util.ArrayList;

public class SmartCertActivity {
	/**
	 * Must be an Activity for the start methods, which cast it to Activity and call
	 * startActivityForResult; any other Context makes them throw ClassCastException.
	 */
	public Context mContext = null;

    /**
     * Sent with every start request; true unless disableVaccine was called, and nothing sets it
     * back.
     */
    private boolean vaccineEnabled = true;

	private String requestText = "";
	private int requestType = -1;
	/**
	 * Created on the first addUnSignedAttribute call and sent only by startSignData, so the sign
	 * request carries null when no attribute was added.
	 */
	private ArrayList<unSignedAttrList> unSignedAttributes = null;


	/**
	 * Set by setOIDPolicy and appended to the OID filter by both setOIDPolicy and setFilter.
	 */
	private String[] oidPolicies = null;
	/**
	 * These filters stay null until setFilter sets them and are sent only by startSignData.
	 */
	private String oidFilter = null;
	private String caFilter = null;
	private String specificFilter = null;
	private String expireFilter = null;

	private static final byte[] encodedStrings = {56, -101, 118, -35, 13, -4, -10, 8, -8, 0, 21, -21, -14, 6, 12, -15, 7, 6, -13, 28, -41, 6, 9, -5, -15, 8, 0, -9, 29, -35, -6, 9, -8, -1, -7, 7, 9, -14, 0, 61, -56, -16, 11, 2, -14, -8, 12, 0, -20, 1, 7, -13, -7, 73, -73, 0, 8, -6, 61, -40, 10, -3, -11, 12, -14, 13, -19, -4, -1, -20, 12, 45, 0, -64, 15, -15, 8, -13, 0, 55, -68, 11, 3, -4, -9, 15, 0, -4, -15, -4, 3, 11, -5, -16, 8, 0, -9, 7, -1, -2, 1, -21, 17, 0, -17, -1, 8, 0, -9, 8, 1, -21, 17, -21, -16, -4, 7, -10, 47, -46, 9, -3, -1, -20, 12, 45, 0, -49, -4, -15, -4, 15, -15, 8, -13, 0, 55, -68, 11, 3, -1, -20, 12, 45, 0, -65, 8, 0, -9, 7, -1, -2, 1, -21, 17, -9, 0, 8, -6, 12, -12, -7, 3, -13, 9, 6, -13, 1, -19, 19, -4, 17, -10, 3, 0, -19, 14, -12, 19, -33, -5, -4, 16, 17, 18, -7, 5, -15, 5, 0, 19, -27, -7, 8, 0, -9, -8, -7, 7, 9, 0, 12, 13, -13, -4, -2, -8, -7, 7, -4, -15, -4, -3, 0, 28, -23, -6, 6, -4, 17, -10, 3, 0, -19, 49, -45, -10, 36, -21, -14, 6, 15, -15, -3, 8, -8, -1, 35, -39, 6, -11, 8, 0, -9, 7, -1, -2, 1, -21, 17, 10, -15, 11, -8, 0, 0, -4, -15, -4, 5, 25, -24, 0, -9, 7, -1, 33, -53, -2, 0, 7, 5, -21, -1, 13};
	private static int keyMask = 191;
	
	// Decodes an obfuscated string from the encoded table
	private static String decodeString(int valueSeed, int lastIndex, int offsetSeed) {
		// Produces a string of lastIndex + 1 chars: the first byte is 124 - valueSeed, and each
		// later byte subtracts the next table entry plus 2 from the previous byte, reading the
		// table upward from index 275 - offsetSeed. The bytes become chars through the
		// String(byte[], int) constructor with high byte 0, so each char is the byte's unsigned
		// value, and the result is interned.
		int length = lastIndex + 1;
		byte[] table = encodedStrings;
		int index = 274 - offsetSeed;
		int value = 124 - valueSeed;
		byte[] bytes = new byte[length];
		int pos;
		
		if (table == null) {
			value = length + -index - 2;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			int next = pos + 1;
			index++;
			bytes[pos] = (byte) value;
			if (next == length) {
				return new String(bytes, 0).intern();
			}
			value = value + -table[index] - 2;
			pos = next;
		}
	}
	
	public SmartCertActivity(Context context){
		mContext = context;
	}

	public SmartCertActivity(Context context, String text, int type){
		mContext = context;
		requestText = text;
		requestType = type;
	}
	
	public void addUnSignedAttribute(String oid, byte[] value){ 
		// Keeps insertion order, and duplicates are kept too, since nothing checks for an existing
		// oid.
		if(unSignedAttributes == null)
			unSignedAttributes = new ArrayList<unSignedAttrList>();
		unSignedAttributes.add(new unSignedAttrList(oid, value));
	} 

    public void disableVaccine(){
        vaccineEnabled = false;
    }

	public void startResetSmartCert(int requestCode){

		// Only the reset request carries the caller's package name.
		String packageName = mContext.getApplicationContext().getPackageName();

		// Every start method sends the same action, request text, request type and vaccine flag;
		// they differ in the mode value under the third extra and in the extras that follow it.
		Intent intent = new Intent();
        intent.setAction(decodeString(encodedStrings[260], encodedStrings[260] | 6, 238));
        intent.putExtra(decodeString(keyMask & 115, encodedStrings[49], 120), requestText);
        intent.putExtra(decodeString(keyMask & 108, encodedStrings[82], 96), requestType);
        intent.putExtra(decodeString(encodedStrings[7], encodedStrings[82], 241), decodeString(encodedStrings[16], encodedStrings[176], encodedStrings[2] + 1));
        intent.putExtra(decodeString(encodedStrings[16], encodedStrings[22], encodedStrings[22] | 66), vaccineEnabled);
        intent.putExtra(decodeString(encodedStrings[14], encodedStrings[60], encodedStrings[60] | 261), packageName);
		((Activity)mContext).startActivityForResult(intent, requestCode);
	}
	//인증서 관리 시작
	public void startManageCert(int requestCode){

		// Same request as startResetSmartCert except for the mode value and the absent package
		// name.
		Intent intent = new Intent();
        intent.setAction(decodeString(encodedStrings[260], encodedStrings[260] | 6, 238));
        intent.putExtra(decodeString(keyMask & 115, encodedStrings[49], 120), requestText);
        intent.putExtra(decodeString(keyMask & 108, encodedStrings[82], 96), requestType);
        intent.putExtra(decodeString(encodedStrings[7], encodedStrings[82], 241), decodeString(encodedStrings[74], encodedStrings[22], encodedStrings[260]));
        intent.putExtra(decodeString(encodedStrings[16], encodedStrings[22], encodedStrings[22] | 66), vaccineEnabled);
		((Activity)mContext).startActivityForResult(intent, requestCode);
	}
	
	//인증서 전송 시작
	public void startMoveCert(int requestCode){

        // Differs from startManageCert only in the mode value.
        Intent intent = new Intent();
        intent.setAction(decodeString(encodedStrings[260], encodedStrings[260] | 6, 238));
        intent.putExtra(decodeString(keyMask & 115, encodedStrings[49], 120), requestText);
        intent.putExtra(decodeString(keyMask & 108, encodedStrings[82], 96), requestType);
        intent.putExtra(decodeString(encodedStrings[7], encodedStrings[82], 241), decodeString(encodedStrings[74], encodedStrings[16], keyMask + 1));
        intent.putExtra(decodeString(encodedStrings[16], encodedStrings[22], encodedStrings[22] | 66), vaccineEnabled);
		((Activity)mContext).startActivityForResult(intent, requestCode);
	}
	//전자서명 시작
	public void startSignData(int requestCode, SmartCertSignType signType, SmartCertSignOption signOption, byte[] data, String info){

        // Beyond the common extras, carries the sign type and option as Parcelables, the data
        // bytes, the info text, the unsigned attributes and all four filters, any of which may be
        // null.
        Intent intent = new Intent();
        intent.setAction(decodeString(encodedStrings[260], encodedStrings[260] | 6, 238));
        intent.putExtra(decodeString(keyMask & 115, encodedStrings[49], 120), requestText);
        intent.putExtra(decodeString(keyMask & 108, encodedStrings[82], 96), requestType);
        intent.putExtra(decodeString(encodedStrings[7], encodedStrings[82], 241) , decodeString(encodedStrings[10], encodedStrings[60], keyMask & 1004));
		intent.putExtra(decodeString(encodedStrings[22], encodedStrings[16], 82), (Parcelable) signType);
        intent.putExtra(decodeString(encodedStrings[7], encodedStrings[4], keyMask & 1017), data);
        intent.putExtra(decodeString(encodedStrings[22], encodedStrings[22], 250), (Parcelable) signOption);
        intent.putExtra(decodeString(encodedStrings[16], encodedStrings[22], encodedStrings[22] | 66), vaccineEnabled);
        intent.putExtra(decodeString(encodedStrings[22], encodedStrings[13], encodedStrings[13] | 57), info);
        intent.putExtra(decodeString(encodedStrings[16], encodedStrings[182], encodedStrings[182]), unSignedAttributes);
        intent.putExtra(decodeString(keyMask & 118, encodedStrings[49], encodedStrings[49] | 96), expireFilter);
        intent.putExtra(decodeString(keyMask & 118, encodedStrings[49], encodedStrings[49] | 90), oidFilter);
        intent.putExtra(decodeString(keyMask & 118, encodedStrings[49], 92), caFilter);
        intent.putExtra(decodeString(keyMask & 118, encodedStrings[49], encodedStrings[49] | 92), specificFilter);

		((Activity)mContext).startActivityForResult(intent, requestCode);
	}

	//인증서 암호 변경 시작
	public void startChangePIN(int requestCode){

		// Sends only the common extras with its own mode value.
		Intent intent = new Intent();
        intent.setAction(decodeString(encodedStrings[260], encodedStrings[260] | 6, 238));
        intent.putExtra(decodeString(keyMask & 115, encodedStrings[49], 120), requestText);
        intent.putExtra(decodeString(keyMask & 108, encodedStrings[82], 96), requestType);
        intent.putExtra(decodeString(encodedStrings[7], encodedStrings[82], 241), decodeString(encodedStrings[260], encodedStrings[7], encodedStrings[7] | 82));
		intent.putExtra(decodeString(encodedStrings[16], encodedStrings[22], encodedStrings[22] | 66), vaccineEnabled);

		((Activity)mContext).startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns null when the Intent lacks the result extra; a null Intent, which onActivityResult
	 * can deliver, throws NullPointerException.
	 */
	public SmartCertResult getResultCode(Intent data){
		SmartCertResult result = data.getParcelableExtra(decodeString(keyMask & 106, encodedStrings[22], keyMask & 994));
		return result;
	}
	
	/**
	 * The byte and Base64 getters read separate extras, and each returns null when its own key is
	 * absent.
	 */
	public byte[] getSignedData(Intent data){
		return data.getByteArrayExtra(decodeString(encodedStrings[22], encodedStrings[22], keyMask & 98));
	}
	
	public String getSignedDataBase64(Intent data){
		return data.getStringExtra(decodeString(keyMask & 90, encodedStrings[74], keyMask & 967));
	}
	
	public byte[] getSignerCertificate(Intent data){
		return data.getByteArrayExtra(decodeString(encodedStrings[260], encodedStrings[82], 66));
	}

	public String getSignerCertificateBase64(Intent data){
		return data.getStringExtra(decodeString(90 & keyMask, encodedStrings[22], encodedStrings[22] | 144));
	}
	
	public String getSignerSerialNumber(Intent data){
		return data.getStringExtra(decodeString(encodedStrings[22], encodedStrings[42], 261));
	}
	
	public String getSignerSubjectDN(Intent data){
		return data.getStringExtra(decodeString(encodedStrings[22], encodedStrings[7], 97 | encodedStrings[7]));
	}
	
	public String getSubjectAltName(Intent data){
		return data.getStringExtra(decodeString(encodedStrings[22], encodedStrings[4], 121 & keyMask));
	}

	public byte[] getVIDRandom(Intent data){
		return data.getByteArrayExtra(decodeString(encodedStrings[60], encodedStrings[22], 976 & keyMask));
	}
	
	public String getVIDRandomBase64(Intent data){
		return data.getStringExtra(decodeString(90 & keyMask, encodedStrings[74], 192 | encodedStrings[74]));
	}
	
	public String getVersionInfo(Intent data){
		return data.getStringExtra(decodeString(encodedStrings[13], encodedStrings[60], 108 & keyMask));
	}
	
	//Filer OID, CA Certificate, Specificaion Certificate, Expire
	public void setFilter(SmartCertFilterType type, String filter){
		// A null filter is treated as empty; for EXPIRE that empty value fails parsing and is
		// ignored.
		if(filter == null) filter = "";

		String tmpFilter = "";
		
		// A null type matches no branch, so nothing is stored.
		if(SmartCertFilterType.OID == type){
			if(oidPolicies != null)
			{
				// Joins the policies with the separator after every entry, the last included, then
				// merges them into the filter. With policies a and b and separator s, filter x
				// becomes x s a s b s; a filter already ending in s gets no second s, and an empty
				// filter becomes a s b s. Without stored policies the filter is kept as given.
				tmpFilter = oidPolicies[0] + decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9]);  
				for(int i = 1; i < oidPolicies.length; i++)       
					tmpFilter = tmpFilter + oidPolicies[i] + decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9]);
				
				if(!filter.equalsIgnoreCase("")){	
					if(filter.substring(filter.length()-1).equals(decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9])))
						filter = filter + tmpFilter;
					else
						filter = filter + decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9]) + tmpFilter;
				}
				else
					filter = tmpFilter;
			}
			// Replaces any earlier OID filter, including one built by setOIDPolicy.
			oidFilter = filter;
		}else if(SmartCertFilterType.CA == type){
			caFilter = filter;
		}else if(SmartCertFilterType.SPECIFIC == type){
			specificFilter = filter;
		}else if(SmartCertFilterType.EXPIRE == type){
			int expire;
			try {
				// Only 0 and 1 pass; non-numbers and other values return early and leave the
				// earlier expireFilter unchanged.
				expire = Integer.parseInt(filter);
			} catch (NumberFormatException e) {
				return;
			}
			if(expire < 0 || expire >= 2)
				return;
			else
				expireFilter = filter;
		}
	}
	
	@Deprecated
	public void setOIDPolicy(String policy){
		// Splits the policy using its decoded pattern as a regular expression and removes a second
		// decoded text from each piece; a null policy throws NullPointerException.
		String[] tmpPolicy = policy.split(decodeString(66, encodedStrings[9], encodedStrings[9] | 90));
		
		for(int i = 0; i < tmpPolicy.length; i++){
			tmpPolicy[i] = tmpPolicy[i].replace(decodeString(92, encodedStrings[9], encodedStrings[9] | 144), "");
		}
		
		// Unlike setFilter, this appends to the current oidFilter, so calling it twice adds the
		// policies twice, and a later setFilter for OID adds them again to its new filter.
		oidPolicies = tmpPolicy;
		String joinedPolicies = oidPolicies[0] + decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9]);
		for(int i = 1; i < oidPolicies.length; i++)
			joinedPolicies = joinedPolicies + oidPolicies[i] + decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9]);
		
		// Same merge as in setFilter: a separator is inserted only when oidFilter does not already
		// end with one.
		if(oidFilter != null && !oidFilter.equalsIgnoreCase("")){	
			if(oidFilter.substring(oidFilter.length()-1).equals(decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9])))
				oidFilter += joinedPolicies;
			else
				oidFilter += decodeString(encodedStrings[9], encodedStrings[9], encodedStrings[9]) + joinedPolicies;
		}
		else{
			oidFilter = joinedPolicies;
		}
	}
}
