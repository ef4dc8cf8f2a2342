/*
 * Holds a root task's top-activity string in a public mutable field; the no-argument constructor
 * leaves it null until set.
 */
package com.transsion.hubsdk.api.app;

public class TranRootTaskInfo {

    public String mTopActivityString;

    public TranRootTaskInfo() {

    }

    public TranRootTaskInfo(String topActivityStr) {
        mTopActivityString = topActivityStr;
    }

    public String getTopActivityString() {
        return mTopActivityString;
    }

    public void setTopActivityString(String topActivityString) {
        this.mTopActivityString = topActivityString;
    }
}
