/*
 * Shows long toasts on the main thread, reusing one Toast so that a new message replaces the text
 * of the last one. Reflection reaches the Toast's internal handler and wraps it in
 * SafeToastHandler, which catches exceptions thrown while its messages are dispatched.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.context.ApplicationContextProvider;

public class ToastUtils {

  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  private static Toast lastToast = null;

  private static Field toastTnField;
  private static Field toastHandlerField;
  static {
    try {
      toastTnField = Toast.class.getDeclaredField("mTN");
      toastTnField.setAccessible(true);
      toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
      toastHandlerField.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 保证该Toast类下的Handler不会因为分发消息时的异常闪退
   */
  private static void hookHandler(Toast toast){
    try {
      Object tn = toastTnField.get(toast);
      Handler handler = (Handler) toastHandlerField.get(tn);
      if(handler==null || handler instanceof SafeToastHandler){
        return;
      }
      toastHandlerField.set(tn, new SafeToastHandler(handler));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Created on the thread running hookHandler, which is the main thread here, so it uses the main
   * Looper. Dispatch goes through super to handleMessage, which forwards to the original handler.
   */
  private static class SafeToastHandler extends Handler{

    private Handler delegate;

    SafeToastHandler(Handler delegate){
      this.delegate = delegate;
    }

    @Override
    public void dispatchMessage(Message msg) {
      try {
        super.dispatchMessage(msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void handleMessage(Message msg) {
      delegate.handleMessage(msg);
    }
  }

  public static void show( final String message){

    final Context context = ApplicationContextProvider.getContext();
    if(TextUtils.isEmpty(message)){
      return;
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (lastToast != null) {
          lastToast.setText(message);
          lastToast.setDuration(Toast.LENGTH_LONG);
          //高版本api反射处理bug
          hookHandler(lastToast);
        } else {
          // The first toast uses the application context; later calls only change its text and
          // duration.
          lastToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        lastToast.show();
      }
    });
  }
}
