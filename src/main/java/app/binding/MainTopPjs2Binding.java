package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Only btnReserve is kept, as actionButton. The other four views only fix the argument order.
 */
public abstract class MainTopPjs2Binding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    protected MainTopPjs2Binding(Object _bindingComponent, View _root, int _localFieldCount
                                , ImageButton btnComment, Button btnGuestInfo, ImageButton btnNotice, ImageView ivOk, Button btnReserve) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = btnReserve;
    }

}
