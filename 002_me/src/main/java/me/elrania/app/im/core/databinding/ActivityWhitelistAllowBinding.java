/*
 * Binds activity_whitelist_allow to two ConstraintLayouts, two ToggleButtons and a nested
 * TopbarNavigationBackBinding under a LinearLayoutCompat root. inflate builds the tree and hands
 * it to bind. bind resolves the five ids in order and throws a NullPointerException naming the
 * first absent one. Every field is final, so the references cannot change after construction.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityWhitelistAllowBinding implements ViewBinding {
  /**
   * The root is typed LinearLayoutCompat, the AndroidX class, not the framework LinearLayout.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clAllowFromContacts;

  @NonNull
  public final ConstraintLayout clAllowFromFavorites;

  @NonNull
  public final ToggleButton tbAllowFromContacts;

  @NonNull
  public final ToggleButton tbAllowFromFavorites;

  /**
   * Nested binding built from the child under view_back.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  /**
   * The final fields are assigned exactly once, here; bind is the only caller.
   */
  private ActivityWhitelistAllowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clAllowFromContacts,
      @NonNull ConstraintLayout clAllowFromFavorites,
      @NonNull ToggleButton tbAllowFromContacts, @NonNull ToggleButton tbAllowFromFavorites,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.clAllowFromContacts = clAllowFromContacts;
    this.clAllowFromFavorites = clAllowFromFavorites;
    this.tbAllowFromContacts = tbAllowFromContacts;
    this.tbAllowFromFavorites = tbAllowFromFavorites;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhitelistAllowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; root layout_ attributes go unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhitelistAllowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching is done by addView when requested, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_whitelist_allow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhitelistAllowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cl_allow_from_contacts;
      ConstraintLayout clAllowFromContacts = ViewBindings.findChildViewById(rootView, id);
      if (clAllowFromContacts == null) {
        break missingId;
      }

      id = R.id.cl_allow_from_favorites;
      ConstraintLayout clAllowFromFavorites = ViewBindings.findChildViewById(rootView, id);
      if (clAllowFromFavorites == null) {
        break missingId;
      }

      id = R.id.tb_allow_from_contacts;
      // tb_allow_from_contacts must be a ToggleButton or a subclass; another class throws
      // ClassCastException at this assignment.
      ToggleButton tbAllowFromContacts = ViewBindings.findChildViewById(rootView, id);
      if (tbAllowFromContacts == null) {
        break missingId;
      }

      id = R.id.tb_allow_from_favorites;
      ToggleButton tbAllowFromFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tbAllowFromFavorites == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // The last lookup; if this nested bind throws, the exception leaves bind after the four
      // views above were found.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // LinearLayoutCompat cast: a framework LinearLayout root would fail here, after every lookup
      // has passed.
      return new ActivityWhitelistAllowBinding((LinearLayoutCompat) rootView, clAllowFromContacts,
          clAllowFromFavorites, tbAllowFromContacts, tbAllowFromFavorites, binding_viewBack);
    }
    // Example: if cl_allow_from_favorites is missing, the message names it, and the toggles and
    // view_back are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
