/*
 * Abstract data-binding base for the second personal sign-up step. It holds four text views, two
 * image views and an included top-back binding handed in by a subclass, plus an mActivity field
 * that the subclass may fill from setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinPersonalStep2Activity;

public abstract class JoinPersonalStep2Binding extends ViewDataBinding {
    public final TextView textView1;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final IncludeTopBackBinding includeTopBack;

    /**
     * Nothing in this class assigns it, so it stays null until a subclass does.
     */
    protected JoinPersonalStep2Activity mActivity;
    protected JoinPersonalStep2Binding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , TextView textView1
            , ImageView imageView1
            , ImageView imageView2
            , TextView textView2
            , TextView textView3
            , TextView spareTextView1
            , TextView textView4
            , TextView spareTextView2
            , IncludeTopBackBinding includeTopBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView1 = textView1;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.includeTopBack = includeTopBack;
        // Registers the include as contained, so its rebind requests go through this binding; this
        // must follow the field store or null would be registered.
        setContainedBinding(this.includeTopBack);
    }
    public abstract void setActivity(JoinPersonalStep2Activity Activity);
}
