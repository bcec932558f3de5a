/*
 * Declares the abstract data-binding holder for a screen with title, subtitle, content and footer
 * texts, back and home icons, and an included top-back header. A generated subclass passes in the
 * views it has already found, and the constructor stores each one in a final field and registers
 * the include as a child binding. The bindable activity field goes with the abstract setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServicePushConfirmActivity;

public abstract class AddServicePushConfirmBinding extends ViewDataBinding {

    // 액티비티 접근을 위한 프로퍼티
    @Bindable
    protected AddServicePushConfirmActivity activity;

    // UI 컴포넌트
    public final ImageView backIcon;
    public final ImageView homeIcon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final IncludeTopBackBinding topBack;
    public final TextView contentView;
    public final TextView footerView;

    // 생성자
    protected AddServicePushConfirmBinding(Object bindingComponent, View root, int localFieldCount,
                                           TextView titleView, ImageView backIcon, ImageView homeIcon,
                                           TextView subtitleView, IncludeTopBackBinding topBack,
                                           TextView contentView, TextView footerView) {
        super(bindingComponent, root, localFieldCount);

        this.titleView = titleView;
        this.backIcon = backIcon;
        this.homeIcon = homeIcon;
        this.subtitleView = subtitleView;
        this.topBack = topBack;
        // Links the included binding to this one as its container, so the base class tracks it as
        // a child.
        setContainedBinding(topBack);
        this.contentView = contentView;
        this.footerView = footerView;
    }

    // 액티비티 설정 메서드
    public abstract void setActivity(@Nullable AddServicePushConfirmActivity activity);

}
