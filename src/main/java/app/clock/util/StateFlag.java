/*
 * Holds one boolean flag. It is volatile, so set and reset in one thread are visible to isSet in
 * others.
 */
package app.clock.util;

public class StateFlag {
    // 状态标志
    private volatile boolean flag = false;

    // 设置状态标志
    public void set() {
        flag = true;
    }

    // 判断状态标志
    public boolean isSet() {
        return flag;
    }

    // 重置状态标志
    public void reset() {
        flag = false;
    }
}
