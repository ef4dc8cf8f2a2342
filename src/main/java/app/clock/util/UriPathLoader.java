package app.clock.util;

import android.content.Context;
import android.net.Uri;

import com.transsion.deskclock.Utils;
import com.transsion.libcore.utils.ThreadPoolManager;

public class UriPathLoader {

    public static void loadPathAsync(Context context, Uri uri, PathCallback callback) {
        // The path is loaded off the calling thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // This code will be executed on the thread from the ThreadPoolManager
                String path = Utils.getPathFromUri(context, uri);
                // Runs on the pool thread, so any UI work in the callback must be posted to the
                // main thread.
                callback.onPathLoaded(path);
            }
        };

        // Execute the runnable on the ThreadPoolManager
        ThreadPoolManager.getInstance().execute(runnable);
    }

    public interface PathCallback {
        void onPathLoaded(String path);
    }

}
