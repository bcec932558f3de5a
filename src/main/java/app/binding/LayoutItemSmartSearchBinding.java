/*
 * Base for a smart-search list item binding. The constructor forwards only the component, root and
 * field count to ViewDataBinding and keeps no view references of its own.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutItemSmartSearchBinding extends ViewDataBinding {
    protected LayoutItemSmartSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
                                 , CheckBox checkBox, LinearLayout layoutCheckbox,
                                 TextView txtItem1, TextView txtItem2, TextView txtItem3, TextView txtItem4) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
