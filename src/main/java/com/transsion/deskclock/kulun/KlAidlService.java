/*
 * Exposes timer control to other processes through a KlAidlRemote binder and pushes timer events
 * back to registered KlCallback clients. Most remote calls only post a message code to
 * ServiceHandler. The handler later reads DataModel's timer list on the thread that created the
 * service, acts on the first timer or on all of them, and broadcasts the result. Binding also
 * registers ServiceTimerListener with DataModel, so timers added, removed or changed elsewhere are
 * relayed to the clients, and unbinding removes it again. Every fan-out to clients goes through
 * the shared RemoteCallbackList.
 */
package com.transsion.deskclock.kulun;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.transsion.deskclock.R;
import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.Utils;

import app.clock.util.TimerLauncher;

import java.lang.ref.WeakReference;
import java.util.List;

import data.DataModel;
import data.Timer;
import data.TimerListener;

public class KlAidlService extends Service {
    private static final AppLog.LogTag log = new AppLog.LogTag("KlAidlService");
    /**
     * One listener instance is kept so the object removed in onUnbind is the same one added in
     * onBind.
     */
    private ServiceTimerListener timerListener = new ServiceTimerListener();

    /**
     * Entries are keyed by each callback's binder, so unregistering with a new proxy for the same
     * client binder still matches; the list drops entries whose client process dies.
     */
    private final RemoteCallbackList<KlCallback> callbacks = new RemoteCallbackList<>();
    /**
     * These methods run on binder threads; all but setTimerState hand their work to handler
     * instead of touching timers here.
     */
    private final KlAidlRemote.KlAidlStub binder = new KlAidlRemote.KlAidlStub() {
        @Override
        public void registerCallback(final KlCallback cb) {
            callbacks.register(cb);
        }

        @Override
        public void unregisterCallback(final KlCallback cb) {
            callbacks.unregister(cb);
        }

        @Override
        public void updateTimer() {
            handler.sendEmptyMessage(100);
        }

        @Override
        public void setTimerState(int time, boolean run) {
            // Unlike the other commands this one is not queued and broadcasts nothing itself;
            // clients hear of the result if DataModel reports it to ServiceTimerListener.
            TimerLauncher.startTimer(KlAidlService.this, time, run);
        }

        @Override
        public void clearTimers() {
            handler.sendEmptyMessage(103);
        }

        @Override
        public void stopTimer() {
            handler.sendEmptyMessage(102);
        }

        @Override
        public void finishTimer() {
            handler.sendEmptyMessage(104);
        }

        @Override
        public void refreshTimer() {
            handler.sendEmptyMessage(101);
        }
    };

