/*
 * Binds four views of a terms screen (title, icon, price and description) into final fields, and
 * declares setActivity for a subclass to implement with a nullable AutoTermsFragment.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AutoTermsFragment;

public abstract class AddServiceTermsAutoBinding extends ViewDataBinding {

    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final TextView txtPrice;
    @NonNull
    public final TextView txtDesc;
    /**
     * Holds an AutoTermsFragment despite the field name activity, and stays null until assigned.
     */
    @Nullable
    protected AutoTermsFragment activity;

    protected AddServiceTermsAutoBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , TextView txtTitle, ImageView imgIcon, TextView txtPrice, TextView txtDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
        this.imgIcon = imgIcon;
        this.txtPrice = txtPrice;
        this.txtDesc = txtDesc;
    }

    /**
     * Callers may pass null; what a null fragment does is decided by the implementing subclass.
     */
    public abstract void setActivity(@Nullable AutoTermsFragment activity);
}
