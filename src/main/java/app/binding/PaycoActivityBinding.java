/*
 * Holds the three input fields, eight text labels and two container layouts of the screen bound to
 * PaycoActivity as public final fields, assigned once in the constructor. A subclass supplies the
 * views and implements setActivity to connect the activity.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.PaycoActivity;

public abstract class PaycoActivityBinding extends ViewDataBinding {
    public final TextView tvConfirm;
    public final LinearLayout llJoinView;
    public final TextView tvIdAuth;
    public final TextView helpText;
    public final TextView confirmText;
    public final TextView tvCarNoAuth;
    public final TextView tvCancel;
    public final EditText edtvEmail;
    public final TextView tvMobile;
    public final LinearLayout llPaycoView;
    public final EditText edtvCarNo;
    public final EditText edtvId;
    public final TextView tvName;

    // 생성자에서 변수 초기화
    protected PaycoActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                   EditText edtvCarNo, EditText edtvEmail, EditText edtvId,
                                   LinearLayout llJoinView, LinearLayout llPaycoView,
                                   TextView tvCancel, TextView tvCarNoAuth, TextView tvConfirm,
                                   TextView tvIdAuth, TextView tvMobile, TextView tvName, TextView confirmText,
                                   TextView helpText) {
        // 부모 클래스 생성자
        super(bindingComponent, root, localFieldCount);
        // The parameters do not follow the field declaration order, so a subclass must pass the
        // views in parameter order: the three EditText views, then the two layouts, then eight
        // TextView views ending with confirmText and helpText.
        this.edtvCarNo = edtvCarNo;
        this.edtvEmail = edtvEmail;
        this.edtvId = edtvId;
        this.llJoinView = llJoinView;
        this.llPaycoView = llPaycoView;
        this.tvCancel = tvCancel;
        this.tvCarNoAuth = tvCarNoAuth;
        this.tvConfirm = tvConfirm;
        this.tvIdAuth = tvIdAuth;
        this.tvMobile = tvMobile;
        this.tvName = tvName;
        this.confirmText = confirmText;
        this.helpText = helpText;
    }

    // 액티비티를 설정하는 메서드
    public abstract void setActivity(PaycoActivity activity);
}
