/*
 * Fetches a remote config and decides what happens with the result. A -1 result that passes the
 * config-path, channel and pending-message checks becomes delayed message 298 and lowers the
 * manager's active-task count; every other result is posted at the front of the handler queue as a
 * ResultDispatch.
 */
package app.athena;

import android.os.Message;

import app.config2.ChannelProvider;
import app.config2.Connectivity;
import app.config2.RemoteConfig;

// 请求结果为 -1 且满足条件时，延迟重试；否则把结果投递到 handler 队列最前面
class DeferredCallTask extends BaseTask
{
  DeferredCallTask( TaskManager manager, String configUrl, long delayedTime,
                    RemoteConfig configFile, TaskCallback callback )
  {
    super( configUrl, delayedTime );
    this.manager = manager;
    this.configFile = configFile;
    this.callback = callback;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public TaskResult<String> execute()
  {
    TaskResult<String> res = super.fetchConfig();
    if ( res.code == -1 &&
         Connectivity.isAllowed(configFile.getPathBytes()) &&
         ChannelProvider.isEnabled() &&
         !handler.hasMessages(298) )
    {
      // Schedule a delayed retry
      Message msg = handler.obtainMessage( 298 );
      msg.arg1 = 1;
      // 300000 ms is five minutes; checking hasMessages(298) first keeps at most one such retry
      // waiting.
      handler.sendMessageDelayed( msg, 300000L );
      manager.activeTasks.decrementAndGet();
    }
    else
    {
      // post the result to the front of the handler queue
      handler.postAtFrontOfQueue( new ResultDispatch( this, res ) );
    }

    return res;
  }

  final TaskManager manager;
  final TaskCallback callback;
  final RemoteConfig configFile;
}
