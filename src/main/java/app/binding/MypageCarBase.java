/*
 * Exposes the car list screen's add and remove buttons, search layout, list view, count text and
 * included toolbar. The toolbar is registered as contained so that rebinding reaches it. A
 * subclass supplies the views and setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MypageCarActivity;

public abstract class MypageCarBase extends ViewDataBinding {
    @NonNull
    public final TextView addButton;
    @NonNull
    public final TextView removeButton;
    @NonNull
    public final LinearLayout layoutSearch;
    @NonNull
    public final IncludeTopBackBinding toolbar;
    @NonNull
    public final ListView carListView;
    @NonNull
    public final TextView countText;

    /**
     * The argument order must match the subclass's super call exactly. TextViews and LinearLayouts
     * repeat in this list, so a swap would compile yet bind the wrong view.
     */
    protected MypageCarBase(Object bindingComponent, View root, int localFieldCount
        , TextView addButton, TextView removeButton, LinearLayout layoutSearch, IncludeTopBackBinding toolbar
        , LinearLayout layoutSub, LinearLayout layoutTop, ListView carListView, TextView countText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.layoutSearch = layoutSearch;
        this.toolbar = toolbar;
        // Makes the toolbar's pending bindings and lifecycle follow this binding.
        setContainedBinding(this.toolbar);
        this.carListView = carListView;
        this.countText = countText;
    }

    public abstract void setActivity(@Nullable MypageCarActivity activity);
}
