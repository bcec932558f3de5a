/*
 * Shows OfficeItem names as a single-select list for a RouteSearchDialog. Tapping a row reports
 * the item to the dialog and then toggles the highlighted position. Binding paints the highlighted
 * row blue with white text and every other row white with black text, using colors looked up
 * through the dialog's activity.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.RouteSearchDialog;
import com.ex.plus_hipasscard.hipassRefund.model.OfficeItem;

import java.util.ArrayList;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteHolder> {
    private final ArrayList<OfficeItem> routes;
    /**
     * -1000 marks no selection because it never equals a real adapter position.
     */
    private int selectedPosition = -1000;
    private final RouteSearchDialog listener;

    public RouteAdapter(RouteSearchDialog from, ArrayList<OfficeItem> list) {
        routes = list;
        listener = from;
    }

    public static class RouteHolder extends RecyclerView.ViewHolder {
        TextView routeText;
        public RouteHolder(View view) {
            super(view);
            routeText = view.findViewById(R.id.tv_route);
        }
    }

    private void toggleSelection(int position) {
        // Tapping the highlighted row clears the highlight, and tapping any other row moves it
        // there. For example, with row 2 selected, tapping 2 gives -1000 and tapping 5 gives 5.
        // All rows are rebound so the old row loses its colors.
        selectedPosition = selectedPosition==position? -1000 : position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RouteHolder holder, final int position) {
        // Two leading spaces pad the name inside the cell.
        holder.routeText.setText("  "+routes.get(position).getName());

        // 선택된 item 표시
        if(selectedPosition==position){
            holder.routeText.setBackgroundColor(listener.activity.getResources().getColor(R.color.hp_text_blue));
            holder.routeText.setTextColor(listener.activity.getResources().getColor(R.color.hipass_white));
        }else{
            holder.routeText.setBackgroundColor(listener.activity.getResources().getColor(R.color.hipass_white));
            holder.routeText.setTextColor(listener.activity.getResources().getColor(R.color.hipass_black));
        }
        // click 시 선택 항목 전달 및 선택 표시 전환
        holder.routeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectItem runs before the toggle on every tap, so the dialog receives the item
                // even when the tap removes the highlight.
                listener.selectItem(routes.get(holder.getAdapterPosition()));
                toggleSelection(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public RouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_cell, parent, false);
        return new RouteHolder(view);
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }
}
