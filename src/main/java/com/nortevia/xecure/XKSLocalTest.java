package com.nortevia.xecure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;
import com.nortevia.xecurekeypad.XKKeypadCustomListener;

public class XKSLocalTest extends Activity
{
	/* ID 입력을 위한 일반 EditText */
	private EditText mIDEditText = null;
	
	/* XKEditText 객체 (입력을 Secure Keypad를 통해서 받는다.) */
	private XKEditText mPasswordXKEditText = null;
	
	/* XKEditText 객체 (입력을 Secure Keypad를 통해서 받는다.) */
	private XKEditText mPasswordConfirmXKEditText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title feature is requested before setContentView below, because Android rejects
		// window feature requests once content is set.
		super.onCreate(savedInstanceState);
		
		/* Activity 의 타이틀 바를 없앤다. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/* Activity 를 전체 화면으로 설정한다. */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/* Activity 의 Content 화면을 설정한다. */
		setContentView(R.layout.xks_local_test);

		Intent intent = getIntent();
		// "number" picks the number keypad (type 0), anything else the qwerty one (1). The custom view
		// (2) needs a class given to setCustomFullView, which this screen has none of, so it keeps the dialog.
		int keypadType = "number".equals(intent.getStringExtra("KeypadType")) ? 0 : 1;
		int viewType = intent.getIntExtra("KeypadViewType", 0) == 1 ? 1 : 0;
		
		/* ID EditText 객체를 구한다. */
		mIDEditText = findViewById(R.id.id_edittext);
		
		/* XKEditText 객체를 구한다. */
		mPasswordXKEditText = findViewById(R.id.password_xkedittext);

		/* XKEditText 객체를 구한다. */
		mPasswordConfirmXKEditText = findViewById(R.id.password_confirm_xkedittext);
		
		/*** XKEditText 객체 속성을 설정한다. ***/
		mPasswordXKEditText.setXKViewType(viewType);
		
		mPasswordConfirmXKEditText.setXKViewType(viewType);
		
		mPasswordXKEditText.setMaskString("&");
		
		mPasswordConfirmXKEditText.setMaskString("&");
		
		mPasswordXKEditText.setXKKeypadType(keypadType);
		
		mPasswordConfirmXKEditText.setXKKeypadType(keypadType);
		
		// Dim alpha and the top view switch apply to the password field only; the confirm field
		// gets a green background instead.
		mPasswordXKEditText.setXKDimAlpha(0.5f);
		
		mPasswordXKEditText.setTopViewOnOff(false);
		
		mPasswordConfirmXKEditText.setXKBackgroundColor(Color.rgb(0x00, 0xff, 0x00));
		
		// Both keypads are placed into the same root layout.
		mPasswordXKEditText.setLayoutIdentifier(R.id.xk_keypad_root_layout);
		
		mPasswordConfirmXKEditText.setLayoutIdentifier(R.id.xk_keypad_root_layout);
		
		/* 사용자의 정의한 Keypad Listener 를 생성 및 설정한다. */
		XKKeypadCustomListener keypadCustomListener = new XKKeypadCustomListener()
		{
			@Override
			public void onTouch(XKEditText xkEditText)
			{
				// The listener is set only on the password field, but this check keeps a touch
				// from any other field from completing input.
				if (xkEditText == mPasswordXKEditText)
				{
					mPasswordXKEditText.inputComplete();
				}
				
				return;
			}		
		};
		
		mPasswordXKEditText.setXKKeypadCustomListener(keypadCustomListener);
		
		return;
	}
	
	/* Keypad 호출 결과를 받는다. (Custom Keypad 호출 에러의 정보를 받기위해 설정한다.) */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data)
	{
		// For the keypad request, result code 0 means success and shows nothing, and 200000 shows
		// the index-creation failure toast. Other codes and other request codes are ignored.
		if ((requestCode == XKConstants.XKKeypadRequestCode)
				&& (resultCode == 0))
		{
			/* 호출에 성공한 경우에는 아무것도 표시하지 않는다. */
		}
		else if (requestCode == XKConstants.XKKeypadRequestCode)
		{
			if (resultCode == 200000)
			{
				Toast.makeText(this, "인덱스 생성에 실패하였습니다.",
						Toast.LENGTH_SHORT).show();
			}
		}

		return;
	}
	
	
	/* UI 상에 정의된 Button 선택에 대한 핸들러를 등록한다. */
	public void mOnClick(View v)
	{
		/* Data 를 가져오기 위해 버튼을 눌렀을 경우 */
		if (v.getId() == R.id.get_data_button)
		{
			String idText = mIDEditText.getText().toString();
			String passwdText = mPasswordXKEditText.getData();
			String passwdConfirmText = mPasswordConfirmXKEditText.getData();
			// Three labelled lines joined by newlines, with no newline after the last.
			String totalText = "";
			totalText += "ID Input Text : ";
			totalText += idText;
			totalText += "\n";
			totalText += "Password Input Text : ";
			totalText += passwdText;
			totalText += "\n";
			totalText += "Password Confirm Input Text : ";
			totalText += passwdConfirmText;
			
			TextView resultTextView = findViewById(R.id.result_textview);
			resultTextView.setText(totalText);
		}
	}
}
