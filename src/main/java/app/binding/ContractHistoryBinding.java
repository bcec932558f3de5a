/*
 * Declares the abstract data binding for the contract history screen. Four buttons, the header,
 * content, empty and footer layouts, a history ListView, an empty-state text and two includes of
 * different binding types are public final fields. The constructor assigns each field from its
 * positional argument and registers both includes as contained bindings, and subclasses implement
 * setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractHistoryActivity;

/**
 * ContractHistoryActivity용 DataBinding 클래스
 */
public abstract class ContractHistoryBinding extends ViewDataBinding {

    @Nullable
    protected ContractHistoryActivity mActivity;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.Button searchButton;
    @NonNull
    public final android.widget.Button prevButton;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final IncludeContractBinding topBarInclude;
    @NonNull
    public final IncludeTopBackBinding includeTop;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.ListView historyList;
    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * Thirteen views, matched by position. The four Buttons lead, then the includes. topBarInclude
     * and includeTop have different binding types, so those two cannot be swapped silently.
     */
    protected ContractHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button backButton,
        android.widget.Button searchButton,
        android.widget.Button prevButton,
        android.widget.Button nextButton,
        android.widget.LinearLayout headerLayout,
        IncludeContractBinding topBarInclude,
        IncludeTopBackBinding includeTop,
        android.widget.LinearLayout bodyLayout,
        android.widget.LinearLayout contentLayout,
        android.widget.LinearLayout emptyLayout,
        android.widget.LinearLayout footerLayout,
        android.widget.ListView historyList,
        android.widget.TextView emptyText) {
        // ViewDataBinding's constructor takes the binding component, the root view and the number
        // of observable local fields. It runs before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.headerLayout = headerLayout;
        this.topBarInclude = topBarInclude;
        setContainedBinding(this.topBarInclude);
        this.includeTop = includeTop;
        // The second include, of IncludeTopBackBinding type, is contained as well.
        setContainedBinding(this.includeTop);
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.footerLayout = footerLayout;
        this.historyList = historyList;
        this.emptyText = emptyText;
    }

    /**
     * Abstract here, and the annotation allows null, so every implementation must accept a null
     * activity.
     */
    public abstract void setActivity(@Nullable ContractHistoryActivity activity);
}
