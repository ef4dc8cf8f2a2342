/*
 * Holds two network helpers: fetchUrl does a blocking HTTPS GET and returns the body as a string,
 * and getLanguageTag turns the default Locale into a hyphenated language tag.
 */
package location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * http工具
 */
public class HttpUtils {

  /**
   * Returns null on any non-200 status or exception; errors are logged, not thrown. The
   * HttpsURLConnection cast makes a plain http URL fail with ClassCastException, which is caught
   * and yields null.
   */
  public static String fetchUrl(String fullUrl) {
    HttpsURLConnection conn = null;
    InputStream is = null;
    ByteArrayOutputStream os = null;
    try {
      URL urlConn = new URL(fullUrl);
      conn = (HttpsURLConnection) urlConn.openConnection();
      //设置超时时间
      conn.setReadTimeout(9000);
      conn.setConnectTimeout(9000);
      conn.setRequestMethod("GET");
      // The custom socket factory and hostname verifier must be set before getResponseCode opens
      // the connection.
      SslUtils.applySsl(conn);
      int responseCode = conn.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        is = conn.getInputStream();
        os = new ByteArrayOutputStream();
        byte[] buffer = new byte[128];
        for (int len = -1; (len = is.read(buffer)) != -1; ) {
          os.write(buffer, 0, len);
        }
        os.flush();
        // toString decodes the bytes with the platform default charset.
        return os.toString();
      } else {
        //连接错误
        Log.i("HttpUtils", "http responseCode = " + responseCode);
      }
    } catch (Exception e) {
      Log.e("HttpUtils", e.toString());
      Log.i("HttpUtils", "http responseCode = " + e.toString());
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          Log.e("HttpUtils", e.toString());
        }
      }

      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          Log.e("HttpUtils", e.toString());
        }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
    return null;
  }

  public static String getLanguageTag(Context context) {
    // "zh-rCN"-->zh-CN   "zh"-->zh   "auto"-->auto
    String language = Locale.getDefault().toString();
    Log.i("HttpUtils", "language=" + language);
    if (!TextUtils.isEmpty(language)) {
      if (language.contains("zh")) {
        //中文需要区分是简体还是繁体
        String ll = Locale.getDefault().toString().toLowerCase();
        if (ll.contains("cn")) {
          //简体中文(中国大陆)
          language = "zh-CN";
        } else if (ll.contains("tw")) {
          // 繁體中文(台灣地區)
          language = "zh-TW";
        } else if (ll.contains("hk")) {
          // 繁體中文(香港)
          language = "zh-HK";
        }
      } else if (language.contains("fil")) {// 菲律宾语
        language = "tl-PH";
      } else if ("ckb".equals(language)) {// 库尔德语
        language = "en";
      } else if (language.contains("pa")) {// PA-巴基斯坦对应pa-PK
        language = "pa-PK";
      }
    }
    // Remaining underscores become hyphens, so en_US gives en-US; mapped values already use
    // hyphens. Chinese regions are matched on the lowercased locale, so zh_TW becomes zh_tw and
    // yields zh-TW.
    return TextUtils.isEmpty(language) ? "" : (language.trim().contains("_") ? language.trim().replace("_", "-") : language);
  }

  }
