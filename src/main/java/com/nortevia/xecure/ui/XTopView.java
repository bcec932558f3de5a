/*
 * Header view that inflates xtop_view into itself and fills its subject, description, icon and
 * right button from attributes read in the constructor. Text attributes may be literal strings or
 * @type/name references, which getString resolves through this package's resources. After setup,
 * focus goes to the subject text.
 */
package com.nortevia.xecure.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class XTopView extends LinearLayout {

	public XTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater layoutInflater = 
				(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.xtop_view, this, false);
		addView(view);
		
		// Attributes are looked up with a null namespace, so layouts must write plain subject=...,
		// not a prefixed form.
		String strSubject = attrs.getAttributeValue(null, "subject");
		String strDesc = attrs.getAttributeValue(null, "description");
		// -1 when absent; setIcon applies only positive ids, leaving the layout's default image.
		int nIcon = attrs.getAttributeResourceValue(null, "icon", -1);
		String strButton = attrs.getAttributeValue(null, "button_text");
		
		setSubject(strSubject);
		setDescription(strDesc);
		setIcon(nIcon);
		setButton(strButton);
		
		// set focus of top_subject_text
		View topSubjectText = findViewById(R.id.top_subject_text);
		topSubjectText.requestFocus();
	}
	
	private String getString(String str) {
        // Null or empty input yields an empty string, so the matching text view is cleared.
        if (str == null || "".equals(str)) {
            return "";
        }

        String ret = str;
		// if string resource is used (ex. @string/label_id)
        if (str.charAt(0) == '@') {
	        // For "@string/label_id" the lookup name becomes "string/label_id", resolved against
	        // this app's package.
	        int nResId = getResources().getIdentifier(ret.substring(1), null, getContext().getPackageName());
	        ret = getResources().getString(nResId);
        }

        return ret;
	}

	public void setDescription(String strDesc) {
		TextView descText = findViewById(R.id.top_desc_text);
		descText.setText(getString(strDesc));
	}

	public void setSubject(String strSubject) {
		TextView subjText = findViewById(R.id.top_subject_text);
		subjText.setText(getString(strSubject));
	}
	
	private void setIcon(int nIcon) {
		ImageView iconImage = findViewById(R.id.top_icon_image);
		if (nIcon > 0) {
			iconImage.setImageResource(nIcon);
		}
	}
	
	private void setButton(String strButton) {
		Button btnRight = findViewById(R.id.top_right_button);
		// With no text the button is hidden but keeps its space, because INVISIBLE is used rather
		// than GONE.
		if (strButton == null || "".equals(strButton)) {
			btnRight.setVisibility(View.INVISIBLE);
			return;
		}
		
		btnRight.setText(getString(strButton));
	}

}
