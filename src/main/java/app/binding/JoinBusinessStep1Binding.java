/*
 * Holds the first business sign-up step's views: a title, two step images, a step label, two
 * confirmation texts, and an included top-back layout stored under the name includeBottom. A
 * subclass supplies them in constructor order and implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep1Activity;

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
    public final TextView confirm1;
    @NonNull
    public final TextView confirm2;
    @NonNull
    public final IncludeTopBackBinding includeBottom;
    /**
     * Left null by the constructor; it stays null until subclass or same-package code assigns it.
     */
    @Nullable
    protected JoinBusinessStep1Activity activity;

    /**
     * Arguments are positional, and most are TextView, so order matters. confirm1Title and
     * confirm2Title are accepted but get no field.
     */
    protected JoinBusinessStep1Binding(Object _bindingComponent, View _root, int _localFieldCount
                                       , TextView txtTitle, ImageView imgStep1, ImageView imgStep2, TextView txtStep1,
                                       TextView confirm1, TextView confirm1Title, TextView confirm2,
                                       TextView confirm2Title, IncludeTopBackBinding includeBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
        this.imgStep1 = imgStep1;
        this.imgStep2 = imgStep2;
        this.txtStep1 = txtStep1;
        this.confirm1 = confirm1;
        this.confirm2 = confirm2;
        this.includeBottom = includeBottom;
        // The include is registered as a child binding after assignment, so the field passed in is
        // non-null.
        setContainedBinding(this.includeBottom);
    }

    /**
     * Accepts null; the subclass decides its effect.
     */
    public abstract void setActivity(@Nullable JoinBusinessStep1Activity activity);
}
