/*
 * Holds the four views of the top bar include, which a subclass passes in a fixed order. Two of
 * them arrive under other parameter names and are stored under new field names. Code must
 * therefore read backButton, actionButton, containerLayout and headerTitle. No include or activity
 * variable is declared.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopHipassBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView headerTitle;

    protected IncludeTopHipassBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageButton backButton,
                                ImageButton editButton,
                                LinearLayout containerLayout,
                                TextView tvTopTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        // backButton is exposed as backButton, editButton as actionButton, and tvTopTitle as
        // headerTitle.
        this.backButton = backButton;
        this.actionButton = editButton;
        this.containerLayout = containerLayout;
        this.headerTitle = tvTopTitle;
    }
}
