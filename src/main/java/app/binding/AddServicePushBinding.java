/*
 * Abstract data binding for a layout with a top bar include, two list views and a toggle button,
 * keeping each as a public final field for subclasses and callers. The top bar binding is stored
 * first and then registered as a contained binding, so it is bound along with this one. Subclasses
 * supply setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServicePushActivity;

public abstract class AddServicePushBinding extends ViewDataBinding {

    // views
    public final IncludeTopBackBinding topBar;
    public final ListView listviewCar;
    public final ListView listviewCard;
    public final android.widget.ToggleButton toggleButton;
    protected AddServicePushActivity activity;

    // the root layout is passed in but not kept
    protected AddServicePushBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout layoutMain
        , IncludeTopBackBinding topBar
        , android.widget.ListView listviewCar
        , android.widget.ListView listviewCard
        , android.widget.ToggleButton toggleButton
        ) {
        super(bindingComponent, root, localFieldCount );
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        this.listviewCar = listviewCar;
        this.listviewCard = listviewCard;
        this.toggleButton = toggleButton;
    }

    /**
     * Concrete bindings implement this to give the layout its activity; the parameter name starts
     * with a capital letter and is used as it stands.
     */
    public abstract void setActivity(AddServicePushActivity Activity);
}
