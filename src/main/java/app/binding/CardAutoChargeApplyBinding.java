package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;

/**
 * Abstract holder for the auto-charge apply screen's views. A subclass passes the views in and
 * implements setActivity.
 */
public abstract class CardAutoChargeApplyBinding extends ViewDataBinding {
    public final Button btnCancel;
    public final Button btnConfirm;
    public final IncludeCardBottomBinding includeCert;
    public final IncludeCardTopBinding includeFooter;
    public final ConstraintLayout layoutRoot;
    public final LinearLayout layoutAmount;
    public final LinearLayout layoutOptions;
    public final RadioButton radioAutoCharge;
    public final RadioButton radioCard;
    public final RadioButton radioOption1;
    public final RadioButton radioOption2;
    public final RadioButton radioOption3;
    public final TextView textSubtitle;
    public final TextView textTitle;

    /**
     * Parameters come in a different order from the fields, and subclasses pass views by position.
     * Several parameters share a type, so swapping two still compiles but binds views to the wrong
     * fields.
     */
    protected CardAutoChargeApplyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textTitle, TextView textSubtitle, LinearLayout layoutAmount, Button btnConfirm
        , Button btnCancel, RadioButton radioOption1, RadioButton radioOption2, RadioButton radioOption3
        , RadioGroup radioGroup, ConstraintLayout layoutRoot, LinearLayout layoutOptions
        , IncludeCardBottomBinding includeCert, IncludeCardTopBinding includeFooter
        , RadioButton radioAutoCharge, RadioButton radioCard, RadioGroup radioGroup1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.layoutAmount = layoutAmount;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.radioOption1 = radioOption1;
        this.radioOption2 = radioOption2;
        this.radioOption3 = radioOption3;
        this.layoutRoot = layoutRoot;
        this.layoutOptions = layoutOptions;
        this.includeCert = includeCert;
        // Links the included binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.includeCert);
        this.includeFooter = includeFooter;
        setContainedBinding(this.includeFooter);
        this.radioAutoCharge = radioAutoCharge;
        this.radioCard = radioCard;
    }

    /**
     * This class keeps no activity field, so whether the activity is stored is up to the subclass.
     */
    public abstract void setActivity(CardAutoChargeApplyActivity activity);

}
