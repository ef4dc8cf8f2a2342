/*
 * newInstance packs a timer's id and label into the arguments, and onCreateDialog builds a
 * single-line editor from them. OK looks the timer up again by id, so an edit to a timer removed
 * meanwhile is dropped. show first dismisses any dialog still under the same tag, so only one is
 * ever showing.
 */
package com.transsion.deskclock;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import data.DataModel;
import data.Timer;

/**
 * Edits a timer's label; OK stores it in the data model.
 */
public class LabelDialogFragment extends DialogFragment {

    /**
     * The shared tag is how show finds the earlier dialog.
     */
    private static final String TAG = "label_dialog";
    private static final String ARG_TIMER_ID = "arg_timer_id";
    private static final String ARG_LABEL = "arg_label";

    /**
     * Only the id and label are stored, not the Timer, so the arguments survive the fragment being
     * recreated.
     */
    public static LabelDialogFragment newInstance(Timer timer) {
        Bundle args = new Bundle();
        args.putInt(ARG_TIMER_ID, timer.getId());
        args.putString(ARG_LABEL, timer.getLabel());
        LabelDialogFragment fragment = new LabelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the dialog in place of one already showing. */
    public static void show(FragmentManager manager, LabelDialogFragment fragment) {
        // A null or destroyed manager shows nothing.
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        DialogFragment previous = (DialogFragment) manager.findFragmentByTag(TAG);
        if (previous != null) {
            // Dismissing with state loss allowed avoids an exception when the state is already
            // saved.
            previous.dismissAllowingStateLoss();
        }
        fragment.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText labelView = new EditText(requireContext());
        // A fixed view id lets the framework keep typed text across recreation.
        labelView.setId(android.R.id.edit);
        labelView.setSingleLine(true);
        labelView.setText(requireArguments().getString(ARG_LABEL));
        // The cursor goes to the end of the label, for example position 3 for "Tea".
        labelView.setSelection(labelView.getText().length());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.timer_label)
                .setView(labelView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The timer is read again when OK is tapped; if it no longer exists, nothing
                    // is written. Cancel only dismisses.
                    Timer timer = DataModel.getDataModel().getTimer(requireArguments().getInt(ARG_TIMER_ID));
                    if (timer != null) {
                        DataModel.getDataModel().setTimerLabel(timer, labelView.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
