/*
 * Declares the pay screen's button and amount text for data binding, plus a bindable activity
 * field. Nothing here assigns that field; a subclass's setActivity is where it is set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.ub.UBPayActivity;

public abstract class UBPayBinding extends ViewDataBinding {
    @NonNull
    public final Button payButton;
    @Bindable
    protected UBPayActivity mActivity;
    @NonNull
    public final TextView amountText;

    /**
     * iconView is accepted but not kept, so only payButton and amountText are reachable as fields.
     */
    protected UBPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button payButton
        , ImageView iconView
        , TextView amountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payButton = payButton;
        this.amountText = amountText;
    }
    public abstract void setActivity(@Nullable UBPayActivity activity);
}
