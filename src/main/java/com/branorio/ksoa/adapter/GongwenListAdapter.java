/*
 * Adds batch selection to the document list adapter. The selection flag lives on each bean reached
 * through getItemAt, and every change calls notifyDataSetChanged so getView recolours the rows.
 * Select mode only controls the highlight: turning it off leaves the flags as they are, so callers
 * reset them with clearSelection when needed.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.DBGWListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Document rows of the list screens, with a select mode for batch 阅毕: each row's selection is kept
 * on its bean, and selected rows are highlighted while the mode is on.
 */
public class GongwenListAdapter extends DbgwListAdapter {
    private Context context;
    private boolean selectMode;

    public GongwenListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public DBGWListResponse.GongwenBean getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Builds a new list on each call by walking positions 0 to getCount()-1. It holds the beans
     * that getItemAt returns.
     */
    public List<DBGWListResponse.GongwenBean> getItems() {
        List<DBGWListResponse.GongwenBean> items = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            items.add(getItemAt(i));
        }
        return items;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        // Flips the flag whatever the mode or the document's status, so the caller decides which
        // rows may be toggled.
        getItemAt(position).setSelected(!getItemAt(position).isSelected());
        notifyDataSetChanged();
    }

    /**
     * Selects the rows that can be read in a batch (status 50), as a tap would.
     */
    public void selectAll() {
        for (DBGWListResponse.GongwenBean doc : getItems()) {
            // This assigns rather than only sets, so rows of any other status are deselected. For
            // statuses 50, 30, 50 the rows become selected, not selected, selected.
            doc.setSelected(doc.getDocStatusID() == 50);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (DBGWListResponse.GongwenBean doc : getItems()) {
            doc.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Outside select mode every row is white, even if its bean is still marked selected.
        boolean highlighted = selectMode && getItemAt(position).isSelected();
        row.setBackgroundColor(context.getResources().getColor(highlighted ? R.color.line : R.color.white));
        return row;
    }
}
