/*
 * Shows document entries in a list. setData replaces the entries and appendData adds to them; both
 * first drop entries whose title is null, then tell the view to redraw. getView inflates a row
 * layout only when no recycled row is offered. It caches that row's four text views in a holder
 * stored as the view's tag. It then fills in the title and bureau name (both parsed as HTML), the
 * dispatch date, and a status label that is red for status ID 9 and gray for every other status.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.DBGWListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DbgwListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and look up colours, so it must stay valid while the list is shown.
     */
    private Context context;
    /**
     * Starts as an empty list, so getCount is 0 until data arrives; setData later replaces it with
     * the caller's own list object.
     */
    private List<DBGWListResponse.GongwenBean> gongwenList;

    public DbgwListAdapter(Context context) {
        this.context = context;
        gongwenList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return gongwenList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DBGWListResponse.GongwenBean getItemAt(int position) {
        if (gongwenList != null) {
            return gongwenList.get(position);
        }
        return null;
    }

    /**
     * The list passed in is filtered in place through its own iterator, so it must support
     * removal. The caller's list then becomes the backing list, so later appendData or clearData
     * calls also change the caller's list.
     */
    public void setData(List<DBGWListResponse.GongwenBean> dbgwList) {
        // This empties the previous backing list, which may still be a list passed to an earlier
        // setData call.
        gongwenList.clear();
        //filter null item
        for (Iterator<DBGWListResponse.GongwenBean> iterator = dbgwList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getDocTitle() == null) {
                iterator.remove();
            }
        }
        gongwenList = dbgwList;
        notifyDataSetChanged();
    }

    /**
     * The argument is filtered in place just as in setData, but its entries are copied onto the
     * end of the backing list, so the adapter keeps no reference to the argument.
     */
    public void appendData(List<DBGWListResponse.GongwenBean> dbgwList) {
        //filter null item
        for (Iterator<DBGWListResponse.GongwenBean> iterator = dbgwList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getDocTitle() == null) {
                iterator.remove();
            }
        }
        gongwenList.addAll(dbgwList);
        notifyDataSetChanged();
    }

    public void clearData() {
        gongwenList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position must be below getCount; every stored entry has a non-null title because
        // setData and appendData filter out null titles.
        DBGWListResponse.GongwenBean doc = gongwenList.get(position);
        DbgwViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_dbgw, null);
            holder = new DbgwViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.doc_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.doc_subtitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.statusView = (TextView) convertView.findViewById(R.id.doc_status);
            convertView.setTag(holder);
        }
        else {
            // The holder was stored as the tag when this recycled row was first inflated, so the
            // cast always matches rows this adapter created.
            holder = (DbgwViewHolder) convertView.getTag();
        }

        //满足Html标签敏感字显示
        holder.titleView.setText(Html.fromHtml(doc.getDocTitle()));
        holder.subtitleView.setText(Html.fromHtml(doc.getBureauName()));
        holder.timeView.setText(doc.getDispatchDate());
        // Both branches set the text, colour and background, because a recycled row keeps the
        // styling of whatever entry it showed last.
        if (doc.getDocStatusID() == 9) {
            holder.statusView.setText(doc.getDocStatusName());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
            holder.statusView.setBackgroundResource(R.drawable.shape_doc_status_red);
        }
        else {
            holder.statusView.setText(doc.getDocStatusName());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.gray));
            holder.statusView.setBackgroundResource(R.drawable.shape_doc_status_gray);
        }

        return convertView;
    }

    /**
     * Holds the looked-up text views so that rebinding a recycled row avoids calling findViewById
     * again.
     */
    class DbgwViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView timeView;
        public TextView statusView;
    }
}
