/*
 * Binds one CarGroup row: car number, item count and summed repay amount, plus a checker icon that
 * spins a full turn when checked and turns back when unchecked. onBindIcon looks up the row's
 * TextViews and the inherited icon, so bind relies on that method having run first.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter.cell;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;

import app.callback.FormatUtil;
import com.thoughtbot.expandablerecyclerview.viewholders.CheckableGroupViewHolder;

public class CheckableHolder extends CheckableGroupViewHolder {
    private TextView carNumberView, countView, amountView;

    public CheckableHolder(View itemView) {
        super(itemView);
    }

    private void expand() {
        // The icon turns from 0 to 360 degrees around its centre over 200 ms. fillAfter keeps the
        // final frame, and the selected flag carries the checked state on the icon.
        RotateAnimation anim = new RotateAnimation( 0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        anim.setDuration(200);
        anim.setFillAfter( true );
        icon.setSelected(true);
        icon.setAnimation(anim);
    }

    private void collapse() {
        // This mirrors expand: the turn runs from 360 back to 0 and clears the icon's selected
        // flag.
        RotateAnimation anim = new RotateAnimation( 360f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        anim.setDuration(200);
        anim.setFillAfter( true );
        icon.setSelected(false);
        icon.setAnimation(anim);
    }

    @Override
    public void onChecked() {
        expand();
    }

    @Override
    public void onBindIcon(ImageView view) {
        // Every view is found from itemView, which also fills the inherited icon field that expand
        // and collapse animate.
        icon = itemView.findViewById(R.id.iv_checker);
        carNumberView = itemView.findViewById(R.id.tv_car_number);
        countView = itemView.findViewById(R.id.tv_count);
        amountView = itemView.findViewById(R.id.tv_amount);
    }

    @Override
    public void onCheckStateChanged(int newState) {

    }

    @Override
    public void onUnchecked() {
        collapse();
    }

    public void bind(CarGroup carGroup) {
        carNumberView.setText(carGroup.getTitle());
        int size = carGroup.getItems().size();
        int amount = 0;
        // Each repay amount must parse as an integer, and the amounts are summed; for example,
        // "1000" and "2500" give 3500.
        for (int i=0; i<carGroup.getItems().size(); i++) {
            amount += Integer.parseInt(carGroup.getItems().get(i).getRepayAmount());
        }
        String str_amount = FormatUtil.formatTwoDigits(amount);
        countView.setText(FormatUtil.formatTwoDigits(size));
        amountView.setText(str_amount);
    }
}
