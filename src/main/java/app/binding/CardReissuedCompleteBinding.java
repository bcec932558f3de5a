package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.reissued.CardReissuedCompleteActivity;

/**
 * Abstract holder with two includes, both registered as contained so their rebinds go through this
 * binding.
 */
public abstract class CardReissuedCompleteBinding extends ViewDataBinding {

    // fields
    public final Button btnConfirm;

    public final CardBottomBinding2 bottomBar;
    public final CardMenuTopBinding headerBar;

    public final TextView txtRefundComplete;
    protected CardReissuedCompleteBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnConfirm
            , CardBottomBinding2 bottomBar
            , CardMenuTopBinding headerBar
            , TextView txtRefundComplete
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.bottomBar = bottomBar;
        this.setContainedBinding(bottomBar);
        this.headerBar = headerBar;
        this.setContainedBinding(headerBar);
        this.txtRefundComplete = txtRefundComplete;
    }

    /**
     * Only the subclass decides what setting the activity changes in the views.
     */
    public abstract void setActivity(CardReissuedCompleteActivity Activity);
}
