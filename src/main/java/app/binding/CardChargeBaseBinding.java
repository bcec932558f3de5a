/*
 * Holds the views of the charge card information screen and two included bindings, all handed in
 * by a concrete subclass that maps a layout to them. The constructor stores each reference once in
 * a final field and registers both includes as contained bindings, so a rebind either include
 * requests is routed through this binding. The activity field is the screen's bindable variable;
 * this class only declares it, and storing it is left to the subclass's setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardChargeInfoActivity;

/**
 * Base binding for the charge card information screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardChargeBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final IncludeCardBottomBinding bottomMenu;
    @NonNull
    public final CardMenuTopBinding header;
    @NonNull
    public final ImageView cardTypeImage;
    @NonNull
    public final TextView chargeAmountText;
    @NonNull
    public final TextView baseBalanceText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView accountText;
    @NonNull
    public final TextView chargeTypeText;

    /**
     * Protected so the subclass's setActivity can store the activity here; nothing in this class
     * reads it.
     */
    @Bindable
    protected CardChargeInfoActivity activity;

    protected CardChargeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutRoot
        , IncludeCardBottomBinding bottomMenu
        , CardMenuTopBinding header
        , ImageView cardTypeImage
        , TextView chargeAmountText
        , TextView baseBalanceText
        , TextView balanceText
        , TextView accountText
        , TextView chargeTypeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.bottomMenu = bottomMenu;
        // Each include is registered only after its field is assigned, because the registration
        // works on the stored reference.
        setContainedBinding(this.bottomMenu);
        this.header = header;
        setContainedBinding(this.header);
        this.cardTypeImage = cardTypeImage;
        this.chargeAmountText = chargeAmountText;
        this.baseBalanceText = baseBalanceText;
        this.balanceText = balanceText;
        this.accountText = accountText;
        this.chargeTypeText = chargeTypeText;
    }

    public abstract void setActivity(@Nullable CardChargeInfoActivity activity);
}
