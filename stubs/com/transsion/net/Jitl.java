/*
 * Replacement for the prayer-time library's calculator (the library is outside code). The six
 * times come from the sun's position for the day (a low-precision solar ephemeris: declination and
 * equation of time from the day number) and the hour angle at which the sun reaches each prayer's
 * altitude; the Qibla is the initial great-circle course to the Kaaba.
 */
package com.transsion.net;

import java.util.Calendar;
import java.util.GregorianCalendar;

import geo.GeoLocation;

public class Jitl {
    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.8262;
    /** Sun's upper limb on the horizon: refraction plus the solar semi-diameter. */
    private static final double HORIZON_ALTITUDE = -0.833;

    private final GeoLocation location;
    private final Method method;

    public Jitl(GeoLocation location, Method method) {
        this.location = location;
        this.method = method;
    }

    /** Fajr, sunrise, dhuhr, asr, maghrib and ishaa of the day, in the location's clock time. */
    public DayPrayers getPrayerTimes(GregorianCalendar day) {
        DayPrayers dayPrayers = new DayPrayers();
        double[] hours = new double[6];
        boolean[] estimated = new boolean[6];
        compute(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hours, estimated);
        for (int i = 0; i < 6; i++) {
            long seconds = method.rounding.round(hours[i] * 3600);
            seconds = ((seconds % 86400) + 86400) % 86400;
            dayPrayers.prayers[i].set((int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60), estimated[i]);
        }
        return dayPrayers;
    }

    /** Fajr of the day after the given one. */
    public Prayer getNextDayFajr(GregorianCalendar day) {
        GregorianCalendar next = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        next.add(Calendar.DAY_OF_MONTH, 1);
        return getPrayerTimes(next).prayers[0];
    }

    /** The direction of the Kaaba from the location. */
    public static Qibla getQibla(GeoLocation location) {
        double phi = Math.toRadians(location.getLatitude());
        double phiK = Math.toRadians(KAABA_LATITUDE);
        double deltaLambda = Math.toRadians(KAABA_LONGITUDE - location.getLongitude());
        double bearing = Math.toDegrees(Math.atan2(Math.sin(deltaLambda),
                Math.cos(phi) * Math.tan(phiK) - Math.sin(phi) * Math.cos(deltaLambda)));
        return new Qibla((bearing + 360) % 360);
    }

    private void compute(int year, int month, int day, double[] hours, boolean[] estimated) {
        double latitude = location.getLatitude();
        // Sun's position at local noon (UT noon shifted by the longitude)
        double d = julianDay(year, month, day) - 2451545.0 - location.getLongitude() / 360;
        double g = Math.toRadians(normalize(357.529 + 0.98560028 * d, 360));
        double q = normalize(280.459 + 0.98564736 * d, 360);
        double lambda = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double epsilon = Math.toRadians(23.439 - 0.00000036 * d);
        double declination = Math.asin(Math.sin(epsilon) * Math.sin(lambda));
        double rightAscension = normalize(Math.toDegrees(Math.atan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda))) / 15, 24);
        double equationOfTime = q / 15 - rightAscension;
        equationOfTime -= 24 * Math.round(equationOfTime / 24);

        double dhuhr = 12 + location.getGmtOffset() - location.getLongitude() / 15 - equationOfTime;
        // The horizon sinks by the dip of the observer's height: 1.76 arc minutes per root metre
        double horizon = HORIZON_ALTITUDE - 1.76 / 60 * Math.sqrt(Math.max(0, location.getAltitude()));
        double daylight = hourAngle(horizon, latitude, declination);
        estimated[1] = estimated[4] = Double.isNaN(daylight);
        if (estimated[1]) {
            // Midnight sun or polar night: the sun stays on one side of the horizon all day
            daylight = clampedHourAngle(horizon, latitude, declination);
        }
        double sunrise = dhuhr - daylight;
        double maghrib = dhuhr + daylight;
        double night = 24 - 2 * daylight;

        double fajr = hourAngle(-method.fajrAngle, latitude, declination);
        estimated[0] = Double.isNaN(fajr);
        // Where the twilight never gets that deep, the angle's share of the night is taken
        fajr = estimated[0] ? sunrise - night * method.fajrAngle / 60 : dhuhr - fajr;

        double ishaa;
        if (method.ishaaMinutes > 0) {
            ishaa = maghrib + method.ishaaMinutes / 60.0;
        } else {
            ishaa = hourAngle(-method.ishaaAngle, latitude, declination);
            estimated[5] = Double.isNaN(ishaa);
            ishaa = estimated[5] ? maghrib + night * method.ishaaAngle / 60 : dhuhr + ishaa;
        }

        // Asr: the shadow reaches the factor times the object's length plus its noon shadow
        double asrAltitude = Math.toDegrees(Math.atan(1 / (method.asrFactor
                + Math.tan(Math.abs(Math.toRadians(latitude) - declination)))));
        double asr = hourAngle(asrAltitude, latitude, declination);
        estimated[3] = Double.isNaN(asr);
        asr = estimated[3] ? (dhuhr + maghrib) / 2 : dhuhr + asr;

        hours[0] = fajr;
        hours[1] = sunrise;
        hours[2] = dhuhr;
        hours[3] = asr;
        hours[4] = maghrib;
        hours[5] = ishaa;
    }

    /** Hours between noon and the sun's passing the altitude, NaN if it never does that day. */
    private static double hourAngle(double altitude, double latitude, double declination) {
        double cos = cosHourAngle(altitude, latitude, declination);
        return cos < -1 || cos > 1 ? Double.NaN : Math.toDegrees(Math.acos(cos)) / 15;
    }

    private static double clampedHourAngle(double altitude, double latitude, double declination) {
        double cos = Math.max(-1, Math.min(1, cosHourAngle(altitude, latitude, declination)));
        return Math.toDegrees(Math.acos(cos)) / 15;
    }

    private static double cosHourAngle(double altitude, double latitude, double declination) {
        double phi = Math.toRadians(latitude);
        return (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(declination))
                / (Math.cos(phi) * Math.cos(declination));
    }

    /** Julian day number at 0h UT of a Gregorian date. */
    private static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    private static double normalize(double value, double range) {
        return value - range * Math.floor(value / range);
    }

    /** The direction of the Kaaba. */
    public static class Qibla {
        private final double bearing;

        Qibla(double bearing) {
            this.bearing = bearing;
        }

        /**
         * The angle from true north in degrees, counted the mathematical way (counter-clockwise,
         * 0 to 360); a view's rotation, counted clockwise, is its negative.
         */
        public double getAngle(int reference) {
            return (360 - bearing) % 360;
        }
    }
}
