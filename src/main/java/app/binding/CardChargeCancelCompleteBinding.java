package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity;

/**
 * Base binding for the charge cancel complete screen. A subclass supplies the views and implements
 * setActivity.
 */
public abstract class CardChargeCancelCompleteBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtStore;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView txtNote;
    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    public final IncludeCardBottomBinding includeTopClose;
    @NonNull
    public final CardMenuTopBinding includeBottom;
    @NonNull
    public final TextView txtResult1;
    @NonNull
    public final TextView txtResult2;
    /**
     * Arguments are positional, and the many TextView parameters share a type, so a shifted
     * argument compiles and shows text in the wrong view.
     */
    protected CardChargeCancelCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
                                              , LinearLayout layoutRoot, Button btnConfirm, TextView txtTitle,
                                              TextView txtAmount, TextView txtDate, TextView txtStore,
                                              ConstraintLayout rootLayout, TextView txtNote, LinearLayout layoutInfo,
                                              IncludeCardBottomBinding includeTopClose,
                                              CardMenuTopBinding includeBottom, TextView txtResult1,
                                              TextView txtResult2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.btnConfirm = btnConfirm;
        this.txtTitle = txtTitle;
        this.txtAmount = txtAmount;
        this.txtDate = txtDate;
        this.txtStore = txtStore;
        this.rootLayout = rootLayout;
        this.txtNote = txtNote;
        this.layoutInfo = layoutInfo;
        this.includeTopClose = includeTopClose;
        // Registers the include as a child binding. It must follow the assignment above, since the
        // final field is null until then.
        setContainedBinding(this.includeTopClose);
        this.includeBottom = includeBottom;
        setContainedBinding(this.includeBottom);
        this.txtResult1 = txtResult1;
        this.txtResult2 = txtResult2;
    }

    /**
     * Implemented by the subclass; the argument may be null.
     */
    public abstract void setActivity(@Nullable CardChargeCancelCompleteActivity activity);
}
