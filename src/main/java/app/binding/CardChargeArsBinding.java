/*
 * Declares the typed view holder for the card charge screen: ARS and OK buttons, a phone number
 * field, an input layout and two auth-number labels. The subclass passes views positionally to the
 * constructor, which stores them in public final fields and registers the bottom and card-top
 * includes as contained bindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeArsActivity;

public abstract class CardChargeArsBinding extends ViewDataBinding {
    public final android.widget.LinearLayout authNoParentLayout;
    public final android.widget.LinearLayout layoutBottom;
    public final android.widget.Button btnArs;
    public final android.widget.Button btnOk;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout layoutInput;
    public final app.binding.IncludeCardBottomBinding includeBottom;
    public final app.binding.IncludeCardTopBinding includeCardTop;
    public final android.widget.EditText phoneNo;
    public final android.widget.TextView tvAuthNo1;
    public final android.widget.TextView tvAuthNo2;

    /**
     * Three LinearLayouts open the list and three TextViews close it. The order must match the
     * subclass call exactly, because a swap between views of the same type still compiles.
     */
    protected CardChargeArsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutContainer
        , android.widget.LinearLayout layoutMain
        , android.widget.LinearLayout authNoParentLayout
        , android.widget.LinearLayout layoutBottom
        , android.widget.Button btnArs
        , android.widget.Button btnOk
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.LinearLayout layoutInput
        , app.binding.IncludeCardBottomBinding includeBottom
        , app.binding.IncludeCardTopBinding includeCardTop
        , android.widget.EditText phoneNo
        , android.widget.ScrollView ScrollViewContent
        , android.widget.TextView tvAuthNo1
        , android.widget.TextView tvAuthNo2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authNoParentLayout = authNoParentLayout;
        this.layoutBottom = layoutBottom;
        this.btnArs = btnArs;
        this.btnOk = btnOk;
        this.rootLayout = rootLayout;
        this.layoutInput = layoutInput;
        this.includeBottom = includeBottom;
        // Contained so that this binding's passes also run the include's bindings.
        setContainedBinding(this.includeBottom);
        this.includeCardTop = includeCardTop;
        setContainedBinding(this.includeCardTop);
        this.phoneNo = phoneNo;
        this.tvAuthNo1 = tvAuthNo1;
        this.tvAuthNo2 = tvAuthNo2;
    }
    /**
     * Implemented by the subclass, which receives the screen's activity here.
     */
    public abstract void setActivity(CardChargeArsActivity vm);
}
