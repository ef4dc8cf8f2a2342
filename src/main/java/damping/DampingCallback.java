package damping;

import com.transsion.widgetslib.view.damping.OSDampingLayout;

/**
 * Supplies the distance and the application step for an OSDampingLayout.
 */
public interface DampingCallback {

    int getDampingDistance();

    void applyDamping(OSDampingLayout layout);
}
