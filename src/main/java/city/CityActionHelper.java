package city;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import com.transsion.deskclock.clock.SelectedCityAdapter;
import com.transsion.deskclock.data.CityEdit;
import com.transsion.deskclock.provider.ClockContract;

import java.util.ArrayList;
import java.util.List;

import app.clock.util.StateFlag;
import executor.AppExecutors;

/**
 * Deletes world-clock cities: one after its swipe menu's delete, or every selected one from the
 * selection mode's foot menu. The tab's loader reloads the list from the provider's change.
 */
public class CityActionHelper {
    private static final CityActionHelper instance = new CityActionHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CityActionHelper getInstance() {
        return instance;
    }

    /**
     * Deletes the city with this key off the main thread, then clears the delete-in-progress flag.
     */
    public void handleAction(String cityKey, Activity activity, StateFlag busy,
            SelectedCityAdapter adapter, int pos) {
        // The resolver is taken on the calling thread, so the background task holds only the
        // resolver and not the activity.
        final ContentResolver resolver = activity.getContentResolver();
        AppExecutors.getInstance().execute(() -> {
            delete(resolver, cityKey);
            // The flag and the adapter are touched on the main thread, and only after the delete
            // has returned.
            mainHandler.post(() -> {
                busy.reset();
                adapter.setUpdating(false);
            });
        });
    }

    /**
     * Deletes every selected city. The adapter leaves selection first, so the cursor that follows
     * rebuilds its list.
     */
    public void refreshMenu(Activity activity, SelectedCityAdapter adapter) {
        if (activity == null || adapter == null) {
            return;
        }
        // Keys are copied on the calling thread before the adapter leaves selection, and the
        // background loop works only on this copy.
        final List<String> keys = new ArrayList<>();
        for (CityEdit cityEdit : adapter.getCityList()) {
            if (cityEdit.isEnabled()) {
                keys.add(cityEdit.getCityKey());
            }
        }
        adapter.setModeAndDrag(false, 2);
        final ContentResolver resolver = activity.getContentResolver();
        AppExecutors.getInstance().execute(() -> {
            for (String key : keys) {
                delete(resolver, key);
            }
        });
    }

    /**
     * Removes every row with this city key; a key with no row deletes nothing.
     */
    private static void delete(ContentResolver resolver, String cityKey) {
        resolver.delete(ClockContract.SELECTED_CITIES_URI,
                ClockContract.CitiesColumns.CITY_KEY + "=?", new String[]{cityKey});
    }
}
