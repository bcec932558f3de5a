/*
 * Binds the card application web view layout without data binding. bind looks up three required
 * views by id and throws with the resource name of the first missing one. The inflate methods
 * inflate the layout, optionally attach it to a parent, and then delegate to bind. The separator
 * view is checked for presence but not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ex.plus_hipasscard.R;

public final class CardApplicationWebViewBinding {
    private final ConstraintLayout rootView;

    public final McardApplicationTopCloseBinding topCloseBinding;

    public final WebView webView;

    private CardApplicationWebViewBinding(ConstraintLayout rootView, McardApplicationTopCloseBinding topCloseBinding, View separatorView, WebView webViewApp) {
        this.rootView = rootView;
        this.topCloseBinding = topCloseBinding;
        this.webView = webViewApp;
    }

    public static CardApplicationWebViewBinding bind(View rootView) {
        View include = rootView.findViewById(R.id.include);

        // id always holds the view being checked next, so a failed lookup reports that view; for
        // example, a missing webview yields its resource name.
        int id = R.id.include;
        if (include != null) {
            McardApplicationTopCloseBinding b = McardApplicationTopCloseBinding.inflate(include);
            id = R.id.separatorView;
            View separatorView = rootView.findViewById(R.id.separatorView);
            if (separatorView != null) {
                id = R.id.webview;
                WebView webViewApp = (WebView) rootView.findViewById(R.id.webview);
                if (webViewApp != null) {
                    return new CardApplicationWebViewBinding((ConstraintLayout) rootView, b, separatorView, webViewApp);
                }
            }
        }

        // This is also reached when the include itself is missing, while id is still R.id.include.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardApplicationWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterward means bind always runs on the
        // inflated layout root rather than on the parent.
        View root = inflater.inflate(R.layout.activity_card_application_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardApplicationWebViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
