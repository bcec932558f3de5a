/*
 * Declares the typed views and the fragment variable for the auto payment history screen. The
 * concrete subclass passes views from mapBindings into the constructor and implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AutoHistoryFragment;

/**
 * Abstract view holder whose bound object is the AutoHistoryFragment, even though the field is
 * named activity.
 */
public abstract class AddServiceAutoHistoryBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final LinearLayout layoutSearchResultNo;
    @NonNull
    public final ListView serviceList;
    /**
     * Nullable until setActivity supplies a fragment.
     */
    @Nullable
    protected AutoHistoryFragment activity;

    /**
     * Six views come in, but only the button, the no-result layout and the list are kept. The
     * other three LinearLayouts are accepted and then dropped.
     */
    protected AddServiceAutoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button submitButton,
                                 LinearLayout topLayout,
                                 LinearLayout tabLayout,
                                 LinearLayout layoutJoin,
                                 LinearLayout layoutSearchResultNo,
                                 ListView serviceList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.layoutSearchResultNo = layoutSearchResultNo;
        this.serviceList = serviceList;
    }

    /**
     * The implementation in this document stores the fragment, sets dirty bit 0x1 and requests a
     * rebind. Its click handler reads the fragment at click time.
     */
    public abstract void setActivity(@Nullable AutoHistoryFragment activity);
}
