/*
 * Pairs a server time with the device elapsedRealtime and boot ID recorded alongside it.
 */
package app.athena;

import java.io.Serializable;

import org.json.JSONObject;

public class TimeSnapshot implements Serializable
{
  public TimeSnapshot( long serTime, long elapsedTime, String id )
  {
    serverTime = serTime;
    elapsedRealtime = elapsedTime;
    bootId = id;
  }

  /**
   * A missing or mistyped serverTime, elapsedRealtime or bootId key makes JSONObject throw, so no
   * partial snapshot is built.
   */
  public TimeSnapshot( String jsonStr ) throws Exception
  {
    JSONObject json = new JSONObject( jsonStr );
    serverTime = json.getLong("serverTime");
    elapsedRealtime = json.getLong("elapsedRealtime");
    bootId = json.getString("bootId");
  }

  // 服务器时间
  public long serverTime;
  // 服务器时间刷新时，对应的手机 elapsedRealtime 时间，需要结合bootId使用
  public long elapsedRealtime;
  // 手机的开机ID
  public String bootId;
}
