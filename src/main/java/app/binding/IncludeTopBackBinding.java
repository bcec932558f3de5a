/*
 * Exposes the views of the shared top bar layout, which other bindings hold as an included
 * binding, for example as topBack or topBinding. A subclass passes five views to the constructor,
 * which keeps four of them as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopBackBinding extends ViewDataBinding
{
    /**
     * Bindings that embed this top bar reach these views through their include field rather than
     * by looking them up again.
     */
    public final Button backButton;
    public final EditText searchInput;
    public final TextView titleText;

    public final LinearLayout focusView;
    /**
     * mainButton is accepted but not stored; backButton, searchInput, the option layout as
     * focusView and titleText are exposed.
     */
    protected IncludeTopBackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton mainButton
        , Button backButton, EditText searchInput
        , LinearLayout vcOptionLayout, TextView titleText) {
        // Because the fields are final, the views stay fixed for the lifetime of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.focusView = vcOptionLayout;
    }
}
