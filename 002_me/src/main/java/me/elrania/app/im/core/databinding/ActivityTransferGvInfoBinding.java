/*
 * Resolves the nineteen child views of activity_transfer_gv_info and keeps them, with the
 * LinearLayout root, in one object. Seven EditText fields each have a TextView label field. The
 * rest are a state arrow and state layout, a LinearLayout under gv_transfer_info_continue, a note
 * TextView, and a nested TopbarNavigationBackBinding built first. inflate produces the tree and
 * defers to bind, which walks the ids in a fixed order and throws a NullPointerException naming
 * the first absent one, so a partial binding is never returned.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityTransferGvInfoBinding implements ViewBinding {
  /**
   * Cast from the view bind received; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Built first in bind, from the child under gv_transfer_info_back, so a failure in that nested
   * bind stops every later lookup.
   */
  @NonNull
  public TopbarNavigationBackBinding gvTransferInfoBack;

  @NonNull
  public EditText gvTransferInfoCity;

  @NonNull
  public TextView gvTransferInfoCityLabel;

  /**
   * Typed as LinearLayout, not Button: the layout must declare gv_transfer_info_continue as a
   * LinearLayout or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public LinearLayout gvTransferInfoContinue;

  @NonNull
  public EditText gvTransferInfoFirstName;

  @NonNull
  public TextView gvTransferInfoFirstNameLabel;

  @NonNull
  public EditText gvTransferInfoLastName;

  @NonNull
  public TextView gvTransferInfoLastNameLabel;

  /**
   * The state input is an EditText like the other six inputs; the arrow and the RelativeLayout
   * under gv_transfer_info_state_layout are bound as separate fields.
   */
  @NonNull
  public EditText gvTransferInfoState;

  @NonNull
  public ImageView gvTransferInfoStateArrow;

  @NonNull
  public TextView gvTransferInfoStateLabel;

  @NonNull
  public RelativeLayout gvTransferInfoStateLayout;

  @NonNull
  public EditText gvTransferInfoStreetName;

  @NonNull
  public TextView gvTransferInfoStreetNameLabel;

  @NonNull
  public EditText gvTransferInfoStreetNumber;

  @NonNull
  public TextView gvTransferInfoStreetNumberLabel;

  @NonNull
  public EditText gvTransferInfoZipCode;

  @NonNull
  public TextView gvTransferInfoZipCodeLabel;

  /**
   * Uses the plain id tv_note, which ActivityYearPayEnter2Binding also looks up; each binding
   * resolves it within its own tree only.
   */
  @NonNull
  public TextView tvNote;

  /**
   * Takes twenty arguments in the same order as the fields; bind is the only caller and passes
   * them in that order.
   */
  private ActivityTransferGvInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding gvTransferInfoBack, @NonNull EditText gvTransferInfoCity,
      @NonNull TextView gvTransferInfoCityLabel, @NonNull LinearLayout gvTransferInfoContinue,
      @NonNull EditText gvTransferInfoFirstName, @NonNull TextView gvTransferInfoFirstNameLabel,
      @NonNull EditText gvTransferInfoLastName, @NonNull TextView gvTransferInfoLastNameLabel,
      @NonNull EditText gvTransferInfoState, @NonNull ImageView gvTransferInfoStateArrow,
      @NonNull TextView gvTransferInfoStateLabel, @NonNull RelativeLayout gvTransferInfoStateLayout,
      @NonNull EditText gvTransferInfoStreetName, @NonNull TextView gvTransferInfoStreetNameLabel,
      @NonNull EditText gvTransferInfoStreetNumber,
      @NonNull TextView gvTransferInfoStreetNumberLabel, @NonNull EditText gvTransferInfoZipCode,
      @NonNull TextView gvTransferInfoZipCodeLabel, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.gvTransferInfoBack = gvTransferInfoBack;
    this.gvTransferInfoCity = gvTransferInfoCity;
    this.gvTransferInfoCityLabel = gvTransferInfoCityLabel;
    this.gvTransferInfoContinue = gvTransferInfoContinue;
    this.gvTransferInfoFirstName = gvTransferInfoFirstName;
    this.gvTransferInfoFirstNameLabel = gvTransferInfoFirstNameLabel;
    this.gvTransferInfoLastName = gvTransferInfoLastName;
    this.gvTransferInfoLastNameLabel = gvTransferInfoLastNameLabel;
    this.gvTransferInfoState = gvTransferInfoState;
    this.gvTransferInfoStateArrow = gvTransferInfoStateArrow;
    this.gvTransferInfoStateLabel = gvTransferInfoStateLabel;
    this.gvTransferInfoStateLayout = gvTransferInfoStateLayout;
    this.gvTransferInfoStreetName = gvTransferInfoStreetName;
    this.gvTransferInfoStreetNameLabel = gvTransferInfoStreetNameLabel;
    this.gvTransferInfoStreetNumber = gvTransferInfoStreetNumber;
    this.gvTransferInfoStreetNumberLabel = gvTransferInfoStreetNumberLabel;
    this.gvTransferInfoZipCode = gvTransferInfoZipCode;
    this.gvTransferInfoZipCodeLabel = gvTransferInfoZipCodeLabel;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferGvInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout_ attributes are ignored and the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferGvInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent; the flag only controls the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transfer_gv_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferGvInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way; every break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.gv_transfer_info_back;
      // Searched below rootView only and never matched against rootView itself; the result is a
      // plain View because it is passed on to a nested binding.
      View gvTransferInfoBack = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoBack == null) {
        break missingId;
      }
      // This nested bind runs before gv_transfer_info_city is looked up, so if it throws, its
      // error surfaces instead of any later missing-id error.
      TopbarNavigationBackBinding binding_gvTransferInfoBack = TopbarNavigationBackBinding.bind(gvTransferInfoBack);

      // The lookups run in alphabetical order of id, so each label follows its field; this order
      // decides which id is reported when several are missing.
      id = R.id.gv_transfer_info_city;
      EditText gvTransferInfoCity = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoCity == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_city_label;
      TextView gvTransferInfoCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoCityLabel == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_continue;
      LinearLayout gvTransferInfoContinue = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoContinue == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_first_name;
      EditText gvTransferInfoFirstName = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoFirstName == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_first_name_label;
      TextView gvTransferInfoFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_last_name;
      EditText gvTransferInfoLastName = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoLastName == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_last_name_label;
      TextView gvTransferInfoLastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoLastNameLabel == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_state;
      EditText gvTransferInfoState = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoState == null) {
        break missingId;
      }

      // Example: a layout lacking both gv_transfer_info_state_arrow and gv_transfer_info_zip_code
      // stops here and reports only the arrow, since it comes first.
      id = R.id.gv_transfer_info_state_arrow;
      ImageView gvTransferInfoStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStateArrow == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_state_label;
      TextView gvTransferInfoStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStateLabel == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_state_layout;
      RelativeLayout gvTransferInfoStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStateLayout == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_street_name;
      EditText gvTransferInfoStreetName = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStreetName == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_street_name_label;
      TextView gvTransferInfoStreetNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStreetNameLabel == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_street_number;
      EditText gvTransferInfoStreetNumber = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStreetNumber == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_street_number_label;
      TextView gvTransferInfoStreetNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoStreetNumberLabel == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_zip_code;
      EditText gvTransferInfoZipCode = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoZipCode == null) {
        break missingId;
      }

      id = R.id.gv_transfer_info_zip_code_label;
      TextView gvTransferInfoZipCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferInfoZipCodeLabel == null) {
        break missingId;
      }

      // The last lookup; reaching the return means all nineteen children were found.
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // The cast is checked only now; a root other than a LinearLayout throws ClassCastException
      // even though every child was found.
      return new ActivityTransferGvInfoBinding((LinearLayout) rootView, binding_gvTransferInfoBack,
          gvTransferInfoCity, gvTransferInfoCityLabel, gvTransferInfoContinue,
          gvTransferInfoFirstName, gvTransferInfoFirstNameLabel, gvTransferInfoLastName,
          gvTransferInfoLastNameLabel, gvTransferInfoState, gvTransferInfoStateArrow,
          gvTransferInfoStateLabel, gvTransferInfoStateLayout, gvTransferInfoStreetName,
          gvTransferInfoStreetNameLabel, gvTransferInfoStreetNumber,
          gvTransferInfoStreetNumberLabel, gvTransferInfoZipCode, gvTransferInfoZipCodeLabel,
          tvNote);
    }
    // getResourceName yields a string like <package>:id/gv_transfer_info_city; if the id cannot be
    // resolved it throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
