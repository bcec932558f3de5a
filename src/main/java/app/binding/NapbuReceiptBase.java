package app.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;

/**
 * Base binding for the receipt screen. Only some of the constructor's views are kept as public
 * fields.
 */
public abstract class NapbuReceiptBase extends ViewDataBinding {
    @NonNull
    public final TextView dateText;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final GridView cardList;
    @NonNull
    public final IncludeTopBackBinding topBarBinding;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView itemCount;

    /**
     * Subclasses must pass views in exactly this parameter order. Several views share a type, so a
     * wrong order still compiles.
     */
    protected NapbuReceiptBase(Object bindingComponent, View root, int localFieldCount
        , TextView dateText, LinearLayout bottomLayout, GridView cardList, IncludeTopBackBinding topBarBinding
        , LinearLayout buttonLayout, LinearLayout headerLayout, ListView listview, LinearLayout napbuLayout
        , LinearLayout contentLayout, LinearLayout footerLayout, TextView noticeText, TextView itemCount
        , TextView nubuAmountText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.bottomLayout = bottomLayout;
        this.cardList = cardList;
        this.topBarBinding = topBarBinding;
        // Registers the top bar include so it takes part in this binding's rebind passes.
        setContainedBinding(this.topBarBinding);
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.itemCount = itemCount;
    }

    /**
     * A subclass may ignore the value.
     */
    public abstract void setActivity(@Nullable NapbuReceiptActivity activity);
}
