package model;

import android.content.Context;

import com.transsion.deskclock.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import data.DataModel;

/**
 * The days of the week an alarm repeats on, one bit per {@link Calendar} day: Monday is bit 0,
 * Tuesday bit 1, ... Sunday bit 6.
 */
public final class Weekdays {
    public static final Weekdays NONE = new Weekdays(0);
    /**
     * 0x7F sets all seven day bits.
     */
    public static final Weekdays ALL = new Weekdays(0x7F);

    private final int bits;

    private Weekdays(int bits) {
        // Masks to the seven day bits, so fromBits drops anything above bit 6.
        this.bits = bits & 0x7F;
    }

    public static Weekdays fromBits(int bits) {
        return new Weekdays(bits);
    }

    public static Weekdays fromCalendarDays(int... calendarDays) {
        int bits = 0;
        for (int day : calendarDays) {
            bits |= bit(day);
        }
        return new Weekdays(bits);
    }

    private static int bit(int calendarDay) {
        // Calendar days run SUNDAY (1) to SATURDAY (7); (2+5)%7 puts MONDAY on bit 0, (1+5)%7 puts
        // SUNDAY on bit 6.
        return 1 << ((calendarDay + 5) % 7);
    }

    public int getBits() {
        return bits;
    }

    public boolean isBitOn(int calendarDay) {
        return (bits & bit(calendarDay)) != 0;
    }

    public boolean isRepeating() {
        return bits != 0;
    }

    /**
     * @return days from {@code time}'s day to the next repeat day, 0 when that day itself
     *      repeats, -1 when nothing repeats
     */
    public int getDistanceToNextDay(Calendar time) {
        int calendarDay = time.get(Calendar.DAY_OF_WEEK);
        // Seven steps cover the whole week, so only an empty set reaches -1.
        for (int count = 0; count < 7; count++) {
            if (isBitOn(calendarDay)) {
                return count;
            }
            // Moves to the next Calendar day, wrapping SATURDAY (7) to SUNDAY (1).
            calendarDay = calendarDay % 7 + 1;
        }
        return -1;
    }

    /**
     * @return the repeat days in the user's weekday order, or "every day" when all are on
     */
    public String format(Context context, DaysOfWeekFormatter.DayFormatStyle style) {
        // Compares bits, so any all-days value takes this branch.
        if (bits == ALL.bits) {
            return context.getString(R.string.every_day);
        }
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] names = style == DaysOfWeekFormatter.DayFormatStyle.LONG
                ? symbols.getWeekdays() : symbols.getShortWeekdays();
        StringBuilder builder = new StringBuilder();
        for (int day : DataModel.getDataModel().getWeekdayOrder().getCalendarDays()) {
            if (isBitOn(day)) {
                if (builder.length() > 0) {
                    builder.append(context.getString(R.string.day_concat));
                }
                // names is indexed by Calendar day, which getCalendarDays yields.
                builder.append(names[day]);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Weekdays && ((Weekdays) o).bits == bits;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal sets have equal bits.
        return bits;
    }

    /**
     * The order in which weekdays are shown, starting with the locale's first day of the week.
     */
    public enum Order {
        SAT_TO_FRI(Calendar.SATURDAY),
        SUN_TO_SAT(Calendar.SUNDAY),
        MON_TO_SUN(Calendar.MONDAY);

        private final List<Integer> calendarDays;

        Order(int firstDay) {
            List<Integer> days = new ArrayList<>(7);
            for (int i = 0; i < 7; i++) {
                // E.g. SATURDAY (7) gives 7, 1, 2 ... 6; MONDAY (2) gives 2, 3 ... 7, 1.
                days.add((firstDay - 1 + i) % 7 + 1);
            }
            calendarDays = Collections.unmodifiableList(days);
        }

        public List<Integer> getCalendarDays() {
            return calendarDays;
        }

        public static Order forFirstDay(int firstDay) {
            for (Order order : values()) {
                // The Integer is unboxed against the int, so values are compared.
                if (order.calendarDays.get(0) == firstDay) {
                    return order;
                }
            }
            // A first day matching no order falls back to Monday first.
            return MON_TO_SUN;
        }
    }
}
