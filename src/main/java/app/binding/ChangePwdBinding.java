/*
 * Declares the abstract binding for a password change form with two password inputs, an agree
 * check box and a disagree check box, a user ID text, a few containers and an included top-back
 * header. The constructor stores the views a generated subclass passes in and registers the header
 * as a child binding. The bindable activity field goes with the abstract setActivity.
 */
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
    public final LinearLayout snsNotice;
    public final LinearLayout layoutSecond;

    // CheckBox들
    public final CheckBox agreeCheck;
    public final CheckBox disagreeCheck;

    // EditText들
    public final EditText newPassword;
    /**
     * The binding only exposes the two password inputs; it neither compares them nor reacts to
     * their text.
     */
    public final EditText confirmPassword;

    // TextView들
    public final TextView txtFirst;
    public final TextView userIdText;

    // 포함된 레이아웃들
    public final IncludeTopBackBinding header;

    // 생성자
    protected ChangePwdBinding(Object bindingComponent, View root, int localFieldCount,
                               LinearLayout layoutHeader, CheckBox agreeCheck, TextView txtFirst,
                               LinearLayout layoutGuide, CheckBox disagreeCheck,
                               EditText newPassword, EditText confirmPassword,
                               IncludeTopBackBinding header,
                               LinearLayout snsNotice, TextView txtGuide, TextView userIdText,
                               LinearLayout layoutSecond) {
        super(bindingComponent, root, localFieldCount);

        this.agreeCheck = agreeCheck;
        this.txtFirst = txtFirst;
        this.disagreeCheck = disagreeCheck;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.header = header;
        // Registers the header include as contained in this binding, so it is handled as this
        // binding's child.
        this.setContainedBinding(header);
        this.snsNotice = snsNotice;
        this.userIdText = userIdText;
        this.layoutSecond = layoutSecond;
    }

    // 액티비티 setter
    public abstract void setActivity(@Nullable ChangePwdActivity activity);
}
