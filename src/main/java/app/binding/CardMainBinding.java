/*
 * Exposes the views of the card main screen as final fields: the menu entries and the top and
 * bottom include bindings. A subclass passes the views to the protected constructor in parameter
 * order and implements setActivity. Both includes are registered as contained bindings.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.main.CardMainActivity;

public abstract class CardMainBinding extends ViewDataBinding {

    public final LinearLayout cardAddBtn;
    public final LinearLayout cardApplicationBtn;
    public final LinearLayout cardInfo;
    public final LinearLayout supportMenu;
    public final LinearLayout applyHistoryBtn;
    public final IncludeCardBottomBinding includeBottom;
    public final IncludeCardTopBinding includeTop;

    /**
     * Parameter order differs from field order, e.g. applyHistoryBtn comes first; a subclass must
     * pass views in this parameter order.
     */
    protected CardMainBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout applyHistoryBtn, LinearLayout cardAddBtn, LinearLayout cardApplicationBtn
            , LinearLayout cardInfo, LinearLayout supportMenu, IncludeCardBottomBinding includeBottom
            , IncludeCardTopBinding includeTop, LinearLayout faqMenu
    ) {
        super(bindingComponent, root, localFieldCount);
        this.applyHistoryBtn = applyHistoryBtn;
        this.cardAddBtn = cardAddBtn;
        this.cardApplicationBtn = cardApplicationBtn;
        this.cardInfo = cardInfo;
        this.supportMenu = supportMenu;
        this.includeBottom = includeBottom;
        // Marks this binding as the container of each include, so their rebinds are driven by this
        // one.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
    }

    public abstract void setActivity(CardMainActivity Activity);

}
