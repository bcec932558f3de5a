/*
 * Binds the email registration agreement layout without data-binding expressions. inflate loads
 * the layout, attaches it if asked, and hands the root to bind. bind finds each required view by
 * ID and throws on the first one that is absent. On success it builds an immutable holder that
 * exposes the agree and disagree buttons, the email field and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ex.plus_hipasscard.R;

public final class EmailRegisterAgreementBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final Button btnAgree;

    public final Button btnDisagree;

    public final EditText edtUserEmail;

    private EmailRegisterAgreementBinding(ConstraintLayout rootView, Button btnAgree,
            Button btnDisagree, EditText edtUserEmail,
            LinearLayout emailLayout, LinearLayout layoutTop,
            NestedScrollView scrollView2, TextView tvTopTitle,
            TextView txtAgree2) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.edtUserEmail = edtUserEmail;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EmailRegisterAgreementBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static EmailRegisterAgreementBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand gives one code path for both cases,
        // while the parent still supplies layout params. attachToParent true with a null parent
        // fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_email_register_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmailRegisterAgreementBinding bind(View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // Any break skips the return and falls through to the throw, with id still holding the
        // lookup that failed. Example: if btn_disagree is absent, id is R.id.btn_disagree and the
        // message names that resource.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = rootView.findViewById(id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            Button btnDisagree = rootView.findViewById(id);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.edt_userEmail;
            EditText edtUserEmail = rootView.findViewById(id);
            if (edtUserEmail == null) {
                break missingId;
            }

            id = R.id.email_layout;
            LinearLayout emailLayout = rootView.findViewById(id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            NestedScrollView scrollView2 = rootView.findViewById(id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.tvTopTitle;
            TextView tvTopTitle = rootView.findViewById(id);
            if (tvTopTitle == null) {
                break missingId;
            }

            id = R.id.txt_agree2;
            TextView txtAgree2 = rootView.findViewById(id);
            if (txtAgree2 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new EmailRegisterAgreementBinding((ConstraintLayout) rootView, btnAgree,
                    btnDisagree, edtUserEmail, emailLayout, layoutTop, scrollView2, tvTopTitle,
                    txtAgree2);
        }
        // Turns the numeric id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
