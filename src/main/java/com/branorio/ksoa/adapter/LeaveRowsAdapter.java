/*
 * Holds the rows of one list in the answer and implements replace, append and clear on them.
 * Subclasses only choose the list and give each entry's id, and every list passes through withId.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;

import com.branorio.ksoa.model.LeaveListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A leave adapter over one of the list answer's lists; entries without an id are left out.
 */
abstract class LeaveRowsAdapter<T> extends LeaveAdapter {
    /**
     * Always a list this adapter created, so clear and addAll never change the parsed answer.
     */
    private List<T> leaves = new ArrayList<>();

    LeaveRowsAdapter(Context context) {
        super(context);
    }

    /** The answer's list this adapter shows. */
    abstract List<T> rowsOf(LeaveListResponse response);

    /**
     * A null result makes withId skip the entry.
     */
    abstract String idOf(T leave);

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    public T getItem(int position) {
        return leaves.get(position);
    }

    @Override
    public void replaceData(LeaveListResponse response) {
        leaves = withId(rowsOf(response));
        notifyDataSetChanged();
    }

    @Override
    public void appendData(LeaveListResponse response) {
        // Filtered entries are added after the existing rows, and entries repeated across answers
        // are kept twice.
        leaves.addAll(withId(rowsOf(response)));
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        leaves.clear();
        notifyDataSetChanged();
    }

    private List<T> withId(List<T> list) {
        // A fresh list, so empty input gives an empty, mutable list.
        List<T> kept = new ArrayList<>();
        for (T leave : list) {
            if (idOf(leave) != null) {
                kept.add(leave);
            }
        }
        return kept;
    }
}
