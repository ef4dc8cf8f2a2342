/*
 * Adapts a list of timer scene entries to rows that show each scene's formatted duration and an
 * icon. The row layout, view ids and images are resolved through remote-resource lookups against
 * the imported R class. getCount decides how many entries are shown, getView binds an entry by its
 * position, and row clicks are passed with their position to the listener set through
 * setItemClickListener. For the my-MM default locale, getView also overrides the time text size
 * and picks a larger size when the font scale is above 1.
 */
package app.timer.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldevo.remoteview.R;
import com.transsion.libcore.bean.SceneBeanInfo;
import com.transsion.secondaryhome.TranResManager;

import java.util.ArrayList;
import java.util.Locale;

import app.clock.view.ItemAnimations;
import app.clock.view.TimeFormatter;

public class TimerRemoteAdapter extends BaseAdapter {
    // Remote资源数组(顺序和IconID相同)
    private Integer[] remoteIconIds;
    private Context context;
    private ArrayList<SceneBeanInfo> sceneList;

    private static final String TAG = "TimerRemoteAdapter";

    private OnItemClickListener listener;

    private static final String language = "my";
    private static final String country = "MM";

    /**
     * The largest scene count the list handles, matching the six icon ids built in the
     * constructor.
     */
    private static final int size = 6;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public TimerRemoteAdapter(Context context, ArrayList<SceneBeanInfo> sceneList) {
        this.context = context;
        this.sceneList = sceneList;

        // The icons are listed in the order of the scene icon ids, so getView can index this array
        // directly with getIconID(); an id outside 0 to 5 would throw at that lookup.
        this.remoteIconIds = new Integer[] {
                TranResManager.getRemoteResId(this.context, R.class, 8, R.mipmap.ic_timer),
                TranResManager.getRemoteResId(this.context, R.class, 8, R.mipmap.ic_meeting),
                TranResManager.getRemoteResId(this.context, R.class, 8, R.mipmap.ic_nap),
                TranResManager.getRemoteResId(this.context, R.class, 8, R.mipmap.ic_exercise),
                TranResManager.getRemoteResId(this.context, R.class, 8, R.mipmap.ic_focus),
                TranResManager.getRemoteResId(this.context, R.class, 8, R.mipmap.ic_work),
                };
    }

    @Override
    public int getCount() {
        // With exactly six entries, the last one is hidden when its duration is 0:00:00. With
        // fewer than six, the last entry is always dropped, and with more than six, all of them
        // are counted. For example, four entries give 3, six entries ending in 0:00:00 give 5, and
        // six entries ending in 0:05:00 give 6.
        int count = sceneList == null ? 0 : sceneList.size();
        if (count == size) {
            SceneBeanInfo bean = sceneList.get(size - 1);
            int hour = bean.getHour();
            int min = bean.getMinutes();
            int second = bean.getSecond();
            if (hour == 0 && min == 0 && second == 0) {
                count = count - 1;
            }
        } else if (count < size) {
            count = count - 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return sceneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        View itemView;
        TextView timeText;
        ImageView iconView;
        LinearLayout itemLayout;
        public ViewHolder(View v) {
            itemView = v;
            final Context context = itemView.getContext();
            iconView = itemView.findViewById(TranResManager.getId(context, R.class, R.id.iv_timer_icon));
            timeText = itemView.findViewById(TranResManager.getId(context, R.class, R.id.tv_scene_time));
            itemLayout = itemView.findViewById(TranResManager.getId(context, R.class, R.id.timer_item));
        }
    }
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered. The ViewHolder stored as
        // the row's tag saves repeating the view lookups when the row is reused.
        if (convertView == null) {
            Log.e(TAG, "getView-mContext-package->" + context.getPackageName() + " context->" + context);
            int res = TranResManager.getRemoteResId(this.context, R.class, 5, R.layout.timer_widget_remote_view_item);
            convertView = TranResManager.from(context).inflate(res, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows bind sceneList entries by position, so any entry that getCount leaves out is the
        // last one and is never shown.
        SceneBeanInfo sceneBeanInfo = sceneList.get(position);
        int hour = sceneBeanInfo.getHour();
        int minutes = sceneBeanInfo.getMinutes();
        int second = sceneBeanInfo.getSecond();

        String text_time = TimeFormatter.formatTime(hour, minutes, second);
        holder.timeText.setText(text_time);

        // A fresh click listener is set on each bind, so a recycled row reports the position it
        // now shows, not the one it was created for.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "mOnClickItem->" + listener);
                if (listener != null) {
                    listener.itemClick(position);
                }
            }
        });

        ItemAnimations.getInstance().applyItemBackground(holder.itemLayout, context);

        String locale = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        Configuration configuration = context.getResources().getConfiguration();
        boolean myLanguage = TextUtils.equals(TimerRemoteAdapter.language, locale);
        boolean myCountry = TextUtils.equals(TimerRemoteAdapter.country, country);
        // Both the default language and the country must match. Only then is the pixel size set,
        // using the larger dimension when fontScale is above 1.0.
        if (myLanguage && myCountry) {
            int text_size =
                holder.timeText.getResources().getDimensionPixelSize(R.dimen.timer_item_my_text_size);
            int big_text_size =
                holder.timeText.getResources().getDimensionPixelSize(R.dimen.timer_big_item_my_text_size);
            float fontScale = configuration.fontScale;
            if (fontScale > 1.0f) {
                holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, big_text_size);
            } else {
                holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            }
        }
        Log.d(TAG, "updateTime->" + text_time + " position->" + position +
            " hour->" + hour + " minutes->" + minutes + " second->" + second +
            "language->" + locale + "country->" + country);

        holder.iconView.setImageResource(remoteIconIds[sceneBeanInfo.getIconID()]);

        return convertView;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }
}
