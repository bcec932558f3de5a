/*
 * Feeds an ExpandableListView with FAQ entries. Each title in the ordered titles list is a group,
 * and its children are the strings stored under that same title in the contents map. Group and
 * child views inflate their layout only when no recycled view is passed in, then fill in the text;
 * child text is parsed as HTML.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ex.plus_hipasscard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {
    private final ArrayList<String> titles;
    /**
     * Every title must have a non-null entry here, or getChild and getChildrenCount throw
     * NullPointerException through requireNonNull.
     */
    private final HashMap<String, ArrayList<String>> contents;
    private final Context context;

    public FaqExpandableAdapter(Context context, ArrayList<String> categories, HashMap<String, ArrayList<String>> content) {
        this.context = context;
        titles = categories;
        contents = content;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return Objects.requireNonNull(contents.get(titles.get(groupPosition))).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which hasStableIds reports as stable; that holds only while the
        // lists are not reordered.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null reuses recycled rows, and the text is set on
        // every call so a reused row shows the right content.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_faq_content, parent, false);
        }

        final String contentText = (String) getChild(groupPosition, childPosition);
        TextView txt_content = convertView.findViewById(R.id.txt_no_refund_content);
        // Legacy HTML mode lets answers carry markup such as line breaks or emphasis instead of
        // plain text.
        txt_content.setText(HtmlCompat.fromHtml(contentText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return Objects.requireNonNull(contents.get(titles.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_faq_title, parent, false);
        }

        String titleText = (String) getGroup(groupPosition);
        TextView txt_title = convertView.findViewById(R.id.txt_no_face_refund_title);
        txt_title.setText(titleText);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
