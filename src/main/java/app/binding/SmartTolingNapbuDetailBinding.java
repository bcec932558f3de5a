package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.SmartTolingNapbuDetailActivity;

/**
 * Abstract holder for the payment detail screen's ten value TextViews, title, divider and top bar.
 */
public abstract class SmartTolingNapbuDetailBinding extends ViewDataBinding {
    /**
     * Subclasses store the activity here. It is null until setActivity runs.
     */
    protected SmartTolingNapbuDetailActivity activity;
    public final LinearLayout layoutBody;
    public final LinearLayout layoutTop;
    public final IncludeTopBackBinding includeTopBar;
    public final TextView text1;
    public final TextView text10;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView textTitle;
    public final View viewDivider;

    /**
     * text1 to text10 are taken by position. A shifted TextView argument still compiles but lands
     * in the wrong field.
     */
    protected SmartTolingNapbuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textTitle, LinearLayout layoutTop, View viewDivider
        , IncludeTopBackBinding includeTopBar, LinearLayout view1, LinearLayout view2
        , LinearLayout layoutBody, TextView text1, TextView text2, TextView text3, TextView text4
        , TextView text5, TextView text6, TextView text7, TextView text8, TextView text9
        , TextView text10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.layoutTop = layoutTop;
        this.viewDivider = viewDivider;
        this.includeTopBar = includeTopBar;
        // Links the top bar binding to this one so its rebinds go through this binding.
        setContainedBinding(this.includeTopBar);
        this.layoutBody = layoutBody;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
    }

    /**
     * Expected to store the activity in the protected field above.
     */
    public abstract void setActivity(SmartTolingNapbuDetailActivity activity);

}
