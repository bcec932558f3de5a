/*
 * Keeps at most one dialog showing: showDialog dismisses the held dialog before storing and
 * showing the new one.
 */
package app.callback;

import android.app.Dialog;

public class DialogHolder {

    private Dialog dialog;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Requires showDialog to have run first, since dialog starts null.
     */
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

    public void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        this.dialog.show();
    }

}
