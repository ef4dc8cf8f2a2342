package toast;

import app.context.ApplicationContextProvider;

/**
 * The app's package name, read once from the application context.
 */
public class AppInfo {

    private static String packageName;

    public static void init() {
        packageName = ApplicationContextProvider.getContext().getPackageName();
    }

    public static String getPackageName() {
        // Read on first use, so callers need not call init first.
        if (packageName == null) {
            init();
        }
        return packageName;
    }
}
