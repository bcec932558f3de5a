/*
 * Abstract data-binding base for the add-service screen. It keeps final references to six buttons,
 * a content layout and two included layout bindings, all handed in by a concrete subclass that has
 * already located the views. The subclass also implements setActivity, which can store the screen
 * in mActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceActivity;

public abstract class AddServiceBinding extends ViewDataBinding {
    public final Button btnOne;
    public final Button btnTwo;
    public final Button btnThree;
    public final Button btnSmartTolingWebview;
    public final Button btnSmartTolingWebview2;
    public final Button btnSix;
    public final LinearLayout layoutContent;
    public final IncludeCardBottomBinding includeCardBottom;
    public final IncludeTopHomeBinding includeTop;

    /**
     * Nothing in this class assigns it, so it stays null until a subclass stores the screen from
     * setActivity.
     */
    protected AddServiceActivity mActivity;
    protected AddServiceBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , Button btnOne
            , Button btnTwo
            , Button btnThree
            , Button btnSmartTolingWebview
            , Button btnSmartTolingWebview2
            , Button btnSix
            , LinearLayout layoutContent
            , IncludeCardBottomBinding includeCardBottom
            , IncludeTopHomeBinding includeTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOne = btnOne;
        this.btnTwo = btnTwo;
        this.btnThree = btnThree;
        this.btnSmartTolingWebview = btnSmartTolingWebview;
        this.btnSmartTolingWebview2 = btnSmartTolingWebview2;
        this.btnSix = btnSix;
        this.layoutContent = layoutContent;
        this.includeCardBottom = includeCardBottom;
        // Registers the included binding as contained by this one, so rebind requests it raises
        // are routed through this parent. The same is done for includeTop right after it is
        // stored; each call must follow its field assignment or it would register null.
        setContainedBinding(this.includeCardBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
    }
    public abstract void setActivity(AddServiceActivity Activity);
}