    private void broadcastRunning(boolean running) {
        // beginBroadcast snapshots the registered clients and returns their count; with zero
        // clients the loop does nothing, but finishBroadcast is still required before the next
        // broadcast can begin.
        final int len = callbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                callbacks.getBroadcastItem(i).onRunning(running);
            } catch (RemoteException e) {
                Log.e("KlAidlService", e.toString());
                // A failing client is skipped; the rest still get the event.
                continue;
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Same pattern as broadcastRunning, carrying remaining time, length, the caller's current time
     * and the timer state name.
     */
    private void broadcastTimerUpdate(long remaining, long length, long now, String state) {
        final int len = callbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                callbacks.getBroadcastItem(i).onTimerUpdate(remaining, length, now, state);
            } catch (RemoteException e) {
                Log.e("KlAidlService", e.toString());
                continue;
            }
        }
        callbacks.finishBroadcast();
    }

    private void broadcastTimerAdded(boolean running) {
        final int len = callbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                callbacks.getBroadcastItem(i).onTimerAdded(running);
            } catch (RemoteException e) {
                Log.e("KlAidlService", e.toString());
                continue;
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Differs from broadcastTimerUpdate only in the client method called: onTimerChanged carries
     * changes DataModel reported, while onTimerUpdate answers a client request.
     */
    private void broadcastTimerChanged(long remaining, long length, long now, String state) {
        final int len = callbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                callbacks.getBroadcastItem(i).onTimerChanged(remaining, length, now, state);
            } catch (RemoteException e) {
                Log.e("KlAidlService", e.toString());
                continue;
            }
        }
        callbacks.finishBroadcast();
    }

    private void broadcastTimerRemoved(boolean running) {
        final int len = callbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                callbacks.getBroadcastItem(i).onTimerRemoved(running);
            } catch (RemoteException e) {
                Log.e("KlAidlService", e.toString());
                continue;
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public IBinder onBind(Intent intent) {
        log.log("onBind");
        // Listening starts at bind time; DataModel changes before the first bind are not relayed.
        DataModel.getDataModel().addTimerListener(timerListener);
        return binder;
    }

    @Override
    public void onDestroy() {
        log.log("onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log.log("onUnbind");
        // Removes the listener instance added in onBind, so DataModel changes stop being relayed
        // once this unbind happens.
        DataModel.getDataModel().removeTimerListener(timerListener);
        return super.onUnbind(intent);
    }

    /**
     * Created during field initialisation, so it uses the Looper of the thread that constructs the
     * service, and queued commands run there in the order they were sent.
     */
    private final ServiceHandler handler = new ServiceHandler(this);

    // Message codes: 100 update, 101 refresh, 102 pause, 103 delete all, 104 reset.
    private static class ServiceHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the service alive; once it is collected,
         * handleMessage does nothing.
         */
        private final WeakReference<KlAidlService> serviceRef;

        public ServiceHandler(final KlAidlService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            final KlAidlService service = serviceRef.get();
            if (service != null) {
                // The list is read when the message is handled, not when it was sent, so a command
                // acts on whatever timers exist at that moment.
                List<Timer> timers = DataModel.getDataModel().getTimers();
                log.log("handleMessage what:" + message.what + " timers size:" + timers.size());
                if (timers.size() > 0) {
                    // Reset, pause and the broadcast cases use only this first timer; delete-all
                    // is the one case that walks the whole list.
                    Timer timer = timers.get(0);
                    long now = Utils.getNow();
                    long elapsedRealtime = SystemClock.elapsedRealtime();

                    log.log("handleMessage state:" + timer.getState().toString() + " RemainingTime" + timer.getRemainingTime()
                            + " Length:" + timer.getLength() + " now:" + now);

                    switch (message.what) {
                        case 104:
                            // Example: with two timers, code 104 resets timers.get(0) and leaves
                            // the second untouched.
                            DataModel.getDataModel().resetTimer(timer, R.string.label_deskclock);
                            break;
                        case 102:
                            DataModel.getDataModel().pauseTimer(timer);
                            break;
                        case 103:
                            for (Timer t : timers) {
                                DataModel.getDataModel().removeTimer(t);
                            }
                            break;
                        case 100:
                            service.broadcastTimerUpdate(timer.getRemainingTime(), timer.getLength(), now, timer.getState().toString());
                            break;
                        default:
                            // Code 101 and any other unlisted code land here and send the same
                            // data as 100.
                            service.broadcastTimerUpdate(timer.getRemainingTime(), timer.getLength(), now, timer.getState().toString());
                            break;
                    }
                } else {
                    // With no timers every code, pause and reset included, results only in
                    // onRunning(false) for each client.
                    service.broadcastRunning(false);
                }
            }
        }
    }

    /**
     * DataModel calls this for timer changes from any source once onBind has registered it.
     */
    private class ServiceTimerListener implements TimerListener {
        @Override
        public void timerAdded(Timer timer) {
            log.log("timerAdded:" + timer.getState());
            // Passes true whatever the added timer's state; timerRemoved does the same.
            KlAidlService.this.broadcastTimerAdded(true);
        }

        @Override
        public void timerRemoved(Timer timer) {
            log.log("timerRemoved:" + timer.getState());
            KlAidlService.this.broadcastTimerRemoved(true);
        }

        @Override
        public void timerUpdated(Timer oldTimer, Timer newTimer) {
            log.log("timerUpdated after:" + newTimer.getState() + " before:" + oldTimer.getState());
            // The current time is read here, as ServiceHandler does for update requests, so
            // clients get the same set of values from both paths.
            long now = Utils.getNow();
            KlAidlService.this.broadcastTimerChanged(newTimer.getRemainingTime(), newTimer.getLength(), now, newTimer.getState().toString());
        }
    }
}
