/*
 * Declares the views of the card application card list screen for data binding: a list view inside
 * a scroll view, a button, and top and bottom includes held as nested bindings. A subclass
 * supplies setActivity and passes nine views, of which six are kept.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationCardListActivity;

public abstract class CardListBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout layoutLeft;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final ListView listView;
    @NonNull
    public final ScrollView scrollView;

    /**
     * contentLayout, layoutRight and textView are accepted only to keep argument positions and get
     * no field, so code needing them must look them up from the root.
     */
    protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button
        , LinearLayout layoutLeft
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , LinearLayout contentLayout
        , LinearLayout layoutRight
        , ListView listView
        , ScrollView scrollView
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.layoutLeft = layoutLeft;
        this.includeBottom = includeBottom;
        // includeBottom and includeTop are included bindings. Each is registered as contained so that
        // rebinding this screen also reaches them.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.listView = listView;
        this.scrollView = scrollView;
    }
    /**
     * No bindable field is declared here; the subclass decides what it keeps from the activity.
     */
    public abstract void setActivity(@Nullable CardApplicationCardListActivity activity);
}
