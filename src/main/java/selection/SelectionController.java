package selection;

import com.transsion.deskclock.clock.SelectedCityAdapter;
import com.transsion.deskclock.data.CityEdit;

import java.util.List;

/**
 * Shared helper that reads and writes the selection flag kept on each CityEdit of a
 * SelectedCityAdapter; it has no state of its own besides the one instance.
 */
public class SelectionController {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static SelectionController instance;

    public static SelectionController getInstance() {
        if (instance == null) {
            instance = new SelectionController();
        }
        return instance;
    }

    /**
     * Counts every city whose enabled flag is set; an empty list gives 0.
     */
    public int getSelectedCount(SelectedCityAdapter adapter) {
        int selectedCount = 0;
        for (CityEdit cityEdit : adapter.getCityList()) {
            if (cityEdit.isEnabled()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Stops at the first selected city. An empty list gives false.
     */
    public boolean hasSelection(SelectedCityAdapter adapter) {
        for (CityEdit cityEdit : adapter.getCityList()) {
            if (cityEdit.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first city that is not selected. An empty list gives true.
     */
    public boolean isAllSelected(SelectedCityAdapter adapter) {
        for (CityEdit cityEdit : adapter.getCityList()) {
            if (!cityEdit.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null adapter is ignored. Otherwise every city gets the same flag, and the same list is
     * passed back to replaceData.
     */
    public void setAllSelected(boolean selected, SelectedCityAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // The flags are set on the CityEdit objects getCityList returns, and that same list is
        // then handed to replaceData.
        List<CityEdit> cities = adapter.getCityList();
        for (CityEdit cityEdit : cities) {
            // An empty list still reaches replaceData, with nothing changed.
            cityEdit.setEnabled(selected);
        }
        adapter.replaceData(cities);
    }
}
