package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * Stand-in for the expandable RecyclerView library's list state (thoughtbot expandablerecyclerview,
 * not served): the groups and, per group, whether it is expanded. It maps a flat adapter position
 * to its group and child.
 */
public class ExpandableList {

    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    /** Rows shown for a group: the group row, plus its children while it is expanded. */
    public int numberOfVisibleItemsInGroup(int groupIndex) {
        return expandedGroupIndexes[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /** Index of the group the flat position lies in. */
    public int getGroupIndex(int flatPos) {
        int pos = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int visible = numberOfVisibleItemsInGroup(i);
            if (pos < visible) {
                return i;
            }
            pos -= visible;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPos);
    }

    /** Child index of the flat position within its group, or -1 when it is the group row. */
    public int getChildIndex(int flatPos) {
        int pos = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int visible = numberOfVisibleItemsInGroup(i);
            if (pos < visible) {
                return pos - 1;
            }
            pos -= visible;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPos);
    }

    /** Flat position of a group's own row. */
    public int getFlattenedGroupIndex(int groupIndex) {
        int flatPos = 0;
        for (int i = 0; i < groupIndex; i++) {
            flatPos += numberOfVisibleItemsInGroup(i);
        }
        return flatPos;
    }
}
