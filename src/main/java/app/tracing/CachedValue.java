/*
 * Pairs a label with a softly held TrackManager.CachedResource, whose referent the collector may
 * clear so that get() returns null.
 */
package app.tracing;

import app.info.TrackManager;

import java.lang.ref.SoftReference;

public class CachedValue {
    public String label;
    public SoftReference<TrackManager.CachedResource> valueRef;
}
