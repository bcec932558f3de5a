/*
 * Exposes a card screen's root LinearLayout as mLayoutRoot and its CardMenuTopBinding include as
 * mIncludeBottom, both taken from a subclass's super call.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCardPushBinding extends ViewDataBinding {

    @NonNull
    public final CardMenuTopBinding mIncludeBottom;
    @NonNull
    public final LinearLayout mLayoutRoot;

    /**
     * Subclasses pass the views in this fixed order; childView, the second view argument, becomes
     * mIncludeBottom.
     */
    protected ActivityCardPushBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , LinearLayout mLayoutRoot, CardMenuTopBinding childView, LinearLayout layoutRearch, LinearLayout layoutSearch2,
                                   ToggleButton toggleLost1, Button btnCancel, TextView tvSelect1, TextView tvSelect2, ToggleButton toggleLost2, ToggleButton toggleLost3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLayoutRoot = mLayoutRoot;
        mIncludeBottom = childView;
        // Registers the include as contained so its rebind requests go through this binding.
        setContainedBinding(mIncludeBottom);
    }

}
