/*
 * Declares the abstract data binding for the SearchBizKindActivity screen. OK and cancel buttons,
 * a search layout, the top-back include, a ListView and a Spinner are public final fields, and
 * subclasses implement setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.SearchBizKindActivity;

/**
 * SearchBizKindActivity용 DataBinding 클래스
 */
public abstract class SearchBizKindBinding extends ViewDataBinding {

    @Nullable
    protected SearchBizKindActivity mActivity;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.LinearLayout searchLayout;
    @NonNull
    public final IncludeTopBackBinding topInclude;
    @NonNull
    public final android.widget.ListView kindList;
    @NonNull
    public final android.widget.Spinner kindSpinner;

    /**
     * Eight views are matched by position. okButton and cancelButton share a type, as do the three
     * LinearLayouts, so a swap within either group compiles but binds the wrong view.
     */
    protected SearchBizKindBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button okButton,
        android.widget.Button cancelButton,
        android.widget.LinearLayout searchLayout,
        IncludeTopBackBinding topInclude,
        android.widget.LinearLayout applyLayout,
        android.widget.LinearLayout contentLayout,
        android.widget.ListView kindList,
        android.widget.Spinner kindSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.searchLayout = searchLayout;
        this.topInclude = topInclude;
        // Registered as contained so the include rebinds together with this binding.
        setContainedBinding(this.topInclude);
        this.kindList = kindList;
        this.kindSpinner = kindSpinner;
    }

    public abstract void setActivity(@Nullable SearchBizKindActivity activity);
}
