/*
 * Shows a list of BankInfo rows in a RecyclerView, each with a name, an icon and a tap target.
 * setBanks hands in the list and redraws it. onCreateViewHolder inflates a row, and
 * BankViewHolder.bind fills it: two switches turn the bank code into a drawable, falling back to
 * the bitmap on the BankInfo. Rows whose use flag is "N" are greyed out. A tap passes the row's
 * BankInfo to the listener given to setOnBankClickListener, which must be set before any row is
 * tapped.
 */
package com.ex.plus_hipasscard.mcard.add.bank;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.model.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {
    /**
     * Static, so one listener is shared by every adapter instance and every holder; calling
     * setOnBankClickListener on any adapter replaces it for all of them.
     */
    private static OnBankClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 before setBanks; setBanks then stores the caller's own
     * list reference in place of this one.
     */
    private List<BankInfo> banks = new ArrayList<>();

    @Override
    public void onBindViewHolder(BankListAdapter.BankViewHolder holder, int position) {
        holder.bind(banks.get(position));
    }

    @Override
    public BankListAdapter.BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mcard_bank, parent, false);
        return new BankListAdapter.BankViewHolder(view);
    }

    public static class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView bankName;
        public ConstraintLayout container;
        public ImageView icon;
        /**
         * Read once from the freshly inflated layout, so bind can restore the layout's own colours
         * when a reused row goes from a disabled bank to an enabled one.
         */
        private final ColorStateList defaultTextColors;

        public BankViewHolder(View itemView) {
            super(itemView);
            bankName = itemView.findViewById(R.id.bank_nm);
            container = itemView.findViewById(R.id.cl_bank_item);
            icon = itemView.findViewById(R.id.bank_icon);
            defaultTextColors = bankName.getTextColors();
        }

        /**
         * Rows are reused, so for a non-null bank code each bind sets both the icon and its colour
         * filter again; leaving either untouched would keep the previous bank's look.
         */
        public void bind(final BankInfo info) {
            if(info != null && info.getBankCode() != null){
                String bankcode = info.getBankCode();
                // -1 marks a code absent from the table; it matches no case in the second switch
                // and falls to the default. Example: "003" gives 3 and the second switch picks
                // icon_ibk, while "999" stays -1 and shows info.getIcon().
                int bankResId = -1;

                // 은행 코드를 아이콘 순번으로 변환
                switch (bankcode){
                    case "003" :
                        bankResId = 3;
                        break;
                    case "004" :
                        bankResId = 4;
                        break;
                    case "011" :
                        bankResId = 5;
                        break;
                    case "020" :
                        bankResId = 6;
                        break;
                    case "031" :
                        bankResId = 8;
                        break;
                    case "034" :
                        bankResId = 9;
                        break;
                    case "081" :
                        bankResId = 1;
                        break;
                    case "088" :
                        bankResId = 2;
                        break;
                    case "089" :
                        bankResId = 7;
                        break;
                    case "090" :
                        bankResId = 0;
                        break;
                }
                switch (bankResId){
                    case 0 :
                        icon.setImageResource(R.drawable.icon_kakao);
                        break;
                    case 1 :
                        icon.setImageResource(R.drawable.icon_hana);
                        break;
                    case 2 :
                        icon.setImageResource(R.drawable.icon_shinhan);
                        break;
                    case 3 :
                        icon.setImageResource(R.drawable.icon_ibk);
                        break;
                    case 4 :
                        icon.setImageResource(R.drawable.icon_kb);
                        break;
                    case 5 :
                        icon.setImageResource(R.drawable.icon_nh);
                        break;
                    case 6 :
                        icon.setImageResource(R.drawable.icon_woori);
                        break;
                    case 7 :
                        icon.setImageResource(R.drawable.icon_kbank);
                        break;
                    case 8 :
                        icon.setImageResource(R.drawable.dgbank);
                        break;
                    case 9 :
                        icon.setImageResource(R.drawable.icon_gwangju);
                        break;
                    // Any code not in the table shows the bitmap carried on the BankInfo itself.
                    default :
                        icon.setImageBitmap(info.getIcon());
                }

                // Only the exact text "N" greys the row; null or any other value counts as
                // enabled. Saturation 0 turns the icon grey.
                if("N".equals(info.getUseYn())){
                    bankName.setTextColor(Color.parseColor("#eeeeee"));
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    icon.setColorFilter(filter);
                } else {
                    bankName.setTextColor(defaultTextColors);
                    icon.clearColorFilter();
                }
            }
            // The name and click handler are set on every bind, even when the bank code is null
            // and the icon block above was skipped.
            bankName.setText(info.getBankName());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the static listener at tap time, so whichever listener is set when the
                    // row is tapped gets the call, not the one set at bind time.
                    listener.onBankSelected(info);
                }
            });
        }
    }

    public void setOnBankClickListener(OnBankClickListener oListener) {
        listener = oListener;
    }

    public interface OnBankClickListener{
        public void onBankSelected(BankInfo bank);
    }

    public void setBanks(List<BankInfo> banks){
        this.banks = banks;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setBanks counts as empty.
        return this.banks != null ? this.banks.size() : 0;
    }
}
