/*
 * Turns a click into a call to one of ten static handlers, picked by the index fixed when the
 * listener is created. onClick casts the stored target to the type the chosen handler expects and
 * passes it with the clicked view. Targets are mostly fragments, but branch 1 takes a no-argument
 * Kotlin function, branch 8 a Kotlin Pair and the default a NumberPlusMinusView.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.fragments.BaseParkingMapFragment;
import group.flowbird.mpp.fragments.MessageSentFragment;
import group.flowbird.mpp.fragments.PaymentSummaryFragment;
import group.flowbird.mpp.fragments.directDebit.DirectDebitValidationFragment;
import group.flowbird.mpp.fragments.parking.VarioflexFragment;
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodFragment;
import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment;
import group.flowbird.mpp.pdfDownload.AbstractTicketPdfDownloader;
import group.flowbird.transit.customview.NumberPlusMinusView;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class ParkingMapClickListener implements View.OnClickListener {
    public final int index;
    /**
     * A null target passes every cast and reaches the handler as null; a target of the wrong type
     * throws ClassCastException when clicked.
     */
    public final Object target;

    public ParkingMapClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.q((JourneysFragment) target, view);
                return;
            case 1:
                // View first and function second, unlike most branches.
                BaseParkingMapFragment.onContinueClick(view, (Function0) target);
                return;
            case 2:
                MessageSentFragment.onResendLinkClick((MessageSentFragment) target, view);
                return;
            case 3:
                PaymentSummaryFragment.dispatchReferencesClick((PaymentSummaryFragment) target, view);
                return;
            case 4:
                DirectDebitValidationFragment.onSaveClick((DirectDebitValidationFragment) target, view);
                return;
            case 5:
                VarioflexFragment.onNextClicked((VarioflexFragment) target, view);
                return;
            case 6:
                SavePaymentMethodFragment.onMaybeNextTimeClick((SavePaymentMethodFragment) target, view);
                return;
            case 7:
                ManualZoneEnterFragment.onEmptyCityClickListener((ManualZoneEnterFragment) target, view);
                return;
            case 8:
                // The Pair is passed as a whole without unpacking; its contents are whatever the
                // caller stored.
                AbstractTicketPdfDownloader.onActionClick((Pair) target, view);
                return;
            // Index 9 and every value outside 0 to 8 land here.
            default:
                NumberPlusMinusView.onStepButtonClick((NumberPlusMinusView) target, view);
                return;
        }
    }
}
