/*
 * Implements the settings presenter by forwarding almost every call to the FenbeVikRepository
 * singleton. The repository's numbered first-to-sixth alarm slots, enable-state value, city info
 * and coordinates hold every stored value. Only getNextAlarmIndex computes anything locally, and
 * getTwilightAngle builds a GeoLocation from the stored coordinates before asking Jitl for an
 * angle. Saving coordinates through setCoordinates also resets PrayerSchedule, while the callback
 * variant only starts a repository city lookup.
 */
package com.transsion.deskclock.muslims;

import app.fenbevik.LocationCallback;
import app.fenbevik.FenbeVikRepository;

import android.util.Log;

import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.libcore.base.BasePresenter;
import com.transsion.net.Jitl;

import geo.GeoLocation;
import prayer.CalculationConstants;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import alarmview.AlarmViewCallback;
import app.muslims.AlarmHolder;
import location.LocationResponse;
import prayer.schedule.PrayerSchedule;

/**
 * Adapter from the settings view to the FenbeVikRepository and PrayerSchedule singletons. It
 * keeps no state of its own beyond the view.
 */
public class FenbeVikPresenter extends BasePresenter<AlarmViewCallback>
        implements FenbeVikContract.Presenter {
    private static final String TAG = "FenbeVikPresenter";

    public FenbeVikPresenter(AlarmViewCallback view) {
        super(view);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getAsrMethod() {
        return FenbeVikRepository.getInstance().getThirdAlarm();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getHighLatitudeMethod() {
        return FenbeVikRepository.getInstance().getSixthAlarm();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getCalculationMethod() {
        return FenbeVikRepository.getInstance().getSecondAlarm();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setAdjustment(int adjustment) {
        FenbeVikRepository.getInstance().setFirstAlarm(adjustment);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getDaylightMode() {
        return FenbeVikRepository.getInstance().getFourthAlarm();
    }

    /**
     * Returns the index, 0 to 5, of the earliest of the first six alarms still ahead of now today.
     * It returns 6 when the vector is null, has fewer than six entries, or every one of those
     * times has already passed. Each alarm is placed on today's date at hour:minute:00, and no
     * wrap to tomorrow is tried.
     */
    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public short getNextAlarmIndex(Vector<AlarmHolder> vector) {
        if (vector != null && vector.size() >= 6) {
            short minIndex = 6;
            // This starting bound of 2147483647 ms, about 24.8 days, exceeds any gap within one
            // day, so the first future alarm always wins its comparison.
            long prev = 2147483647L;
            long now = new GregorianCalendar().getTimeInMillis();
            // One calendar is reused for all six entries; each pass overwrites hour, minute and
            // second on today's date, while the millisecond field stays as it was at creation.
            Calendar next = new GregorianCalendar();
            short i;
            for (i = 0; i <= 5; i++) {
                try {
                    Alarm alarmRef = vector.get(i).getAlarm();
                    next.set(Calendar.HOUR_OF_DAY, alarmRef.hour);
                    next.set(Calendar.MINUTE, alarmRef.minutes);
                    next.set(Calendar.SECOND, 0);
                    AppLog.log("Muslimalarms[" + i + "], " + alarmRef.hour + ":" + alarmRef.minutes + ", millis "
                            + next.getTimeInMillis()+ ", current " + now);
                    long distance = Math.abs(now - next.getTimeInMillis());
                    // Skips alarms at or before now and those not strictly closer than the best so
                    // far, so on a tie the lower index is kept. Example at 13:00 with 05:00,
                    // 12:30, 15:45, 18:20, 19:40, 04:00: indices 0, 1 and 5 are past, and index 2,
                    // 2 h 45 min away, is returned.
                    if (now - next.getTimeInMillis() >= 0 || distance >= prev) {
                        continue;
                    }
                    prev = distance;
                    minIndex = i;
                } catch (IndexOutOfBoundsException ex) {
                    Log.e(TAG, ex.toString());
                }
            }
            return minIndex;
        } else {
            return 6;
        }
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setAsrMethod(int value) {
        FenbeVikRepository.getInstance().setSecondAlarm(value);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setHighLatitudeMethod(int value) {
        FenbeVikRepository.getInstance().setFourthAlarm(value);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public float getTwilightAngle() {
        // The stored array is read as latitude, longitude, altitude; with nothing stored the angle
        // is 0.
        double[] data = FenbeVikRepository.getInstance().getLocation();
        if (data == null) {
            return 0;
        }
        // The time zone offset comes from PrayerSchedule rather than the stored data, and the last
        // constructor argument is fixed at 0.
        GeoLocation location =  new GeoLocation(data[0],
                data[1], PrayerSchedule.timeZoneOffsetHours(), 0);
        // Negative altitudes are clamped to 0 before the angle is computed.
        location.setAltitude(data[2] < 0 ? 0 : data[2]);
        // The angle is narrowed to float and negated, so a positive value from Jitl comes back
        // negative.
        return -((float) Jitl.getQibla(location).getAngle(CalculationConstants.TWILIGHT_ANGLE));
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getCalculationMethodIndex() {
        return FenbeVikRepository.getInstance().getFirstAlarm();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public String[] getCityNames() {
        // Returns the array PrayerSchedule builds for the inherited mContext, unchanged.
        return PrayerSchedule.getInstance().getHijriDate(mContext);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setMethodOffset(int value) {
        FenbeVikRepository.getInstance().setFifthAlarm(value);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setFajrOffset(int value) {
        FenbeVikRepository.getInstance().setThirdAlarm(value);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setIshaOffset(int value) {
        FenbeVikRepository.getInstance().setAlarmEnableState(value);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setDhuhrOffset(int value) {
        FenbeVikRepository.getInstance().setSixthAlarm(value);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public LocationResponse getLocation() {
        return FenbeVikRepository.getInstance().getCityInfo();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getHijriAdjustment() {
        return FenbeVikRepository.getInstance().getFifthAlarm();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setLocation(LocationResponse location) {
        FenbeVikRepository.getInstance().saveCityInfo(location);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setCoordinatesWithCallback(double latitude, double longitude, LocationCallback callback) {
        // Only starts the repository lookup: nothing is saved here and PrayerSchedule is not
        // reset, so any result arrives through the callback.
        FenbeVikRepository.getInstance().lookupCity(latitude, longitude, callback);
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public void setCoordinates(double latitude, double longitude, double altitude) {
        // Saving comes before refreshSettings so that a schedule rebuilt after the reset reads the
        // new coordinates.
        FenbeVikRepository.getInstance().saveLocation(latitude, longitude, altitude);
        this.refreshSettings();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public double[] getCoordinates() {
        return FenbeVikRepository.getInstance().getLocation();
    }

    @Override  // com.transsion.deskclock.muslims.FenbeVikContract.Presenter
    public int getFenbeVikMode() {
        return FenbeVikRepository.getInstance().getAlarmEnableState();
    }

    /**
     * Resets the shared PrayerSchedule; within this class it runs only after a coordinate save.
     */
    public void refreshSettings() {
        PrayerSchedule.reset();
    }

}
