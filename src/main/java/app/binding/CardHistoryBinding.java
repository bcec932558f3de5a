package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.card.CardHistoryActivity;

/**
 * Abstract holder of the card history views and the activity variable used by subclasses.
 */
public abstract class CardHistoryBinding extends ViewDataBinding {

    // fields
    public final Button btnSearch;
    public final Button btnDateStart;
    public final Button btnDateEnd;
    public final Button btnSearch2;
    public final Button btnDownload;
    public final Button btnRefresh;
    public final Button btnPrint;
    public final Button btnClose;
    public final LinearLayout layoutParam;
    public final CardBottomBinding2 layoutCardMenuBottom;
    public final LinearLayout layoutTitle;
    public final LinearLayout layoutTotal;
    public final LinearLayout layoutContent2;
    public final LinearLayout layoutEmpty;
    public final ListView listView1;
    public final RadioButton rbtnAll;
    public final RadioButton rbtnPayComplete;
    public final RadioButton rbtnPayCancel;
    public final Spinner spinnerMyCardNumber;
    public final TextView txtChargeDate;
    public final TextView txtEmpty;
    public final TextView txtChargeCount;
    public final TextView txtTotalAmount;
    // variables
    protected CardHistoryActivity activity;
    /**
     * Several fields differ from their parameter names: btnClose takes the Button btnClose2, not
     * the ImageButton btnClose. layoutContent2 takes layoutContent, listView1 takes listView, and
     * txtTotalAmount takes txtTotalCount.
     */
    protected CardHistoryBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnSearch, Button btnDateStart
            , Button btnDateEnd, Button button
            , ImageButton btnClose
            , Button btnSearch2
            , Button btnDownload
            , Button btnRefresh, Button btnPrint
            , Button btnClose2
            , LinearLayout layoutParam
            , CardBottomBinding2 layoutCardMenuBottom
            , LinearLayout linearLayout
            , LinearLayout layoutTitle
            , LinearLayout layoutTotal
            , LinearLayout layoutContent
            , LinearLayout layoutEmpty
            , LinearLayout layoutMyCard
            , ListView listView
            , RadioButton rbtnAll
            , RadioButton rbtnPayComplete
            , RadioButton rbtnPayCancel
            , Spinner spinnerMyCardNumber
            , TextView txtChargeDate
            , TextView txtEmpty
            , TextView txtChargeCount, TextView txtTotalCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.btnDateStart = btnDateStart;
        this.btnDateEnd = btnDateEnd;
        this.btnSearch2 = btnSearch2;
        this.btnDownload = btnDownload;
        this.btnRefresh = btnRefresh;
        this.btnPrint = btnPrint;
        this.btnClose = btnClose2;
        this.layoutParam = layoutParam;
        this.layoutCardMenuBottom = layoutCardMenuBottom;
        // Registered as contained, so a rebind requested by the bottom bar goes through this
        // binding.
        this.setContainedBinding(layoutCardMenuBottom);
        this.layoutTitle = layoutTitle;
        this.layoutTotal = layoutTotal;
        this.layoutContent2 = layoutContent;
        this.layoutEmpty = layoutEmpty;
        this.listView1 = listView;
        this.rbtnAll = rbtnAll;
        this.rbtnPayComplete = rbtnPayComplete;
        this.rbtnPayCancel = rbtnPayCancel;
        this.spinnerMyCardNumber = spinnerMyCardNumber;
        this.txtChargeDate = txtChargeDate;
        this.txtEmpty = txtEmpty;
        this.txtChargeCount = txtChargeCount;
        this.txtTotalAmount = txtTotalCount;
    }

    /**
     * Subclasses implement this and store the activity in the protected field, which stays null
     * until then.
     */
    public abstract void setActivity(CardHistoryActivity Activity);
}
