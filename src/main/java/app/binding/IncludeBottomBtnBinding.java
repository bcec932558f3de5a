/*
 * Exposes the four period buttons of an included date-range bar (today, one week, one month and
 * three months) as typed fields. The protected constructor takes the bar's buttons, images and
 * containers in a fixed order and keeps the four period buttons.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeBottomBtnBinding extends ViewDataBinding {
    public final Button todayButton;
    public final Button oneWeekButton;
    public final Button oneMonthButton;
    public final Button threeMonthButton;

    /**
     * Parameters are positional. button2 sits between todayButton and oneWeekButton, so passing buttons
     * in visual order can shift them by one field.
     */
    protected IncludeBottomBtnBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button todayButton, Button button2, Button oneWeekButton, Button oneMonthButton, Button threeMonthButton
        , ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4
        , ImageView imageView5, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3
        , LinearLayout layout4, LinearLayout layout5) {
        // The superclass receives the component, root and local field count unchanged; no included
        // binding is registered here.
        super(_bindingComponent, _root, _localFieldCount);
        this.todayButton = todayButton;
        this.oneWeekButton = oneWeekButton;
        this.oneMonthButton = oneMonthButton;
        this.threeMonthButton = threeMonthButton;
    }
}
