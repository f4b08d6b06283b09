/*
 * Binds the contact-information layout: name, birthday and gender input fields, a gender picker
 * and two LinearLayout containers. inflate builds the tree from my_personal_data_contact_layout
 * and passes it to bind. bind looks up each child id in order and throws a NullPointerException
 * naming the first id it cannot find. contactInfoLayout is not looked up but taken from the root
 * itself, so that field and getRoot return the same view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.viewFields.GenderPiker;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class MyPersonalDataContactLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextInputLayout birthdayInputField;

  @NonNull
  public final LinearLayout contactInfoItemsLayout;

  @NonNull
  public final LinearLayout contactInfoLayout;

  @NonNull
  public final MTextInputLayout firstNameTextInputField;

  @NonNull
  public final MTextInputLayout genderPickInputField;

  @NonNull
  public final GenderPiker genderPicker;

  @NonNull
  public final MTextInputLayout lastNameTextInputField;

  private MyPersonalDataContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextInputLayout birthdayInputField,
      @NonNull LinearLayout contactInfoItemsLayout, @NonNull LinearLayout contactInfoLayout,
      @NonNull MTextInputLayout firstNameTextInputField,
      @NonNull MTextInputLayout genderPickInputField, @NonNull GenderPiker genderPicker,
      @NonNull MTextInputLayout lastNameTextInputField) {
    this.rootView = rootView;
    this.birthdayInputField = birthdayInputField;
    this.contactInfoItemsLayout = contactInfoItemsLayout;
    this.contactInfoLayout = contactInfoLayout;
    this.firstNameTextInputField = firstNameTextInputField;
    this.genderPickInputField = genderPickInputField;
    this.genderPicker = genderPicker;
    this.lastNameTextInputField = lastNameTextInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPersonalDataContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPersonalDataContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root, which bind needs.
    // Attaching, when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_personal_data_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPersonalDataContactLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only the path where every lookup succeeds reaches the return inside this block. Any break
    // carries the failed id to the throw.
    missingId: {
      id = R.id.birthdayInputField;
      MTextInputLayout birthdayInputField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInputField == null) {
        break missingId;
      }

      id = R.id.contactInfoItemsLayout;
      LinearLayout contactInfoItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoItemsLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and would not find the root's own id, so
      // the root is cast instead. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout contactInfoLayout = (LinearLayout) rootView;

      id = R.id.firstNameTextInputField;
      MTextInputLayout firstNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputField == null) {
        break missingId;
      }

      id = R.id.genderPickInputField;
      MTextInputLayout genderPickInputField = ViewBindings.findChildViewById(rootView, id);
      if (genderPickInputField == null) {
        break missingId;
      }

      id = R.id.genderPicker;
      // findChildViewById is generic, so if the layout declares this id on a view that is not a
      // GenderPiker, the assignment's implicit cast throws ClassCastException.
      GenderPiker genderPicker = ViewBindings.findChildViewById(rootView, id);
      if (genderPicker == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputField;
      MTextInputLayout lastNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputField == null) {
        break missingId;
      }

      return new MyPersonalDataContactLayoutBinding((LinearLayout) rootView, birthdayInputField,
          contactInfoItemsLayout, contactInfoLayout, firstNameTextInputField, genderPickInputField,
          genderPicker, lastNameTextInputField);
    }
    // For instance, a layout without genderPicker fails here with id equal to R.id.genderPicker,
    // after the four earlier lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
