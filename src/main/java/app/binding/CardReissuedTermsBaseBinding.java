/*
 * Abstract data-binding base for the layout bound to CardReissuedTermsActivity. It keeps a check
 * box, a button, several layouts and two included bindings, a CardMenuTopBinding header and an
 * IncludeCardBottomBinding footer, in public final fields. The constructor registers both includes
 * as contained bindings, and a subclass implements bindActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.reissued.CardReissuedTermsActivity;

public abstract class CardReissuedTermsBaseBinding extends ViewDataBinding
{
    public final CheckBox agreeCheckBox;

    public final Button agreeButton;

    public final LinearLayout bottomLayout;

    public final CardMenuTopBinding cardReissuedTermsTop;

    public final ConstraintLayout contentLayout;

    public final IncludeCardBottomBinding cardReissuedTermsBottom;

    public final LinearLayout checkLayout;

    public final LinearLayout termsLayout;

    protected CardReissuedTermsBaseBinding(Object bindingComponent, View root,
                                           int localFieldCount, LinearLayout agreeLayout, Button button, ConstraintLayout contentLayout,
                                           LinearLayout layout01, IncludeCardBottomBinding cardReissuedTermsBottom, CardMenuTopBinding cardReissuedTermsTop, LinearLayout checkLayout,
                                           CheckBox checkBox, LinearLayout layout02)
    {
        // Fields are filled by position, and most names differ from the parameters: termsLayout
        // takes agreeLayout, checkLayout takes layout01, bottomLayout takes layout02,
        // agreeCheckBox takes checkBox and agreeButton takes button.
        super(bindingComponent, root, localFieldCount);
        this.termsLayout = agreeLayout;
        this.agreeButton = button;
        this.contentLayout = contentLayout;
        this.checkLayout = layout01;
        this.cardReissuedTermsBottom = cardReissuedTermsBottom;
        // Registers each include so that rebinds it requests are routed through this binding.
        setContainedBinding(cardReissuedTermsBottom);
        this.cardReissuedTermsTop = cardReissuedTermsTop;
        setContainedBinding(cardReissuedTermsTop);
        this.agreeCheckBox = checkBox;
        this.bottomLayout = layout02;
    }

    public abstract void bindActivity(CardReissuedTermsActivity activity);
}
