/*
 * Holds the join type screen's view references as final fields set once in the constructor, plus a
 * bindable activity field that subclasses write through setActivity and read when a click arrives.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinMainActivity;

/**
 * Base binding for the join type selection screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class JoinMainBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final IncludeTopBackBinding toolbar;
    @NonNull
    public final RelativeLayout rrNaverJoin;
    @NonNull
    public final RelativeLayout rrPaycoJoin;
    @NonNull
    public final Button businessButton;

    @Bindable
    protected JoinMainActivity activity;

    protected JoinMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
        , Button thirdButton
        , IncludeTopBackBinding toolbar
        , RelativeLayout rrNaverJoin
        , RelativeLayout rrPaycoJoin
        , Button businessButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.toolbar = toolbar;
        // Marks the included header binding as contained in this one; the subclass still
        // invalidates, polls and executes it explicitly alongside its own bindings.
        setContainedBinding(this.toolbar);
        this.rrNaverJoin = rrNaverJoin;
        this.rrPaycoJoin = rrPaycoJoin;
        this.businessButton = businessButton;
    }

    /**
     * Implementations store the activity, which may be null; in JoinMainBindingImpl a null
     * activity makes every click a no-op.
     */
    public abstract void setActivity(@Nullable JoinMainActivity activity);
}
