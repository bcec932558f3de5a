package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding with no activity setter; it only holds the five views.
 */
public abstract class IncludeAutoBinding extends ViewDataBinding {
    public final Button napbuTab;
    public final Button yakgwanTab;
    public final LinearLayout layoutBottom;
    public final TextView napbuText;
    public final TextView yakgwanText;

    /**
     * Views are stored in parameter order, with no null check, so the subclass must supply all
     * five.
     */
    protected IncludeAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button napbuTab, Button yakgwanTab, LinearLayout layoutBottom, TextView napbuText, TextView yakgwanText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.napbuTab = napbuTab;
        this.yakgwanTab = yakgwanTab;
        this.layoutBottom = layoutBottom;
        this.napbuText = napbuText;
        this.yakgwanText = yakgwanText;
    }
}
