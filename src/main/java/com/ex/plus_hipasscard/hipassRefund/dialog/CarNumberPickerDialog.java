/*
 * Shows a dialog that lists choices in a RecyclerView and writes the picked value back to the
 * history fragment that opened it. The constructor builds the adapter from the given list with
 * this dialog as its owner. onCreate then styles the window and sets the layout, and only after
 * that runs initViews and updateTitle, because both read views from the inflated layout. A
 * selection comes back through onCarNumberSelected.
 */
package com.ex.plus_hipasscard.hipassRefund.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundHistoryFragment;
import com.ex.plus_hipasscard.hipassRefund.adapter.cell.SimpleTextAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.InfoType;

import app.base.HttpDialog;

import java.util.ArrayList;

public class CarNumberPickerDialog extends HttpDialog {

    private final static String TAG = CarNumberPickerDialog.class.getName();
    public HipassRefundHistoryFragment owner;
    public HipassRefundActivity activity;
    public RecyclerView carList;
    public TextView titleText;
    public InfoType infoType;
    public SimpleTextAdapter adapter;

    public CarNumberPickerDialog(Context context, ArrayList carList, HipassRefundHistoryFragment owner, InfoType infoType) {
        super(context, carList);
        this.owner = owner;
        // The owner fragment must be attached to a HipassRefundActivity at this point, or the cast
        // throws.
        this.activity = ((HipassRefundActivity) owner.getActivity());
        this.infoType = infoType;

        this.adapter = new SimpleTextAdapter(this, carList);

    }

    @Override
    public void onResult(String param, String result) {

    }

    /**
     * titleText is assigned only in initViews, so this must run after it; an info type other than
     * the two shown leaves the title unchanged.
     */
    public void updateTitle(){
        if (infoType == InfoType.INFO_CAR_NUMBER) {
            titleText.setText("차량번호를 선택해주세요");
        } else if (infoType == InfoType.INFO_CARD_NUMBER) {
            titleText.setText("카드를 선택해주세요");
        }
    }

    public void initViews() {
        carList = findViewById(R.id.recycler_car_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        carList.setLayoutManager(linearLayoutManager);
        carList.setAdapter(adapter);
        titleText = findViewById(R.id.tv_title);
    }

    public void onCarNumberSelected(String carNumber){
        Log.e(TAG,"[ITEM] " + carNumber);
        // For car numbers both the text view and the fragment's carNo are updated; for card
        // numbers nothing is written and the dialog just closes; any other type returns and leaves
        // the dialog open.
        switch (infoType){
            case INFO_CAR_NUMBER:
                owner.binding.tvCarNumber.setText(carNumber);
                owner.carNo = carNumber;
                break;
            case INFO_CARD_NUMBER:
                break;
            default:
                return;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Dims the content behind the dialog by 0.1, and the transparent background replaces the
        // window's default dialog background.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.simple_dialog_single_click);

        initViews();
        updateTitle();
    }
}
