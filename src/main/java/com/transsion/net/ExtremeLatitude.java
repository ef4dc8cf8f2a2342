/*
 * A closed set of fifteen constant instances, named first through fifteenth. The class has no
 * fields, so each constant differs only by identity and is compared with ==. The names give no
 * stored order or number; any meaning must come from the code that uses them.
 */
package com.transsion.net;

public class ExtremeLatitude {
    public static final ExtremeLatitude first = new ExtremeLatitude();
    public static final ExtremeLatitude second = new ExtremeLatitude();
    public static final ExtremeLatitude third = new ExtremeLatitude();
    public static final ExtremeLatitude fourth = new ExtremeLatitude();
    public static final ExtremeLatitude fifth = new ExtremeLatitude();
    public static final ExtremeLatitude sixth = new ExtremeLatitude();
    public static final ExtremeLatitude seventh = new ExtremeLatitude();
    public static final ExtremeLatitude eighth = new ExtremeLatitude();
    public static final ExtremeLatitude ninth = new ExtremeLatitude();
    public static final ExtremeLatitude tenth = new ExtremeLatitude();
    public static final ExtremeLatitude eleventh = new ExtremeLatitude();
    public static final ExtremeLatitude twelfth = new ExtremeLatitude();
    public static final ExtremeLatitude thirteenth = new ExtremeLatitude();
    public static final ExtremeLatitude fourteenth = new ExtremeLatitude();
    public static final ExtremeLatitude fifteenth = new ExtremeLatitude();

    /**
     * Because the constructor is private, no instances beyond these fifteen constants can be made.
     */
    private ExtremeLatitude() {

    }
}
