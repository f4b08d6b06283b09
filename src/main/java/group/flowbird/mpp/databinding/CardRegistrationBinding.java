/*
 * Holds typed references to the views of the card registration layout, so callers reach them
 * without their own lookups. A binding is made in one of two ways: inflate builds the tree from
 * R.layout.card_registration and hands its root to bind, or bind is called on a tree that already
 * exists. bind finds every required view below the root and wraps the toolbar and options panel
 * includes in their own binding types. It either returns a fully filled instance or throws, naming
 * the first id it could not find. Every field is final and set once in the private constructor, so
 * a binding does not change after bind returns.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.LocaleSafeWebView;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class CardRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MCheckBox bankCardGrantCheckBox;

  @NonNull
  public final MTextView cardRegistrationTitle;

  @NonNull
  public final LinearLayout grantCheckboxLayout;

  @NonNull
  public final AppCompatImageView helpButton;

  /**
   * This is not a view but the binding of an included layout, built by
   * OptionsPanelContentLayoutBinding.bind from the view found under
   * R.id.optionsContentLinearLayout; the include's inner views are reached through it.
   */
  @NonNull
  public final OptionsPanelContentLayoutBinding optionsContentLinearLayout;

  @NonNull
  public final MTextView optionsPanelHeaderTextView;

  @NonNull
  public final LinearLayout optionsPanelLinearLayout;

  @NonNull
  public final FrameLayout paymentFormCoverLayout;

  @NonNull
  public final LocaleSafeWebView paymentWebView;

  @NonNull
  public final MCheckBox saveMyBankCardCheckBox;

  @NonNull
  public final LinearLayout saveMyBankCardLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MTextView termsBannerTextView;

  @NonNull
  public final MTextView titleTextView;

  /**
   * This is also an included layout's binding, made by DefaultToolbarBinding.bind from the view
   * with R.id.toolbar.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final FrameLayout underSlideView;

  /**
   * Arguments must come in the order bind passes them. Several parameters share a type (four
   * MTextView, three LinearLayout, two MCheckBox, two FrameLayout), so a swap still compiles but
   * wires fields to the wrong views.
   */
  private CardRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull MCheckBox bankCardGrantCheckBox, @NonNull MTextView cardRegistrationTitle,
      @NonNull LinearLayout grantCheckboxLayout, @NonNull AppCompatImageView helpButton,
      @NonNull OptionsPanelContentLayoutBinding optionsContentLinearLayout,
      @NonNull MTextView optionsPanelHeaderTextView,
      @NonNull LinearLayout optionsPanelLinearLayout,
      @NonNull FrameLayout paymentFormCoverLayout, @NonNull LocaleSafeWebView paymentWebView,
      @NonNull MCheckBox saveMyBankCardCheckBox, @NonNull LinearLayout saveMyBankCardLayout,
      @NonNull ScrollView scrollView, @NonNull MTextView termsBannerTextView,
      @NonNull MTextView titleTextView, @NonNull DefaultToolbarBinding toolbar,
      @NonNull FrameLayout underSlideView) {
    this.rootView = rootView;
    this.bankCardGrantCheckBox = bankCardGrantCheckBox;
    this.cardRegistrationTitle = cardRegistrationTitle;
    this.grantCheckboxLayout = grantCheckboxLayout;
    this.helpButton = helpButton;
    this.optionsContentLinearLayout = optionsContentLinearLayout;
    this.optionsPanelHeaderTextView = optionsPanelHeaderTextView;
    this.optionsPanelLinearLayout = optionsPanelLinearLayout;
    this.paymentFormCoverLayout = paymentFormCoverLayout;
    this.paymentWebView = paymentWebView;
    this.saveMyBankCardCheckBox = saveMyBankCardCheckBox;
    this.saveMyBankCardLayout = saveMyBankCardLayout;
    this.scrollView = scrollView;
    this.termsBannerTextView = termsBannerTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.underSlideView = underSlideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent builds layout params for the root and the root is not
   * attached anywhere.
   */
  @NonNull
  public static CardRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater.inflate, so the parent is used only to build the root's layout
   * params; the root is added afterwards when attachToParent is true. That step calls addView on
   * parent, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static CardRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a LinearLayout, or the cast at the end throws
   * ClassCastException. Views are searched one at a time, and a missing one stops the search, so
   * later ids are never checked.
   */
  @NonNull
  public static CardRegistrationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The labeled block is left either by the return at its end or by a break. Only a break
    // reaches the throw below, and id still holds the view that was not found. For example, if
    // helpButton is absent, the three earlier lookups succeed, id holds R.id.helpButton at the
    // break, and nothing after it is searched.
    missingId: {
      id = R.id.bankCardGrantCheckBox;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches; that null is what each break tests.
      MCheckBox bankCardGrantCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bankCardGrantCheckBox == null) {
        break missingId;
      }

      id = R.id.cardRegistrationTitle;
      MTextView cardRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.grant_checkbox_layout;
      LinearLayout grantCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (grantCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.helpButton;
      AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.optionsContentLinearLayout;
      // Kept as a plain View because only the nested binding built from it needs its concrete
      // type.
      View optionsContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsContentLinearLayout == null) {
        break missingId;
      }
      // The include's inner views are resolved from this view, not from rootView, and this runs
      // before any later id is checked.
      OptionsPanelContentLayoutBinding binding_optionsContentLinearLayout = OptionsPanelContentLayoutBinding.bind(optionsContentLinearLayout);

      id = R.id.optionsPanelHeaderTextView;
      MTextView optionsPanelHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsPanelHeaderTextView == null) {
        break missingId;
      }

      id = R.id.optionsPanelLinearLayout;
      LinearLayout optionsPanelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsPanelLinearLayout == null) {
        break missingId;
      }

      id = R.id.paymentFormCoverLayout;
      FrameLayout paymentFormCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentFormCoverLayout == null) {
        break missingId;
      }

      id = R.id.paymentWebView;
      LocaleSafeWebView paymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebView == null) {
        break missingId;
      }

      id = R.id.saveMyBankCardCheckBox;
      MCheckBox saveMyBankCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveMyBankCardCheckBox == null) {
        break missingId;
      }

      id = R.id.saveMyBankCardLayout;
      LinearLayout saveMyBankCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveMyBankCardLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsBannerTextView;
      MTextView termsBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsBannerTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Like the options panel, the toolbar is found as a plain View and then turned into its own
      // binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.underSlideView;
      FrameLayout underSlideView = ViewBindings.findChildViewById(rootView, id);
      if (underSlideView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed, so every constructor argument is non-null.
      return new CardRegistrationBinding((LinearLayout) rootView, bankCardGrantCheckBox,
          cardRegistrationTitle, grantCheckboxLayout, helpButton, binding_optionsContentLinearLayout,
          optionsPanelHeaderTextView, optionsPanelLinearLayout, paymentFormCoverLayout,
          paymentWebView, saveMyBankCardCheckBox, saveMyBankCardLayout, scrollView,
          termsBannerTextView, titleTextView, binding_toolbar, underSlideView);
    }
    // getResourceName turns the int id into its full "package:type/entry" name, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than an exception type of its own,
    // so a caller that wants to catch this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
