/*
 * Declares the views of the card push settings screen for data binding: two list views, a toggle,
 * a save button, and top and bottom includes held as nested bindings. The bindable activity field
 * is declared here, and the subclass's setActivity is where it is set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.push.CardPushActivity2;

public abstract class CardPushBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ListView listviewCar;
    @NonNull
    public final ListView listviewCard;
    @NonNull
    public final ToggleButton pushToggle;
    @NonNull
    public final Button saveButton;
    /**
     * Nothing in this class assigns mActivity; it stays null until a subclass's setActivity stores
     * a value.
     */
    @Bindable
    protected CardPushActivity2 mActivity;

    /**
     * contentLayout comes first and is not stored, so rootLayout is the second argument.
     * listviewCar and listviewCard share a type and must stay in this order.
     */
    protected CardPushBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , LinearLayout rootLayout
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , ListView listviewCar
        , ListView listviewCard
        , ToggleButton pushToggle
        , Button saveButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.includeBottom = includeBottom;
        // Each nested binding is linked to this one immediately after its field is set.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.listviewCar = listviewCar;
        this.listviewCard = listviewCard;
        this.pushToggle = pushToggle;
        this.saveButton = saveButton;
    }
    public abstract void setActivity(@Nullable CardPushActivity2 activity);
}
