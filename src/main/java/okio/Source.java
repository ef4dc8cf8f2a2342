package okio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Provides a stream of bytes.
 */
public interface Source extends Closeable {
    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink}.
     */
    long read(Buffer sink, long byteCount) throws IOException;
    /** Closes this source. */
    @Override
    void close() throws IOException;
}
