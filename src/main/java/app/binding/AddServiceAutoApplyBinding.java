/*
 * Holds typed references to the views of the auto-apply add-service screen, so a fragment can read
 * its inputs and wire its confirm button without id lookups. A subclass maps the layout and passes
 * every view into the protected constructor in a fixed order. It also implements setActivity to
 * attach the fragment, which the protected activity field can hold.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceAutoApplyFragment;

public abstract class AddServiceAutoApplyBinding extends ViewDataBinding {
    protected AddServiceAutoApplyFragment activity;
    public final Button btnConfirm;
    public final CheckBox checkTerm1;
    public final CheckBox chkEmail;
    public final EditText edittextUserEmail;
    public final EditText edittextUserName;
    public final ImageView imageIcon;
    public final Spinner spinnerCardNum;
    public final LinearLayout layoutName;
    public final LinearLayout layoutPhone;
    public final LinearLayout layoutTerms;
    public final TextView textviewDateEnd;
    public final TextView textviewDateStart;
    public final TextView txtCarNo;

    /**
     * Views are matched by position, and several neighbouring parameters share a type (the
     * LinearLayouts, the TextViews), so a swapped argument still compiles but fills the wrong
     * field. The component, root and local field count go to ViewDataBinding unchanged.
     */
    protected AddServiceAutoApplyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView popupImg1, ImageView popupImg2, Button btnConfirm, ImageView imageIcon
        , CheckBox checkTerm1, CheckBox chkEmail, EditText edittextUserEmail, EditText edittextUserName
        , LinearLayout layout1, LinearLayout layout2, LinearLayout layoutName
        , LinearLayout layoutPhone, LinearLayout layoutTerms, LinearLayout popupLayout1
        , LinearLayout popupLayout2, Spinner spinnerCardNum, TextView textSubtitle
        , TextView textviewDateEnd, TextView textviewDateStart, TextView txtCarNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.imageIcon = imageIcon;
        this.checkTerm1 = checkTerm1;
        this.chkEmail = chkEmail;
        this.edittextUserEmail = edittextUserEmail;
        this.edittextUserName = edittextUserName;
        this.layoutName = layoutName;
        this.layoutPhone = layoutPhone;
        this.layoutTerms = layoutTerms;
        this.spinnerCardNum = spinnerCardNum;
        this.textviewDateEnd = textviewDateEnd;
        this.textviewDateStart = textviewDateStart;
        this.txtCarNo = txtCarNo;
    }

    /**
     * Receives the fragment as the binding variable; whether it is stored in activity and a rebind
     * requested depends on the subclass.
     */
    public abstract void setActivity(AddServiceAutoApplyFragment activity);

}
