/*
 * Holds the five views of an included layout, two request buttons, a bottom container and two
 * apply labels, as public final fields assigned once by a subclass's constructor call. It declares
 * no variables and no activity setter, so it only exposes views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeAutoBinding extends ViewDataBinding {
    public final Button btnRequest;
    public final Button btnRequestHistory;
    public final LinearLayout layoutBottom;
    public final TextView tvAutoApply;
    public final TextView tvAutoApplyHistory;

    protected IncludeAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnRequest, Button btnRequestHistory, LinearLayout layoutBottom, TextView tvAutoApply, TextView tvAutoApplyHistory) {
        // The arguments are stored exactly as given, so each must be the view meant for the field
        // of the same name; no lookup or check happens here.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRequest = btnRequest;
        this.btnRequestHistory = btnRequestHistory;
        this.layoutBottom = layoutBottom;
        this.tvAutoApply = tvAutoApply;
        this.tvAutoApplyHistory = tvAutoApplyHistory;
    }
}
