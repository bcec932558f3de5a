package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.recommend.RecommendActivity;

/**
 * Abstract holder for the recommend screen's title, search input, list and top bar.
 */
public abstract class RecommendBinding extends ViewDataBinding {
    public final EditText editInput;
    public final ListView listRecommend;
    public final LinearLayout layoutSearch;
    public final IncludeTopBackBinding includeTopBar;
    public final TextView textSubtitle;
    public final TextView textTitle;

    /**
     * The views arrive by position, in an order that differs from the field order.
     */
    protected RecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textTitle, TextView textSubtitle, ImageView view1, LinearLayout layoutSearch
        , EditText editInput, IncludeTopBackBinding includeTopBar, LinearLayout layoutBottom
        , LinearLayout layoutRoot, ListView listRecommend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.layoutSearch = layoutSearch;
        this.editInput = editInput;
        this.includeTopBar = includeTopBar;
        // Links the top bar binding so its rebinds go through this binding.
        setContainedBinding(this.includeTopBar);
        this.listRecommend = listRecommend;
    }

    /**
     * No activity field is kept here. Storing it is left to the subclass.
     */
    public abstract void setActivity(RecommendActivity activity);

}
