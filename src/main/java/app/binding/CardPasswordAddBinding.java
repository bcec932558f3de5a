package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.nortevia.xecurekeypad.XKEditText;

/**
 * Base binding for the card password screen, whose three inputs are XKEditText fields.
 */
public abstract class CardPasswordAddBinding extends ViewDataBinding {

    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final IncludeCardBottomBinding includeTopClose;
    @NonNull
    public final ButtonBarBinding3 includeBottom;
    @NonNull
    public final XKEditText edtPassword;
    @NonNull
    public final XKEditText edtPasswordConfirm;
    @NonNull
    public final XKEditText edtPasswordHint;
    @NonNull
    public final TextView txtGuide;
    /**
     * Arguments are positional. keypadContainer is accepted but gets no field.
     */
    protected CardPasswordAddBinding(Object _bindingComponent, View _root, int _localFieldCount
                                     , TextView txtTitle, LinearLayout layoutRoot,
                                     IncludeCardBottomBinding includeTopClose,
                                     ButtonBarBinding3 includeBottom, XKEditText edtPassword,
                                     XKEditText edtPasswordConfirm, XKEditText edtPasswordHint, TextView txtGuide,
                                     LinearLayout keypadContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
        this.layoutRoot = layoutRoot;
        this.includeTopClose = includeTopClose;
        // Registers the include as a child binding. It must follow the assignment above, or it
        // receives null.
        setContainedBinding(this.includeTopClose);
        this.includeBottom = includeBottom;
        setContainedBinding(this.includeBottom);
        this.edtPassword = edtPassword;
        this.edtPasswordConfirm = edtPasswordConfirm;
        this.edtPasswordHint = edtPasswordHint;
        this.txtGuide = txtGuide;
    }

    /**
     * Implemented by the subclass; the argument may be null.
     */
    public abstract void setActivity(@Nullable CardPasswordAddActivity activity);
}
