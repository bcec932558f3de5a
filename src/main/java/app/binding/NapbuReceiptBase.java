/*
 * Exposes the receipt screen's print button, bottom layout, grid view, grid and list tab layouts,
 * first tab text and included top bar. The top bar is registered as contained, so its pending
 * bindings follow this one. A subclass passes the views positionally and supplies setActivity.
 */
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

public abstract class NapbuReceiptBase extends ViewDataBinding {
    @NonNull
    public final TextView btnPrint;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final GridView gridviewReceipt;
    @NonNull
    public final IncludeTopBackBinding topBarBinding;
    @NonNull
    public final LinearLayout llGrid;
    @NonNull
    public final LinearLayout llList;
    @NonNull
    public final TextView txtReceiptTab1;

    /**
     * Order matters: many parameters are LinearLayouts or TextViews, so a subclass passing them
     * out of sequence would still compile but bind the wrong views.
     */
    protected NapbuReceiptBase(Object bindingComponent, View root, int localFieldCount
        , TextView btnPrint, LinearLayout bottomLayout, GridView gridviewReceipt, IncludeTopBackBinding topBarBinding
        , LinearLayout layoutBottom, LinearLayout layoutMain, ListView listview, LinearLayout llCardinfo
        , LinearLayout llGrid, LinearLayout llList, TextView txtCardinfo, TextView txtReceiptTab1
        , TextView nubuAmountText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPrint = btnPrint;
        this.bottomLayout = bottomLayout;
        this.gridviewReceipt = gridviewReceipt;
        this.topBarBinding = topBarBinding;
        // Registers the top bar as a child binding so it is rebound with this one.
        setContainedBinding(this.topBarBinding);
        this.llGrid = llGrid;
        this.llList = llList;
        this.txtReceiptTab1 = txtReceiptTab1;
    }

    public abstract void setActivity(@Nullable NapbuReceiptActivity activity);
}
