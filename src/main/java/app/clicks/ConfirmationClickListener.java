/*
 * Dispatches a click to one of two handlers that need more context than a single target: a
 * fragment, an extra argument and an anchor view, all fixed at construction.
 */
package app.clicks;

import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.fragments.confirmation.BaseConfirmationFragment;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ConfirmationClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int index;
    /**
     * Its type depends on index: branch 0 needs a List, and every other index needs a Kotlin
     * two-argument function.
     */
    public final Object argument;
    /**
     * Passed through as given: branch 0 casts it to ImageButton, and the default hands it on as a
     * plain View.
     */
    public final View anchor;

    public ConfirmationClickListener(Fragment fragment, Object argument, View anchor, int index) {
        this.index = index;
        this.fragment = fragment;
        this.argument = argument;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.h((JourneysFragment) fragment, (List) argument, (ImageButton) anchor, view);
                return;
            default:
                BaseConfirmationFragment.onConfirmationActionClick((BaseConfirmationFragment) fragment, (Function2) argument, anchor, view);
                return;
        }
    }
}
