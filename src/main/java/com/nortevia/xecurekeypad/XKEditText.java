/*
 * A custom EditText that hides the system soft keyboard and opens a separate keypad activity, then
 * exposes what that keypad collects through an XKCoreWrapper. Construction binds the view to its
 * hosting Activity, creates a wrapper keyed by a session ID built from the view's hash code, and
 * registers it in a static map shared by all instances. Attaching to and detaching from a window
 * keep that map entry in step. Click, touch and focus listeners hide the soft keyboard and call
 * startKeypad, which runs an AsyncTask that shows a progress dialog, builds an Intent carrying the
 * wrapper and display settings, and starts the keypad for a result.
 */
package com.nortevia.xecurekeypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class XKEditText extends EditText
{

    /**
     * Every constructor ends in initialize, which casts the context to Activity, so a non-Activity
     * context throws ClassCastException there.
     */
    public XKEditText(Context context)
    {
        super(context);

        initialize(context);
    }

    public XKEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initialize(context);
    }

    public XKEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initialize(context);
    }


    /**
     * Hosting activity: it owns the progress dialog and the soft-input mode, and it receives the
     * keypad's result with request code XKKeypadRequestCode.
     */
    private Activity mActivity = null;
    /**
     * Stays null until setXKKeypadViewActivity is called; inputCancel, inputComplete and
     * inputAutoComplete all dereference it.
     */
    private Activity mXKKeypadViewActivity = null;
    /**
     * Decimal string of hashCode(), used both as the mCoreMap key and as the wrapper's constructor
     * argument.
     */
    private String mSessionID = null;

    private int mXKType = 0;
    /**
     * Chooses the launch target in doInBackground: 1 opens the full view, 2 opens mCustomClass,
     * and any other value opens the default keypad view.
     */
    private int mXKViewType = 0;
    /**
     * 0 means not yet resolved; onPreExecute replaces it with 1 or 2 from the locale on the first
     * launch, and it keeps that value afterwards.
     */
    private int mXKLanguageType = 0;
    private int mXKInputMaxLength = 0;
    private int mXKBackgroundID = 0;
    /**
     * -1 marks "never set"; the getters return it unchanged.
     */
    private int mXKBackgroundAlpha = -1;
    private int mXKFullViewOrientation = -1;
    /**
     * Static, so it is shared by every instance. It is keyed by the session ID string and holds
     * the wrapper of each view while that view is attached to a window.
     */
    private static Map<String, XKCoreWrapper> mCoreMap = new HashMap<>();
    private XKCoreWrapper mXKCoreWrapper = null;

    private String mE2EURL = null;
    private String mSubTitle = null;
    /**
     * Read only when mXKViewType is 2.
     */
    private Class mCustomClass = null;
    private String mMaskString = null;
    private boolean mTopViewOnOff = true;
    private Drawable mXKBlankLogoImage = null;
    /**
     * Like mXKDimAlpha, this keeps -1 until its setter is called and is passed into the parcelable
     * params as it stands.
     */
    private int mXKBackgroundColor = -1;
    private float mXKDimAlpha = -1f;


    private int mLayoutIdentifier = -1;
    private View mViewIncludeEditText = null;
    /**
     * Focusability captured on each click before the listener may change it; setFocus writes these
     * values back.
     */
    private boolean mUseFocus = true;
    private boolean mUseFocusableInTouchMode = true;

    private boolean mUseInputButton = false;
    private XKKeypadCustomInterface mXKKeypadCustomInterface = null;
    private XKKeypadCustomListener mXKKeypadCustomListener = null;


    // 1: Korean, 2: English
    private void AutoLanguageSet()
    {
        // For example, a "ko" locale gives 1, while "en" or any other language gives 2.
        mXKLanguageType = (getResources().getConfiguration().locale.getLanguage().equals("ko"))
                ? 1
                : 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setEvent()
    {
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // These are read fresh on every click, so they record the state before the branch
                // below turns focus on.
                mUseFocus = isFocusable();
                mUseFocusableInTouchMode = isFocusableInTouchMode();

                // A view that can't take focus is made focusable first, and requestFocus then
                // fires the focus listener, which launches the keypad. The keypad is not also
                // launched from here in that case.
                if( (mUseFocus == false)&&(mUseFocusableInTouchMode == false) )
                {
                    setFocusableInTouchMode(true);
                    setFocusable(true);
                    requestFocus();
                }
                else
                {
                    hideSoftKeyboard(v);
                    startKeypad();
                }
            }
        });


        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // handle the touch with input disabled so the system keyboard stays hidden
                int inType = getInputType();
                // The call runs the normal EditText touch handling, including click and focus,
                // while input is temporarily disabled.
                setInputType(InputType.TYPE_NULL);
                XKEditText.this.onTouchEvent(event);
                // Restoring the type keeps the configured input type, such as a password type, for
                // how the text is displayed.
                setInputType(inType);

                // Returning true stops the framework from running onTouchEvent a second time,
                // because it already ran above.
                return true;
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Only gaining focus launches the keypad, whatever the source of the focus,
                // including keyboard navigation. Losing focus does nothing.
                if( hasFocus == true )
                {
                    hideSoftKeyboard(v);
                    startKeypad();
                }
            }
        });
    }

    private void hideSoftKeyboard(View v)
    {
        // The window flag keeps the keyboard hidden when the window regains focus, and the hide
        // call closes a keyboard that is already showing.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        InputMethodManager inputManager = (InputMethodManager) super.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initialize(Context context)
    {
        // Two live views with equal hash codes would share one key, and the later registration
        // would replace the earlier one in mCoreMap.
        mSessionID = String.valueOf(this.hashCode());
        mActivity = (Activity)context;
        mXKType = 1;
        mXKInputMaxLength = XKConstants.XKKeypadDefaultMaxLength;

        // Each view gets its own new wrapper, then stores it so the map entry points at this
        // view's wrapper.
        if(mXKCoreWrapper == null)
        {
            mXKCoreWrapper = new XKCoreWrapper(mSessionID);
        }

        // Any earlier entry under this key is dropped so that the map points at this view's new
        // wrapper.
        if (mCoreMap.containsKey(String.valueOf(mSessionID))) {
            mCoreMap.remove(String.valueOf(mSessionID));
        }
        mCoreMap.put(String.valueOf(mSessionID), mXKCoreWrapper);
        mXKCoreWrapper.setUseSessionRefresh(true);

        // Listeners are registered last, once mActivity and the wrapper exist, because both are
        // used when a listener fires.
        setEvent();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A view that is detached and then reattached becomes reachable through the map again.
        // This call also stores the current wrapper if setXKCoreWrapper has replaced it.
        mCoreMap.put(mSessionID, mXKCoreWrapper);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Only the map entry goes away; the field keeps the wrapper, so getData still works after
        // detach.
        mCoreMap.remove(mSessionID);
        super.onDetachedFromWindow();
    }

    public int getLayoutIdentifier() {
        return mLayoutIdentifier;
    }

    public void setLayoutIdentifier(int layoutIdentifier) {
        mLayoutIdentifier = layoutIdentifier;
    }

    public void setViewIncludeEditText(View viewIncludeEditText) {
        mViewIncludeEditText = viewIncludeEditText;
    }

    public View getViewIncludeEditText() {
        return mViewIncludeEditText;
    }

    public XKKeypadCustomInterface getXKKeypadCustomInterface() {
        return mXKKeypadCustomInterface;
    }

    public void setXKKeypadCustomInterface(XKKeypadCustomInterface xkKeypadCustomInterface) {
        mXKKeypadCustomInterface = xkKeypadCustomInterface;
    }

    public XKKeypadCustomListener getXKKeypadCustomListener() {
        return mXKKeypadCustomListener;
    }

    public void setXKKeypadCustomListener(XKKeypadCustomListener xkKeypadCustomListener) {
        mXKKeypadCustomListener = xkKeypadCustomListener;
    }

    /**
     * <p>보안키패드 입력 값 Getter</p>
     *
     * @return 보안키패드를 통해 입력된 실제 문자열
     */
    public String getData()
    {
        // Returns an empty string when there is no wrapper, rather than null.
        String ret = "";
        if (mXKCoreWrapper != null) {
            ret = mXKCoreWrapper.getUnpackedData();
        }
        return ret;
    }

    public String getE2ESessionID()
    {
        // Unlike getData, this has no null check, so it needs a non-null wrapper, as does
        // getE2EToken.
        return mXKCoreWrapper.getE2ESessionID();
    }

    public String getE2EToken()
    {
        return mXKCoreWrapper.getE2EToken();
    }

    /**
     * <p>보안키패드 E2E API 호출 URL</p>
     *
     * @param url 입력 URL
     */
    public void setE2EURL(String url)
    {
        mE2EURL = url;
    }

    /**
     * <p>보안키패드 E2E API 호출 URL 값 Getter</p>
     *
     * @return E2E API 호출 URL
     */
    public String getE2EURL()
    {
        return mE2EURL;
    }

    /**
     * <p>보안키패드 E2E 암호화 값 Getter</p>
     *
     * @return E2E 암호화 데이터
     */
    public String getDataE2E()
    {
        String ret = "";
        if (mXKCoreWrapper != null) {
            ret = mXKCoreWrapper.getpackedData();
        }
        return ret;
    }

    /**
     * <p>세션 ID Getter</p>
     *
     * @return 에디트 텍스트 뷰에 설정된 세션 ID
     */
    public String getKeypadID()
    {
        return mSessionID;
    }


    public void setXKCoreWrapper(XKCoreWrapper xkCoreWrapper)
    {
        // The map still holds the previous wrapper until the next onAttachedToWindow stores this
        // one.
        mXKCoreWrapper = xkCoreWrapper;
    }

    public String getEncryptedData(byte[] aKey)
    {
        String ret = "";
        if (mXKCoreWrapper != null) {
            ret = mXKCoreWrapper.getEncryptedData(aKey);
        }
        return ret;
    }

    public String getExternalEncryptedData(String aSessionID, byte[] aKey)
    {
        String ret = "";
        if (mXKCoreWrapper != null) {
            ret = mXKCoreWrapper.getExternalEncryptedData(aSessionID, aKey);
        }
        return ret;
    }

    /**
     * <p>보안키패드 타입 Setter</p>
     *
     * @param type 보안키패드 타입
     */
    public void setXKKeypadType(int type)
    {
        mXKType = type;
    }

    /**
     * <p>보안키패드 타입 Getter</p>
     *
     */
    public int getKeypadType()
    {
        return mXKType;
    }


    /**
     * <p>키패드 길이제한 Setter</p>
     *
     * @param length 키패드 길이제한값
     */
    public void setXKKeypadMaxLength(int length)
    {
        mXKInputMaxLength = length;
    }

    public int getKeypadMaxLength() {
        return mXKInputMaxLength;
    }

    /**
     * <p>키패드창 전환 설정값 Setter</p>
     *
     * @param type 키패드창 전환 설정값 (1: 풀스크린, 2: 커스텀, 그 외: 다이얼로그)
     */
    public void setXKViewType(int type)
    {
        mXKViewType = type;
    }

    public int getKeypadViewType() {
        return mXKViewType;
    }

    /**
     * <p>키패드 언어셋 설정값 Setter</p>
     *
     * @param type 키패드 언어셋 설정값 (0: 자동, 1: 한국어, 2: 영어)
     */
    public void setXKLanguageType(int type)
    {
        mXKLanguageType = type;
    }

    public int getXKLanguageType()
    {
        return mXKLanguageType;
    }

    /**
     * <p>보안키패드 백그라운드 이미지 설정</p>
     *
     * @param id 이미지 ID(drawable)
     * @param alpha 투명도
     */
    public void setBackground(int id,int alpha)
    {
        mXKBackgroundID = id;
        mXKBackgroundAlpha = alpha;
    }

    public int getBackgroundID()
    {
        return mXKBackgroundID;
    }

    public int getBackgroundAlpha()
    {
        return mXKBackgroundAlpha;
    }

    /**
     * <p>풀스크린 모드 화면 방향 설정</p>
     *
     * @param orientation 설정 orientation
     *
     */
    public void setXKFullViewOrientation(int orientation)
    {
        mXKFullViewOrientation = orientation;
    }

    public int getXKFullViewOrientation()
    {
        return mXKFullViewOrientation;
    }

    public void setCustomFullView(Class customClass)
    {
        mCustomClass = customClass;
    }

    public Class getCustomFullView()
    {
        return mCustomClass;
    }

    public void setMaskString(String MaskString)
    {
        mMaskString = MaskString;
    }

    public String getMaskString()
    {
        return mMaskString;
    }

    public void setSubTitle(String SubTitle)
    {
        mSubTitle = SubTitle;
    }

    public String getSubTitle()
    {
        return mSubTitle;
    }

    public void setTopViewOnOff(boolean topViewOnOff)
    {
        mTopViewOnOff = topViewOnOff;
    }

    public boolean getTopViewOnOff()
    {
        return mTopViewOnOff;
    }

    public void setBlankLogoImage(Drawable blankLogoImage)
    {
        mXKBlankLogoImage = blankLogoImage;
    }

    public void setXKBackgroundColor(int xkBackgroundColor)
    {
        mXKBackgroundColor = xkBackgroundColor;
    }

    public void setXKDimAlpha(float xkDimAlpha)
    {
        mXKDimAlpha = xkDimAlpha;
    }

    /**
     * Restores the focusability captured at the last click, undoing the change the click listener
     * makes to a non-focusable view.
     */
    public void setFocus()
    {
        setFocusableInTouchMode(mUseFocusableInTouchMode);
        setFocusable(mUseFocus);
    }

    public void setUseInputButton(boolean useInputButton) {
        mUseInputButton = useInputButton;
    }

    public boolean getUseInputButton() {
        return mUseInputButton;
    }

    /**
     * Runs on the UI thread, then the worker thread, then the UI thread: it shows a dialog, builds
     * the Intent off the UI thread, and starts the activity once the work is done.
     */
    private class DoProgress extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog mProgressDialog = null;
        private XKEditText mXKEditText = null;
        private Intent mIntent = null;

        public DoProgress(XKEditText xkEditText)
        {
            mXKEditText = xkEditText;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute()
        {
            // The language is resolved here, on the UI thread, before it picks the dialog message.
            if (mXKLanguageType == 0)
            {
                AutoLanguageSet();
            }

            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(mXKLanguageType == 1
                    ? "보안키패드를 호출합니다"
                    : "Call the keypad.");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key cancels the dialog, and its listener cancels the task, so onPostExecute
            // is skipped and no keypad activity starts.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    dialog.dismiss();
                    cancel(true);
                }
            });
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The params capture the field values as they are at this moment, so setters called
            // after launch don't reach this keypad instance.
            XKParcelableParams parcelableParams = new XKParcelableParams(mXKCoreWrapper, mXKEditText, mActivity, mXKBlankLogoImage, mXKDimAlpha, mXKBackgroundColor);

            if( mXKViewType == 1)
            {
                mIntent = new Intent(mActivity, com.nortevia.xecurekeypad.XKKeypadFullView.class);
            }
            else if( mXKViewType == 2)
            {
                mIntent = new Intent(mActivity, mCustomClass);
            }
            else
            {
                mIntent = new Intent(mActivity, com.nortevia.xecurekeypad.XKKeypadView.class);
                // Only the default view gets these flags, so an instance already at the top of the
                // task is reused instead of stacked.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            mIntent.putExtra(XKConstants.XKKeypadParcelableParams, parcelableParams);

            return null;
        }

        @Override
        protected void onCancelled()
        {
            mProgressDialog.dismiss();
            cancel(true);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void v)
        {
            // The result arrives in mActivity's onActivityResult under XKKeypadRequestCode. The
            // dialog is dismissed only after the launch request has been made.
            mActivity.startActivityForResult(mIntent, XKConstants.XKKeypadRequestCode);
            mProgressDialog.dismiss();
            cancel(true);

            super.onPostExecute(v);
        }
    }

    public void inputCancel()
    {
        // Closes the keypad through its own back handling.
        mXKKeypadViewActivity.onBackPressed();
    }

    public void inputComplete()
    {
        mXKKeypadViewActivity.finish();
    }

    public void inputAutoComplete()
    {
        Intent intent = mXKKeypadViewActivity.getIntent();
        // Returns RESULT_OK with the keypad's own launch Intent as the data, while inputComplete
        // finishes without setting a result here.
        mXKKeypadViewActivity.setResult(Activity.RESULT_OK, intent);
        mXKKeypadViewActivity.finish();
    }

    public void setXKKeypadViewActivity(Activity activity)
    {
        mXKKeypadViewActivity = activity;
    }

    public void startKeypad()
    {
        // Each call makes a fresh task, because an AsyncTask instance can run only once.
        DoProgress dp = new DoProgress(this);

        // From Honeycomb on, the thread pool is used so that the task doesn't wait behind other
        // AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            dp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            dp.execute();
        }
    }
}
