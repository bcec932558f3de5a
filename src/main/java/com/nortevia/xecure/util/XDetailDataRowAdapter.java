/*
 * Fills two-line list rows from XDetailData records. The base ArrayAdapter inflates the platform
 * two-line layout, and getView then overwrites both lines with fields picked by the record type.
 */
package com.nortevia.xecure.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Certificate list rows: the user name, and the issuer with the expiry date.
 */
public class XDetailDataRowAdapter extends ArrayAdapter<XDetailData> {

	public XDetailDataRowAdapter(Activity activity, ArrayList<XDetailData> list) {
		super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		XDetailData data = getItem(position);
		TextView title = row.findViewById(android.R.id.text1);
		TextView sub = row.findViewById(android.R.id.text2);
		// Type 0 is the full record (7 subject, 4 issuer, 6 expiry end); other types are the short
		// list record (2 user, 3 issuer, 4 expiry). getValue gives "" for a missing index, so a
		// short record never throws here.
		if (data.mType == 0) {
			title.setText(XUtil.getCNFromRDN(data.getValue(7)));
			sub.setText(XUtil.getCNFromRDN(data.getValue(4)) + " / " + data.getValue(6));
		} else {
			title.setText(XUtil.getCNFromRDN(data.getValue(2)));
			sub.setText(data.getValue(3) + " / " + data.getValue(4));
		}
		return row;
	}
}
