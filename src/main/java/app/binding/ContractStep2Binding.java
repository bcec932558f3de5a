/*
 * Keeps typed references to the contract step 2 form: labels, text inputs for address, car number,
 * email, name, phone, user name and zip code, and a top include binding. A subclass passes the
 * views in parameter order and implements setActivity; mActivity is available to that subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractStep2Activity;

public abstract class ContractStep2Binding extends ViewDataBinding {

    // variables
    protected ContractStep2Activity mActivity;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final EditText edtAddr1;
    public final EditText edtAddr2;
    public final EditText edtCarNo;
    public final EditText emailEdit;
    public final EditText edtName;
    public final EditText edtTel;
    public final EditText edtUserName;
    public final EditText edtZipCode;
    public final IncludeTopBackBinding topBinding;
    public final TextView helpText;

    /**
     * Arguments map to fields by position, so the order of the EditText parameters must match the
     * form's slots exactly.
     */
    protected ContractStep2Binding(Object bindingComponent, View root, int localFieldCount
            , TextView labelOne, TextView labelTwo, EditText edtAddr1, EditText edtAddr2
            , EditText edtCarNo, EditText emailEdit, EditText edtName
            , EditText edtTel, EditText edtUserName, EditText edtZipCode
            , IncludeTopBackBinding topBinding, TextView phoneText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.edtAddr1 = edtAddr1;
        this.edtAddr2 = edtAddr2;
        this.edtCarNo = edtCarNo;
        this.emailEdit = emailEdit;
        this.edtName = edtName;
        this.edtTel = edtTel;
        this.edtUserName = edtUserName;
        this.edtZipCode = edtZipCode;
        this.topBinding = topBinding;
        // Registers the top include as contained, so it rebinds with this binding.
        setContainedBinding(this.topBinding);
        // helpText is filled from the phoneText argument, so the view passed last ends up here.
        this.helpText = phoneText;
    }

    /**
     * Implemented by the concrete binding to receive the contract step activity.
     */
    public abstract void setActivity(ContractStep2Activity Activity);

}
