/*
 * Binds a list of refund records to rows of a ListView and opens a detail screen when a row is
 * tapped. The constructor copies the given records into the adapter's own list. getView fills one
 * row at a time from that list by position. The tapped row's RefundItem is passed to
 * RefundDetailActivity as the "itemInfo" extra.
 */
package com.ex.plus_hipasscard.refund.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.refund.RefundDetailActivity;
import com.ex.plus_hipasscard.refund.model.RefundItem;

import app.callback.FormatUtil;

import java.util.ArrayList;

/**
 * 환불정보 조회 - 환불내역 ListView Adapter
 *
 */

public class RefundListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Private list filled in the constructor; getCount and getView read it by position.
	 */
	private final ArrayList<RefundItem> items;
	
	public RefundListAdapter(Context context, ArrayList<RefundItem> items) {
		this.context = context;
		
		// addAll copies the element references into a new list, so later adds or removes on the
		// caller's list do not change what this adapter shows. A null argument throws at addAll.
		this.items = new ArrayList();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		
		// A recycled row is reused and only a null convertView is inflated; the views are looked
		// up again on every call, so every bind rewrites all four fields.
		if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.layout_item_refund, parent, false);
        }
		
		LinearLayout Refund_Dtl = itemView.findViewById(R.id.Refund_Dtl);
		
		TextView txt_car_no = itemView.findViewById(R.id.txt_car_no);
		TextView txt_card_no = itemView.findViewById(R.id.txt_card_no);
		TextView txt_refund_amt = itemView.findViewById(R.id.txt_refund_amt);
		TextView txt_refund_proc_amt = itemView.findViewById(R.id.txt_refund_proc_amt);
		
		txt_car_no.setText(items.get(position).getCarNo());
		// Card number and both amounts pass through FormatUtil first; each amount gets a "원"
		// suffix after formatting.
		txt_card_no.setText(FormatUtil.maskCardNumber(items.get(position).getCardNo()));
        txt_refund_amt.setText(FormatUtil.formatAmount(items.get(position).getRefundAmt()) + "원");
        txt_refund_proc_amt.setText(FormatUtil.formatAmount(items.get(position).getRefundProcAmt()) + "원");
		
		// A new listener is set on each bind and captures the current position, so a recycled row
		// opens the item it now shows, not the one it showed before.
		Refund_Dtl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RefundDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				// RefundItem 전달
				intent.putExtra("itemInfo", items.get(position));

				// The item goes in as a Serializable extra, so the detail screen gets it through
				// the intent rather than through this adapter's list.
				context.startActivity(intent);
			}
		});
		
		return itemView;
	}
}
