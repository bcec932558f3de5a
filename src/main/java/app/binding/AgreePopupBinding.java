/*
 * Exposes the close button and the title and body text of the agreement popup, so the dialog can
 * fill and dismiss it. A subclass passes the views by position into the constructor and implements
 * setActivity, which takes the dialog that the protected dialog field can hold.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.agree.AgreePopupDialog;

public abstract class AgreePopupBinding extends ViewDataBinding {
    protected AgreePopupDialog dialog;
    public final Button btnClose;
    public final TextView textBody;
    public final TextView textTitle;

    protected AgreePopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnClose, LinearLayout layoutTitle, NestedScrollView scrollBody, TextView textHeader
        , TextView textTitle, TextView textBody) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.textTitle = textTitle;
        this.textBody = textBody;
    }

    public abstract void setActivity(AgreePopupDialog dialog);

}
