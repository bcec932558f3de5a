package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for four buttons.
 */
public abstract class ButtonGroupBinding extends ViewDataBinding {
    public final Button btnFirst;
    public final Button btnSecond;
    public final Button btnThird;
    public final Button btnFourth;

    /**
     * Parameters are positional. button2 sits between btnFirst and btnSecond, so passing buttons
     * in visual order can shift them by one field.
     */
    protected ButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnFirst, Button button2, Button btnSecond, Button btnThird, Button btnFourth
        , ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4
        , ImageView imageView5, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3
        , LinearLayout layout4, LinearLayout layout5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.btnFourth = btnFourth;
    }
}
