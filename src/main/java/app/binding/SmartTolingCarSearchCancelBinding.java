package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchCancelActivity;

/**
 * Abstract base for the vehicle search and cancel screen. It exposes the buttons, list views and
 * two included layouts.
 */
public abstract class SmartTolingCarSearchCancelBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button searchButton;
    public final Button confirmButton;
    public final Button resetButton;
    public final Button closeButton;
    public final LinearLayout topLayout;
    public final IncludeCardBottomBinding menuTopBinding;
    public final IncludeSmartTolingHomeCarsearchBinding listBinding;
    public final LinearLayout listLayout;
    public final LinearLayout emptyLayout;
    public final ListView carListView;
    public final TextView countText;

    /**
     * The parameters follow the order the subclass passes bindings slots. Each field is assigned
     * from the parameter of the same name.
     */
    protected SmartTolingCarSearchCancelBinding(Object bindingComponent, View root, int localFieldCount
            , Button cancelButton, Button buttonTwo, ImageButton imageButton
            , Button searchButton, Button confirmButton, Button resetButton
            , Button closeButton, LinearLayout topLayout, LinearLayout layoutThree
            , IncludeCardBottomBinding menuTopBinding, IncludeSmartTolingHomeCarsearchBinding listBinding, LinearLayout bottomLayout
            , LinearLayout listLayout, LinearLayout emptyLayout, LinearLayout mainLayout
            , LinearLayout layoutFive, ListView carListView, TextView countText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.searchButton = searchButton;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.closeButton = closeButton;
        this.topLayout = topLayout;
        this.menuTopBinding = menuTopBinding;
        // The included menu bar is registered as a child so it shares this binding's lifecycle
        // owner.
        setContainedBinding(this.menuTopBinding);
        this.listBinding = listBinding;
        // The included button row is registered the same way. Without this it would not follow the
        // owner's lifecycle.
        setContainedBinding(this.listBinding);
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.carListView = carListView;
        this.countText = countText;
    }

    /**
     * The subclass implements this to supply the search and cancel activity.
     */
    public abstract void setActivity(SmartTolingCarSearchCancelActivity Activity);

}
