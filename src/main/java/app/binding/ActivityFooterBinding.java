package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a dialog-style body with two buttons, a title and a message. It has no
 * variables.
 */
public abstract class ActivityFooterBinding extends ViewDataBinding {
    public final android.widget.Button btnOk;
    public final android.widget.Button btnCancel;
    public final android.widget.LinearLayout layoutBody;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvMessage;

    /**
     * Order matters: btnOk comes before btnCancel, and the two TextViews are title then message.
     * Each pair shares a type, so a swap would not be caught when compiling.
     */
    protected ActivityFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOk
        , android.widget.Button btnCancel
        , android.widget.LinearLayout layoutBody
        , android.widget.TextView tvTitle
        , android.widget.TextView tvMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.btnCancel = btnCancel;
        this.layoutBody = layoutBody;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }
}
