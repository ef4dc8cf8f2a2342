/*
 * Gives every subclass a toString that serializes its fields to JSON with Gson; if serialization
 * throws, the error is logged and an empty string is returned.
 */
package com.transsion.sdk.oneid.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import utils.DeviceInfoUtils;

public abstract class OneBaseInfo {
    @NonNull
    @Override
    public String toString() {
        String info = "";
        try {
            info = new Gson().toJson(this);
        } catch (Exception e) {
            DeviceInfoUtils.logger.error(e);
        }
        return info;
    }
}
