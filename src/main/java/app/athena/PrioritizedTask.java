/*
 * Base for tasks run through a TaskScheduler and ordered by an integer priority. run() calls the
 * subclass's execute() and logs any exception instead of rethrowing it. Then, if attach() supplied
 * a queue, it casts that queue to TaskQueue and reports the task finished.
 */
package app.athena;

import android.os.Handler;
import android.util.Log;

public abstract class PrioritizedTask<T> implements Runnable, Comparable
{
  void setPriority( int value )
  {
    priority = value;
  }

  void attach( Handler mainHandler, TaskScheduler queue )
  {
    handler = mainHandler;
    this.queue = queue;
  }

  /**
   * Higher priority sorts first: a task with priority 5 compared with one of 3 returns -1, equal
   * priorities return 0, and a non-PrioritizedTask argument also gives -1.
   */
  @Override
  public int compareTo( Object another )
  {
    // priority 值大的排在前面
    if ( another instanceof PrioritizedTask &&
          ((PrioritizedTask)another).priority >= priority )
    {
      return ( ((PrioritizedTask)another).priority == priority ) ? 0: +1;
    }

    return -1;
  }

  protected String describe()
  {
    return Integer.toString(priority);
  }

  @Override
  public void run()
  {
    if (queue != null)
    {
      TaskQueue q = (TaskQueue)queue;
    }

    try
    {
      execute();
    }
    catch ( Exception e )
    {
      AthenaUtil.logger.error( Log.getStackTraceString( e ) );
    }

    if (queue != null)
    {
      TaskQueue q = (TaskQueue)queue;
      // 执行完毕，通知 TaskQueue
      q.onTaskFinished( this );
    }
  }

  abstract public T execute();

  protected int priority = 1;

  // The Android Handler
  protected Handler handler;

  // 对应的 TaskQueue
  private TaskScheduler queue;
}
