package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessNapbuHistoryActivity;

/**
 * Base binding for the ManLessNapbuHistoryActivity screen. A subclass supplies the views and the
 * activity setter.
 */
public abstract class ManLessNapbuHistoryBinding extends ViewDataBinding {

    /**
     * 생성자
     */
    protected ManLessNapbuHistoryBinding(Object bindingComponent, View root, int localFieldCount,
                                Button btnSearch, Button btnStartDate, Button btnEndDate,
                                Button button, ImageButton imageButton,
                                Button btnCheckAll, Button btnUncheckAll, Button btnSelectCar, Button btnNapbu,
                                Button btnHomeTop, Button btnTopMenu,
                                LinearLayout layoutSearch,
                                TwoButtonBarBinding includeTwoButton,
                                ButtonGroupBinding includeButtonGroup,
                                LinearLayout layoutTop,
                                LinearLayout layoutSearchResult, LinearLayout layoutHidden,
                                LinearLayout layoutNoItems, LinearLayout layoutStatus,
                                LinearLayout layoutFooter, ListView listView,
                                TextView tvCount, TextView tvTotalAmount, TextView tvStartDate, TextView tvEndDate
    ) {

        // Many Buttons arrive in sequence. A subclass that passes them out of order still
        // compiles, so this order must match the subclass call.
        super(bindingComponent, root, localFieldCount);

        this.btnSearch = btnSearch;
        this.btnStartDate = btnStartDate;
        this.btnEndDate = btnEndDate;
        this.btnCheckAll = btnCheckAll;
        this.btnUncheckAll = btnUncheckAll;
        this.btnSelectCar = btnSelectCar;
        this.btnNapbu = btnNapbu;
        this.btnHomeTop = btnHomeTop;
        this.btnTopMenu = btnTopMenu;
        this.layoutSearch = layoutSearch;
        this.includeTwoButton = includeTwoButton;
        // Both button-bar bindings are registered as contained so their rebinds follow this
        // binding.
        setContainedBinding(includeTwoButton);
        this.includeButtonGroup = includeButtonGroup;
        setContainedBinding(includeButtonGroup);
        this.layoutSearchResult = layoutSearchResult;
        this.layoutHidden = layoutHidden;
        this.layoutNoItems = layoutNoItems;
        this.layoutStatus = layoutStatus;
        this.listView = listView;
        this.tvCount = tvCount;
        this.tvTotalAmount = tvTotalAmount;
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
    }

    // ---- UI 컴포넌트
    public final Button btnSearch;
    public final Button btnStartDate;
    public final Button btnEndDate;
    public final Button btnCheckAll;
    public final Button btnUncheckAll;
    public final Button btnSelectCar;
    public final Button btnNapbu;
    public final Button btnHomeTop;
    public final Button btnTopMenu;

    public final LinearLayout layoutSearch;
    public final TwoButtonBarBinding includeTwoButton;
    public final ButtonGroupBinding includeButtonGroup;
    public final LinearLayout layoutSearchResult;
    public final LinearLayout layoutHidden;
    public final LinearLayout layoutNoItems;
    public final LinearLayout layoutStatus;

    public final ListView listView;
    public final TextView tvCount;
    public final TextView tvTotalAmount;
    public final TextView tvStartDate;
    public final TextView tvEndDate;

    public abstract void setActivity(@Nullable ManLessNapbuHistoryActivity activity);
}
