/*
 * Dialog that shows BankInfo items in a three-column RecyclerView grid, with a dimmed,
 * transparent-background window. onCreate inflates the layout and finds the list, so populateGrid
 * takes effect only once the dialog has been created, for example after show(); before that it
 * does nothing.
 */
package app.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundApplyFragment;
import com.ex.plus_hipasscard.hipassRefund.adapter.CardAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.BankInfo;

import java.util.ArrayList;

public class RefundGridDialog extends Dialog {

    private final HipassRefundApplyFragment fragment;
    private final ArrayList<BankInfo> items;
    private RecyclerView recyclerView;

    public RefundGridDialog(HipassRefundApplyFragment fragment, ArrayList<BankInfo> items) {
        // The fragment argument is passed as the dialog's Context, so its type must be a Context.
        super(fragment, R.style.Dialog);

        this.fragment = fragment;
        this.items = items;
    }

    public void populateGrid() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment, 3);
        CardAdapter cardAdapter = new CardAdapter(items, fragment, this);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(cardAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // A fresh LayoutParams replaces the window's attributes, so FLAG_DIM_BEHIND is the only
        // flag set and the area behind is dimmed by 0.1.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lpWindow.dimAmount = 0.1f;

        this.getWindow().setAttributes(lpWindow);
        setContentView(R.layout.simple_alert_dialog);
        TextView title = findViewById(com.seldanex.mod.a23.R.id.tvTitle);
        recyclerView = findViewById(R.id.myRecyclerList);
    }
}
