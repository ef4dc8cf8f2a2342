package privacy;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A framework DialogFragment whose dialog is built by the subclass and kept in {@link #dialog}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Dialog dialog;

    public abstract Dialog createDialog(boolean forceLandscape);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Landscape is never forced from here; the built dialog is kept for subclasses.
        dialog = createDialog(false);
        return dialog;
    }
}
