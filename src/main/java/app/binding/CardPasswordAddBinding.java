/*
 * Holds the card-password entry screen's views, namely three XKEditText inputs, a find-password
 * text, a guide text and two included layouts. A subclass supplies them in constructor order and
 * implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.nortevia.xecurekeypad.XKEditText;

public abstract class CardPasswordAddBinding extends ViewDataBinding {

    @NonNull
    public final TextView findPasswordButton;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final IncludeCardBottomBinding menuLayout;
    @NonNull
    public final IncludeCardTopBinding header;
    @NonNull
    public final XKEditText confirmPasswordInput;
    @NonNull
    public final XKEditText currentPasswordInput;
    @NonNull
    public final XKEditText passwordInput;
    @NonNull
    public final TextView guideText;
    /**
     * The XKEditText arguments arrive confirm, current, then passwordInput. They share one type,
     * so a swap compiles but sends what is typed into the wrong field.
     */
    protected CardPasswordAddBinding(Object _bindingComponent, View _root, int _localFieldCount
                                     , TextView findPasswordButton, LinearLayout layoutRoot,
                                     IncludeCardBottomBinding menuLayout,
                                     IncludeCardTopBinding header, XKEditText confirmPasswordInput,
                                     XKEditText currentPasswordInput, XKEditText passwordInput, TextView guideText,
                                     LinearLayout keypadContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.findPasswordButton = findPasswordButton;
        this.layoutRoot = layoutRoot;
        this.menuLayout = menuLayout;
        // menuLayout is registered as a child binding only after assignment, so the non-null field
        // is what gets passed.
        setContainedBinding(this.menuLayout);
        this.header = header;
        // header follows the same assign-then-register order.
        setContainedBinding(this.header);
        this.confirmPasswordInput = confirmPasswordInput;
        this.currentPasswordInput = currentPasswordInput;
        this.passwordInput = passwordInput;
        this.guideText = guideText;
    }

    /**
     * Accepts null; the implementing subclass decides its effect.
     */
    public abstract void setActivity(@Nullable CardPasswordAddActivity activity);
}
