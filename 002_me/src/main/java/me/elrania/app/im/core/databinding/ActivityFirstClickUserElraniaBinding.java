/*
 * Binds a LinearLayout-rooted layout holding an UnderlinePageIndicator and a ViewPager to typed
 * fields. bind requires both ids and throws with the first missing one's name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;
import me.elrania.app.im.viewpagerindicators.UnderlinePageIndicator;

public final class ActivityFirstClickUserElraniaBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Only the reference is held; this class does not connect the indicator to the pager.
   */
  @NonNull
  public UnderlinePageIndicator indicator;

  @NonNull
  public ViewPager pager;

  private ActivityFirstClickUserElraniaBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlinePageIndicator indicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstClickUserElraniaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstClickUserElraniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_first_click_user_elrania, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstClickUserElraniaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is checked before the pager, so a layout missing both reports indicator.
      id = R.id.indicator;
      UnderlinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Both children found; the root must be a LinearLayout for the cast.
      return new ActivityFirstClickUserElraniaBinding((LinearLayout) rootView, indicator, pager);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
