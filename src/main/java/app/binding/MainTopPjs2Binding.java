package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Only iv_main_menu is kept, as ivMainMenu. The other four views only fix the argument order.
 */
public abstract class MainTopPjs2Binding extends ViewDataBinding {

    @NonNull
    public final Button ivMainMenu;

    protected MainTopPjs2Binding(Object _bindingComponent, View _root, int _localFieldCount
                                , ImageButton btnHipassMainBack, Button btnTopBack, ImageButton imBtnTopHome, ImageView ivMainLogo, Button ivMainMenu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMainMenu = ivMainMenu;
    }

}
