/*
 * Binds the five required views of R.layout.activity_new_friends to typed fields on a LinearLayout
 * root: a title TextView, a TabLayout, an included back bar, a RelativeLayout and a ViewPager.
 * inflate builds the tree and calls bind, which resolves each ID in order. bind then either
 * constructs the object or throws a NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import me.elrania.app.im.core.R;

public final class ActivityNewFriendsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView settingsTitle;

  /**
   * bind only finds tabLayout and viewPager; it does not connect them to each other.
   */
  @NonNull
  public TabLayout tabLayout;

  /**
   * Holds the nested binding made from the View at R.id.title_back, not the View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding titleBack;

  @NonNull
  public RelativeLayout titleLayout;

  @NonNull
  public ViewPager viewPager;

  private ActivityNewFriendsBinding(@NonNull LinearLayout rootView, @NonNull TextView settingsTitle,
      @NonNull TabLayout tabLayout, @NonNull TopbarNavigationBackBinding titleBack,
      @NonNull RelativeLayout titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.settingsTitle = settingsTitle;
    this.tabLayout = tabLayout;
    this.titleBack = titleBack;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a true attachToParent adds the root below and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFriendsBinding bind(@NonNull View rootView) {
    int id;
    // If view_pager alone is missing, four lookups succeed, including the nested bind, and the
    // message names R.id.view_pager.
    missingId: {
      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_titleBack = TopbarNavigationBackBinding.bind(titleBack);

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityNewFriendsBinding((LinearLayout) rootView, settingsTitle, tabLayout,
          binding_titleBack, titleLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
