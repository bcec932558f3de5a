/*
 * Abstract data-binding base for the layout bound to MyPageObuQualityManageActivity. The
 * constructor stores three buttons, date layouts, a list view, several text views and one
 * IncludeTopBackBinding in public final fields, and registers the include as a contained binding.
 * bindActivity is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuQualityManageActivity;

public abstract class MyPageObuQualityBaseBinding extends ViewDataBinding
{
    public final TextView amountView;

    public final Button btnDateStart;

    public final TextView dateView;

    public final LinearLayout layoutDateEnd;

    public final LinearLayout layoutDateStart;

    public final Button btnSearch;

    public final Button btnDateEnd;

    public final ListView qualityList;

    /**
     * Typed as IncludeTopBackBinding, so a subclass must pass a binding of that class.
     */
    public final IncludeTopBackBinding listInclude;

    public final TextView countView;

    public final LinearLayout headerLayout;

    public final TextView levelView;

    public final TextView nameView;

    public final TextView noticeView;

    public final TextView priceView;

    public final TextView statusView;

    public final TextView titleView;

    public final TextView typeView;

    protected MyPageObuQualityBaseBinding(Object bindingComponent,
                                          View root, int localFieldCount, Button btnDateStart, Button btnDateEnd,
                                          Button btnSearch, LinearLayout checkLayout, IncludeTopBackBinding comment,
                                          LinearLayout layoutDateStart,
                                          LinearLayout layoutDateEnd, LinearLayout headerLayout, ListView listView,
                                          TextView cardName, TextView countView, TextView dateView,
                                          TextView issuedNumber,
                                          TextView phoneNumber, TextView price, TextView status,
                                          TextView tvActionBarTitle, TextView tvObuInfo, TextView type)
    {
        // Fields are filled by position, and many names differ from the parameters. headerLayout
        // takes checkLayout, listInclude takes comment, qualityList takes listView, titleView
        // takes tvActionBarTitle, nameView takes cardName, amountView takes issuedNumber,
        // levelView takes phoneNumber and noticeView takes tvObuInfo. priceView, statusView and
        // typeView take price, status and type.
        super(bindingComponent, root, localFieldCount);
        this.btnDateStart = btnDateStart;
        this.btnDateEnd = btnDateEnd;
        this.btnSearch = btnSearch;
        this.headerLayout = checkLayout;
        this.listInclude = comment;
        // Routes rebinds that the included binding requests through this binding.
        setContainedBinding(comment);
        this.layoutDateStart = layoutDateStart;
        this.layoutDateEnd = layoutDateEnd;
        this.qualityList = listView;
        this.titleView = tvActionBarTitle;
        this.nameView = cardName;
        this.dateView = dateView;
        this.statusView = status;
        this.countView = countView;
        this.amountView = issuedNumber;
        this.priceView = price;
        this.typeView = type;
        this.levelView = phoneNumber;
        this.noticeView = tvObuInfo;
    }

    public abstract void bindActivity(MyPageObuQualityManageActivity activity);
}
