/*
 * Shows a list of CarInfo entries in rows of a caller-chosen layout, filling each row with the
 * car's number, class and name, plus a button that removes the entry. The adapter keeps the very
 * list the caller passed in, so a removal also shortens the caller's list. notifyDataSetChanged
 * then makes the list view rebind its rows from the new contents.
 */
package com.ex.plus_hipasscard.contract.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.model.CarInfo;

import java.util.ArrayList;

public class CarListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, so removals in the button handler change the caller's list in
     * place.
     */
    private final ArrayList<CarInfo> items;
    private final int layoutResId;

    public CarListAdapter(Context context, int layoutResId, ArrayList<CarInfo> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public String getItem(int position) {
        return "";
    }

    public long getItemId(int position) {
        // The id is the position, so the ids of later rows shift down by one after a removal.
        return (long) position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated only when no recycled row is passed in; false lets the AdapterView attach
            // the row itself.
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutResId, viewGroup, false);
        }
        TextView textView = view.findViewById(R.id.text_car_num);
        // The getters must not return null, since equals is called on each result.
        String carNum = this.items.get(position).getCarNumber();
        // An empty value clears the view's text.
        if (!carNum.equals("")) {
            textView.setText(carNum);
        } else {
            textView.setText("");
        }
        TextView carTypeText = view.findViewById(R.id.text_car_type);
        String carType = this.items.get(position).getCarClass();
        if (!carType.equals("")) {
            carTypeText.setText(carType);
        } else {
            carTypeText.setText("");
        }
        TextView carNameText = view.findViewById(R.id.text_car_name);
        String carName = this.items.get(position).getCarName();
        if (!carName.equals("")) {
            carNameText.setText(carName);
        } else {
            carNameText.setText("");
        }

        Button button = view.findViewById(R.id.button);
        // 8 = View.GONE: the remove button is hidden when the item has no value for it
        button.setVisibility(this.items.get(position).getDeleteFlag().equals("") ? 8:0);

        // A new listener is set on each bind, so a recycled row never keeps the position of its
        // previous entry.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CarListAdapter.this.items.size() > 0) {
                    // Removing shifts later entries down: removing entry 1 of 3 leaves size 2,
                    // with the old entry 2 now at position 1.
                    CarListAdapter.this.items.remove(position);
                    CarListAdapter.this.notifyDataSetChanged();
                }
            }
        });

        return view;
    }
}
