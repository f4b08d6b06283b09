/*
 * Touch listener that forwards each event to VehicleCategoryPickInputEditText.onTouch and returns
 * its result as the consumed flag.
 */
package group.flowbird.mpp.views.viewFields;

import android.view.MotionEvent;
import android.view.View;

public final class PickInputTouchListener implements View.OnTouchListener {
  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    return VehicleCategoryPickInputEditText.onTouch(view, motionEvent);
  }
}
