/*
 * Declares a ViewDataBinding whose constructor accepts the menu layout's buttons, labels, images
 * and containers in a fixed order and forwards only the component, root and local field count to
 * the superclass; the class declares no fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MenuBinding extends ViewDataBinding {

    protected MenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button1, TextView text1, Button button2, TextView text2
        , TextView text3, TextView text4, Button button3, TextView text5
        , TextView text6, TextView text7, TextView text8, TextView text9
        , ImageView image1, TextView text10, ImageView image2, LinearLayout layout1
        , ImageView image3, TextView text11, TextView text12, LinearLayout layout2
        , TextView text13, TextView text14) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
