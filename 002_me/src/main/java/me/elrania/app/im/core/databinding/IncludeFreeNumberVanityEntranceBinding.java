/*
 * Binds two buttons and five text views of the include_free_number_vanity_entrance layout under a
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind finds btn_confirm,
 * btn_vanity, tv_congratulation, tv_free_number, tv_phone_number, tv_vanity_phone_number_example
 * and tv_vanity_tip in turn. The first absent ID ends the process with a NullPointerException
 * naming it; otherwise the private constructor stores all seven in final fields.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludeFreeNumberVanityEntranceBinding implements ViewBinding {
  /**
   * All fields here are final, so an instance's references are fixed when bind constructs it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnVanity;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvFreeNumber;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvVanityPhoneNumberExample;

  @NonNull
  public final TextView tvVanityTip;

  private IncludeFreeNumberVanityEntranceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnVanity, @NonNull TextView tvCongratulation,
      @NonNull TextView tvFreeNumber, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvVanityPhoneNumberExample, @NonNull TextView tvVanityTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnVanity = btnVanity;
    this.tvCongratulation = tvCongratulation;
    this.tvFreeNumber = tvFreeNumber;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvVanityPhoneNumberExample = tvVanityPhoneNumberExample;
    this.tvVanityTip = tvVanityTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFreeNumberVanityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFreeNumberVanityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The view is added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_free_number_vanity_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFreeNumberVanityEntranceBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the failing ID. For instance, with both
    // buttons present but tv_congratulation absent, the exception names tv_congratulation and the
    // remaining four IDs are not searched.
    missingId: {
      id = R.id.btn_confirm;
      // The value is cast to Button on assignment. A non-Button view with this ID throws
      // ClassCastException rather than reaching the missing-view branch.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_vanity;
      Button btnVanity = ViewBindings.findChildViewById(rootView, id);
      if (btnVanity == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_free_number;
      TextView tvFreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_vanity_phone_number_example;
      TextView tvVanityPhoneNumberExample = ViewBindings.findChildViewById(rootView, id);
      if (tvVanityPhoneNumberExample == null) {
        break missingId;
      }

      id = R.id.tv_vanity_tip;
      TextView tvVanityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVanityTip == null) {
        break missingId;
      }

      // Reached only with all seven views found. The cast then requires the root to be a
      // LinearLayout.
      return new IncludeFreeNumberVanityEntranceBinding((LinearLayout) rootView, btnConfirm,
          btnVanity, tvCongratulation, tvFreeNumber, tvPhoneNumber, tvVanityPhoneNumberExample,
          tvVanityTip);
    }
    // Converts the stored numeric ID into its resource name so the failure message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
