/*
 * Binds the login screen layout to LoginActivity click handling. The constructor fills an 18-slot
 * view array. It hands the views to the base binding and gives each of eight clickable views a
 * PositionClickListener carrying a number from 1 to 8. A full rebind, requested by invalidateAll,
 * attaches those listeners in executeBindings. A click comes back through onItemClick, whose
 * switch turns the number into one LoginActivity call, made only when the activity field is
 * non-null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import app.ui.listener.PositionClickListener;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids with no binding tag to their slot in the bindings array, here slots 9 to 17;
     * the tagged views and the root take slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_person, 9);
        sViewsWithIds.put(R.id.radio_corp, 10);
        sViewsWithIds.put(R.id.edt_id, 11);
        sViewsWithIds.put(R.id.edt_xecure_pw, 12);
        sViewsWithIds.put(R.id.edt_pw, 13);
        sViewsWithIds.put(R.id.rr_naver_login, 14);
        sViewsWithIds.put(R.id.rr_payco_login, 15);
        sViewsWithIds.put(R.id.rr_onepass_login, 16);
        sViewsWithIds.put(R.id.layout_recommend, 17);
    }
    // variables
    private long mDirtyFlags = -1L;
    /**
     * Each callback's number is the position given to its PositionClickListener and the case it
     * reaches in onItemClick; for example, mCallback8 is set on btnLogin and ends in case 8,
     * onLoginButtonClicked.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, one slot for each index 0 to 17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (com.nortevia.xecurekeypad.XKEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags that were used only to find these views while mapping, so the tags are
        // free again once the views are bound.
        this.btnLogin.setTag(null);
        this.btnJoin.setTag(null);
        this.btnFind1.setTag(null);
        this.btnFind2.setTag(null);
        this.btnClear.setTag(null);
        this.btnHelp.setTag(null);
        this.chkSaveId.setTag(null);
        this.chkAutoLogin.setTag(null);
        this.layoutKeypad.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback8 = new PositionClickListener(this, 8);
        mCallback6 = new PositionClickListener(this, 6);
        // Sets the full-rebind flag and schedules a rebind, so the first executeBindings attaches
        // all eight listeners.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A concurrent invalidateAll is then either
        // seen in this pass or sets the flag again for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairs each view with its callback: login 8, join 7, btnFind1 3 (openFindIdPw),
            // btnFind2 4 (startNaverLogin), btnClear 6 (startOnePassLogin), btnHelp 5
            // (startPaycoLogin), chkSaveId 1 and chkAutoLogin 2.
            this.btnLogin.setOnClickListener(mCallback8);
            this.btnJoin.setOnClickListener(mCallback7);
            this.btnFind1.setOnClickListener(mCallback3);
            this.btnFind2.setOnClickListener(mCallback4);
            this.btnClear.setOnClickListener(mCallback6);
            this.btnHelp.setOnClickListener(mCallback5);
            this.chkSaveId.setOnClickListener(mCallback1);
            this.chkAutoLogin.setOnClickListener(mCallback2);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind has been requested but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flag, because 0x2 is the only bit executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View view) {
        // activity.startPaycoLogin()
        boolean activityJavaLangObjectNull = false;
        // activity.openJoinActivity()
        boolean activityJavaLangObjectNull1 = false;
        // activity.startOnePassLogin()
        boolean activityJavaLangObjectNull2 = false;
        // activity.startNaverLogin()
        boolean activityJavaLangObjectNull3 = false;
        // activity
        com.ex.plus_hipasscard.login.LoginActivity activity = this.activity;
        // activity.openFindIdPw()
        boolean activityJavaLangObjectNull4 = false;
        // activity.saveIdCheckChanged()
        boolean activityJavaLangObjectNull5 = false;
        // activity.onLoginButtonClicked()
        boolean activityJavaLangObjectNull6 = false;
        // activity.saveSixMonthCheckChanged()
        boolean activityJavaLangObjectNull8 = false;

        // sourceId is the number the clicked view's PositionClickListener was built with; a number
        // outside 1 to 8 matches no case, and the click does nothing.
        switch(sourceId) {
            case 1: {
                // activity
                activityJavaLangObjectNull5 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull5) {
                    // The save-id checkbox only notifies the activity, which reads the new checked
                    // state itself.
                    activity.saveIdCheckChanged();
                }
                break;
            }
            case 2: {
                // activity
                activityJavaLangObjectNull8 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull8) {
                    // The auto-login checkbox (chkAutoLogin) reaches saveSixMonthCheckChanged.
                    activity.saveSixMonthCheckChanged();
                }
                break;
            }
            case 3: {
                // activity
                activityJavaLangObjectNull4 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull4) {
                    activity.openFindIdPw();
                }
                break;
            }
            case 4: {
                // activity
                activityJavaLangObjectNull3 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull3) {
                    activity.startNaverLogin();
                }
                break;
            }
            case 5: {
                // activity
                activityJavaLangObjectNull = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull) {
                    activity.startPaycoLogin();
                }
                break;
            }
            case 6: {
                // activity
                activityJavaLangObjectNull2 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull2) {
                    activity.startOnePassLogin();
                }
                break;
            }
            case 7: {
                // activity
                activityJavaLangObjectNull1 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull1) {
                    activity.openJoinActivity();
                }
                break;
            }
            case 8: {
                // activity
                activityJavaLangObjectNull6 = (activity) != (null);
                // activity != null
                if (activityJavaLangObjectNull6) {
                    // The login button is the only path from this binding into
                    // onLoginButtonClicked.
                    activity.onLoginButtonClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so a caller can never set a variable through this generic path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can ever mark this binding dirty.
        return false;
    }
}
