/*
 * Callback that receives a string key together with its new string value.
 */
package com.transsion.secondaryhome.common;

public interface IValueChangeListener {

    void onValueChange (String key, String value);
}
