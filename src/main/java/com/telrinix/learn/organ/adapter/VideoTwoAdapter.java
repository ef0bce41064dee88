/*
 * Binds video lesson entries to rows showing the title, the length in minutes and a completed
 * label. With showSelection true, the row whose programfileid equals the id given to setSelectedId
 * gets a visible playing icon and a blue title. With showSelection false, only the first row shows
 * the icon and every title is gray. Rows reuse a VideoViewHolder kept as the view's tag.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.VideoTwoBean;

import java.util.List;

public class VideoTwoAdapter extends BaseAdapter {
    private Context context;
    private List<VideoTwoBean.DataEntity.ListEntity> videoList;
    private Boolean showSelection;

    /**
     * showSelection is unboxed in getView, so passing null throws there.
     */
    public VideoTwoAdapter(Context context, List<VideoTwoBean.DataEntity.ListEntity> videoList, Boolean showSelection) {
        this.context = context;
        this.videoList = videoList;
        this.showSelection = showSelection;
    }

    /**
     * Starts empty, which matches no row. setSelectedId does not refresh the list, so the
     * highlight moves only when rows are rebound, for example after notifyDataSetChanged.
     */
    private String selectedFileId = "";

    public void setSelectedId(String selectedId) {
        this.selectedFileId = selectedId;
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.videotwo_listview_layout, null);
            viewHolder = new VideoViewHolder();
            viewHolder.itemLayout = convertView.findViewById(R.id.videotwo_listview);
            viewHolder.titleText = convertView.findViewById(R.id.videotwo_list_title);
            viewHolder.timeText = convertView.findViewById(R.id.videotwo_list_time);
            viewHolder.completedText = convertView.findViewById(R.id.videotwo_carryout);
            viewHolder.playingIcon = convertView.findViewById(R.id.videotwo_list_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }
        viewHolder.titleText.setText(videoList.get(position).getFilename());
        // Integer division by 60 drops the remainder: a timelength of 150 shows 2, and anything
        // under 60 shows 0.
        int timelengthShow = videoList.get(position).getTimelength() / 60;
        viewHolder.timeText.setText("课程时长：" + timelengthShow + "分钟");
        // Only an isover of exactly 1 shows the completed label.
        if (videoList.get(position).getIsover() == 1) {
            viewHolder.completedText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.completedText.setVisibility(View.GONE);
        }

        if (showSelection) {
            // The null and empty checks mean no row is highlighted when nothing is selected, even
            // if an entry's programfileid is itself empty.
            if (selectedFileId != null && !selectedFileId.isEmpty() && selectedFileId.equals(videoList.get(position).getProgramfileid())) {
                viewHolder.playingIcon.setVisibility(View.VISIBLE);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.blue_2472DE));
            } else {
                viewHolder.playingIcon.setVisibility(View.GONE);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black_33));
            }
        } else {
            // Without selection mode, both branches gray the title, and only the icon marks row 0.
            if (position == 0) {
                viewHolder.playingIcon.setVisibility(View.VISIBLE);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_99));
            } else {
                viewHolder.playingIcon.setVisibility(View.GONE);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_99));
            }
        }

        return convertView;
    }

    class VideoViewHolder {
        LinearLayout itemLayout;
        TextView titleText;
        TextView timeText;
        TextView completedText;
        TextView playingIcon;
    }
}
