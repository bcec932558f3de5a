package com.thoughtbot.expandablerecyclerview.listeners;

/**
 * Stand-in for the expandable RecyclerView library's group click listener (thoughtbot
 * expandablerecyclerview, not served).
 */
public interface OnGroupClickListener {

    /**
     * @return true when the group is expanded after the click, false when it is collapsed
     */
    boolean onGroupClick(int flatPos);
}
