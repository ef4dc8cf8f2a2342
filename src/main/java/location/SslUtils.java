/*
 * Configures HTTPS connections with a TLS context whose trust manager defers server-chain checks
 * to the platform default trust manager. It also uses a hostname verifier that defers to the
 * default verifier. applySsl builds a fresh context on each call and sets both on the connection
 * only when a socket factory is obtained; otherwise the connection keeps its existing settings.
 */
package location;

import android.util.Log;

import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 简单的Ssl工具类 主要是自定义验证或证书
 */
public class SslUtils {

  /**
   * Shared by every connection that applySsl configures.
   */
  public static DelegatingHostnameVerifier hostnameVerifier = new DelegatingHostnameVerifier();
  static X509Certificate[] trustedCertificates = new X509Certificate[0];

  /**
   * 创建一个安全连接的上下文
   * @return SSLContext
   */
  public static SSLContext createSslContext() {
    // Stays null if getInstance or init throws, and applySsl checks for that.
    SSLContext sslContext = null;
    try {
      // 创建安全连接上下文
      sslContext = SSLContext.getInstance("TLS");
      // 初始化连接 配置信任固定证书中的信任管理器
      sslContext.init(null, new TrustManager[] { new X509TrustManager() {
        @Override
        public X509Certificate[] getAcceptedIssuers() {
          return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
          // 循环本地信任证书
          for (Certificate certificate : trustedCertificates) {
            // Each entry is verified as signed by its own public key. Key, algorithm, provider and
            // signature failures are logged and the loop goes on, while a CertificateException
            // from verify escapes checkServerTrusted.
            try {
              // 尝试验证公钥
              certificate.verify(certificate.getPublicKey());
              // 无效秘钥、无效算法、无效签名异常
            } catch (InvalidKeyException ex) {
              Log.e("SSLContextUtil", ex.toString());
            } catch (NoSuchProviderException|NoSuchAlgorithmException ex) {
              Log.e("SSLContextUtil", ex.toString());
            } catch (SignatureException ex) {
              Log.e("SSLContextUtil", ex.toString());
            }
          }
          // 交由系统默认信任管理器校验服务端证书链
          systemTrustManager().checkServerTrusted(chain, authType);
        }
      } }, new SecureRandom());
    } catch (Exception ex) {
      // 抛出异常输出异常信息
      Log.e("SSLContextUtil", ex.toString());
    }

    return sslContext;
  }

  /**
   * 获取系统默认的证书信任管理器
   */
  private static X509TrustManager systemTrustManager() throws CertificateException {
    try {
      // Initialising with a null KeyStore loads the platform's default CA store; a new factory is
      // built on each server check.
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException ex) {
      // Wraps factory failures so callers see the one checked type that checkServerTrusted may
      // throw.
      throw new CertificateException(ex);
    }
    // Reached only if the factory yields no X509 trust manager.
    throw new CertificateException("No X509TrustManager available");
  }

  /**
   * 配置连接的安全信息进行连接
   * @param conn 连接
   */
  public static void applySsl(HttpURLConnection conn) {
    // Plain HTTP connections pass through unchanged.
    if ((conn instanceof HttpsURLConnection)) {
      // 创建安全连接上下文
      SSLContext sslContext = createSslContext();
      // 配置安全套接字工厂
      SSLSocketFactory sslFactory = null;
      if (sslContext != null) {
        sslFactory = sslContext.getSocketFactory();
      }
      // 如果安全套接字工厂有效，设置套接字工厂与验证器
      if (sslFactory != null) {
        HttpsURLConnection sslConn = (HttpsURLConnection)conn;
        sslConn.setSSLSocketFactory(sslFactory);
        sslConn.setHostnameVerifier(hostnameVerifier);
      }
    }
  }

  static class DelegatingHostnameVerifier implements HostnameVerifier {

    /**
     * Captured at construction, so a later change to the default verifier does not reach this
     * instance.
     */
    private HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public DelegatingHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostName, SSLSession sslSession) {
      return defaultVerifier.verify(hostName, sslSession);
    }
  }

}
