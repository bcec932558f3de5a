package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.PaycoActivity;

/**
 * Abstract binding that exposes the layout's views as final fields; a subclass supplies every view
 * and implements setActivity.
 */
public abstract class PaycoActivityBinding extends ViewDataBinding {
    public final TextView descText;
    public final LinearLayout firstLayout;
    public final TextView guideText;
    public final TextView helpText;
    public final TextView confirmText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final EditText phoneInput;
    public final TextView errorText;
    public final LinearLayout secondLayout;
    public final EditText nameInput;
    public final EditText codeInput;
    public final TextView resendText;

    // 생성자에서 변수 초기화
    protected PaycoActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                   EditText nameInput, EditText phoneInput, EditText codeInput,
                                   LinearLayout firstLayout, LinearLayout secondLayout,
                                   TextView titleText, TextView subtitleText, TextView descText,
                                   TextView guideText, TextView errorText, TextView resendText, TextView confirmText,
                                   TextView helpText) {
        // 부모 클래스 생성자
        super(bindingComponent, root, localFieldCount);
        // Parameters arrive in a different order from the field declarations, so a subclass must
        // pass views in this parameter order, not field order.
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.guideText = guideText;
        this.errorText = errorText;
        this.resendText = resendText;
        this.confirmText = confirmText;
        this.helpText = helpText;
    }

    // 액티비티를 설정하는 메서드
    public abstract void setActivity(PaycoActivity activity);
}
