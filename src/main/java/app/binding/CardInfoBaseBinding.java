/*
 * Abstract data-binding base for the layout bound to CardInfoActivity. It stores a next button, an
 * edit text, root and keypad layouts and two included card bindings in public final fields,
 * registers both includes as contained bindings, and leaves bindActivity to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardInfoActivity;

public abstract class CardInfoBaseBinding extends ViewDataBinding
{
    public final Button nextButton;

    public final EditText cardNumberInput;

    public final LinearLayout keypadLayout;

    /**
     * Bottom include typed as IncludeCardBottomBinding, while the top include below is
     * IncludeCardTopBinding; a subclass must pass bindings of exactly these types.
     */
    public final IncludeCardBottomBinding cardInfoBottom;

    public final IncludeCardTopBinding cardInfoTop;

    public final LinearLayout renewLayout;

    public final ConstraintLayout rootLayout;

    /**
     * Fields are filled by position. renewLayout takes the agreeLayout parameter and
     * cardNumberInput takes editText.
     */
    protected CardInfoBaseBinding(Object bindingComponent, View root,
                                  int localFieldCount, LinearLayout agreeLayout, Button button,
                                  EditText editText, ConstraintLayout rootLayout,
                                  LinearLayout keypadLayout, IncludeCardBottomBinding cardInfoBottom, IncludeCardTopBinding cardInfoTop)
    {
        super(bindingComponent, root, localFieldCount);
        this.renewLayout = agreeLayout;
        this.nextButton = button;
        this.cardNumberInput = editText;
        this.rootLayout = rootLayout;
        this.keypadLayout = keypadLayout;
        this.cardInfoBottom = cardInfoBottom;
        // Registering each include lets a rebind that it requests be routed through this binding.
        setContainedBinding(cardInfoBottom);
        this.cardInfoTop = cardInfoTop;
        setContainedBinding(cardInfoTop);
    }

    public abstract void bindActivity(CardInfoActivity activity);
}
