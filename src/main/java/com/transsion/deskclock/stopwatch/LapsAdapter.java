package com.transsion.deskclock.stopwatch;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;

import mode.ClockMode;

import java.text.DecimalFormatSymbols;
import java.util.List;

import data.Stopwatch;
import data.DataModel;
import data.Lap;

/**
 * Show the list of recorded laps.
 */
public class LapsAdapter extends RecyclerView.Adapter<LapsAdapter.LapViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * Length of the last formatted lap total.
     * Changes to this length trigger full adapter data set changes.
     */
    private int lastTotalLength;
    /**
     * Length of the last formatted elapsed time.
     * Changes to this length trigger full adapter data set changes.
     */
    private int lastElapsedLength;

    private LapViewHolder currentHolder;

    LapsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        setHasStableIds(true);
    }

    /**
     * @param elapsed the value to be formatted when the stopwatch is running or paused
     * @param ignoreUpdate {@code true} skips updating {@link #lastElapsedLength} and refreshing
     *      the list when the formatted length changes
     * @return the given {@code elapsed} value formatted in the elapsed-time column of the laps list
     */
    private String formatElapsed(long elapsed, boolean ignoreUpdate) {
        // Sizing by the larger of the stopwatch total and this value gives every row the same
        // number of hour digits.
        String elapsedString = formatTime(Math.max(getStopwatch().getTotalTime(), elapsed), elapsed, ":");
        int elapsedLength = elapsedString.length();
        // A change in string length means the column width changed, so all rows are rebound to
        // match it.
        if (!ignoreUpdate && lastElapsedLength != elapsedLength) {
            lastElapsedLength = elapsedLength;
            notifyDataSetChanged();
        }
        return elapsedString;
    }

    /**
     * @param total the value to be formatted when the stopwatch is running or paused
     * @param ignoreUpdate {@code true} skips updating {@link #lastTotalLength} and refreshing
     *      the list when the formatted length changes
     * @return the given {@code total} value formatted in the lap-total column of the laps list
     */
    private String formatLapTotal(long total, boolean ignoreUpdate) {
        // The longest lap decides the format for every lap-total cell, so the cells line up.
        long lapTotal = DataModel.getDataModel().getLongestLapTime();
        String totalString = formatTime(Math.max(lapTotal, total), total, ":");
        int totalLength = totalString.length();
        if (!ignoreUpdate && lastTotalLength != totalLength) {
            lastTotalLength = totalLength;
            notifyDataSetChanged();
        }
        return String.format("+%s", totalString);
    }

    /**
     * @param total the value that decides how many hour digits are shown
     * @param elapsed the time interval in milliseconds
     * @param separator the text placed between hours, minutes and seconds
     * @return the time interval formatted in compact time units
     */
    @VisibleForTesting
    public static String formatTime(long total, long elapsed, String separator) {
        int hundredths = 0;
        int seconds = 0;
        int minutes = 0;
        int hours = 0;
        if (elapsed <= 0) {
            // do nothing, everything was initialized to 0.
        } else {
            long runtime = elapsed;

            // Example: 3,725,430 ms gives 1 h, 2 min, 5 s and 43 hundredths, shown as
            // "01:02:05.43" when total is under 10 h. Zero or negative input gives all zeros.
            hours = (int) (runtime / 3600000);
            runtime -= hours * 3600000L;

            minutes = (int) (runtime / 60000);
            runtime -= minutes * 60000;

            seconds = (int) (runtime / 1000);
            runtime -= seconds * 1000;

            // Truncates rather than rounds, so 999 ms shows as 99 hundredths.
            hundredths = (int) (runtime / 10);
        }

        StringBuilder runtimeString = new StringBuilder(12);
        // The layout is picked from total, not elapsed. Below one hour the hours are not shown at
        // all; from 100 h on, three hour digits are used.
        if (total < DateUtils.MINUTE_IN_MILLIS * 10) {
            // mm:ss.xx
            runtimeString.append(ClockMode.getInstance().formatNumber(minutes, 2));
        } else if (total < DateUtils.HOUR_IN_MILLIS) {
            // mm:ss.xx
            runtimeString.append(ClockMode.getInstance().formatNumber(minutes, 2));
        } else if (total < DateUtils.HOUR_IN_MILLIS * 10) {
            // HH:mm:ss.xx
            runtimeString.append(ClockMode.getInstance().formatNumber(hours, 2));
            runtimeString.append(separator);
            runtimeString.append(ClockMode.getInstance().formatNumber(minutes, 2));
        } else if (total < DateUtils.HOUR_IN_MILLIS * 100) {
            // HH:mm:ss.xx
            runtimeString.append(ClockMode.getInstance().formatNumber(hours, 2));
            runtimeString.append(separator);
            runtimeString.append(ClockMode.getInstance().formatNumber(minutes, 2));
        } else {
            // HHH:mm:ss.xx
            runtimeString.append(ClockMode.getInstance().formatNumber(hours, 3));
            runtimeString.append(separator);
            runtimeString.append(ClockMode.getInstance().formatNumber(minutes, 2));
        }

        runtimeString.append(separator);
        runtimeString.append(ClockMode.getInstance().formatNumber(seconds, 2));
        runtimeString.append('.');
        runtimeString.append(ClockMode.getInstance().formatNumber(hundredths, 2));
        return runtimeString.toString();
    }

    /**
     * Get laps from data model,to show on list layout
     *
     * @return laps list in DataModel
     */

    private List<Lap> getLaps() {
        return DataModel.getDataModel().getLaps();
    }

    private Stopwatch getStopwatch() {
        return DataModel.getDataModel().getStopwatch();
    }

    /**
     * @return a new Lap instance that should appear in the UI
     */
    Lap addLap() {
        // getItemCount runs after the lap is added, so 10 means the list has just reached ten
        // rows, and the whole list is refreshed instead of an insert.
        final Lap newLap = DataModel.getDataModel().addLap();
        final int itemCount = getItemCount();
        if (itemCount == 10) {
            notifyDataSetChanged();
        } else if (itemCount == 2) {
            // The first lap brings its own row and the running lap's row above it.
            notifyItemRangeInserted(0, 2);
        } else {
            // The latest lap is always appended to the beginning of the list.
            notifyItemInserted(0);

            // Refresh the lap that was previously first.
            notifyItemChanged(1);
        }

        return newLap;
    }

    /** Clears the remembered column lengths and refreshes the list. */
    void reset() {
        lastTotalLength = 0;
        lastElapsedLength = 0;
        notifyDataSetChanged();
    }

    @VisibleForTesting
    String formatIndex(int itemCount, int lapIndex) {
        // Zero-padded to at least two digits: 7 gives "07", 123 gives "123".
        return String.format("%02d", lapIndex);
    }

    @Override
    public int getItemCount() {
        return getLaps().isEmpty() ? 0 : getLaps().size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Row 0 gets the number the next lap would take. Row n takes the lap number of the entry
        // at n-1.
        final List<Lap> laps = getLaps();
        if (position == 0) {
            return laps.size() + 1;
        }
        return laps.get(position - 1).getLapNumber();
    }

    /**
     * @return total and lap time as hours, minutes, seconds, and hundredths of a second
     */
    public String copyLapList() {
        final StringBuilder lapBuilder = new StringBuilder();
        // Walks from the last entry to the first. A null entry stands for the running lap and is
        // filled from the live stopwatch. ignoreUpdate keeps copying from triggering a list
        // refresh.
        for (int position = getItemCount() - 1; position >= 0; position--) {
            final Lap lap = position == 0 ? null : getLaps().get(position - 1);

            final long total;
            final int lapNumber;
            final long elapsed;
            if (lap != null) {
                total = lap.getLapTime();
                lapNumber = lap.getLapNumber();
                elapsed = lap.getAccumulatedTime();
            } else {
                elapsed = getStopwatch().getTotalTime();
                total = DataModel.getDataModel().getCurrentLapTime(elapsed);
                lapNumber = getLaps().size() + 1;
            }

            // A typical lap formatted with a single space between values.
            final String lapFormat = "%s  %s  %s\n";
            lapBuilder.append(String.format(lapFormat, formatIndex(getLaps().size() + 1, lapNumber),
                    formatLapTotal(total, true /* ignoreUpdate */),
                    formatElapsed(elapsed, true /* ignoreUpdate */)));
        }
        Log.d("copyLapList:",lapBuilder.toString());
        return lapBuilder.toString();
    }

    /**
     * @return a complete stopwatch report including running time, lap times, and total time
     */
    String buildShareText() {
        // The elapsed value is formatted against itself, so its digit count fits only that value.
        final long elapsed = getStopwatch().getTotalTime();
        final String elapsedTime = formatTime(elapsed, elapsed, ":");

        final StringBuilder builder = new StringBuilder(1000);
        builder.append(context.getString(R.string.sw_share_main, elapsedTime));
        builder.append("\n");
        final List<Lap> laps = getLaps();
        if (!laps.isEmpty()) {
            builder.append(context.getString(R.string.sw_share_laps));
            builder.append("\n");

            // Build up the "share" string for easy in-order viewing.
            final String spacer = DecimalFormatSymbols.getInstance().getDecimalSeparator() + " ";

            // Lap times.
            for (int i = laps.size() - 1; i >= 0; --i) {
                // Laps are written from the last index down. The running lap follows with number
                // size + 1 and its current lap time.
                final Lap lap = laps.get(i);
                builder.append(lap.getLapNumber());
                builder.append(spacer);

                final long total = lap.getLapTime();
                builder.append(formatTime(total, total, " "));
                builder.append("\n");
            }

            // Total time.
            builder.append(laps.size() + 1);
            builder.append(spacer);
            final long total = DataModel.getDataModel().getCurrentLapTime(elapsed);
            builder.append(formatTime(total, total, " "));
            builder.append("\n");
        }
        return builder.toString();
    }

    @Override
    public void onBindViewHolder(LapViewHolder viewHolder, int position) {
        // A null entry is shown as the running lap, using the live stopwatch time.
        final Lap lap = position == 0 ? null : getLaps().get(position - 1);
        if (position == 0) {
            currentHolder = viewHolder;
        } else if (currentHolder == viewHolder) {
            currentHolder = null;
        }

        final long total;
        final int lapNumber;
        final long elapsed;
        if (lap != null) {
            total = lap.getLapTime();
            lapNumber = lap.getLapNumber();
            elapsed = lap.getAccumulatedTime();
        } else {
            elapsed = getStopwatch().getTotalTime();
            total = DataModel.getDataModel().getCurrentLapTime(elapsed);
            lapNumber = getLaps().size() + 1;
        }

        LapViewHolder.getTimeText(viewHolder).setText(formatLapTotal(total, true /* ignoreUpdate */));
        LapViewHolder.getTotalText(viewHolder).setText(formatElapsed(elapsed, true /* ignoreUpdate */));
        LapViewHolder.getNumberText(viewHolder).setText(formatIndex(getLaps().size() + 1, lapNumber));
    }

    @Override
    public LapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        // The flag picks between two row layouts. Both must contain lap_time, lap_number and
        // lap_total.
        if(Utils.useDefaultLapLayout){
            view= inflater.inflate(R.layout.stopwatch_fragment_lap_list_item, parent, false);
        }else {
            view= inflater.inflate(R.layout.stopwatch_fragment_lap_list_item_xos, parent, false);
        }

        return new LapViewHolder(view, context);
    }

    void updateLapTimes(RecyclerView lapsList, long elapsedRealtime) {
        // Nothing is updated without laps, a current row holder, or a laid-out first child.
        if (getItemCount() == 0 || currentHolder == null) {
            return;
        }

        final View firstChild = lapsList.getChildAt(0);
        if (firstChild == null) {
            return;
        }

        final long lapTotal = DataModel.getDataModel().getCurrentLapTime(elapsedRealtime);

        // This is the only caller passing false, so only live updates can change the remembered
        // widths and refresh the list.
        LapViewHolder.getTimeText(currentHolder).setText(formatLapTotal(lapTotal, false /* ignoreUpdate */));
        LapViewHolder.getTotalText(currentHolder).setText(formatElapsed(elapsedRealtime, false /* ignoreUpdate */));
    }

    static final class LapViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView numberText;
        private final TextView totalText;

        LapViewHolder(View viewItem, Context context) {
            super(viewItem);

            timeText = viewItem.findViewById(R.id.lap_time);
            numberText = viewItem.findViewById(R.id.lap_number);
            totalText = viewItem.findViewById(R.id.lap_total);
        }

        static TextView getTotalText(LapViewHolder holder) { return holder.totalText; }

        static TextView getNumberText(LapViewHolder holder) { return holder.numberText; }

        static TextView getTimeText(LapViewHolder holder) { return holder.timeText; }
    }
}
