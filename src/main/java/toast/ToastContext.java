/*
 * Stores a Context in a static field through setContext, replacing any earlier one; the reference
 * is held for as long as the class stays loaded.
 */
package toast;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ToastContext {

  private static final Set<String> keys = new HashSet<>(0);
  private static   Context context = null;
  private static final Object lock = null;
  private static Map<String, ToastContext> instances = new HashMap<>();

  /**
   * 保存上下文
   * @param context 上下文
   */
  public static  void setContext(@NonNull Context context) {
    ToastContext.context = context;
  }

}
