/*
 * Holds the views of the SMS add-service screen as public final fields, which the constructor
 * fills once from views a subclass supplies. The two included bindings, tabBar and topBar, are
 * registered with setContainedBinding so that this binding acts as their container. Subclasses
 * implement setActivity to connect the screen's activity.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceSMSActivity;

public abstract class AddServiceSmsBinding extends ViewDataBinding {
    // XML 뷰에서 각각 해당하는 뷰를 선언, 각 뷰에 대한 바인딩입니다.
    public final IncludeTopBackBinding topBar;
    public final IncludeSmsBinding tabBar;
    public final ImageView smsCertButton;
    public final LinearLayout contentContainer;
    public final FrameLayout contentFrame;
    public final LinearLayout lmsInfoContainer;
    public final LinearLayout lmsNoticeContainer;
    public final LinearLayout tabContainer;
    public final LinearLayout bottomContainer;
    public final TextView lmsNameText;
    public final TextView lmsTelnoText;

    protected AddServiceSmsBinding(Object bindingComponent, View root, int localFieldCount,
                                   LinearLayout lmsInfoContainer, ImageView smsCertButton, LinearLayout contentContainer,
                                   FrameLayout contentFrame, IncludeSmsBinding tabBar, IncludeTopBackBinding topBar,
                                   LinearLayout lmsNoticeContainer, LinearLayout phoneLayout, LinearLayout codeLayout,
                                   TextView lmsNameText, TextView lmsTelnoText) {
        // Every field is final and assigned exactly once below, so each view must already exist
        // when a subclass calls this constructor.
        super(bindingComponent, root, localFieldCount);
        // phoneLayout and codeLayout are stored as tabContainer and bottomContainer, and callers pass
        // them in that order after lmsNoticeContainer.
        this.lmsInfoContainer = lmsInfoContainer;
        this.smsCertButton = smsCertButton;
        this.contentContainer = contentContainer;
        this.contentFrame = contentFrame;
        this.tabBar = tabBar;
        // Each include is registered right after its field is stored, so the registered binding is
        // the one the field exposes.
        this.setContainedBinding(this.tabBar);
        this.topBar = topBar;
        this.setContainedBinding(this.topBar);
        this.lmsNoticeContainer = lmsNoticeContainer;
        this.tabContainer = phoneLayout;
        this.bottomContainer = codeLayout;
        this.lmsNameText = lmsNameText;
        this.lmsTelnoText = lmsTelnoText;
    }

    /**
     * No activity field is declared here, so each subclass decides where the activity is kept.
     */
    public abstract void setActivity(AddServiceSMSActivity activity);
}
