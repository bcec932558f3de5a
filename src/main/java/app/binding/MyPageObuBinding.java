package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuActivity;

public abstract class MyPageObuBinding extends ViewDataBinding {
    public final Button btnHeader;
    public final LinearLayout layoutContent;
    public final BottomBarBaseBinding includeList;
    public final CardBottomBinding2 includeCardBottom;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutTop;
    public final ListView listviewCards;

    protected MyPageObuBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , Button btnHeader
            , LinearLayout layoutContent
            , BottomBarBaseBinding includeList
            , CardBottomBinding2 includeCardBottom
            , LinearLayout spareLayout
            , LinearLayout layoutBottom
            , LinearLayout layoutTop
            , ListView listviewCards) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHeader = btnHeader;
        this.layoutContent = layoutContent;
        this.includeList = includeList;
        setContainedBinding(this.includeList);
        this.includeCardBottom = includeCardBottom;
        setContainedBinding(this.includeCardBottom);
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.listviewCards = listviewCards;
    }
    public abstract void setActivity(MyPageObuActivity Activity);
}
