package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundCheckFragment;

/**
 * Abstract base for the refund check fragment. It exposes the list, the empty-state views and an
 * included footer.
 */
public abstract class HipassRefundCheckBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final HipassFixedRefundView3Binding bottomBinding;
    public final TextView emptyText;
    public final LinearLayout emptyLayout;
    public final View dividerView;

    protected HipassRefundCheckBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView, LinearLayout headerLayout, LinearLayout emptyLayout
            , TextView giftText, TextView emptyText, View dividerView
            , View ssDivider, HipassFixedRefundView3Binding bottomBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.dividerView = ssDivider;
        this.bottomBinding = bottomBinding;
        // Registers the footer include as a child so it follows this binding's lifecycle owner.
        setContainedBinding(this.bottomBinding);
    }

    /**
     * This binding takes a fragment rather than an activity. The subclass implements the setter.
     */
    public abstract void setFragment(HipassRefundCheckFragment Fragment);

}
