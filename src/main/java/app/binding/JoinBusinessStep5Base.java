/*
 * Holds the fifth business-join step's email and info texts plus an included top bar. The top bar
 * is registered as a contained binding so that rebinding reaches it; subclasses pass the views in
 * and supply setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep5Activity;

public abstract class JoinBusinessStep5Base extends ViewDataBinding {
    /**
     * Left for the subclass's setActivity to fill; it is not read here.
     */
    protected JoinBusinessStep5Activity mActivity;
    @NonNull
    public final TextView businessEmailText;
    @NonNull
    public final IncludeTopBackBinding includeTop;
    @NonNull
    public final TextView infoText;

    protected JoinBusinessStep5Base(Object bindingComponent, View root, int localFieldCount
        , TextView businessEmailText, IncludeTopBackBinding includeTop, TextView infoText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.businessEmailText = businessEmailText;
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.infoText = infoText;
    }

    public abstract void setActivity(@Nullable JoinBusinessStep5Activity activity);
}
