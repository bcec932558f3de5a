package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceSMSActivity;

/**
 * Abstract binding for the layout's views; it holds two nested bindings, the footer and the top
 * bar.
 */
public abstract class AddServiceSmsBinding extends ViewDataBinding {
    // XML 뷰에서 각각 해당하는 뷰를 선언, 각 뷰에 대한 바인딩입니다.
    public final IncludeTopBackBinding includeTopBar;
    public final ActivityFooterBinding footerBinding;
    public final ImageView backIcon;
    public final LinearLayout layoutContent;
    public final FrameLayout contentFrame;
    public final LinearLayout layoutTop;
    public final LinearLayout layoutNumber;
    public final LinearLayout layoutPhone;
    public final LinearLayout layoutCode;
    public final TextView messageText;
    public final TextView titleText;

    protected AddServiceSmsBinding(Object bindingComponent, View root, int localFieldCount,
                                   LinearLayout layoutTop, ImageView backIcon, LinearLayout layoutContent,
                                   FrameLayout contentFrame, ActivityFooterBinding footerBinding, IncludeTopBackBinding includeTopBar,
                                   LinearLayout layoutNumber, LinearLayout phoneLayout, LinearLayout codeLayout,
                                   TextView messageText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        // phoneLayout and codeLayout are stored as layoutPhone and layoutCode, and callers pass
        // them in that order after layoutNumber.
        this.layoutTop = layoutTop;
        this.backIcon = backIcon;
        this.layoutContent = layoutContent;
        this.contentFrame = contentFrame;
        this.footerBinding = footerBinding;
        // Both included layouts become child bindings so they rebind with this one. Each call
        // follows its own field assignment.
        this.setContainedBinding(this.footerBinding);
        this.includeTopBar = includeTopBar;
        this.setContainedBinding(this.includeTopBar);
        this.layoutNumber = layoutNumber;
        this.layoutPhone = phoneLayout;
        this.layoutCode = codeLayout;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public abstract void setActivity(AddServiceSMSActivity activity);
}
