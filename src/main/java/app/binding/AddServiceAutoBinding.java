/*
 * Abstract data-binding type for an add-service screen that keeps a content layout and two
 * included layout bindings, and leaves setting the activity variable to a subclass. The
 * constructor receives presentLayout and webFrame as well, but stores only contentLayout and the
 * two included bindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceAutoActivity;

public abstract class AddServiceAutoBinding extends ViewDataBinding {

    @Nullable
    public final app.binding.IncludeAutoBinding addServiceTopBinding;
    @Nullable
    public final app.binding.IncludeTopBackBinding topBackBinding;
    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    public abstract void setActivity(@Nullable AddServiceAutoActivity Activity);

    protected AddServiceAutoBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout presentLayout
        , @NonNull android.widget.LinearLayout contentLayout
        , @NonNull android.widget.FrameLayout webFrame
        , app.binding.IncludeAutoBinding addServiceTopBinding
        , app.binding.IncludeTopBackBinding topBackBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.addServiceTopBinding = addServiceTopBinding;
        // Registers each included binding as contained in this one, right after its field is
        // assigned, so that it is tied to this parent binding.
        setContainedBinding(this.addServiceTopBinding);
        this.topBackBinding = topBackBinding;
        setContainedBinding(this.topBackBinding);
    }

}
