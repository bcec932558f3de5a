/*
 * Implements a binding whose title and subtitle texts act as page switches. Two
 * PositionClickListener instances are built with this binding as their callback and with the
 * position numbers that onItemClick uses to call showFirstPage or showSecondPage on the stored
 * activity. mapBindings fills a seven-slot array with the included header, two texts and four
 * layouts. mDirtyFlags gets bit 0x4 from invalidateAll, which makes the next executeBindings
 * attach the listeners, and bit 0x2 from setActivity; each pass also runs the included header
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.VideoContractMainActivity;

import app.ui.listener.PositionClickListener;

public class VideoContractMainBindingImpl extends VideoContractMainBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray viewsById;

    private long mDirtyFlags = -1L;
    /**
     * Slots 0 and 1 are not passed to the base constructor, so they are kept here; slot 1 is the
     * parent of the top-back include.
     */
    private final LinearLayout layoutTitle;
    private final LinearLayout layoutFragments;

    /**
     * Both listeners are final and built once in the constructor, so attaching them on the first
     * pass is enough.
     */
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener homeClickListener;

    static {
        // The include_top_back layout inside the view at slot 1 gets its binding in slot 4, which
        // the constructor casts to IncludeTopBackBinding.
        sIncludes.setIncludes(1, new String[]{"include_top_back"}, new int[]{4}, new int[]{R.layout.include_top_back});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.layout_title, 5);
        viewsById.put(R.id.layout_fragments, 6);
    }

    public VideoContractMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, viewsById));
    }

    private VideoContractMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (IncludeTopBackBinding) bindings[4]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.layoutTitle = (LinearLayout) bindings[0];
        this.layoutTitle.setTag(null);
        this.layoutFragments = (LinearLayout) bindings[1];
        this.layoutFragments.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        // The positions 2 and 1 match the case numbers in onItemClick: 1, given to
        // homeClickListener, selects showFirstPage, and 2, given to backClickListener, selects
        // showSecondPage.
        backClickListener = new PositionClickListener(this, 2);
        homeClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x2 marks the mActivity as changed. executeBindings does not read it, because the
     * listeners look up mActivity only when clicked.
     */
    @Override
    public void setActivity(@Nullable VideoContractMainActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 3 is the same one setVariable routes here; the notification goes out before a rebind
        // is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Does nothing while no mActivity is set, so clicks before setActivity or after
     * setActivity(null) are dropped.
     */
    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            case 1:
                if (mActivity != null) {
                    mActivity.showFirstPage();
                }
                break;
            case 2:
                if (mActivity != null) {
                    mActivity.showSecondPage();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after the constructor the flags are 0x4, so the first pass attaches both
        // listeners. A later setActivity leaves only 0x2, and that pass clears it without
        // attaching them again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvTitle.setOnClickListener(homeClickListener);
            this.tvSubtitle.setOnClickListener(backClickListener);
        }
        executeBindingsOn(includeTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x2 with 0x4, the bit executeBindings checks before attaching
            // the listeners.
            mDirtyFlags = 0x4L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the only variable handled; any other id returns false.
        if (3 == variableId) {
            setActivity((VideoContractMainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
