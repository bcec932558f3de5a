package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;

/**
 * Base binding for the payment history screen. It holds a list view, summary texts, option buttons
 * and two includes.
 */
public abstract class NapbuHistoryBinding extends ViewDataBinding {

    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final Button btnFilter;
    @NonNull
    public final Button btnDetail;
    @NonNull
    public final Button btnOption1;
    @NonNull
    public final Button btnOption2;
    @NonNull
    public final Button btnOption3;
    @NonNull
    public final Button btnOption4;
    @NonNull
    public final Button btnOption5;
    @NonNull
    public final Button btnOption6;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final ButtonBarBinding6 includeHeader;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final LinearLayout layoutSection1;
    @NonNull
    public final LinearLayout layoutSection2;
    @NonNull
    public final LinearLayout layoutSection3;
    @NonNull
    public final LinearLayout layoutSection4;
    @NonNull
    public final ListView listHistory;
    @NonNull
    public final TextView txtCount;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtStatus;
    /**
     * Arguments are positional. Ten Button parameters share a type, so a shifted argument still
     * compiles and wires the wrong button. btnCalendar is an ImageButton, and it, layoutBody and
     * header are accepted but get no field.
     */
    protected NapbuHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , Button btnBack, Button btnSearch, Button btnFilter, Button btnDetail,
                                  ImageButton btnCalendar, Button btnOption1, Button btnOption2, Button btnOption3,
                                  Button btnOption4, Button btnOption5, Button btnOption6, LinearLayout layoutTop,
                                  ButtonBarBinding6 includeHeader,
                                  IncludeCardBottomBinding includeBottom,
                                  LinearLayout layoutBody, LinearLayout layoutSection1, LinearLayout layoutSection2,
                                  LinearLayout layoutSection3, LinearLayout layoutSection4, LinearLayout header,
                                  ListView listHistory, TextView txtCount,
                                  TextView txtDate, TextView txtAmount, TextView txtStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.btnFilter = btnFilter;
        this.btnDetail = btnDetail;
        this.btnOption1 = btnOption1;
        this.btnOption2 = btnOption2;
        this.btnOption3 = btnOption3;
        this.btnOption4 = btnOption4;
        this.btnOption5 = btnOption5;
        this.btnOption6 = btnOption6;
        this.layoutTop = layoutTop;
        this.includeHeader = includeHeader;
        // Registers the header include as a child binding. It must follow the assignment above,
        // since the final field is null until then.
        setContainedBinding(this.includeHeader);
        this.includeBottom = includeBottom;
        // Same ordering rule for the bottom include. Both includes are children of this binding.
        setContainedBinding(this.includeBottom);
        this.layoutSection1 = layoutSection1;
        this.layoutSection2 = layoutSection2;
        this.layoutSection3 = layoutSection3;
        this.layoutSection4 = layoutSection4;
        // listHistory is the only ListView here.
        this.listHistory = listHistory;
        this.txtCount = txtCount;
        this.txtDate = txtDate;
        this.txtAmount = txtAmount;
        this.txtStatus = txtStatus;
    }

    /**
     * Implemented by the subclass; the argument may be null.
     */
    public abstract void setActivity(@Nullable NapbuHistoryActivity activity);
}
