/*
 * Binds the second business-join form: ten EditTexts located by id, an included toolbar binding
 * (layoutToolbar), and four clickable text views wired to the activity. The constructor maps
 * seventeen slots, builds four PositionClickListeners with source ids 1 to 4, and calls
 * invalidateAll, whose 4L flag makes the first executeBindings attach them. Clicks reach
 * onItemClick, which calls the method of the activity held by setActivity that matches the id, and
 * does nothing when no activity is set. Its flag bits are 4L for the full pass and 2L for an
 * activity change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.PositionClickListener;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinBusinessStep2Activity;

public class JoinBusinessStep2BindingImpl extends JoinBusinessStep2Binding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Seventeen slots: 0 is the root form, 1 the toolbar container, 6 its binding, 7 to 16 the
        // EditTexts in viewIds, and 2 to 5 the four TextViews that have no entry there.
        includes = new ViewDataBinding.IncludedLayouts(17);
        includes.setIncludes(1
                , new String[] {"include_top_back"}
                , new int[] {6}
                , new int[] {R.layout.include_top_back});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.edt_user_name, 7);
        viewIds.put(R.id.edt_biz_name, 8);
        viewIds.put(R.id.edt_biz_no1, 9);
        viewIds.put(R.id.edt_biz_no2, 10);
        viewIds.put(R.id.edt_biz_no3, 11);
        viewIds.put(R.id.edt_biz_class, 12);
        viewIds.put(R.id.edt_biz_kind, 13);
        viewIds.put(R.id.edt_zip_code, 14);
        viewIds.put(R.id.edt_addr1, 15);
        viewIds.put(R.id.edt_addr2, 16);
    }


    /**
     * Bits: 4L is the full pass that attaches listeners, 2L an activity change; -1L covers both
     * until invalidateAll sets 4L.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout llTop;

    /**
     * Each field number is 24 more than the source id it carries; for example, mCallback27 carries
     * 3.
     */
    private final View.OnClickListener mCallback27;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;

    public JoinBusinessStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewIds));
    }
    private JoinBusinessStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.EditText) bindings[15]
                , (android.widget.EditText) bindings[16]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[13]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[9]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[11]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[14]
                , (IncludeTopBackBinding) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.formLayout.setTag(null);
        this.llTop = (LinearLayout) bindings[1];
        this.llTop.setTag(null);
        this.btnSearchBizKind.setTag(null);
        this.btnSearchZipCode.setTag(null);
        setRootTag(root);
        mCallback27 = new PositionClickListener(this, 3);
        mCallback28 = new PositionClickListener(this, 4);
        mCallback25 = new PositionClickListener(this, 1);
        mCallback26 = new PositionClickListener(this, 2);
        // Must follow super(), which assigns layoutToolbar, and the callbacks above, which the first
        // pass attaches.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is due, which includes the initial -1L and the 4L state
            // set by invalidateAll.
            if(dirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is the only include, so it is the only child consulted.
        if(layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        // The toolbar is invalidated too, so a full rebind reaches it.
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setActivity(JoinBusinessStep2Activity Activity) {
        // Stored before the flag is set, so the listeners use the new activity on the very next
        // click without waiting for a pass.
        this.mActivity = Activity;
        synchronized(this) {
            // 2L alone does not re-attach listeners. They read this.mActivity when clicked, so the
            // new value takes effect at once.
            dirtyFlags |= 2L;
        }
        // Property 3 matches the variable id that setVariable handles.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // activity
        JoinBusinessStep2Activity activity = this.mActivity;
        // Each case uses the same local activity and calls one method only when it is non-null;
        // the break ends each case so one click triggers one call.
        switch(sourceId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.openBizKindSearch();
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull1 = false;



                activityJavaLangObjectNull1 = (activity) != (null);
                if (activityJavaLangObjectNull1) {




                    activity.openZipCodeSearch();
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull2 = false;



                activityJavaLangObjectNull2 = (activity) != (null);
                if (activityJavaLangObjectNull2) {




                    activity.close();
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull3 = false;



                activityJavaLangObjectNull3 = (activity) != (null);
                if (activityJavaLangObjectNull3) {




                    activity.validateInputs();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setActivity during the pass leaves 2L
        // pending for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 4L) != 0) {
                    // attach the click listeners on the first binding pass
                    this.titleText.setOnClickListener(mCallback27);
                    // Source ids by view: titleText 3 (close), subtitleText 4 (validateInputs),
                    // btnSearchBizKind 1 (openBizKindSearch), btnSearchZipCode 2 (openZipCodeSearch).
                    this.subtitleText.setOnClickListener(mCallback28);
                    this.btnSearchBizKind.setOnClickListener(mCallback25);
                    this.btnSearchZipCode.setOnClickListener(mCallback26);
        }
        // The toolbar binding runs on every pass, including passes started only by setActivity.
        ViewDataBinding.executeBindingsOn(layoutToolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the activity; a non-null value of another type fails the cast with
        // ClassCastException, while null is accepted and leaves clicks doing nothing.
        if (3 == variableId) {
            setActivity((JoinBusinessStep2Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind.
        return false;
    }
}
