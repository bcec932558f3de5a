/*
 * Lists each value of a certificate record as a two-line row, with the key text above and the
 * value below. The record arrives as a string array in the launching intent and is wrapped in an
 * XDetailData before display.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.nortevia.xecure.util.XDetailData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows every field of a certificate (the full record handed in as parsed_xdetail_data_key).
 */
public class XecureSmartCertDetailInfo extends ListActivity {
	public static final String mDetailDataKey = "parsed_xdetail_data_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String[] values = getIntent().getStringArrayExtra(mDetailDataKey);
		XDetailData detailData = new XDetailData(values, 0);

		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// The row count follows the value array's length, so getKeyText and getValue are called
		// for every index from 0 to the last.
		for (int i = 0; i < detailData.getValueArray().length; i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("key", detailData.getKeyText(i));
			row.put("value", detailData.getValue(i));
			rows.add(row);
		}
		// The "key" and "value" map entries are bound, in that order, to text1 and text2 of the
		// platform's two-line item layout.
		setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "key", "value" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
