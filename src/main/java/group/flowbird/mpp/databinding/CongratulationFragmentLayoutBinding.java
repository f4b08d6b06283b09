/*
 * Connects the congratulation_fragment_layout layout, rooted in a RelativeLayout, to a holder
 * exposing a get-started button, a logo, a content LinearLayout and title and body text views.
 * inflate creates the views and optionally adds them to a parent. bind then resolves the five
 * children by id, throwing with the resource name of the first one it cannot find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class CongratulationFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MButton btnGetStarted;

  @NonNull
  public final AppCompatImageView ivCongratulationLogo;

  @NonNull
  public final LinearLayout lnlContent;

  @NonNull
  public final MTextView tvBodyCongratulation;

  @NonNull
  public final MTextView tvTitleCongratulation;

  private CongratulationFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MButton btnGetStarted, @NonNull AppCompatImageView ivCongratulationLogo,
      @NonNull LinearLayout lnlContent, @NonNull MTextView tvBodyCongratulation,
      @NonNull MTextView tvTitleCongratulation) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.ivCongratulationLogo = ivCongratulationLogo;
    this.lnlContent = lnlContent;
    this.tvBodyCongratulation = tvBodyCongratulation;
    this.tvTitleCongratulation = tvTitleCongratulation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratulationFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratulationFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the new root rather than the parent, which is what bind
    // needs. Attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.congratulation_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongratulationFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with break,
    // instead of nesting an if for every one of the five views.
    missingId: {
      id = R.id.btnGetStarted;
      MButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.ivCongratulationLogo;
      AppCompatImageView ivCongratulationLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCongratulationLogo == null) {
        break missingId;
      }

      id = R.id.lnlContent;
      LinearLayout lnlContent = ViewBindings.findChildViewById(rootView, id);
      if (lnlContent == null) {
        break missingId;
      }

      id = R.id.tvBodyCongratulation;
      MTextView tvBodyCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyCongratulation == null) {
        break missingId;
      }

      id = R.id.tvTitleCongratulation;
      MTextView tvTitleCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCongratulation == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches the getRoot return type. If the layout's root is another
      // type, this throws ClassCastException.
      return new CongratulationFragmentLayoutBinding((RelativeLayout) rootView, btnGetStarted,
          ivCongratulationLogo, lnlContent, tvBodyCongratulation, tvTitleCongratulation);
    }
    // For example, a missing title view yields a message ending in the resource's
    // id/tvTitleCongratulation name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
