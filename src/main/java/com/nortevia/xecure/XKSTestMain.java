package com.nortevia.xecure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

/**
 * Menu screen that records the chosen keypad type and view type and passes them as extras to
 * XKSLocalTest.
 */
public class XKSTestMain extends Activity implements
		RadioGroup.OnCheckedChangeListener
{
	private EditText mXKDomainEditText = null;

	private RadioGroup mXKpadTypeSelect = null;

	private RadioGroup mXKpadViewTypeSelect = null;

	private String mKeypadType = null;

	private int mKeypadViewType = 0;
	
	/*
	 * @메소드 명: destroyKeypad( )
	 * 
	 * @동작: XecureKeypad 를 소멸 시키기 위한 함수 이다.
	 * 
	 * @리턴값 : void
	 */
	private void destroyKeypad()
	{
		Log.d("XecureKeyPad", " Destroy ___________________________");
		
		/* 동적으로 로딩한 라이브러리를 해제한다. */
		XKCoreWrapperToJni.releaseLibrary();
		
		// Killing the process ends the app at once, so the library release above must come first;
		// nothing after this call can be relied on to run.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		return;
	}
	
	/* UI 상에 정의된 Button 선택에 대한 핸들러를 등록한다. */
	public void mOnClick(View v)
	{
		/* Local 버튼을 눌렀을 경우 */

		if(v.getId() == R.id.local_button )
		{
			Intent localTestIntent = new Intent(this, XKSLocalTest.class);

			localTestIntent.putExtra("KeypadType", mKeypadType);

			localTestIntent.putExtra("KeypadViewType",
					mKeypadViewType);
			
			startActivityForResult(localTestIntent, 0);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		/* Keypad Type 을 설정한다. */
		if (group == mXKpadTypeSelect)
		{
			// A checkedId matching neither button, such as -1 when the group is cleared, keeps the
			// previous type.
			if (checkedId == R.id.keypadType_qwerty)
			{
				mKeypadType = "qwertysmart";
			}
			else if (checkedId == R.id.keypadType_number)
			{
				mKeypadType = "number";
			}

			return;
		}

		/* Keypad View Type 을 설정한다. */
		if (group == mXKpadViewTypeSelect)
		{
			// Full maps to 1, normal to 0 and custom to 2; an unmatched id keeps the previous
			// value.
			if (checkedId == R.id.keypadViewType_full)
			{
				mKeypadViewType = 1;
			}
			else if (checkedId == R.id.keypadViewType_normal)
			{
				mKeypadViewType = 0;
			}
			else if (checkedId == R.id.keypadViewType_custom)
			{
				mKeypadViewType = 2;
			}

			return;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/* Activity 의 타이틀 바를 없앤다. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/* Activity 를 전체 화면으로 설정한다. */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* Content 화면을 설정한다. */
		setContentView(R.layout.xks_test_main);
		
		/* Domain EditText 객체를 구한다. */
		mXKDomainEditText = findViewById(R.id.domain_edittext);
		mXKDomainEditText
				.setText("http://keypad-server.example:8087/xecurekeypad/xkservice");
		
		mXKpadTypeSelect = findViewById(R.id.keypadTypeSelector);
		mXKpadTypeSelect.setOnCheckedChangeListener(this);
		// These initial values hold until the listener reports a change, since it fires only when
		// the selection changes.
		mKeypadType = "qwertysmart";

		mXKpadViewTypeSelect = findViewById(R.id.keypadViewTypeSelector);
		mXKpadViewTypeSelect.setOnCheckedChangeListener(this);
		mKeypadViewType = 1;
	}
}
