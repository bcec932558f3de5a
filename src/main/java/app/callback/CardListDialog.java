/*
 * Shows the refund form's banks as a three-column grid in a lightly dimmed dialog with a
 * transparent background, and reports the chosen bank back to the fragment. onCreate inflates the
 * layout and finds the RecyclerView. loadList then attaches the grid layout and adapter, so
 * calling it before onCreate has run finds a null view and does nothing. Each cell click writes
 * its bank straight into the fragment's selectedBank field and has the fragment refresh its text.
 */
package app.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;
import com.ex.plus_hipasscard.hipassRefund.model.BankInfo;

import app.dialog.Common;

import java.util.ArrayList;

/**
 * Bank grid for the refund form's account. Tapping a bank sets it as the fragment's selectedBank
 * and closes the dialog.
 */
public class CardListDialog extends Dialog {

    private final HipassRefundFragment fragment;
    private final ArrayList<BankInfo> items;
    private RecyclerView recyclerView;

    public CardListDialog(HipassRefundFragment fragment, ArrayList<BankInfo> items) {
        // requireActivity throws if the fragment is not attached, so the dialog can only be built
        // while it is.
        super(fragment.requireActivity(), R.style.Dialog);

        this.fragment = fragment;
        // A null list becomes an empty one, so the adapter's size and get calls never see null.
        this.items = items == null ? new ArrayList<BankInfo>() : items;
    }

    /**
     * Must run after show(), which creates the list view.
     */
    public void loadList() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(new BankAdapter());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND with dimAmount 0.1 darkens the screen behind the dialog only slightly.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // The transparent window background leaves only the layout's own shapes visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lpWindow.dimAmount = 0.1f;

        this.getWindow().setAttributes(lpWindow);
        setContentView(R.layout.simple_alert_dialog);
        recyclerView = findViewById(R.id.myRecyclerList);
    }

    private class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankHolder> {

        class BankHolder extends RecyclerView.ViewHolder {
            TextView textView;

            BankHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.hp_text);
            }
        }

        @NonNull
        @Override
        public BankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_card_recycler_cell, parent, false);
            return new BankHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final BankHolder holder, int position) {
            // Positions index the list held by the dialog, so it must not change while the grid is
            // shown.
            final BankInfo bank = items.get(position);
            holder.textView.setText(bank.getBankName());
            // Codes above 199 are securities firms, shown with the stock background.
            if (Common.parseIntSafe(bank.getBankCode()) > 199) {
                holder.textView.setBackgroundResource(R.drawable.hp_rad12_stock);
            } else {
                holder.textView.setBackgroundResource(R.drawable.hp_rad12_bank);
            }
            // A new listener is set on each bind, so a recycled cell always selects the bank it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.selectedBank = bank;
                    // The fragment is updated before dismiss, so its bank text is already current
                    // when the dialog closes.
                    fragment.updateBankText();
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
