/*
 * Builds a list screen of API test entries from two parallel string-array resources, and opens the
 * matching test activity when an entry is tapped. onCreate pairs each title with a function name
 * in a row map for a SimpleAdapter. onListItemClick reads the function name back from the tapped
 * row's second child view and acts on it.
 */
package com.nortevia.xecure.ui.menu;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.ui.apitest.XSSSignatureWithByteArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XSSAPITestMenu extends ListActivity {
	private void signDataWithByteArray() {
		startActivity(new Intent(this, XSSSignatureWithByteArray.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xss_api_test_menu);

		// SimpleAdapter binds each map key in from, in order, to the view id at the same index in
		// to. So the title goes to key_text and the function name to value_text.
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		int[] to = {R.id.key_text, R.id.value_text};
		String[] from = {"title", "function"};
		
		String[] titles = getResources().getStringArray(R.array.api_test_menu_titles);
		String[] functions = getResources().getStringArray(R.array.api_test_menu_functions);
		
		Map<String, String> row;
		
		// functions must have at least as many entries as titles, or functions[i] throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < titles.length; i++) {
			row = new HashMap<String, String>();
			row.put(from[0], titles[i]);
			row.put(from[1], functions[i]);
			
			list.add(row);
		}
		
		ListAdapter adapter = new SimpleAdapter(this, list, R.layout.crypto_xecure_smart_cert_detail_info_row, from, to);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		LinearLayout row = (LinearLayout) v;
		// Child 1 of the row layout is the view bound to "function". Only "signDataWithByteArray"
		// triggers an action, and any other name is ignored.
		TextView textView = (TextView) row.getChildAt(1);
		String func = textView.getText().toString();
		
		if (func.equals("signDataWithByteArray")) {
			signDataWithByteArray();
		}
	}
}
