package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * 카드 메뉴 상단 바 바인딩 (include_card_menu_top)
 */
public abstract class CardMenuTopBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.Button homeButton;
    @NonNull
    public final android.widget.TextView titleText;

    public final android.widget.ImageButton menuButton;
    /**
     * Arguments are matched by position, so callers pass all five views in this order. Only
     * secondImageButton is not kept as a field.
     */
    protected CardMenuTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageButton menuMainButton,
        android.widget.Button backButton,
        android.widget.Button homeButton,
        android.widget.ImageButton secondImageButton,
        android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.homeButton = homeButton;
        this.titleText = titleText;
        this.menuButton = menuMainButton;
    }

}
