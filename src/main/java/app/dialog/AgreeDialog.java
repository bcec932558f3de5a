/*
 * Shows a title-less agreement dialog with agree and disagree buttons, reports the choice to an
 * AgreeListener as "Y" or "N", then closes itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class AgreeDialog extends Dialog implements android.view.View.OnClickListener {

	TextView agreeButton,disagreeButton;
	private AgreeListener listener;



	public AgreeDialog( Context activity ) {
		super(activity);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_custom_bill);
		
		disagreeButton = this.findViewById(R.id.btn_no_agree);
		disagreeButton.setOnClickListener(this);
		agreeButton = this.findViewById(R.id.btn_agree);
		agreeButton.setOnClickListener( this );
	}

	/**
	 * Must be called before the user can tap a button, since onClick calls the listener without a
	 * null check.
	 */
	public void setListener(AgreeListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {

		switch(v.getId() ) {

			case R.id.btn_agree:
				listener.onAgree ("Y");
				break;

			case R.id.btn_no_agree:
				listener.onDisagree("N");
				break;

			default:
				// Clicks from any other view leave the dialog open.
				return;
		}

		 dismiss();
	}

	public interface AgreeListener{

		void onDisagree(String result);
		void onAgree (String result);

	}
}
