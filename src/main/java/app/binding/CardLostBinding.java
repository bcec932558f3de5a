/*
 * Declares the abstract data binding for the lost card screen. Its five buttons, content layout,
 * card image, two LinearLayouts, three card text views and the bottom and menu-top includes are
 * public final fields. The constructor assigns them in parameter order and registers both includes
 * as contained bindings, and subclasses implement setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;

/**
 * CardLostActivity용 DataBinding 클래스
 */
public abstract class CardLostBinding extends ViewDataBinding {

    @Nullable
    protected CardLostActivity mActivity;
    @NonNull
    public final android.widget.Button registerButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button btnChangeAddr;
    @NonNull
    public final android.widget.Button prevButton;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final IncludeCardBottomBinding bottomInclude;
    @NonNull
    public final CardMenuTopBinding menuTopInclude;
    @NonNull
    public final android.widget.ImageView cardImage;
    @NonNull
    public final android.widget.LinearLayout llCancelReissue;
    @NonNull
    public final android.widget.LinearLayout llReissue;
    @NonNull
    public final android.widget.TextView tvCardNo;
    @NonNull
    public final android.widget.TextView tvCardAftBaln;
    @NonNull
    public final android.widget.TextView tvCardStat;

    /**
     * Sixteen views are matched by position. The five Buttons from registerButton to nextButton,
     * the LinearLayouts, and the TextViews at the end each share a type. An argument swapped
     * within those runs compiles and silently binds the wrong view.
     */
    protected CardLostBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button registerButton,
        android.widget.Button cancelButton,
        android.widget.Button btnChangeAddr,
        android.widget.Button prevButton,
        android.widget.Button nextButton,
        android.widget.LinearLayout contentLayout,
        IncludeCardBottomBinding bottomInclude,
        CardMenuTopBinding menuTopInclude,
        android.widget.ImageView cardImage,
        android.widget.LinearLayout llCancelReissue,
        android.widget.LinearLayout llReissue,
        android.widget.TextView tvCardNo,
        android.widget.TextView tvCardAftBaln,
        android.widget.TextView tvCardStat,
        android.widget.TextView subText,
        android.widget.TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registerButton = registerButton;
        this.cancelButton = cancelButton;
        this.btnChangeAddr = btnChangeAddr;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.contentLayout = contentLayout;
        this.bottomInclude = bottomInclude;
        // setContainedBinding ties each include to this binding, so the include's bindings are run
        // as part of this binding's pass.
        setContainedBinding(this.bottomInclude);
        this.menuTopInclude = menuTopInclude;
        setContainedBinding(this.menuTopInclude);
        this.cardImage = cardImage;
        this.llCancelReissue = llCancelReissue;
        this.llReissue = llReissue;
        this.tvCardNo = tvCardNo;
        this.tvCardAftBaln = tvCardAftBaln;
        this.tvCardStat = tvCardStat;
    }

    public abstract void setActivity(@Nullable CardLostActivity activity);
}
