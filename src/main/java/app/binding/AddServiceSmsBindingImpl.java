/*
 * Binds the SMS add-service layout by walking its view tree once into a slot array, casting each
 * slot into the typed fields of AddServiceSmsBinding, and forwarding binding work to two included
 * layouts, topBar and tabBar. The layout has no expressions of its own, so executeBindings only
 * clears the dirty flags and then runs each child binding. hasPendingBindings and invalidateAll
 * likewise combine this binding's flags with both children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceSMSActivity;

public class AddServiceSmsBindingImpl extends AddServiceSmsBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot count 12 must match the mapBindings call below.
        sIncludes = new IncludedLayouts(12);
        // include_top_back sits under the view in slot 1 and its binding lands in slot 3, which
        // the constructor casts to IncludeTopBackBinding.
        sIncludes.setIncludes(1, new String[] {"include_top_back"}, new int[] {3}, new int[] {R.layout.include_top_back});
        // include_sms sits under the view in slot 2. Its binding goes to slot 4 and is cast to
        // IncludeSmsBinding for the superclass, so any other binding type there throws
        // ClassCastException.
        sIncludes.setIncludes(2, new String[] {"include_sms"}, new int[] {4}, new int[] {R.layout.include_sms});
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 10 come from these ids. Slots 0 to 2 and 11 are tagged views; the content
        // container (slot 11) is a child of the root LinearLayout, so it can take a weight.
        sViewsWithIds.put(R.id.basicInfo, 5);
        sViewsWithIds.put(R.id.layout_topmenu2, 6);
        sViewsWithIds.put(R.id.txt_name, 7);
        sViewsWithIds.put(R.id.txt_phone, 8);
        sViewsWithIds.put(R.id.btn_smscert, 9);
        sViewsWithIds.put(R.id.frameLayout, 10);
    }

    public AddServiceSmsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array from the tagged views, the two includes and the id
        // table above; the private constructor then reads it by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private AddServiceSmsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 2 and the slots in the superclass parameter order, not
        // slot order; for example slot 11 goes third as a LinearLayout and slot 4 goes fifth as
        // IncludeSmsBinding.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (app.binding.IncludeSmsBinding) bindings[4]
            , (app.binding.IncludeTopBackBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Resets the tags of the three tagged containers to null once mapBindings has used them to
        // find the views.
        this.contentContainer.setTag(null);
        this.lmsNoticeContainer.setTag(null);
        this.bottomContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first binding pass, which cascades to both
        // included bindings.
        invalidateAll();
    }

    @Override
    public void setActivity(AddServiceSMSActivity activity) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
        executeBindingsOn(tabBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns true if this binding or either included binding still has work; its own flags are
     * read under the lock, the children's outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (tabBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        topBar.invalidateAll();
        tabBar.invalidateAll();
        requestRebind();
    }

    /**
     * Accepts only variable id 3, cast to AddServiceSMSActivity, so another object type there
     * throws ClassCastException; every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((AddServiceSMSActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
