/*
 * Declares the abstract binding for a change completion screen with a confirm button and an
 * included top-back header. The constructor stores both and registers the header as a child
 * binding, and the activity reaches the binding only through the abstract setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeCompleteActivity;

/**
 * 마이페이지 > OBU 정보 변경 완료 화면의 DataBinding 클래스
 */
public abstract class MyPageObuInfoChangeCompleteBinding extends ViewDataBinding {

    // UI 컴포넌트
    public final Button btnConfirm;
    public final IncludeTopBackBinding includeTop;

    // ==============================================
    // 생성자
    // ==============================================

    protected MyPageObuInfoChangeCompleteBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnConfirm, IncludeTopBackBinding includeTop, LinearLayout layoutRoot) {
        super(bindingComponent, root, localFieldCount);

        this.btnConfirm = btnConfirm;
        this.includeTop = includeTop;
        // Links the include to this binding as its container, so it is handled as a child.
        setContainedBinding(includeTop);
    }

    // ==============================================
    // Abstract Methods
    // ==============================================

    public abstract void setActivity(@Nullable MyPageObuInfoChangeCompleteActivity activity);

}
