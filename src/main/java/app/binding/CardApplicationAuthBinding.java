/*
 * Holds the card-application authentication screen's views and two included layouts as final
 * fields, set once by a subclass constructor, and leaves setActivity to that subclass.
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

import com.ex.plus_hipasscard.mcard.application.CardApplicationAuthActivity;

public abstract class CardApplicationAuthBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final LinearLayout btnPhoneAuth;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView flowCheck1;
    @NonNull
    public final TextView flowText1;
    @NonNull
    public final LinearLayout layoutButtons;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    /**
     * Arguments are positional, and several share the LinearLayout type, so the order must match
     * the subclass call exactly or views are bound to the wrong fields without a compile error.
     */
    protected CardApplicationAuthBinding(Object _bindingComponent, View _root, int _localFieldCount
                                         , LinearLayout layoutRoot, Button btnAuth, LinearLayout btnPhoneAuth,
                                         ConstraintLayout rootLayout, ImageView flowCheck1, TextView flowText1,
                                         LinearLayout layoutButtons,
                                         IncludeCardBottomBinding includeBottom,
                                         CardMenuTopBinding includeTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.btnPhoneAuth = btnPhoneAuth;
        this.rootLayout = rootLayout;
        this.flowCheck1 = flowCheck1;
        this.flowText1 = flowText1;
        this.layoutButtons = layoutButtons;
        this.includeBottom = includeBottom;
        // Registers the included binding as a child so the framework rebinds it along with this
        // one; it must follow the assignment, because the final field is null before it.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        // Same rule for the top include: assign first, then register.
        setContainedBinding(this.includeTop);
    }

    /**
     * Accepts null; the subclass decides what a missing activity means.
     */
    public abstract void setActivity(@Nullable CardApplicationAuthActivity activity);
}
