package utils;

import android.content.Context;

import app.context.ApplicationContextProvider;

import java.io.File;

public class StoragePaths {

    /** The opid file in the app's external files folder. */
    public static String getOpidFilePath() {
        Context context = ApplicationContextProvider.getContext();
        // Only builds the path; no file is created here.
        return new File(context.getExternalFilesDir(null), "opid").getPath();
    }
}
