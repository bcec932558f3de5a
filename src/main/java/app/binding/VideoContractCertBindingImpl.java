/*
 * Binds a layout with two tappable images and a top bar include to its activity. Two numbered
 * click listeners are created and attached on a full invalidation. setActivity stores the activity
 * and marks it dirty. executeBindings takes and clears the bits under the lock, attaches the
 * listeners when bit 4 is set, and then binds the include. A tap reaches onItemClick with its
 * listener's number, which picks one of two activity methods.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.VideoContractCertActivity;
import app.ui.listener.PositionClickListener;

public class VideoContractCertBindingImpl extends VideoContractCertBinding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    // views
    private final android.widget.LinearLayout layoutTop;
    private final android.widget.LinearLayout layoutBottom;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback1;

    // dirty bits: 2 = activity changed, 4 = everything invalidated
    private long mDirtyFlags = -1L;
    // include
    static {
        includedLayouts = new IncludedLayouts(6);
        // The include_top_back layout inside the view at slot 1 (layoutBottom) has its binding in
        // slot 4 of the 6-slot array.
        includedLayouts.setIncludes(1,
                new String[] {"include_top_back"},
                new int[] {4},
                new int[] {R.layout.include_top_back});
        // Only slot 5 is found by id. Slots 0 to 3 are found by tag and have their tags cleared in
        // the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_cert, 5);
    }

    public VideoContractCertBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 6-slot array from the view tree using the include table and id map
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds  ));
    }
    private VideoContractCertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. Slot 3 is passed before slot 2, so the order of the two
        // image arguments follows the superclass signature, not the slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (IncludeTopBackBinding) bindings[4]
            );
        this.imageViewFirst.setTag(null);
        this.imageViewSecond.setTag(null);
        this.layoutTop = (android.widget.LinearLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[1];
        this.layoutBottom.setTag(null);
        setRootTag(root);
        // listeners
        callback2 = new PositionClickListener(this, 2);
        callback1 = new PositionClickListener(this, 1);
        // Sets bit 4 and requests a rebind, so the first pass attaches both listeners.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 replaces any pending bit. It is the only bit executeBindings tests.
            mDirtyFlags = 4l;
        }
        // The include is invalidated as well, so a full rebind refreshes the top bar.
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
    public void setActivity(VideoContractCertActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 2 is not tested by executeBindings. On its own, it leads to a pass that only
            // rebinds the include.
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
            // Copy and clear happen in one locked step, so an update arriving mid-pass sets new
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked path: a tap on imageViewFirst carries 2 and calls onIpinCertClick, and a tap on
        // imageViewSecond carries 1 and calls onPhoneCertClick. Swapping the listener fields here
        // swaps which method each image calls.
        if ((dirtyFlags & 4) != 0) {
            this.imageViewFirst.setOnClickListener(callback2);
            this.imageViewSecond.setOnClickListener(callback1);
        }
        ViewDataBinding.executeBindingsOn(topBarBinding);
    }

	@Override
	public final void onItemClick(int viewID, View v) {
		VideoContractCertActivity activity;
		// The activity is read into a local and null-checked in each case, so taps before
		// setActivity do nothing. Numbers other than 1 and 2 match no case.
		switch (viewID){
			case 1:
				activity = this.activity;
				if ((activity != null)) activity.onPhoneCertClick();
				break;
			case 2:
				activity = this.activity;
				if ((activity != null)) activity.onIpinCertClick();
				break;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is cast to the activity type and passed on. Any other id returns false.
        if (3 == variableId) {
            setActivity((VideoContractCertActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change causes a rebind.
        return false;
    }
}
