/*
 * Holds the views of the card application top bar with a close action. It also offers static
 * helpers to bind an already-inflated view to this type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

public abstract class McardApplicationTopCloseBinding extends ViewDataBinding {

    public final ImageButton btnHipassMainBack;
    public final Button backButton;
    public final TextView menuTitle;

    public final LinearLayout layoutHeader;
    /**
     * The layoutHeader field is filled from the layoutTop argument, and the EditText argument is
     * not stored; a subclass must pass views in parameter order.
     */
    protected McardApplicationTopCloseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton btnHipassMainBack, Button backButton, EditText edtDevelopment
            , LinearLayout layoutTop, TextView menuTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnHipassMainBack = btnHipassMainBack;
        this.backButton = backButton;
        this.menuTitle = menuTitle;
        this.layoutHeader = layoutTop;
    }

    /**
     * Binds the given existing view with the default data-binding component rather than inflating
     * a new one.
     */
    public static McardApplicationTopCloseBinding inflate(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static McardApplicationTopCloseBinding bind(View view, Object component) {
        // Binds against R.layout.include_mcard_application_top_close and casts the result, so the
        // view must come from that layout or the cast fails.
        return (McardApplicationTopCloseBinding) ViewDataBinding.bind(component, view, R.layout.include_mcard_application_top_close);
    }
}
