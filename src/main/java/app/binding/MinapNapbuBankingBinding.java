/*
 * Exposes a main LinearLayout, a back-bar include and a WebView for screens served by two activity
 * types. The include is registered as contained so its rebinds go through this binding. Separate
 * abstract setters exist for ManLessMinapNapbuBankingActivity and MinapNapbuBankingActivity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessMinapNapbuBankingActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuBankingActivity;

public abstract class MinapNapbuBankingBinding extends ViewDataBinding {

    @NonNull
    public final IncludeTopBackBinding mIncludeBottom;
    @NonNull
    public final LinearLayout mLayoutMain;

    @NonNull
    public final WebView mWebView;

    protected MinapNapbuBankingBinding(Object _bindingComponent, View _root, int _localFieldCount
                                       , LinearLayout mLayoutMain, IncludeTopBackBinding childViewBottom, LinearLayout scrollView, WebView mWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLayoutMain = mLayoutMain;
        // mIncludeBottom holds the IncludeTopBackBinding passed as childViewBottom.
        this.mIncludeBottom = childViewBottom;
        setContainedBinding(mIncludeBottom);
        this.mWebView = mWebView;
    }

    /**
     * Separate setters let a subclass receive either activity type.
     */
    public abstract void setManLessActivity(@Nullable ManLessMinapNapbuBankingActivity ManLessActivity);

    public abstract void setMinapActivity(@Nullable MinapNapbuBankingActivity MinapActivity);

}
