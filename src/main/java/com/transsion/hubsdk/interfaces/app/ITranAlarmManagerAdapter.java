/*
 * Declares one call that cancels a power-off alarm identified by name.
 */
package com.transsion.hubsdk.interfaces.app;

public interface ITranAlarmManagerAdapter {
      void  cancelPoweroffAlarm(String name) ;
}
