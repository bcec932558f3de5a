/*
 * Declares the abstract data binding for the card charge screen. Its three buttons, card info and
 * amount layouts, two FrameLayouts, the card image, seven text views and the bottom and menu-top
 * includes are public final fields. Both includes are registered as contained bindings in the
 * constructor, and subclasses provide setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;

/**
 * CardChargeActivity용 DataBinding 클래스
 */
public abstract class CardChargeBinding extends ViewDataBinding {

    @Nullable
    protected CardChargeActivity mActivity;
    @NonNull
    public final android.widget.Button payButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button chargeButton;
    @NonNull
    public final android.widget.LinearLayout cardInfoBox;
    @NonNull
    public final android.widget.LinearLayout amountLayout;
    @NonNull
    public final android.widget.FrameLayout flCardLeft;
    @NonNull
    public final android.widget.FrameLayout flCardRight;
    @NonNull
    public final IncludeCardBottomBinding bottomInclude;
    @NonNull
    public final CardMenuTopBinding menuTopInclude;
    @NonNull
    public final android.widget.ImageView cardImage;
    @NonNull
    public final android.widget.TextView minapWarning;
    @NonNull
    public final android.widget.TextView pageNo;
    @NonNull
    public final android.widget.TextView totalNo;
    @NonNull
    public final android.widget.TextView tvCardStat;
    @NonNull
    public final android.widget.TextView tvCardAftBaln;
    @NonNull
    public final android.widget.TextView tvCardNo;
    @NonNull
    public final android.widget.TextView tvAtmtChrggYn;

    /**
     * Seventeen views are matched by position. Several neighbours share a type: payButton,
     * cancelButton and chargeButton; cardInfoBox and amountLayout; flCardLeft and flCardRight; and
     * the seven TextViews from minapWarning to tvAtmtChrggYn. Reordering arguments within one of
     * these runs compiles without error but binds the wrong views. The two includes differ in
     * type, so swapping them fails at compile time.
     */
    protected CardChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button payButton,
        android.widget.Button cancelButton,
        android.widget.Button chargeButton,
        android.widget.LinearLayout cardInfoBox,
        android.widget.LinearLayout amountLayout,
        android.widget.FrameLayout flCardLeft,
        android.widget.FrameLayout flCardRight,
        IncludeCardBottomBinding bottomInclude,
        CardMenuTopBinding menuTopInclude,
        android.widget.ImageView cardImage,
        android.widget.TextView minapWarning,
        android.widget.TextView pageNo,
        android.widget.TextView totalNo,
        android.widget.TextView tvCardStat,
        android.widget.TextView tvCardAftBaln,
        android.widget.TextView tvCardNo,
        android.widget.TextView tvAtmtChrggYn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payButton = payButton;
        this.cancelButton = cancelButton;
        this.chargeButton = chargeButton;
        this.cardInfoBox = cardInfoBox;
        this.amountLayout = amountLayout;
        this.flCardLeft = flCardLeft;
        this.flCardRight = flCardRight;
        this.bottomInclude = bottomInclude;
        setContainedBinding(this.bottomInclude);
        this.menuTopInclude = menuTopInclude;
        setContainedBinding(this.menuTopInclude);
        this.cardImage = cardImage;
        this.minapWarning = minapWarning;
        this.pageNo = pageNo;
        this.totalNo = totalNo;
        this.tvCardStat = tvCardStat;
        this.tvCardAftBaln = tvCardAftBaln;
        this.tvCardNo = tvCardNo;
        this.tvAtmtChrggYn = tvAtmtChrggYn;
    }

    public abstract void setActivity(@Nullable CardChargeActivity activity);
}
