package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract view holder for the bottom bar layout included by other screens. It has no setActivity
 * and binds no variable of its own.
 */
public abstract class IncludeCardBottomBinding extends ViewDataBinding {
    @NonNull
    public final Button homeButton;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button moreButton;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView checkImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView messageText;

    /**
     * The parameter names follow the layout, but several fields are renamed. Views map strictly by
     * position, so keep this order in step with the subclass's arguments.
     */
    protected IncludeCardBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button homeButton,
                                 Button backButton,
                                 Button refreshButton,
                                 Button cancel,
                                 Button confirm,
                                 Button info,
                                 ImageView headerImage,
                                 ImageView faceImage,
                                 ImageView smallImage,
                                 ImageView navigateImage,
                                 ImageView nextImage,
                                 ImageView prevImage,
                                 LinearLayout menuLayout,
                                 LinearLayout cardLayout,
                                 LinearLayout buttonLayout,
                                 LinearLayout infoLayout,
                                 LinearLayout historyLayout,
                                 LinearLayout detailLayout,
                                 TextView titleText,
                                 TextView nameText,
                                 TextView numberText,
                                 TextView itemText,
                                 TextView dateText,
                                 TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeButton = homeButton;
        this.backButton = backButton;
        this.refreshButton = refreshButton;
        // Renamed mappings: cancel goes to cancelButton, confirm to confirmButton, and info to
        // moreButton.
        this.cancelButton = cancel;
        this.confirmButton = confirm;
        this.moreButton = info;
        // The image views are renamed. For example, headerImage becomes logoImage and prevImage
        // becomes closeImage.
        this.logoImage = headerImage;
        this.cardImage = faceImage;
        this.iconImage = smallImage;
        this.arrowImage = navigateImage;
        this.checkImage = nextImage;
        this.closeImage = prevImage;
        this.titleText = titleText;
        this.nameText = nameText;
        this.numberText = numberText;
        // itemText is exposed as balanceText and priceText as messageText.
        this.balanceText = itemText;
        this.dateText = dateText;
        this.messageText = priceText;
    }
}
