/*
 * Click handler that ends the held input activity by calling finish on it, whichever view was
 * tapped.
 */
package com.belnelor.keycryptm;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private IxCustomInputActivity activity;
    
	CloseClickListener(IxCustomInputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
