/*
 * Declares the typed view holder for the OBU information change form. It holds cancel and confirm
 * buttons, email and SMS checkboxes, and input fields for car number, email and user name. It also
 * holds a search-result layout, a no-result layout and TextViews named for car, OBU, phone, sale,
 * state and user details. The subclass passes the views positionally, and the constructor keeps
 * them in public final fields and registers the top bar as a contained binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeActivity;

public abstract class ObuInfoChangeBinding extends ViewDataBinding {
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnConfirm;
    public final android.widget.CheckBox chkEmail;
    public final android.widget.CheckBox chkSms;
    public final android.widget.LinearLayout layoutForm;
    public final android.widget.EditText edtCarNo;
    public final android.widget.EditText edtEmail;
    public final android.widget.EditText edtUserName;
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.widget.LinearLayout layoutSearchResult;
    public final android.widget.LinearLayout layoutSearchResultNo;
    public final android.widget.TextView txtCarModel;
    public final android.widget.TextView txtCarNo;
    public final android.widget.TextView txtCarType;
    public final android.widget.TextView txtFactoryNo;
    public final android.widget.TextView txtObuNo;
    public final android.widget.TextView txtPhone;
    public final android.widget.TextView txtSaleType;
    public final android.widget.TextView txtState;
    public final android.widget.TextView txtStateContent;
    public final android.widget.TextView txtUserName;

    /**
     * There are 23 views after the framework arguments. The last ten are TextViews in alphabetical
     * order, matching the field order, which makes a call easy to check against the list.
     */
    protected ObuInfoChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCancel
        , android.widget.Button btnConfirm
        , android.widget.CheckBox chkEmail
        , android.widget.CheckBox chkSms
        , android.widget.LinearLayout layoutForm
        , android.widget.EditText edtCarNo
        , android.widget.EditText edtEmail
        , android.widget.EditText edtUserName
        , app.binding.IncludeTopBackBinding includeTop
        , android.widget.LinearLayout layoutBottom
        , android.widget.LinearLayout layoutMain
        , android.widget.LinearLayout layoutSearchResult
        , android.widget.LinearLayout layoutSearchResultNo
        , android.widget.TextView txtCarModel
        , android.widget.TextView txtCarNo
        , android.widget.TextView txtCarType
        , android.widget.TextView txtFactoryNo
        , android.widget.TextView txtObuNo
        , android.widget.TextView txtPhone
        , android.widget.TextView txtSaleType
        , android.widget.TextView txtState
        , android.widget.TextView txtStateContent
        , android.widget.TextView txtUserName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.chkEmail = chkEmail;
        this.chkSms = chkSms;
        this.layoutForm = layoutForm;
        this.edtCarNo = edtCarNo;
        this.edtEmail = edtEmail;
        this.edtUserName = edtUserName;
        this.includeTop = includeTop;
        // Contained so that this binding's passes also run the top bar's bindings.
        setContainedBinding(this.includeTop);
        this.layoutSearchResult = layoutSearchResult;
        this.layoutSearchResultNo = layoutSearchResultNo;
        this.txtCarModel = txtCarModel;
        this.txtCarNo = txtCarNo;
        this.txtCarType = txtCarType;
        this.txtFactoryNo = txtFactoryNo;
        this.txtObuNo = txtObuNo;
        this.txtPhone = txtPhone;
        this.txtSaleType = txtSaleType;
        this.txtState = txtState;
        this.txtStateContent = txtStateContent;
        this.txtUserName = txtUserName;
    }
    /**
     * Implemented by the subclass, which receives the screen's activity here.
     */
    public abstract void setActivity(MyPageObuInfoChangeActivity vm);
}
