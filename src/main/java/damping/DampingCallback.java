package damping;

import com.transsion.widgetslib.view.damping.DampingLayout;

/**
 * Supplies the distance and the application step for a DampingLayout.
 */
public interface DampingCallback {

    int getDampingDistance();

    void applyDamping(DampingLayout layout);
}
