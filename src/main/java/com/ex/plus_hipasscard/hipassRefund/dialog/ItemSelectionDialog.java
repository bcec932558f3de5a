/*
 * Lets the user tick car groups in a checkable list and mirrors the choice into the activity's
 * carRefundGroups. onCreate inflates the layout and wires the adapter with this dialog as its
 * selection listener. The caller must then call setSelectAllListener, which looks up the
 * select-all icon and label and attaches the search listener, before any selection change arrives,
 * because onSelectionChanged updates those views. The allSelected flag is shared by the adapter
 * callback and both select-all toggles, which keeps the label, the icon and the adapter in
 * agreement.
 */
package com.ex.plus_hipasscard.hipassRefund.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.hipassRefund.adapter.cell.CheckableAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;

import app.base.HttpDialog;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectionDialog
        extends HttpDialog
        implements CheckableAdapter.SelectionListener, View.OnClickListener {

    private final static String TAG = ItemSelectionDialog.class.getName();
    public HipassRefundActivity activity;
    ArrayList<CarGroup> items;
    private TextView selectAllText;
    private CheckableAdapter adapter;
    /**
     * True when every group is selected; it decides which way the next toggle tap goes.
     */
    private boolean allSelected = false;
    private ImageView selectAllIcon;

    public ItemSelectionDialog(HipassRefundActivity activity, ArrayList<CarGroup> items) {
        super(activity, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.simple_alert_checkable_list_dialog);
        setupRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Marks the icon selected, switches the label to its deselect wording and attaches a 200 ms
     * clockwise turn to both views.
     */
    private void selectAll() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        selectAllIcon.setSelected(true);
        selectAllText.setText("선택해제");
        selectAllText.setAnimation(rotateAnimation);
        selectAllIcon.setAnimation(rotateAnimation);
    }

    /**
     * Reverse of selectAll: unselected icon, select-all wording, and a counter-turn from 360 back
     * to 0.
     */
    private void deselectAll() {
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        selectAllIcon.setSelected(false);
        selectAllText.setText("전체 선택");
        selectAllText.setAnimation(rotateAnimation);
        selectAllIcon.setAnimation(rotateAnimation);
    }

    @Override
    public void onSelectionChanged(List<ExpandableGroup> selectedItemList) {
        // Copies the selection into a new list of CarGroup; every selected group must be a
        // CarGroup, or the cast throws.
        ArrayList<CarGroup> list = new ArrayList<>();
        for (int i = 0; i < selectedItemList.size(); i++) {
            list.add((CarGroup) selectedItemList.get(i));
            Log.e(TAG, "[ITEM]" + ((CarGroup) selectedItemList.get(i)).getTitle());
        }
        activity.carRefundGroups = null;
        activity.carRefundGroups = list;
        // Counts as all selected when the sizes match. With 3 groups, 3 selected shows the
        // deselect state and 2 selected shows the select-all state. An empty list with nothing
        // selected also counts as all selected.
        allSelected = items.size() == list.size();
        if (allSelected) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    private void setupRecyclerView() {
        adapter = new CheckableAdapter(items, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_car_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_popup_close).setOnClickListener(this);
    }

    /**
     * Must run after onCreate, since findViewById needs the inflated layout, and before any
     * selection change reaches onSelectionChanged.
     */
    public void setSelectAllListener(View.OnClickListener listener) {
        findViewById(R.id.tv_search).setOnClickListener(listener);
        selectAllIcon = findViewById(R.id.iv_select_all);
        selectAllText = findViewById(R.id.tv_select_all);
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips allSelected, updates the label and icon, then tells the adapter to select
                // or clear every group.
                if (allSelected) {
                    allSelected = false;
                    deselectAll();
                } else {
                    allSelected = true;
                    selectAll();
                }
                adapter.selectAll(allSelected);
            }
        });
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon toggles exactly like the label, so either view can be tapped.
                if (allSelected) {
                    allSelected = false;
                    deselectAll();
                } else {
                    allSelected = true;
                    selectAll();
                }
                adapter.selectAll(allSelected);
            }
        });
    }

    @Override
    public void onResult(String param, String result) {
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled; other views fall through without action.
        switch (view.getId()) {
            case R.id.iv_popup_close:
                dismiss();
                break;
        }
    }
}
