/*
 * Builds a grid of number cells from a numbering range. The constructor creates one cell for each
 * integer from the range start to the range end, inclusive, and marks as used any cell whose
 * number appears in the comma-separated used list. selectItem keeps a single highlighted cell by
 * clearing the old selection flag before setting the new one. getView colours used numbers red and
 * others black, and gives the selected cell a yellow background and others white.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.GongwenQianshouResponse;
import com.branorio.ksoa.model.SWBHGridViewBean;

import java.util.ArrayList;
import java.util.List;

public class SwbhGridAdapter extends BaseAdapter {
    private Context context;
    private List<SWBHGridViewBean> items;
    /**
     * The only cell whose selected flag is set; it is null until the first selectItem call.
     */
    private SWBHGridViewBean selectedItem;
    private GongwenQianshouResponse.ShouwenbianhaoBean numberRange;

    public SwbhGridAdapter(Context context, GongwenQianshouResponse.ShouwenbianhaoBean numberRange) {
        items = new ArrayList<>();
        this.context = context;
        this.numberRange = numberRange;
        // For example, a start of "5", an end of "8" and a used list of "6,8" give cells 5, 6, 7
        // and 8, with 6 and 8 marked used. If the start is greater than the end, no cells are
        // made. A non-integer start or end throws before any cell is added, so the grid stays
        // empty.
        try {
            // The end value is parsed again on each check of the loop condition.
            for (int i = Integer.parseInt(numberRange.getRecNumberStart()); i <= Integer.parseInt(numberRange.getRecNumberEnd()); ++i) {
                SWBHGridViewBean bean = new SWBHGridViewBean();
                bean.setNumber("" + i);
                bean.setUsed(false);
                //判断是否占用
                String[] usedNums = numberRange.getUsedNumber().split(",");
                for (String usedNum : usedNums) {
                    if (usedNum.equals(bean.getNumber())) {
                        bean.setUsed(true);
                    }
                }
                items.add(bean);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SWBHGridViewBean getItemAt(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Selecting the cell that is already selected clears its flag and then sets it again, so it
     * stays highlighted.
     */
    public void selectItem(int position) {
        if (selectedItem == null) {
            selectedItem = items.get(position);
        }
        else {
            selectedItem.setSelected(false);
            selectedItem = items.get(position);
        }
        items.get(position).setSelected(true);
        // This redraws every visible cell so that both the old and new selections show their
        // backgrounds.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SWBHGridViewBean item = items.get(position);
        SwbhViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_swbh, null);
            holder = new SwbhViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_swbh);
            convertView.setTag(holder);
        }
        else {
            holder = (SwbhViewHolder) convertView.getTag();
        }
        holder.numberView.setText(item.getNumber());
        // Both the text colour and the background are set in each branch, because recycled cells
        // keep the last cell's colours.
        if (item.isUsed()) {
            holder.numberView.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {
            holder.numberView.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (item.isSelected()) {
            holder.numberView.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        }
        else {
            holder.numberView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    class SwbhViewHolder {
        public TextView numberView;
    }
}
