/*
 * Gives the recommendation search screen typed access to its search input, search and
 * location-search buttons, result list, root container and the included top bar binding. A
 * subclass supplies the views in a fixed order, and the constructor registers the top bar as a
 * child binding. setActivity is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.recommend.RecommendActivity;

public abstract class RecommendBinding extends ViewDataBinding {
    public final EditText editInput;
    public final ListView listRecommend;
    public final LinearLayout layoutRoot;
    public final IncludeTopBackBinding includeTopBar;
    public final TextView btnSearchLocation;
    public final TextView btnSearch;

    /**
     * btnSearch and btnSearchLocation are adjacent TextViews, so swapping them at the call site
     * exchanges the two actions silently.
     */
    protected RecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnSearch, TextView btnSearchLocation, ImageView view1, LinearLayout layoutRoot
        , EditText editInput, IncludeTopBackBinding includeTopBar, LinearLayout layoutMain
        , LinearLayout layoutSearch, ListView listRecommend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.btnSearchLocation = btnSearchLocation;
        this.layoutRoot = layoutRoot;
        this.editInput = editInput;
        this.includeTopBar = includeTopBar;
        setContainedBinding(this.includeTopBar);
        this.listRecommend = listRecommend;
    }

    public abstract void setActivity(RecommendActivity activity);

}
