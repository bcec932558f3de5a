/*
 * Shows a borderless password-failure dialog whose four buttons report through a
 * PasswordFailListener. The close button and both top home controls call onClose, and the OK
 * button calls onConfirm. setListener must be called before any tap, because onClick calls the
 * listener directly.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.ex.plus_hipasscard.R;

public class CardPasswordFailDialog extends Dialog implements OnClickListener{

	private Button homeButton;
	private ImageButton topHomeImageButton;
	private Button okButton;
	private Button closeButton;
	
	private PasswordFailListener passwordFailListener; 

	public CardPasswordFailDialog(Context context){
		super(context);

		// The window features are requested before setContentView, as requestWindowFeature
		// requires.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_card_password_fail);

		homeButton = findViewById(R.id.btn_top_home);
		topHomeImageButton = findViewById(R.id.imBtn_top_home);
		okButton = findViewById(R.id.btn_ok);
		closeButton = findViewById(R.id.btn_popup_close);

		homeButton.setOnClickListener(this);
		topHomeImageButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	public void setListener(PasswordFailListener listener){
		this.passwordFailListener = listener;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_popup_close || v.getId() == R.id.btn_top_home || v.getId() == R.id.imBtn_top_home){
			passwordFailListener.onClose();
		}else if(v.getId() == R.id.btn_ok){
			passwordFailListener.onConfirm();
		}
	}

	/**
	 * The caller implements what closing or confirming means; onClick never dismisses the dialog
	 * itself.
	 */
	public interface PasswordFailListener{
		public void onConfirm();
		public void onClose();
	}
}
