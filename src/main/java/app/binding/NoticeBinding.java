/*
 * Holds the notice list screen's header, main layout, list view and two includes, each assigned
 * once from the subclass constructor's arguments. Both includes are registered as contained
 * bindings. The activity field is marked @Bindable so that a change to it can be reported by its
 * property id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.notice.NoticeActivity;

/**
 * Base binding for the notice list screen. A subclass maps the views and implements
 * setActivity.
 */
public abstract class NoticeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final IncludeTopHomeBinding titleBar;
    @NonNull
    public final IncludeCardBottomBinding menuTop;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ListView listView;

    /**
     * Protected so that the subclass setter can assign it directly.
     */
    @Bindable
    protected NoticeActivity activity;

    protected NoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , IncludeTopHomeBinding titleBar
        , IncludeCardBottomBinding menuTop
        , LinearLayout mainLayout
        , ListView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleBar = titleBar;
        // Registering each include ties its rebinds to this binding, so the subclass can
        // invalidate and run it in its own pass.
        setContainedBinding(this.titleBar);
        this.menuTop = menuTop;
        setContainedBinding(this.menuTop);
        this.mainLayout = mainLayout;
        this.listView = listView;
    }

    public abstract void setActivity(@Nullable NoticeActivity activity);
}
