/*
 * Gives the personal sign-up step 5 screen typed access to its car-number input, two list views,
 * hint and label text, and the included top bar binding. A subclass passes the views by position
 * and implements setActivity, which takes the activity that the protected activity field can hold.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinPersonalStep5Activity;

public abstract class JoinPersonalStep5Binding extends ViewDataBinding {
    protected JoinPersonalStep5Activity activity;
    public final EditText edittextPopupCarNumber;
    public final ListView listView;
    public final ListView listviewCar;
    public final IncludeTopBackBinding includeTopBar;
    public final TextView textHint;
    public final TextView textLabel;

    /**
     * listView and listviewCar are both ListView and adjacent, so swapping them at the call site
     * compiles but exchanges the lists; includeTopBar is registered as a child binding.
     */
    protected JoinPersonalStep5Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textLabel, EditText edittextPopupCarNumber, IncludeTopBackBinding includeTopBar, LinearLayout layoutPopup
        , LinearLayout layoutPopupTop, ListView listView, ListView listviewCar, TextView textHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textLabel = textLabel;
        this.edittextPopupCarNumber = edittextPopupCarNumber;
        this.includeTopBar = includeTopBar;
        setContainedBinding(this.includeTopBar);
        this.listView = listView;
        this.listviewCar = listviewCar;
        this.textHint = textHint;
    }

    public abstract void setActivity(JoinPersonalStep5Activity activity);

}
