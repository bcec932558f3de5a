/*
 * Declares the typed view holder for the video contract main screen: the included top bar,
 * registered as a contained binding, plus a title layout with title and subtitle labels. The
 * subclass passes the views positionally to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.VideoContractMainActivity;

public abstract class VideoContractMainBinding extends ViewDataBinding {
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.widget.LinearLayout layoutTitle;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSubtitle;

    /**
     * Protected slot for the activity the subclass receives through setActivity; null until it is
     * assigned.
     */
    protected VideoContractMainActivity mActivity;

    protected VideoContractMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.binding.IncludeTopBackBinding includeTop
        , android.widget.LinearLayout layoutFragments
        , android.widget.LinearLayout layoutTitle
        , android.widget.TextView tvTitle
        , android.widget.TextView tvSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeTop = includeTop;
        // Contained so that this binding's passes also run the top bar's bindings.
        setContainedBinding(this.includeTop);
        this.layoutTitle = layoutTitle;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
    public abstract void setActivity(VideoContractMainActivity vm);
}
