/*
 * Declares the views of the card-add completion screen. A subclass passes each view to the
 * protected constructor in a fixed positional order, and this class keeps them as final fields.
 * The two included layouts, headerBinding and footerBinding, are registered as contained bindings
 * so they rebind along with this one. The subclass decides what setActivity does with the
 * activity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardAddCompleteActivity;

public abstract class CardAddCompleteActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button btnAutoCharge;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView cardStat;
    @NonNull
    public final TextView chargeMoney;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView cardText;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final IncludeCardBottomBinding footerBinding;
    @NonNull
    public final IncludeCardTopBinding headerBinding;
    @NonNull
    public final ImageView completeImage;

    /**
     * Arguments are matched by position. If a subclass passes two same-typed views in the wrong
     * order, such as btnAutoCharge and btnOk (both Button), it still compiles and the two fields
     * are silently swapped.
     */
    protected CardAddCompleteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             LinearLayout rootLayout,
                                             Button btnAutoCharge,
                                             Button btnOk,
                                             TextView cardStat,
                                             TextView chargeMoney,
                                             ConstraintLayout contentLayout,
                                             TextView cardText,
                                             LinearLayout bottomLayout,
                                             IncludeCardBottomBinding footerBinding,
                                             IncludeCardTopBinding headerBinding,
                                             ImageView digitalCardImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.btnAutoCharge = btnAutoCharge;
        this.btnOk = btnOk;
        this.cardStat = cardStat;
        this.chargeMoney = chargeMoney;
        this.contentLayout = contentLayout;
        this.cardText = cardText;
        this.bottomLayout = bottomLayout;
        this.footerBinding = footerBinding;
        // Each include is registered right after its field is set, so a rebind that the child
        // binding requests is routed through this binding.
        setContainedBinding(this.footerBinding);
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        // The parameter digitalCardImage is stored under the field name completeImage.
        this.completeImage = digitalCardImage;
    }

    public abstract void setActivity(@Nullable CardAddCompleteActivity activity);
}
