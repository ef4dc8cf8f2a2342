/*
 * Holds one GameModeAlarmWindow behind a lazily created singleton and forwards open and close
 * requests to it.
 */
package gamemode;

import android.content.Context;
import android.util.Log;

public class GameModeManager {
    private GameModeAlarmWindow floatWindow;

	private static GameModeManager instance;

	private GameModeManager(Context context) {
		floatWindow = new GameModeAlarmWindow(context);
	}

	/**
	 * The first caller's context builds the window; contexts passed in later calls are ignored.
	 */
	public static GameModeManager getInstance(Context context) {
		if(instance == null) {
			instance = new GameModeManager(context);
		}
		return instance;
	}

	public void closeFloatWindow() {

		if(null == floatWindow) {
            Log.d("GameModeManager", "closeFloatWindow null == mGameModeFloatWindow");
            return;
		}
        Log.d("GameModeManager", "closeFloatWindow");
        floatWindow.closeWindow();
	}

	public void openFloatWindow(long id, String title, String msg) {
		if(null == floatWindow) {
            Log.d("GameModeManager", "openFloatWindow null == mGameModeFloatWindow");
		}
        Log.d("GameModeManager", "openFloatWindow");
        // New alarm data is stored even when the overlay is already up, but the early return means
        // it only appears after the next redraw, such as on rotation.
        floatWindow.setAlarmData(id, title, msg);
        if(floatWindow.isWindowShowing()) {
        	return;
        }
		floatWindow.openWindow();

	}
}
