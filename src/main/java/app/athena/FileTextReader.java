/*
 * Reads the whole file at a path as UTF-8 text, logging any failure and returning "" instead of
 * throwing.
 */
package app.athena;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole text file; "" when it can't be read.
 */
class FileTextReader {

    private final String path;

    FileTextReader(String path) {
        this.path = path;
    }

    String readAll() {
        try (InputStream in = new FileInputStream(new File(path))) {
            return new String(UploadUtils.readBytes(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AthenaUtil.logger.error(Log.getStackTraceString(e));
        }
        // Reached only after an exception. A missing file and an empty file therefore both give
        // "".
        return "";
    }
}
