/*
 * Binds the profile_choose_phone_number_view layout, a LinearLayout root with one TextView,
 * choosePhoneNumber. bind makes a single lookup and throws naming choose_phone_number if it is
 * absent. The inflate overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileChoosePhoneNumberViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView choosePhoneNumber;

  private ProfileChoosePhoneNumberViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView choosePhoneNumber) {
    this.rootView = rootView;
    this.choosePhoneNumber = choosePhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileChoosePhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileChoosePhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.profile_choose_phone_number_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileChoosePhoneNumberViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_phone_number;
      // findChildViewById looks only beneath the root, so the id must sit on a child. The result
      // is cast to TextView on assignment.
      TextView choosePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoneNumber == null) {
        break missingId;
      }

      return new ProfileChoosePhoneNumberViewBinding((LinearLayout) rootView, choosePhoneNumber);
    }
    // The message always names choose_phone_number, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
