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

public final class MoreFirstAboutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Holds the included back bar's binding, whose own fields give access to the bar's views.
   */
  @NonNull
  public TopbarNavigationBackBinding aboutBack;

  @NonNull
  public TextView aboutTitle;

  @NonNull
  public Button aboutWeb;

  /**
   * Named and as it stands; it is a required TextView like the policy and service labels around
   * it.
   */
  @NonNull
  public TextView and;

  @NonNull
  public TextView moreAboutCopyright;

  @NonNull
  public TextView moreAboutVersion;

  @NonNull
  public TextView policy;

  @NonNull
  public TextView service;

  private MoreFirstAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding aboutBack, @NonNull TextView aboutTitle,
      @NonNull Button aboutWeb, @NonNull TextView and, @NonNull TextView moreAboutCopyright,
      @NonNull TextView moreAboutVersion, @NonNull TextView policy, @NonNull TextView service) {
    this.rootView = rootView;
    this.aboutBack = aboutBack;
    this.aboutTitle = aboutTitle;
    this.aboutWeb = aboutWeb;
    this.and = and;
    this.moreAboutCopyright = moreAboutCopyright;
    this.moreAboutVersion = moreAboutVersion;
    this.policy = policy;
    this.service = service;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFirstAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFirstAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; the next step attaches it when asked.
    View root = inflater.inflate(R.layout.more_first_about, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFirstAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back bar is checked first, so a view tree without these ids is reported as missing
      // about_back.
      id = R.id.about_back;
      View aboutBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutBack == null) {
        break missingId;
      }
      // The nested bind runs before any of the text views are looked up.
      TopbarNavigationBackBinding binding_aboutBack = TopbarNavigationBackBinding.bind(aboutBack);

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.about_web;
      Button aboutWeb = ViewBindings.findChildViewById(rootView, id);
      if (aboutWeb == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.more_about_copyright;
      TextView moreAboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutCopyright == null) {
        break missingId;
      }

      id = R.id.more_about_version;
      TextView moreAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutVersion == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MoreFirstAboutBinding((LinearLayout) rootView, binding_aboutBack, aboutTitle,
          aboutWeb, and, moreAboutCopyright, moreAboutVersion, policy, service);
    }
    // Builds the message from the resource name of the first missing id, for example one ending in
    // id/more_about_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
