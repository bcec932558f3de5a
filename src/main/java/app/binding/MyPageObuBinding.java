/*
 * Abstract data-binding base for a list screen. It holds a query button, content and menu layouts,
 * a ListView with separate list and empty-state layouts, and two included bindings, all supplied
 * by a concrete subclass that implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuActivity;

public abstract class MyPageObuBinding extends ViewDataBinding {
    public final Button btnQuery;
    public final LinearLayout layoutContent;
    public final IncludeTopHomeBinding titleBar;
    public final IncludeCardBottomBinding includeCardBottom;
    public final LinearLayout menuLayout;
    public final LinearLayout layoutEmpty;
    public final ListView obuListView;

    /**
     * Passed before layoutEmpty and obuListView in the constructor but stored last. Callers must
     * follow the parameter order, not the field order.
     */
    public final LinearLayout layoutList;
    protected MyPageObuBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , Button btnQuery
            , LinearLayout layoutContent
            , IncludeTopHomeBinding titleBar
            , IncludeCardBottomBinding includeCardBottom
            , LinearLayout menuLayout
            , LinearLayout layoutList
            , LinearLayout layoutEmpty
            , ListView obuListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnQuery = btnQuery;
        this.layoutContent = layoutContent;
        this.titleBar = titleBar;
        // Both includes are registered as contained right after being stored, which ties their
        // rebind requests to this binding.
        setContainedBinding(this.titleBar);
        this.includeCardBottom = includeCardBottom;
        setContainedBinding(this.includeCardBottom);
        this.menuLayout = menuLayout;
        this.layoutEmpty = layoutEmpty;
        this.obuListView = obuListView;
        this.layoutList = layoutList;
    }
    public abstract void setActivity(MyPageObuActivity Activity);
}
