/*
 * Opens an HTTP connection with the given method and timeout, writes a body when there is one, and
 * turns the answer into a TaskResult. Any exception is logged and becomes code -1. Every path
 * through read, and requestTime, disconnects in a finally block. The remaining helpers delete
 * files and folders, list files by age and read a stream to the end.
 */
package app.athena;

import android.util.Log;

import app.config2.UploadClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP calls of the event pipeline (each talks only to the URL it is given; code 0 on HTTP 200,
 * otherwise -1) and plain file helpers.
 */
public class UploadUtils {

    /**
     * Connect and read timeout in ms for time and event requests. Config requests also use it when
     * their ttl is not usable.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /** Posts the request params to the config URL and returns the answer. */
    static TaskResult<String> requestConfig(String url, String params, long ttl) {
        // The ttl becomes the timeout only when it is positive and below Integer.MAX_VALUE. For
        // example, 5000 gives 5000 ms, while 0, -1 or 3000000000 fall back to 15000.
        int timeout = ttl > 0 && ttl < Integer.MAX_VALUE ? (int) ttl : TIMEOUT_MILLIS;
        try {
            HttpURLConnection conn = open(url, "POST", timeout);
            conn.setRequestProperty("Content-Type", "application/json");
            write(conn, params.getBytes(StandardCharsets.UTF_8));
            return read(conn);
        } catch (Exception e) {
            AthenaUtil.logger.error("requestConfig " + url + " " + e);
        }
        return new TaskResult<>(-1, null);
    }

    /** The server's time, taken from the Date header of its answer. */
    static TaskResult<Long> requestTime(String url) {
        try {
            HttpURLConnection conn = open(url, "GET", TIMEOUT_MILLIS);
            try {
                // The Date header is parsed as epoch ms, with 0 when it is missing or unparsable.
                // It is read from the same response as the status code.
                long date = conn.getHeaderFieldDate("Date", 0);
                // A 200 response without a usable date counts as failure, so code 0 always carries
                // a positive time.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && date > 0) {
                    return new TaskResult<>(0, date);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            AthenaUtil.logger.error("requestTime " + url + " " + e);
        }
        // The failure value is 0 rather than null, so a caller that unboxes the Long gets 0.
        return new TaskResult<>(-1, 0L);
    }

    /** Posts the lines of an event file to the uploader's URL. */
    static TaskResult<String> postEvents(long seq, byte[] body, int lines, UploadClient uploader) {
        try {
            HttpURLConnection conn = open(uploader.url, "POST", TIMEOUT_MILLIS);
            conn.setRequestProperty("Content-Type", "text/plain");
            // The sequence number and line count travel as headers, and the file's bytes go out
            // unchanged as the body.
            conn.setRequestProperty("X-Seq", String.valueOf(seq));
            conn.setRequestProperty("X-Lines", String.valueOf(lines));
            write(conn, body);
            return read(conn);
        } catch (Exception e) {
            AthenaUtil.logger.error("postEvents " + uploader.url + " " + e);
        }
        return new TaskResult<>(-1, null);
    }

    static boolean deleteFile(File file) {
        // Returns false for null, for a file that does not exist, or when the delete fails. It
        // returns true only when an existing file was removed.
        return file != null && file.exists() && file.delete();
    }

    /** Deletes the folder with everything in it. */
    static void deleteDir(String dir) throws Exception {
        File folder = new File(dir);
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subfolders are emptied and removed first, because a non-empty folder cannot
                    // be deleted.
                    deleteDir(child.getPath());
                } else if (!child.delete()) {
                    // Stops at the first file that cannot be deleted, leaving the remaining files
                    // and the folder in place.
                    throw new IOException("cannot delete " + child);
                }
            }
        }
        // The exists check lets a folder that was never there pass without an error.
        if (folder.exists() && !folder.delete()) {
            throw new IOException("cannot delete " + folder);
        }
    }

    /** The files (not folders) in the folder. */
    static List<File> listFiles(String dir) {
        return listFilesUpTo(dir, Long.MAX_VALUE);
    }

    /** The files in the folder last changed no more than {@code age} ms ago. */
    static List<File> listFilesUpTo(String dir, long age) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            long now = System.currentTimeMillis();
            for (File file : files) {
                // Age is measured as now minus lastModified, and only regular files count. For
                // example, age 60000 keeps files changed within the last minute, while
                // Long.MAX_VALUE keeps every file.
                if (file.isFile() && now - file.lastModified() <= age) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies in 4 KB chunks until read returns no more bytes.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static HttpURLConnection open(String url, String method, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        return conn;
    }

    private static void write(HttpURLConnection conn, byte[] body) throws IOException {
        conn.setDoOutput(true);
        // Fixed-length streaming sends the body's exact size as Content-Length instead of
        // buffering or chunking it.
        conn.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
    }

    private static TaskResult<String> read(HttpURLConnection conn) throws IOException {
        try {
            // Any status other than 200 gives code -1 without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AthenaUtil.logger.error("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
                return new TaskResult<>(-1, null);
            }
            try (InputStream in = conn.getInputStream()) {
                return new TaskResult<>(0, new String(readBytes(in), StandardCharsets.UTF_8));
            }
        } finally {
            // Runs on every way out, including the non-200 return and a failed read.
            conn.disconnect();
        }
    }
}
