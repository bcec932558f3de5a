package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractStep2Activity;

/**
 * Abstract base for step 2 of the contract form. It exposes the labels, the eight edit fields and
 * the included top bar.
 */
public abstract class ContractStep2Binding extends ViewDataBinding {

    // variables
    protected ContractStep2Activity mActivity;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final EditText nameEdit;
    public final EditText accountEdit;
    public final EditText phoneEdit;
    public final EditText emailEdit;
    public final EditText addressEdit;
    public final EditText zipEdit;
    public final EditText cityEdit;
    public final EditText memoEdit;
    public final IncludeTopBackBinding topBinding;
    public final TextView helpText;

    protected ContractStep2Binding(Object bindingComponent, View root, int localFieldCount
            , TextView labelOne, TextView labelTwo, EditText nameEdit, EditText accountEdit
            , EditText phoneEdit, EditText emailEdit, EditText addressEdit
            , EditText zipEdit, EditText cityEdit, EditText memoEdit
            , IncludeTopBackBinding topBinding, TextView phoneText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.nameEdit = nameEdit;
        this.accountEdit = accountEdit;
        this.phoneEdit = phoneEdit;
        this.emailEdit = emailEdit;
        this.addressEdit = addressEdit;
        this.zipEdit = zipEdit;
        this.cityEdit = cityEdit;
        this.memoEdit = memoEdit;
        this.topBinding = topBinding;
        // The included top bar is registered as a child so it shares this binding's lifecycle
        // owner.
        setContainedBinding(this.topBinding);
        this.helpText = phoneText;
    }

    /**
     * The subclass implements this to hand the activity to the layout.
     */
    public abstract void setActivity(ContractStep2Activity Activity);

}
