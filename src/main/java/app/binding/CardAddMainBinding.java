/*
 * Abstract data-binding base that keeps the card-add screen's widgets and two included bindings as
 * public final fields, filled from constructor arguments. A subclass supplies the views and
 * implements bindActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;

/**
 * Base for the card-add main screen: two radio options, an auto-charge button and two included bindings.
 */
public abstract class CardAddMainBinding extends ViewDataBinding
{
    public final RadioButton bank;

    public final Button btnAutoCharge;

    public final RadioButton card;

    public final TextView descView;

    public final TextView noticeView;

    public final IncludeCardTopBinding includeTop;

    public final LinearLayout nextBtn;

    public final IncludeCardBottomBinding includeBottom;

    public final LinearLayout typeLayout;

    public final TextView titleView;

    protected CardAddMainBinding(Object bindingComponent, View root,
                                 int localFieldCount, RadioButton bank, Button btnAutoCharge,
                                 RadioButton card, RadioGroup radioGroup, LinearLayout radioLayout,
                                 IncludeCardBottomBinding includeBottom, IncludeCardTopBinding includeTop,
                                 LinearLayout nextBtn, TextView dateView, TextView descView, TextView footerInfo)
    {
        // Fields are matched by position rather than by name: typeLayout takes radioLayout,
        // titleView takes dateView and noticeView takes footerInfo.
        super(bindingComponent, root, localFieldCount);
        this.bank = bank;
        this.btnAutoCharge = btnAutoCharge;
        this.card = card;
        this.typeLayout = radioLayout;
        this.includeBottom = includeBottom;
        // Registers the include with this binding, so a rebind that the include requests is routed
        // through this one; includeTop is registered the same way below.
        setContainedBinding(includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(includeTop);
        this.nextBtn = nextBtn;
        this.titleView = dateView;
        this.descView = descView;
        this.noticeView = footerInfo;
    }

    public abstract void bindActivity(CardAddMainActivity activity);
}
