package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * 카드 메뉴 상단 바 바인딩 (include_card_menu_top)
 */
public abstract class CardMenuTopBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button prevButton;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Arguments are matched by position, so callers pass all five views in this order. Only
     * prevButton, nextButton and titleText are kept as fields.
     */
    protected CardMenuTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageButton menuMainButton,
        android.widget.Button prevButton,
        android.widget.Button nextButton,
        android.widget.ImageButton secondImageButton,
        android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.titleText = titleText;
    }

}
