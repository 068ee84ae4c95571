/*
 * Binds the activity_group_call_control layout, a RelativeLayout root holding an included header,
 * a LinearLayout, a ListView and a RelativeLayout top bar. bind finds each id in a fixed order and
 * converts the header view into a TopbarNavigationBackBinding. It throws a NullPointerException
 * naming the first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGroupCallControlBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Nested binding; the back header's own children are reached through it.
   */
  @NonNull
  public TopbarNavigationBackBinding groupCallControlBack;

  @NonNull
  public LinearLayout groupCallControlDone;

  @NonNull
  public ListView groupCallControlList;

  /**
   * Looked up last, so a layout lacking only the top bar fails after the other three have been
   * bound.
   */
  @NonNull
  public RelativeLayout groupCallControlTopbar;

  private ActivityGroupCallControlBinding(@NonNull RelativeLayout rootView,
      @NonNull TopbarNavigationBackBinding groupCallControlBack,
      @NonNull LinearLayout groupCallControlDone, @NonNull ListView groupCallControlList,
      @NonNull RelativeLayout groupCallControlTopbar) {
    this.rootView = rootView;
    this.groupCallControlBack = groupCallControlBack;
    this.groupCallControlDone = groupCallControlDone;
    this.groupCallControlList = groupCallControlList;
    this.groupCallControlTopbar = groupCallControlTopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCallControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation, so the parent first acts only as a
    // source of layout parameters. Attaching requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_group_call_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCallControlBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it on the missing view. The message then
    // carries that id's package:id/name form.
    missingId: {
      id = R.id.group_call_control_back;
      View groupCallControlBack = ViewBindings.findChildViewById(rootView, id);
      if (groupCallControlBack == null) {
        break missingId;
      }
      // Wraps the header only after it was found, so the nested bind is never given null.
      TopbarNavigationBackBinding binding_groupCallControlBack = TopbarNavigationBackBinding.bind(groupCallControlBack);

      id = R.id.group_call_control_done;
      LinearLayout groupCallControlDone = ViewBindings.findChildViewById(rootView, id);
      if (groupCallControlDone == null) {
        break missingId;
      }

      id = R.id.group_call_control_list;
      ListView groupCallControlList = ViewBindings.findChildViewById(rootView, id);
      if (groupCallControlList == null) {
        break missingId;
      }

      id = R.id.group_call_control_topbar;
      RelativeLayout groupCallControlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (groupCallControlTopbar == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different root type throws ClassCastException.
      return new ActivityGroupCallControlBinding((RelativeLayout) rootView,
          binding_groupCallControlBack, groupCallControlDone, groupCallControlList,
          groupCallControlTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
