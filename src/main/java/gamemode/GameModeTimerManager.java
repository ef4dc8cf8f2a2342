/*
 * Holds one GameModeTimerWindow in a lazily built singleton and forwards open and close requests
 * to it, mirroring the alarm manager.
 */
package gamemode;

import android.content.Context;
import android.util.Log;

public class GameModeTimerManager {
    private GameModeTimerWindow floatWindow;

	private static GameModeTimerManager instance;

	private GameModeTimerManager(Context context) {
		floatWindow = new GameModeTimerWindow(context);
	}

	/**
	 * The window is bound to the context of the first call; later contexts make no difference.
	 */
	public static GameModeTimerManager getInstance(Context context) {
		if(instance == null) {
			instance = new GameModeTimerManager(context);
		}
		return instance;
	}

	public void closeFloatWindow() {

		if(null == floatWindow) {
            Log.d("GameModeTimerManager", "closeFloatWindow null == mGameModeFloatWindow");
            return;
		}
        Log.d("GameModeTimerManager", "closeFloatWindow");
        floatWindow.closeWindow();
	}

	public void openFloatWindow(String timerLabel, long timerBase) {
		if(null == floatWindow) {
            Log.d("GameModeTimerManager", "openFloatWindow null == mGameModeFloatWindow");
		}
        Log.d("GameModeTimerManager", "openFloatWindow");
        // The label and base are always updated, but if the overlay is showing the early return
        // leaves the running countdown alone until something calls showWindow again.
        floatWindow.setTimerData(timerLabel, timerBase);
        if(floatWindow.isWindowShowing()) {
        	return;
        }
		floatWindow.openWindow();

	}
}
