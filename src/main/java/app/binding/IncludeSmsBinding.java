package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a dialog-style body with two buttons, a title and a message. It has no
 * variables.
 */
public abstract class IncludeSmsBinding extends ViewDataBinding {
    public final android.widget.Button firstTab;
    public final android.widget.Button secondTab;
    public final android.widget.LinearLayout layoutBody;
    public final android.widget.TextView firstTabText;
    public final android.widget.TextView secondTabText;

    /**
     * Order matters: firstTab comes before secondTab, and the two TextViews are title then message.
     * Each pair shares a type, so a swap would not be caught when compiling.
     */
    protected IncludeSmsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button firstTab
        , android.widget.Button secondTab
        , android.widget.LinearLayout layoutBody
        , android.widget.TextView firstTabText
        , android.widget.TextView secondTabText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.layoutBody = layoutBody;
        this.firstTabText = firstTabText;
        this.secondTabText = secondTabText;
    }
}
