package app.clock.util;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.Utils;
import com.transsion.widgetslib.util.DeviceUtils;

import java.io.File;

public class EmptyPageAnimations {

    /**
     * Builds lottie/<empty_page|empty_page_night>/<system>/[clock|worldclock]. For example, night
     * mode on XOS with pageType 2 gives lottie/empty_page_night/xos/worldclock/json/data.json,
     * with images in the images folder beside json.
     */
    public static void playEmptyPageAnimation(LottieAnimationView lottieAnimationView, Context context, int pageType) {
        String relativePath;

        // Get the base path based on the night mode
        if (DeviceUtils.isNightMode(context)) {
            relativePath = "lottie" + File.separator + "empty_page_night";
        } else {
            relativePath = "lottie" + File.separator + "empty_page";
        }

        // Adjust the base path based on the system type
        if (Utils.isHios) {
            relativePath += File.separator + "hios";
        } else if (Utils.isXos) {
            relativePath += File.separator + "xos";
        } else if (Utils.isItel) {
            relativePath += File.separator + "itel";
        } else {
            relativePath += File.separator + "hios";  // Default to hios if none of the types matched
        }

        // Additional condition based on pageType
        if (pageType == 1) {
            relativePath += File.separator + "clock";
        } else if (pageType == 2){
            relativePath += File.separator + "worldclock";
        }

        // Define JSON and Image base paths based on the updated relativePath
        String jsonPath = relativePath + File.separator + "json" + File.separator + "data.json";
        String imagePath = relativePath + File.separator + "images";

        // Any exception while loading is only logged.
        try {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setAnimation(jsonPath);
            lottieAnimationView.setImageAssetsFolder(imagePath);
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            AppLog.error("playAnimationEmptyPage:" + e.getMessage());
        }
    }
}
