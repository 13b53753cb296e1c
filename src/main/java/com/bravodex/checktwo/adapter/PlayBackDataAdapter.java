/*
 * Feeds a list view with playback recordings, turning each row's start and end text into a date, a
 * time span, a duration and a channel label. Row views are reused through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a new row is inflated. The list passed to the
 * constructor is kept by reference, not copied, so a caller's later changes show after
 * notifyDataSetChanged.
 */
package com.bravodex.checktwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.tools.util.DatetimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频回放数据列表的适配器：每行一段录像，显示日期、起止时间、时长和通道。
 */
public class PlayBackDataAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null after construction, so getCount and getItem need no null check.
     */
    private List<VideoPlaybackSet2Bean.Row> list;

    public PlayBackDataAdapter(Context context, List<VideoPlaybackSet2Bean.Row> list) {
        this.context = context;
        // A null list shows as an empty list.
        this.list = list != null ? list : new ArrayList<VideoPlaybackSet2Bean.Row>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VideoPlaybackSet2Bean.Row getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the row itself; passing parent
            // still lets the layout's own params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playback_data, parent, false);
            holder = new ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_playback_date);
            holder.tv_period = (TextView) convertView.findViewById(R.id.tv_playback_period);
            holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_playback_duration);
            holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_playback_channel);
            // The holder is stored in the tag so the else branch can reach a recycled view's
            // TextViews without looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoPlaybackSet2Bean.Row row = list.get(position);
        Date start = DatetimeUtil.parseDatetime(row.getStartTime());
        Date end = DatetimeUtil.parseDatetime(row.getEndTime());

        // Unparsable times are shown as the server sent them.
        if (start != null) {
            holder.tv_date.setText(DatetimeUtil.toDateString(start));
        } else {
            holder.tv_date.setText(row.getStartTime() == null ? "" : row.getStartTime());
        }
        String from = start != null ? DatetimeUtil.toTimeString(start) : nullToEmpty(row.getStartTime());
        String to = end != null ? DatetimeUtil.toTimeString(end) : nullToEmpty(row.getEndTime());
        holder.tv_period.setText(from + " - " + to);
        // A duration appears only when both times parse; for example 10:00:00 to 10:03:20 gives
        // 200000 ms, shown as 时长 3分20秒.
        holder.tv_duration.setText(start != null && end != null ? "时长 " + formatDuration(end.getTime() - start.getTime()) : "");
        holder.tv_channel.setText("通道" + row.getChannelId());
        return convertView;
    }

    /**
     * 时长的文字：如 1小时02分05秒、3分20秒、45秒；负数按 0 计
     */
    static String formatDuration(long millis) {
        // Integer division drops the milliseconds before the clamp. For example, 7384000 ms gives
        // 7384 s, so h=2, m=3, s=4, shown as 2小时03分04秒, while -500 ms gives 0.
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%d小时%02d分%02d秒", h, m, s);
        } else if (m > 0) {
            // Minutes stay unpadded here but seconds keep two digits, so 65 s gives 1分05秒.
            return String.format("%d分%02d秒", m, s);
        }
        // Under a minute the seconds are unpadded, so 5 s shows as 5秒 and 0 shows as 0秒.
        return s + "秒";
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static class ViewHolder {
        TextView tv_date;
        TextView tv_period;
        TextView tv_duration;
        TextView tv_channel;
    }
}
