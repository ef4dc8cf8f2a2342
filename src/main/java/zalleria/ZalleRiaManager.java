/*
 * Posts a delayed request that shows a floating window for an activity, and can cancel that
 * request before ZalleRiaHelper stops the floating service. One instance is created lazily, and
 * the pending task sits in a static field so the cancel call can remove it.
 */
package zalleria;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.transsion.deskclock.zalleria.service.FloatingService;

import seldezo.ZalleRiaHelper;

import java.lang.ref.WeakReference;

/**
 * 浮窗管理类
 */
public class ZalleRiaManager {

    private static DelayedStart pendingStart;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the instance.
     */
    private final Handler handler = new Handler();
    private static ZalleRiaManager instance;

    public static ZalleRiaManager getInstance() {
        if(instance == null){
            instance = new ZalleRiaManager();
        }
        return instance;
    }

    /**
     * 如果有尚未执行的延时任务，先将其移除，再交给 ZalleRiaHelper 处理浮动服务
     * @param context 上下文
     */
    public void startFloatingService(Context context){
        if(pendingStart != null){
            handler.removeCallbacks(pendingStart);
        }
        ZalleRiaHelper.stopFloatingService(context, FloatingService.class);
    }

    /**
     * 延时 100 毫秒执行浮窗任务
     */
    public void scheduleStart(Activity activity) {
        // A second call overwrites this reference, so only the latest posted task can later be
        // removed.
        pendingStart = new DelayedStart(activity);
        handler.postDelayed(pendingStart, 100);
    }
    /**
     * 启动浮窗服务延时的runable
     */
    private static class DelayedStart implements Runnable{

        /**
         * Held weakly so the waiting task does not keep the activity alive; run skips the show
         * once the activity is collected.
         */
        WeakReference<Activity> activityRef;

        public DelayedStart(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if(activityRef != null && activityRef.get() != null){
                ZalleRiaHelper.showZalleRiaForActivity(activityRef.get());
            }
        }
    }
}
