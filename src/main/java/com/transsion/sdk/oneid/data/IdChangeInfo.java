package com.transsion.sdk.oneid.data;

/**
 * One device id that changed: its type and the old and new values.
 */
public class IdChangeInfo {

    /**
     * The fields are final, so a record cannot change once built.
     */
    public final String type;
    public final String oldId;
    public final String newId;

    public IdChangeInfo(String type, String oldId, String newId) {
        this.type = type;
        this.oldId = oldId;
        this.newId = newId;
    }
}
