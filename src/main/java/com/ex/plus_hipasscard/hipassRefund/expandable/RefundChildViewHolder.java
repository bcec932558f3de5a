/*
 * Fills a child row of the expandable refund list with one refund record: the route between its
 * entry and exit points, its amount and its work date.
 */
package com.ex.plus_hipasscard.hipassRefund.expandable;

import android.view.View;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.RefundItem;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class RefundChildViewHolder extends ChildViewHolder {

    private final TextView routeView;

    private final TextView amountView;

    private final TextView dateView;

    public RefundChildViewHolder(View itemView) {
        super(itemView);
        routeView = itemView.findViewById(R.id.tv_route);
        amountView = itemView.findViewById(R.id.tv_amount);
        dateView = itemView.findViewById(R.id.tv_date);
    }

    public void bind(RefundItem refundItem) {
        // For example, entry A, exit B and amount 1500 show as A - B and 1500원; the date is shown
        // as given.
        String route = refundItem.getInIcName()+ " - " +refundItem.getOutIcName();
        String amount = refundItem.getRepayAmount() + "원";
        String date = refundItem.getWorkDate();
        routeView.setText(route);
        amountView.setText(amount);
        dateView.setText(date);
    }

}
