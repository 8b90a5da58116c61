/*
 * Binds attachment rows from one list that holds either document file beans or unit reply file
 * beans, and getView tells them apart by type on every bind. Reply rows call back into the hosting
 * DanweihuifuActivity, so the context must be that activity whenever reply beans are shown.
 * setData keeps the caller's list itself rather than a copy, then redraws.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.DanweihuifuResponseNew;
import com.branorio.ksoa.model.GongwenDetailResponse;
import com.branorio.ksoa.ui.DanweihuifuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Attachment rows: a document's files on the detail screen (opened through the list's item click),
 * or a unit reply's files on the reply screen, which a tap fetches and, where IsDelete is "是",
 * a 删除 control deletes.
 */
public class AttachmentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before the first setData.
     */
    private List<?> items = new ArrayList<>();

    public AttachmentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attachment, parent, false);
        }
        TextView fileName = (TextView) convertView.findViewById(R.id.file_name);
        TextView btnDelete = (TextView) convertView.findViewById(R.id.btn_delete);
        Object item = items.get(position);
        // Document files only show their name. The delete control is hidden because this row may
        // be a recycled reply row that showed it.
        if (item instanceof GongwenDetailResponse.WenjianBean) {
            fileName.setText(((GongwenDetailResponse.WenjianBean) item).getFileName());
            btnDelete.setVisibility(View.GONE);
        } else {
            // Any item that is not a document file must be a reply file, or this cast throws.
            final DanweihuifuResponseNew.BanwendanfujianBean reply = (DanweihuifuResponseNew.BanwendanfujianBean) item;
            // A reply counts as having a file only when ContentLength is exactly the text "1".
            // Anything else, null included, shows 无附件.
            boolean hasFile = "1".equals(reply.getContentLength());
            fileName.setText(hasFile ? reply.getFilename() : "无附件");
            // The listener is cleared when there is no file, since a recycled row would otherwise
            // keep the previous reply's tap. Each tap passes a fresh random UUID along with the
            // attachment id.
            fileName.setOnClickListener(!hasFile ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DanweihuifuActivity) context).fetchAttachment(UUID.randomUUID().toString(), reply.getRecattachID());
                }
            });
            // Both conditions are needed: a reply marked 是 but without a file still hides the
            // control.
            btnDelete.setVisibility(hasFile && "是".equals(reply.getIsDelete()) ? View.VISIBLE : View.GONE);
            // The delete listener is set on every reply row, hidden or not, and always targets
            // this row's attachment id.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DanweihuifuActivity) context).deleteItem(reply.getRecattachID());
                }
            });
        }
        return convertView;
    }
}
