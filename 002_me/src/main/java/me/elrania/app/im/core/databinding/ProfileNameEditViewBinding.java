/*
 * Binds the profile_name_edit_view layout, a ConstraintLayout root with an EditText contactName
 * and an ImageView contactNameEdit. The inflate overloads inflate the layout and pass the root to
 * bind. bind finds contact_name and then contact_name_edit and throws naming the first absent one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileNameEditViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public EditText contactName;

  @NonNull
  public ImageView contactNameEdit;

  private ProfileNameEditViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText contactName, @NonNull ImageView contactNameEdit) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactNameEdit = contactNameEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNameEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, without layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNameEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.profile_name_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNameEditViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_name;
      // Cast to EditText on assignment, so another view type under contact_name throws
      // ClassCastException.
      EditText contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_name_edit;
      ImageView contactNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactNameEdit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new ProfileNameEditViewBinding((ConstraintLayout) rootView, contactName,
          contactNameEdit);
    }
    // With both ids missing, contact_name is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
