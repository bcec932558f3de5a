package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeActivity;

/**
 * Base binding for the device info change form. Unlike the other screen bases, it has no activity
 * field, so a subclass must hold any activity reference itself.
 */
public abstract class ObuInfoChangeBinding extends ViewDataBinding {
    public final android.widget.Button btnConfirm;
    public final android.widget.Button btnCancel;
    public final android.widget.CheckBox cbAgree1;
    public final android.widget.CheckBox cbAgree2;
    public final android.widget.LinearLayout layoutForm;
    public final android.widget.EditText edtName;
    public final android.widget.EditText edtPhone;
    public final android.widget.EditText edtAddress;
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.widget.LinearLayout layoutTerms;
    public final android.widget.LinearLayout layoutPhone;
    public final android.widget.TextView tvLabel1;
    public final android.widget.TextView tvLabel2;
    public final android.widget.TextView tvLabel3;
    public final android.widget.TextView tvLabel4;
    public final android.widget.TextView tvLabel5;
    public final android.widget.TextView tvLabel6;
    public final android.widget.TextView tvLabel7;
    public final android.widget.TextView tvLabel8;
    public final android.widget.TextView tvLabel9;
    public final android.widget.TextView tvLabel10;

    /**
     * Subclasses pass views positionally. The ten labels all share the TextView type, so an order
     * mistake compiles and only shows up on screen.
     */
    protected ObuInfoChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnConfirm
        , android.widget.Button btnCancel
        , android.widget.CheckBox cbAgree1
        , android.widget.CheckBox cbAgree2
        , android.widget.LinearLayout layoutForm
        , android.widget.EditText edtName
        , android.widget.EditText edtPhone
        , android.widget.EditText edtAddress
        , app.binding.IncludeTopBackBinding includeTop
        , android.widget.LinearLayout layoutGuide
        , android.widget.LinearLayout layoutViaMap
        , android.widget.LinearLayout layoutTerms
        , android.widget.LinearLayout layoutPhone
        , android.widget.TextView tvLabel1
        , android.widget.TextView tvLabel2
        , android.widget.TextView tvLabel3
        , android.widget.TextView tvLabel4
        , android.widget.TextView tvLabel5
        , android.widget.TextView tvLabel6
        , android.widget.TextView tvLabel7
        , android.widget.TextView tvLabel8
        , android.widget.TextView tvLabel9
        , android.widget.TextView tvLabel10
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.cbAgree1 = cbAgree1;
        this.cbAgree2 = cbAgree2;
        this.layoutForm = layoutForm;
        this.edtName = edtName;
        this.edtPhone = edtPhone;
        this.edtAddress = edtAddress;
        this.includeTop = includeTop;
        // Makes the top bar a child binding, so its rebind requests go through this one.
        setContainedBinding(this.includeTop);
        this.layoutTerms = layoutTerms;
        this.layoutPhone = layoutPhone;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.tvLabel7 = tvLabel7;
        this.tvLabel8 = tvLabel8;
        this.tvLabel9 = tvLabel9;
        this.tvLabel10 = tvLabel10;
    }
    /**
     * The declared type of vm is what subclasses must accept.
     */
    public abstract void setActivity(MyPageObuInfoChangeActivity vm);
}
