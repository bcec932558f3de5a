/*
 * Click handler that writes the activity's input bytes and key into its own launch intent as
 * Base64 text. It then returns that intent as an OK result and closes the activity.
 */
package com.belnelor.keycryptm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.crypto.codec.Base64Codec;

final class ResultClickListener implements View.OnClickListener {
	private IxCustomInputActivity activity;
    
	ResultClickListener(IxCustomInputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = activity.getIntent();
		intent.putExtra("ins_data", Base64Codec.encode(activity.inputData));
		// ins_num is the raw byte count before Base64 encoding.
		intent.putExtra("ins_num", activity.inputData.length);
		intent.putExtra("ins_key", Base64Codec.encode(activity.inputKey));
		// The caller reads ins_data, ins_num and ins_key.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
