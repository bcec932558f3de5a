/*
 * Holds typed references to the password confirmation screen's views, found by plain id lookups
 * without data binding. bind checks each required view in turn and fails fast if one is missing,
 * and the inflate overloads create the layout and hand it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public final class SecurityPasswordConfirmBinding {

	public static SecurityPasswordConfirmBinding bind(View rootView) {
		// id always holds the view being looked up, so when a lookup returns null the exception
		// names exactly that view. For example, a missing btn_password_confirm puts its resource
		// name in the message.
		int id = R.id.btn_back;
		ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
		if (btnBack != null) {
			id = R.id.btn_password_confirm;
			Button btnPasswordConfirm = (Button) rootView.findViewById(R.id.btn_password_confirm);
			if (btnPasswordConfirm != null) {
				id = R.id.edt_password;
				EditText edtPassword = (EditText) rootView.findViewById(R.id.edt_password);
				if (edtPassword != null) {
					// The root itself must be a LinearLayout, or the cast throws
					// ClassCastException.
					LinearLayout layout = (LinearLayout) rootView;
					id = R.id.tv_userId;
					TextView tvUserId = (TextView) rootView.findViewById(R.id.tv_userId);
					if (tvUserId != null) {
						return new SecurityPasswordConfirmBinding(layout, btnBack, btnPasswordConfirm, edtPassword,
								layout, tvUserId);
					}
				}
			}
		}
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static SecurityPasswordConfirmBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		// Inflating with attach set to false returns the new view rather than root, so bind runs
		// on the screen layout. With attachToRoot true, root must be non-null for addView.
		View view = inflater.inflate(R.layout.activity_security_password_confirm, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	public static SecurityPasswordConfirmBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	private final LinearLayout rootView;
	public final ImageButton btnBack;
	public final Button btnPasswordConfirm;
	public final EditText edtPassword;
	public final TextView tvUserId;

	private SecurityPasswordConfirmBinding(LinearLayout rootView, ImageButton btnBack, Button btnPasswordConfirm,
			EditText edtPassword, LinearLayout layout, TextView tvUserId) {
		this.rootView = rootView;
		this.btnBack = btnBack;
		this.btnPasswordConfirm = btnPasswordConfirm;
		this.edtPassword = edtPassword;
		this.tvUserId = tvUserId;
	}

	public LinearLayout getRoot() {
		return rootView;
	}
}
