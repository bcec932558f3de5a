/*
 * Declares the abstract binding for a personal join step screen with a title text, a name text and
 * an included top-back header. The constructor stores the views a generated subclass passes in and
 * registers the header as a child binding. The bindable activity field goes with the abstract
 * setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinPersonalStep4Activity;

/**
 * 회원 가입 - 개인 화면의 DataBinding 클래스
 */
public abstract class JoinPersonalStep4Binding extends ViewDataBinding {

    // UI 컴포넌트
    public final TextView txtTitle;
    public final TextView tvName;
    public final IncludeTopBackBinding includeTop;

    // ==============================================
    // 생성자
    // ==============================================

    protected JoinPersonalStep4Binding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                                       TextView txtTitle, IncludeTopBackBinding includeTop, TextView tvName) {
        super(bindingComponent, root, localFieldCount);

        this.txtTitle = txtTitle;
        this.includeTop = includeTop;
        setContainedBinding(includeTop);
        this.tvName = tvName;
    }

    // ==============================================
    // Data Binding Properties
    // ==============================================

    @Bindable
    protected JoinPersonalStep4Activity activity;

    /**
     * Refers to the same activity class as the import, written out in full.
     */
    public abstract void setActivity(@Nullable com.ex.plus_hipasscard.join.JoinPersonalStep4Activity activity);
}
