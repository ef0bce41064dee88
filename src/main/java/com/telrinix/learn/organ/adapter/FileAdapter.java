/*
 * Binds a list of project entries into list rows, keeping one inflated row per position in
 * viewCache. getView builds or fetches the row for its position, then writes the project name, the
 * start and end dates joined by a separator, the host, the require/credit pair and a status label
 * chosen from the getIscheck code. FileViewHolder looks up the five text views once per row and is
 * stored in the row's tag, so later calls skip findViewById.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.FileBean;

import java.util.HashMap;
import java.util.List;

public class FileAdapter extends BaseAdapter {
    private Context context;
    private List<FileBean.DataEntity.ListEntity> items;
    // Row views are kept per position instead of recycling convertView
    HashMap<Integer, View> viewCache = new HashMap<>();

    public FileAdapter(Context context, List<FileBean.DataEntity.ListEntity> items) {
        this.context = context;
        this.items = items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        FileViewHolder holder = null;
        // The first call for a position inflates and caches a row. Later calls for that same
        // position get that row back, whatever convertView the list passes in.
        if (viewCache.get(position) == null) {
            view = View.inflate(context, R.layout.file_itme_layout, null);
            holder = new FileViewHolder(view);
            view.setTag(holder);
            viewCache.put(position, view);
        } else {
            view = viewCache.get(position);
            holder = (FileViewHolder) view.getTag();
        }

        holder.nameText.setText(items.get(position).getProjectname());
        holder.timeText.setText(items.get(position).getStartdate() + "至" + items.get(position).getEnddate());
        holder.hostText.setText(items.get(position).getHost());
        // Shows require over credit, so a require of 3 and a credit of 10 reads "3/10".
        holder.scoreText.setText(items.get(position).getRequire()+"/"+items.get(position).getCredit());
        // Codes 2, 4, 5, 6 and 7 each set a label, with 4 and 5 sharing one text and 6 and 7
        // sharing another. Any other code leaves the status text as it was.
        if (items.get(position).getIscheck().equals("2")){
            holder.statusText.setText("审核通过");
        }
        if (items.get(position).getIscheck().equals("4")){
            holder.statusText.setText("未通过");
        }
        if (items.get(position).getIscheck().equals("5")){
            holder.statusText.setText("未通过");
        }
        if (items.get(position).getIscheck().equals("6")){
            holder.statusText.setText("未审核");
        }
        if (items.get(position).getIscheck().equals("7")){
            holder.statusText.setText("未审核");
        }
        return view;
    }

    static class FileViewHolder {
        TextView nameText;
        TextView timeText;
        TextView hostText;
        TextView scoreText;
        TextView statusText;
        View itemView;

        FileViewHolder(View view) {
            itemView = view;
            nameText = view.findViewById(R.id.file_itme_name);
            timeText = view.findViewById(R.id.file_itme_time);
            hostText = view.findViewById(R.id.file_itme_mechanism);
            scoreText = view.findViewById(R.id.file_itme_fraction);
            statusText = view.findViewById(R.id.file_itme_status);
        }
    }


}
