/*
 * Binds more_first_bind, a LinearLayout screen with an included back bar wrapped in a
 * TopbarNavigationBackBinding, a title, a main-phone row with its text and arrow, an add row with
 * its text, and a number arrow. inflate creates the tree and calls bind. bind binds the back bar
 * as soon as it is found, then checks the remaining children in order, and builds the object only
 * when all are present. A missing child raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreFirstBindBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the included back bar; its views are reached through this object.
   */
  @NonNull
  public TopbarNavigationBackBinding bindBack;

  /**
   * The add and main rows are RelativeLayouts; a layout that changes either to another ViewGroup
   * makes the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public RelativeLayout bindFirstAddLayout;

  @NonNull
  public TextView bindFirstAddTv;

  @NonNull
  public ImageView bindFirstMainArrow;

  @NonNull
  public RelativeLayout bindFirstMainLayout;

  @NonNull
  public ImageView bindFirstNumberArrow;

  @NonNull
  public TextView bindMainPhoneTv;

  @NonNull
  public TextView bindTitle;

  /**
   * Private; the two RelativeLayout, two ImageView and three TextView parameters must match the
   * argument order at the call in bind.
   */
  private MoreFirstBindBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding bindBack, @NonNull RelativeLayout bindFirstAddLayout,
      @NonNull TextView bindFirstAddTv, @NonNull ImageView bindFirstMainArrow,
      @NonNull RelativeLayout bindFirstMainLayout, @NonNull ImageView bindFirstNumberArrow,
      @NonNull TextView bindMainPhoneTv, @NonNull TextView bindTitle) {
    this.rootView = rootView;
    this.bindBack = bindBack;
    this.bindFirstAddLayout = bindFirstAddLayout;
    this.bindFirstAddTv = bindFirstAddTv;
    this.bindFirstMainArrow = bindFirstMainArrow;
    this.bindFirstMainLayout = bindFirstMainLayout;
    this.bindFirstNumberArrow = bindFirstNumberArrow;
    this.bindMainPhoneTv = bindMainPhoneTv;
    this.bindTitle = bindTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFirstBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout parameters are set from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFirstBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; attaching is done by hand next.
    View root = inflater.inflate(R.layout.more_first_bind, parent, false);
    // A true flag calls addView and so requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFirstBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First check; a view tree holding none of these ids is reported as missing bind_back.
      id = R.id.bind_back;
      View bindBack = ViewBindings.findChildViewById(rootView, id);
      if (bindBack == null) {
        break missingId;
      }
      // Binding the included bar here means any work TopbarNavigationBackBinding.bind does happens
      // before the rest of this screen is checked.
      TopbarNavigationBackBinding binding_bindBack = TopbarNavigationBackBinding.bind(bindBack);

      id = R.id.bind_first_add_layout;
      RelativeLayout bindFirstAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindFirstAddLayout == null) {
        break missingId;
      }

      id = R.id.bind_first_add_tv;
      TextView bindFirstAddTv = ViewBindings.findChildViewById(rootView, id);
      if (bindFirstAddTv == null) {
        break missingId;
      }

      id = R.id.bind_first_main_arrow;
      ImageView bindFirstMainArrow = ViewBindings.findChildViewById(rootView, id);
      if (bindFirstMainArrow == null) {
        break missingId;
      }

      id = R.id.bind_first_main_layout;
      RelativeLayout bindFirstMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindFirstMainLayout == null) {
        break missingId;
      }

      id = R.id.bind_first_number_arrow;
      ImageView bindFirstNumberArrow = ViewBindings.findChildViewById(rootView, id);
      if (bindFirstNumberArrow == null) {
        break missingId;
      }

      // Checked after the arrow and layout ids, so its absence is reported only when those were
      // found.
      id = R.id.bind_main_phone_tv;
      TextView bindMainPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (bindMainPhoneTv == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MoreFirstBindBinding((LinearLayout) rootView, binding_bindBack, bindFirstAddLayout,
          bindFirstAddTv, bindFirstMainArrow, bindFirstMainLayout, bindFirstNumberArrow,
          bindMainPhoneTv, bindTitle);
    }
    // The error names the first missing child, for example one ending in id/bind_first_add_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
