/*
 * Replacement for the prayer-time library's calculation methods (the library is outside code).
 * Each method holds the sun's depression angle for fajr, the angle or the fixed minutes after
 * maghrib for ishaa, and the shadow factor for asr. The values are the conventions in use in the
 * regions PrayerConfig.countryCodesByMethod ties to each method.
 */
package com.transsion.net;

public class Method {
    /** Egyptian General Authority of Survey (Africa, Iraq, Lebanon, Malaysia, Syria). */
    public static final Method EGYPT_SURVEY = new Method(19.5, 17.5, 0, 1);
    /** University of Islamic Sciences, Karachi (Afghanistan, Bangladesh, India, Pakistan). */
    public static final Method KARACHI_SHAF = new Method(18, 18, 0, 1);
    /** Karachi angles with the Hanafi asr (shadow twice the object's length). */
    public static final Method KARACHI_HANAF = new Method(18, 18, 0, 2);
    /** Islamic Society of North America (United States, Canada). */
    public static final Method NORTH_AMERICA = new Method(15, 15, 0, 1);
    /** Muslim World League (Europe, East Asia). */
    public static final Method MUSLIM_LEAGUE = new Method(18, 17, 0, 1);
    /** Umm al-Qura (Arabian Peninsula, Jordan): ishaa 90 minutes after maghrib. */
    public static final Method UMM_ALQURRA = new Method(18.5, 0, 90, 1);
    /** Morocco. */
    public static final Method MOROCCO = new Method(19, 17, 0, 1);

    final double fajrAngle;
    final double ishaaAngle;
    final int ishaaMinutes;
    final int asrFactor;
    Rounding rounding = Rounding.NEAREST;

    private Method(double fajrAngle, double ishaaAngle, int ishaaMinutes, int asrFactor) {
        this.fajrAngle = fajrAngle;
        this.ishaaAngle = ishaaAngle;
        this.ishaaMinutes = ishaaMinutes;
        this.asrFactor = asrFactor;
    }

    /** Sets how the computed times are rounded. */
    public void setRound(Rounding rounding) {
        this.rounding = rounding;
    }
}
