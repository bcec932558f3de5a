package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep1Activity;

/**
 * Base binding for the first business join step: a title, step images and step texts.
 */
public abstract class JoinBusinessStep1Binding extends ViewDataBinding {

    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final ImageView imgStep1;
    @NonNull
    public final ImageView imgStep2;
    @NonNull
    public final TextView txtStep1;
    @NonNull
    public final TextView txtStep2;
    @NonNull
    public final TextView txtStep3;
    @NonNull
    public final IncludeTopBackBinding includeBottom;
    /**
     * Null until a subclass assigns it.
     */
    @Nullable
    protected JoinBusinessStep1Activity activity;

    /**
     * Arguments are positional, and most are TextView, so order matters. txtStep2Desc and
     * txtStep3Desc are accepted but get no field.
     */
    protected JoinBusinessStep1Binding(Object _bindingComponent, View _root, int _localFieldCount
                                       , TextView txtTitle, ImageView imgStep1, ImageView imgStep2, TextView txtStep1,
                                       TextView txtStep2, TextView txtStep2Desc, TextView txtStep3,
                                       TextView txtStep3Desc, IncludeTopBackBinding includeBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
        this.imgStep1 = imgStep1;
        this.imgStep2 = imgStep2;
        this.txtStep1 = txtStep1;
        this.txtStep2 = txtStep2;
        this.txtStep3 = txtStep3;
        this.includeBottom = includeBottom;
        // Registers the include as a child binding. It must follow the assignment above.
        setContainedBinding(this.includeBottom);
    }

    public abstract void setActivity(@Nullable JoinBusinessStep1Activity activity);
}
