package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.history.CardHistoryDetailActivity;

/**
 * Abstract holder for the card history detail screen's views, with two included bindings.
 * Subclasses fill the protected activity field through setActivity.
 */
public abstract class CardHistoryDetailBinding extends ViewDataBinding {
    /**
     * Subclasses keep the activity here. It stays null until setActivity runs, so code reading it
     * must allow for null.
     */
    protected CardHistoryDetailActivity activity;
    public final Button btnLeft;
    public final Button btnRight;
    public final IncludeCardBottomBinding includeCert;
    public final CardMenuTopBinding includeList;
    public final ListView listDetail;
    public final LinearLayout layoutAmount;
    public final LinearLayout layoutFooter;
    public final LinearLayout layoutInfo;
    public final LinearLayout layoutStatus;
    public final LinearLayout layoutTop;
    public final TextView text1;
    public final TextView text10;
    public final TextView text11;
    public final TextView text12;
    public final TextView text13;
    public final TextView text14;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;

    /**
     * The views arrive by position. Most parameters are TextViews, so a shifted argument still
     * compiles and lands in the wrong field.
     */
    protected CardHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLeft, Button btnRight, LinearLayout layoutTop
        , IncludeCardBottomBinding includeCert, CardMenuTopBinding includeList, ListView listDetail
        , LinearLayout layoutInfo, LinearLayout layoutAmount, LinearLayout layoutStatus
        , LinearLayout layoutFooter, TextView text1, TextView text2, TextView text3, TextView text4
        , TextView text5, TextView text6, TextView text7, TextView text8, TextView text9
        , TextView text10, TextView text11, TextView text12, TextView text13, TextView text14
        , TextView text15, TextView text16) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.layoutTop = layoutTop;
        this.includeCert = includeCert;
        // Links both included bindings to this one so their rebinds go through this binding.
        setContainedBinding(this.includeCert);
        this.includeList = includeList;
        setContainedBinding(this.includeList);
        this.listDetail = listDetail;
        this.layoutInfo = layoutInfo;
        this.layoutAmount = layoutAmount;
        this.layoutStatus = layoutStatus;
        this.layoutFooter = layoutFooter;
        this.text1 = text1;
        this.text2 = text3;
        this.text3 = text4;
        this.text4 = text5;
        this.text5 = text6;
        this.text6 = text7;
        this.text7 = text8;
        this.text8 = text9;
        this.text9 = text10;
        this.text10 = text11;
        this.text11 = text12;
        this.text12 = text13;
        this.text13 = text14;
        this.text14 = text16;
    }

    /**
     * Expected to store the activity in the protected field above.
     */
    public abstract void setActivity(CardHistoryDetailActivity activity);

}
