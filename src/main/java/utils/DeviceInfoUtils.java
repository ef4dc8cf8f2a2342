/*
 * Collects device facts for id records. It splits the MCC and MNC out of the network operator
 * string, hex-encodes a digest of the app's first signing certificate, and delegates TSID support
 * and lookup to TsidSource. It also reads a whole file as text. The operator and signature lookups
 * catch any exception, log it through the shared console-only logger and return "" instead of
 * throwing.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import logging.Logger;
import oneid.TsidSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device facts read for the device-id records.
 */
public class DeviceInfoUtils {

    /**
     * The logger writes to the console with file output off. IdChangeNotifier also logs through
     * this same field.
     */
    public static Logger logger = new Logger.LoggerBuilder().setTag("OneID")
            .setConsoleEnabled(true).setFileEnabled(false).build();

    /** Trimmed and lower-case; "" for null. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    public static String getMcc(Context context) {
        String operator = networkOperator(context);
        // The operator string is MCC followed by MNC. For example, "12345" gives MCC "123", and
        // anything shorter than three characters gives "".
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String operator = networkOperator(context);
        // This needs strictly more than three characters, so "12345" gives "45" while a
        // three-character operator gives an empty MNC.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String networkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            logger.error(e);
        }
        return "";
    }

    /** The digest of the app's first signing certificate in hex; "" when there is none. */
    public static String getSignatures(Context context, String algorithm) {
        try {
            // GET_SIGNING_CERTIFICATES and SigningInfo exist only from API level 28.
            SigningInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
            Signature[] signatures = info == null ? null : info.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // The algorithm name goes straight to MessageDigest, for example "SHA-256". An unknown
            // name throws NoSuchAlgorithmException, which the catch turns into "".
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            logger.error(e);
        }
        return "";
    }

    public static boolean isSupported(Context context) {
        return TsidSource.isSupported(context);
    }

    /** May throw SecurityException; the callback then gets the id later. */
    public static String getTsid(Context context, Handler.Callback callback) {
        return TsidSource.getTsid(context, callback);
    }

    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at end of file, and the loop stops on any count that is not above
            // zero.
            while ((n = in.read(buf)) > 0) {
                sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
            }
            return sb.toString();
        }
    }
}
