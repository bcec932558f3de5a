/*
 * Binds a detail layout with a text area, a web view and a confirm button. A single click listener
 * is created and attached to the confirm button on a full invalidation. setActivity stores the
 * activity and marks it dirty. executeBindings takes and clears the dirty bits under the lock,
 * attaches the listener when bit 4 is set, and then binds the top bar include. A tap finishes the
 * stored activity, if there is one.
 */
package app.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.notice.NoticeDetailActivity;
import app.ui.listener.PositionClickListener;

public class NoticeDetailBindingImpl extends NoticeDetailBinding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    // views
    private final android.widget.LinearLayout layoutBottom;
    private final View.OnClickListener clickListener;
    // dirty bits: 2 = activity changed, 4 = everything invalidated
    private long mDirtyFlags = -1L;
    // include
    static {
        includedLayouts = new IncludedLayouts(9);
        // The include_top_back layout inside the view at slot 1 (layoutBottom) has its binding in
        // slot 3 of the 9-slot array.
        includedLayouts.setIncludes(1,
                new String[] {"include_top_back"},
                new int[] {3},
                new int[] {R.layout.include_top_back});
        viewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are found by tag and 4 to 8 by id. This id map and the tag clearing below
        // follow that split.
        viewsWithIds.put(R.id.layout_main, 4);
        viewsWithIds.put(R.id.tvContent, 5);
        // This id is taken from another module's R class rather than the app's own, so it must
        // exist in that module for the web view to be mapped.
        viewsWithIds.put(com.seldanex.feature.ocr.R.id.webView, 6);
        viewsWithIds.put(R.id.layout_bottom, 7);
        viewsWithIds.put(R.id.btnList, 8);
    }

    public NoticeDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 9-slot array from the view tree, using the include table and id
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds  ));
    }
    private NoticeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The confirm button is slot 2, which is the only slot
        // this binding gives a listener.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (IncludeTopBackBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        // Clears the tags on slots 0 to 2, the views mapBindings found by tag.
        this.confirmButton.setTag(null);
        this.contentLayout.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[1];
        this.layoutBottom.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 replaces anything pending; executeBindings treats it as the signal to attach
            // the click listener.
            mDirtyFlags = 4l;
        }
        topBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(NoticeDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // executeBindings does not test bit 2. On its own, this bit leads to a pass that only
            // rebinds the top bar include.
            mDirtyFlags |= 2;
        }
        // 3 matches the variable id accepted by setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen together under the lock, so a concurrent setActivity
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves the flags at 4, so the first pass attaches the listener.
        // Later passes caused only by setActivity see 2 and skip this step.
        if ((dirtyFlags & 4) != 0) {
            this.confirmButton.setOnClickListener(clickListener);
        }
        ViewDataBinding.executeBindingsOn(topBarBinding);
    }

	@Override
	public final void onItemClick(int viewID, View v) {
		// Example: a tap on the confirm button reaches here and calls finish on the stored
		// activity. If setActivity was never called, the field is null and the tap is ignored.
		Activity activity = this.activity;
		if ((activity != null)) activity.finish();
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the activity type and passed to setActivity. Any other id returns false.
        if (3 == variableId) {
            setActivity((NoticeDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
