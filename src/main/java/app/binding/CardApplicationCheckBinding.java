/*
 * Holds typed references to the views of the card application check screen, so an activity reaches
 * them through fields instead of lookups. A concrete subclass passes the views into the protected
 * constructor and implements setActivity. The top and bottom include bindings are registered as
 * contained bindings, so they rebind together with this one.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationCheckActivity;

public abstract class CardApplicationCheckBinding extends ViewDataBinding {

    public final TextView aCardCount;
    public final TextView address;
    public final TextView addressDetail;
    public final TextView bCardCount;
    public final LinearLayout infoLayout;
    public final Button applyButton;
    public final ConstraintLayout contentLayout;
    public final LinearLayout footerLayout;
    public final IncludeCardBottomBinding includeBottom;
    public final CardMenuTopBinding bindingCardTop;

    protected CardApplicationCheckBinding(Object bindingComponent, View root, int localFieldCount
            , TextView aCardCount, TextView address, TextView addressDetail
            , TextView bCardCount, LinearLayout infoLayout, Button applyButton
            , ConstraintLayout contentLayout, LinearLayout footerLayout, IncludeCardBottomBinding includeBottom
            , CardMenuTopBinding bindingCardTop, ImageView imFinish
    ) {
        super(bindingComponent, root, localFieldCount);
        this.aCardCount = aCardCount;
        this.address = address;
        this.addressDetail = addressDetail;
        this.bCardCount = bCardCount;
        this.infoLayout = infoLayout;
        this.applyButton = applyButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.includeBottom = includeBottom;
        // Makes this binding the container of includeBottom, so rebind requests from the include
        // are routed through this binding.
        setContainedBinding(this.includeBottom);
        this.bindingCardTop = bindingCardTop;
        // Same registration for the top include; without it, bindingCardTop would rebind on its
        // own schedule.
        setContainedBinding(this.bindingCardTop);
    }

    /**
     * Implemented by the concrete binding; this is how the host activity is handed to the layout.
     */
    public abstract void setActivity(CardApplicationCheckActivity Activity);

}
