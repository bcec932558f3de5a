/*
 * Exposes the views of the my page screen as final fields: the menu rows, a fingerprint
 * ToggleButton, withdrawal labels and icons, the user name text and two include bindings. A
 * subclass passes the views to the protected constructor in parameter order and implements
 * setActivity. Both includes are registered as contained bindings, so they rebind with this one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageActivity;

public abstract class MyPageBinding extends ViewDataBinding {

    public final LinearLayout btnAdditionalServices;
    public final LinearLayout btnDigitalOnePassWithdraw;
    public final LinearLayout btnEmailRegister;
    public final LinearLayout btnManageCar;
    public final LinearLayout btnManageHipasscard;
    public final LinearLayout btnSecuritySetting;
    public final LinearLayout btnVideoContract;
    public final LinearLayout btnWithdraw;
    public final LinearLayout profileMenu;
    /**
     * Included top bar binding of the home type.
     */
    public final IncludeTopHomeBinding profileTopBinding;
    /**
     * Despite the field name, this holds an IncludeCardBottomBinding, the bottom include of the
     * screen.
     */
    public final IncludeCardBottomBinding menuTopBinding;
    public final ImageView ivDigitalOnePassSecession;
    public final ImageView ivSecession;
    public final ToggleButton toggleFinger;
    public final TextView tvDigitalOnePassSecession;
    public final TextView tvSecession;
    public final TextView txtUserName;
    public final View viewSecession;
    public final View viewUnderBar;

    /**
     * There are 23 view arguments and they map to fields by position. The arguments imageView2,
     * layoutMain and textView3 are not stored, but a subclass must still pass them so that the
     * later arguments line up.
     */
    protected MyPageBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout btnAdditionalServices, LinearLayout btnDigitalOnePassWithdraw, LinearLayout btnEmailRegister
            , LinearLayout btnManageCar, LinearLayout btnManageHipasscard, LinearLayout btnSecuritySetting
            , LinearLayout btnVideoContract, LinearLayout btnWithdraw, LinearLayout profileMenu
            , IncludeTopHomeBinding profileTopBinding, IncludeCardBottomBinding menuTopBinding, ImageView ivDigitalOnePassSecession
            , ImageView imageView2, ImageView ivSecession, LinearLayout layoutMain
            , ToggleButton toggleFinger, TextView tvDigitalOnePassSecession, TextView textView3
            , TextView tvSecession, TextView txtUserName, View viewSecession
            , View viewUnderBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnAdditionalServices = btnAdditionalServices;
        this.btnDigitalOnePassWithdraw = btnDigitalOnePassWithdraw;
        this.btnEmailRegister = btnEmailRegister;
        this.btnManageCar = btnManageCar;
        this.btnManageHipasscard = btnManageHipasscard;
        this.btnSecuritySetting = btnSecuritySetting;
        this.btnVideoContract = btnVideoContract;
        this.btnWithdraw = btnWithdraw;
        this.profileMenu = profileMenu;
        this.profileTopBinding = profileTopBinding;
        // Registers the top include as contained, so its rebinds go through this binding.
        setContainedBinding(this.profileTopBinding);
        this.menuTopBinding = menuTopBinding;
        // The bottom include is registered the same way, after its field is assigned.
        setContainedBinding(this.menuTopBinding);
        this.ivDigitalOnePassSecession = ivDigitalOnePassSecession;
        this.ivSecession = ivSecession;
        this.toggleFinger = toggleFinger;
        this.tvDigitalOnePassSecession = tvDigitalOnePassSecession;
        this.tvSecession = tvSecession;
        this.txtUserName = txtUserName;
        this.viewSecession = viewSecession;
        this.viewUnderBar = viewUnderBar;
    }

    /**
     * Implemented by the concrete binding to receive the my page activity.
     */
    public abstract void setActivity(MyPageActivity Activity);

}
