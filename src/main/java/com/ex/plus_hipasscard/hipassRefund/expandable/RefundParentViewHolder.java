/*
 * Draws a car group's header row in the expandable refund list: the car number, the refund count
 * and the summed amount, plus an arrow that turns when the group opens or closes. The library
 * calls expand and collapse on toggle, and these start half-turn animations on the arrow, while
 * bind computes the totals from the group's items.
 */
package com.ex.plus_hipasscard.hipassRefund.expandable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;

import app.callback.FormatUtil;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class RefundParentViewHolder extends GroupViewHolder {

    private final ImageView arrowView;
    private final TextView carNumberView;
    private final TextView countView;
    private final TextView amountView;

    public RefundParentViewHolder(View itemView) {
        super(itemView);
        arrowView = itemView.findViewById(R.id.iv_arrow);
        carNumberView = itemView.findViewById(R.id.tv_car_number);
        countView = itemView.findViewById(R.id.tv_count);
        amountView = itemView.findViewById(R.id.tv_amount);
    }

    private void rotateToCollapsed() {
        // Turns the arrow from 360 to 180 over 200 ms; fillAfter keeps it at 180 after the
        // animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrowView.setAnimation(rotateAnimation);
    }

    private void rotateToExpanded() {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrowView.setAnimation(rotateAnimation);
    }

    @Override
    public void collapse() {
        rotateToCollapsed();
    }

    @Override
    public void expand() {
        rotateToExpanded();
    }

    public void bind(CarGroup carGroup) {
        carNumberView.setText(carGroup.getTitle());
        int total = 0;
        // Each repay amount is parsed as an int and summed, so a value that is not a plain integer
        // string makes parseInt throw NumberFormatException. For example, amounts 1200 and 800
        // give a count of 2 and a total of 2000.
        int count = carGroup.getItems().size();
        for (int i = 0; i < carGroup.getItems().size(); i++) {
            total += Integer.parseInt(carGroup.getItems().get(i).getRepayAmount());
        }
        String amount = FormatUtil.formatTwoDigits(total);
        countView.setText(FormatUtil.formatTwoDigits(count));
        amountView.setText(amount);
    }

}
