package com.transsion.deskclock;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.transsion.libcore.base.BaseFragment;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;

import mode.ClockMode;

/**
 * A tab of {@link DeskClock}. The activity owns the shared floating button and the two side
 * buttons; it hands them to the selected tab through these hooks.
 */
public abstract class DeskClockFragment<P> extends BaseFragment<P> implements View.OnClickListener {

    /**
     * Fixed when the fragment is constructed; isTabSelected compares it with ClockMode.
     */
    private final ClockMode.ReligionType tab;

    public DeskClockFragment(ClockMode.ReligionType tab) {
        this.tab = tab;
    }

    public boolean isTabSelected() {
        // Follows ClockMode's current type, which can differ from the fragment the activity shows.
        return ClockMode.getInstance().getCurrentType() == tab;
    }

    /**
     * Every hook is a no-op by default, so a tab overrides only what it uses. DeskClock calls them
     * on the selected tab only.
     */
    public void onFabClick(@NonNull FloatingOvalButton fab) {
    }

    public void onFabLongClick(@NonNull FloatingOvalButton fab) {
    }

    public void onFabMorph(@NonNull FloatingOvalButton fab) {
    }

    public void setFabAppearance(@NonNull FloatingOvalButton fab) {
    }

    public void setLeftRightButtonAppearance(@NonNull ImageView left, @NonNull ImageView right) {
    }

    public void onLeftButtonClick(@NonNull ImageView left) {
    }

    public void onRightButtonClick(@NonNull ImageView right) {
    }

    @Override
    public void onClick(View view) {
    }
}
