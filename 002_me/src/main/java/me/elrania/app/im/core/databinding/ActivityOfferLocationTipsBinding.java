/*
 * Inflates activity_offer_location_tips and binds its FrameLayout root plus a Button, an ImageView
 * and two TextViews into fields, with no nested bindings. Both inflate overloads end in bind. bind
 * looks the four ids up in order under the root and either builds the binding or throws a
 * NullPointerException naming the first id it could not find, so a caller never receives a partly
 * filled binding.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityOfferLocationTipsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button offerLocationEnablebtn;

  @NonNull
  public ImageView offerLocationIco;

  @NonNull
  public TextView offerLocationSkiptext;

  @NonNull
  public TextView settingsTitle;

  private ActivityOfferLocationTipsBinding(@NonNull FrameLayout rootView,
      @NonNull Button offerLocationEnablebtn, @NonNull ImageView offerLocationIco,
      @NonNull TextView offerLocationSkiptext, @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.offerLocationEnablebtn = offerLocationEnablebtn;
    this.offerLocationIco = offerLocationIco;
    this.offerLocationSkiptext = offerLocationSkiptext;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferLocationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferLocationTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when asked, so parent supplies
    // layout params either way. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_offer_location_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferLocationTipsBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after break missingId it still holds the id whose
    // view was absent.
    int id;
    missingId: {
      id = R.id.offer_location_enablebtn;
      // The result is cast to the declared type at assignment, so a view of a different class
      // under this id throws ClassCastException instead of yielding null.
      Button offerLocationEnablebtn = ViewBindings.findChildViewById(rootView, id);
      if (offerLocationEnablebtn == null) {
        break missingId;
      }

      id = R.id.offer_location_ico;
      ImageView offerLocationIco = ViewBindings.findChildViewById(rootView, id);
      if (offerLocationIco == null) {
        break missingId;
      }

      id = R.id.offer_location_skiptext;
      TextView offerLocationSkiptext = ViewBindings.findChildViewById(rootView, id);
      if (offerLocationSkiptext == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's root element to be a FrameLayout.
      return new ActivityOfferLocationTipsBinding((FrameLayout) rootView, offerLocationEnablebtn,
          offerLocationIco, offerLocationSkiptext, settingsTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // missing settings_title, checked last, is reported only after the other three lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
