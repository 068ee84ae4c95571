/*
 * Binds the phonebook_contact_list_footer layout, whose root is a single TextView with no required
 * children, so bind only checks the root for null and casts it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PhonebookContactListFooterBinding implements ViewBinding {
  /**
   * The TextView root is the whole layout; getRoot returns it typed as TextView.
   */
  @NonNull
  private TextView rootView;

  private PhonebookContactListFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonebookContactListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhonebookContactListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phonebook_contact_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhonebookContactListFooterBinding bind(@NonNull View rootView) {
    // Checked explicitly because there are no child lookups that would otherwise fail on a null
    // root. A non-TextView root instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PhonebookContactListFooterBinding((TextView) rootView);
  }
}
