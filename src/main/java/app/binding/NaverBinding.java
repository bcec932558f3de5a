/*
 * Declares the views of a screen for data binding: three EditTexts, a layout, a WebView and six
 * TextViews, each stored from the parameter of the same name. There are no included layouts, so no
 * setContainedBinding call is made. A subclass supplies setActivity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.sns.NaverActivity;

public abstract class NaverBinding extends ViewDataBinding {
    @NonNull
    public final EditText edtvCarNo;
    @NonNull
    public final EditText edtvEmail;
    @NonNull
    public final EditText edtvId;
    @NonNull
    public final LinearLayout llJoinView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCarNoAuth;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvIdAuth;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final TextView tvName;

    /**
     * Every parameter is kept in field order, so the six TextViews must be passed as tvCancel,
     * tvCarNoAuth, tvConfirm, tvIdAuth, tvMobile, tvName; a swap compiles silently.
     */
    protected NaverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText edtvCarNo
        , EditText edtvEmail
        , EditText edtvId
        , LinearLayout llJoinView
        , WebView webView
        , TextView tvCancel
        , TextView tvCarNoAuth
        , TextView tvConfirm
        , TextView tvIdAuth
        , TextView tvMobile
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtvCarNo = edtvCarNo;
        this.edtvEmail = edtvEmail;
        this.edtvId = edtvId;
        this.llJoinView = llJoinView;
        this.webView = webView;
        this.tvCancel = tvCancel;
        this.tvCarNoAuth = tvCarNoAuth;
        this.tvConfirm = tvConfirm;
        this.tvIdAuth = tvIdAuth;
        this.tvMobile = tvMobile;
        this.tvName = tvName;
    }
    /**
     * No bindable field is declared here; the subclass decides what it keeps from the activity.
     */
    public abstract void setActivity(@Nullable NaverActivity activity);
}
