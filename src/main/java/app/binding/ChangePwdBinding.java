package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.login.ChangePwdActivity;

/**
 * 로그인 - 비밀번호 변경 화면의 DataBinding 클래스
 */
public abstract class ChangePwdBinding extends ViewDataBinding {

    // 액티비티 인스턴스
    @Bindable
    protected ChangePwdActivity activity;

    // 레이아웃 컨테이너들
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;

    // CheckBox들
    public final CheckBox cbFirst;
    public final CheckBox cbSecond;

    // EditText들
    public final EditText editPassword;
    public final EditText editPasswordConfirm;

    // TextView들
    public final TextView txtFirst;
    public final TextView txtSecond;

    // 포함된 레이아웃들
    public final IncludeTopBackBinding includeTop;

    // 생성자
    protected ChangePwdBinding(Object bindingComponent, View root, int localFieldCount,
                               LinearLayout layoutHeader, CheckBox cbFirst, TextView txtFirst,
                               LinearLayout layoutGuide, CheckBox cbSecond,
                               EditText editPassword, EditText editPasswordConfirm,
                               IncludeTopBackBinding includeTop,
                               LinearLayout layoutFirst, TextView txtGuide, TextView txtSecond,
                               LinearLayout layoutSecond) {
        // Only the views stored below become fields. Every final field must be assigned before the
        // constructor returns.
        super(bindingComponent, root, localFieldCount);

        this.cbFirst = cbFirst;
        this.txtFirst = txtFirst;
        this.cbSecond = cbSecond;
        this.editPassword = editPassword;
        this.editPasswordConfirm = editPasswordConfirm;
        this.includeTop = includeTop;
        // Marks the top bar's binding as contained so it rebinds together with this one.
        this.setContainedBinding(includeTop);
        this.layoutFirst = layoutFirst;
        this.txtSecond = txtSecond;
        this.layoutSecond = layoutSecond;
    }

    // 액티비티 setter
    public abstract void setActivity(@Nullable ChangePwdActivity activity);
}
