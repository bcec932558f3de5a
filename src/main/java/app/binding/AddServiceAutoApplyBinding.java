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

/**
 * Abstract holder for the auto-apply form's name and phone inputs, type spinner, term checkboxes
 * and labels.
 */
public abstract class AddServiceAutoApplyBinding extends ViewDataBinding {
    /**
     * The field is named activity but holds a fragment. Subclasses set it through setActivity, and
     * it is null until then.
     */
    protected AddServiceAutoApplyFragment activity;
    public final Button btnConfirm;
    public final CheckBox checkTerm1;
    public final CheckBox checkTerm2;
    public final EditText editName;
    public final EditText editPhone;
    public final ImageView imageIcon;
    public final Spinner spinnerType;
    public final LinearLayout layoutName;
    public final LinearLayout layoutPhone;
    public final LinearLayout layoutTerms;
    public final TextView textLabel1;
    public final TextView textLabel2;
    public final TextView textLabel3;

    /**
     * The views arrive by position. Many parameters share types, such as ImageView, CheckBox,
     * EditText and LinearLayout, so a swapped argument compiles.
     */
    protected AddServiceAutoApplyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView popupImg1, ImageView popupImg2, Button btnConfirm, ImageView imageIcon
        , CheckBox checkTerm1, CheckBox checkTerm2, EditText editName, EditText editPhone
        , LinearLayout layout1, LinearLayout layout2, LinearLayout layoutName
        , LinearLayout layoutPhone, LinearLayout layoutTerms, LinearLayout popupLayout1
        , LinearLayout popupLayout2, Spinner spinnerType, TextView textSubtitle
        , TextView textLabel1, TextView textLabel2, TextView textLabel3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.imageIcon = imageIcon;
        this.checkTerm1 = checkTerm1;
        this.checkTerm2 = checkTerm2;
        this.editName = editName;
        this.editPhone = editPhone;
        this.layoutName = layoutName;
        this.layoutPhone = layoutPhone;
        this.layoutTerms = layoutTerms;
        this.spinnerType = spinnerType;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
    }

    /**
     * The parameter is a fragment despite the method's name.
     */
    public abstract void setActivity(AddServiceAutoApplyFragment activity);

}
