/*
 * Binds the profile_contact_info_item layout, a ConstraintLayout root with two ImageViews, extra
 * and icon, and a TextView, text. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks extra, icon and text in that order and throws naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileContactInfoItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView extra;

  @NonNull
  public ImageView icon;

  @NonNull
  public TextView text;

  private ProfileContactInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView extra, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.extra = extra;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileContactInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileContactInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.profile_contact_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileContactInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.extra;
      // Cast to ImageView on assignment, so another view type under this id throws
      // ClassCastException rather than breaking out.
      ImageView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ProfileContactInfoItemBinding((ConstraintLayout) rootView, extra, icon, text);
    }
    // If both icon and text are missing, icon is reported since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
