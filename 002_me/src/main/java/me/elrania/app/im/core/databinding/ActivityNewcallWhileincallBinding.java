/*
 * Binds the six required views of R.layout.activity_newcall_whileincall to typed fields on a
 * RelativeLayout root: three TextViews, two Buttons and an AlwaysMarqueeTextView. inflate builds
 * the tree and calls bind, which looks up each ID in order and throws a NullPointerException
 * naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityNewcallWhileincallBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView callNewcallBottonText;

  @NonNull
  public TextView callNewcallHint;

  /**
   * callNewcallMiddleButton and callNewcallTopButton share the Button type, so swapped constructor
   * arguments would compile.
   */
  @NonNull
  public Button callNewcallMiddleButton;

  @NonNull
  public Button callNewcallTopButton;

  /**
   * Found under the declared AlwaysMarqueeTextView type; another class under
   * R.id.call_newcall_top_name throws ClassCastException in bind.
   */
  @NonNull
  public AlwaysMarqueeTextView callNewcallTopName;

  @NonNull
  public TextView callNewcallTopStatus;

  private ActivityNewcallWhileincallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callNewcallBottonText, @NonNull TextView callNewcallHint,
      @NonNull Button callNewcallMiddleButton, @NonNull Button callNewcallTopButton,
      @NonNull AlwaysMarqueeTextView callNewcallTopName, @NonNull TextView callNewcallTopStatus) {
    this.rootView = rootView;
    this.callNewcallBottonText = callNewcallBottonText;
    this.callNewcallHint = callNewcallHint;
    this.callNewcallMiddleButton = callNewcallMiddleButton;
    this.callNewcallTopButton = callNewcallTopButton;
    this.callNewcallTopName = callNewcallTopName;
    this.callNewcallTopStatus = callNewcallTopStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewcallWhileincallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewcallWhileincallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand below, so bind receives the layout root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_newcall_whileincall, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewcallWhileincallBinding bind(@NonNull View rootView) {
    int id;
    // If call_newcall_top_status alone is missing, five lookups succeed and the message names
    // R.id.call_newcall_top_status.
    missingId: {
      id = R.id.call_newcall_botton_text;
      TextView callNewcallBottonText = ViewBindings.findChildViewById(rootView, id);
      if (callNewcallBottonText == null) {
        break missingId;
      }

      id = R.id.call_newcall_hint;
      TextView callNewcallHint = ViewBindings.findChildViewById(rootView, id);
      if (callNewcallHint == null) {
        break missingId;
      }

      id = R.id.call_newcall_middle_button;
      Button callNewcallMiddleButton = ViewBindings.findChildViewById(rootView, id);
      if (callNewcallMiddleButton == null) {
        break missingId;
      }

      id = R.id.call_newcall_top_button;
      Button callNewcallTopButton = ViewBindings.findChildViewById(rootView, id);
      if (callNewcallTopButton == null) {
        break missingId;
      }

      id = R.id.call_newcall_top_name;
      AlwaysMarqueeTextView callNewcallTopName = ViewBindings.findChildViewById(rootView, id);
      if (callNewcallTopName == null) {
        break missingId;
      }

      id = R.id.call_newcall_top_status;
      TextView callNewcallTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (callNewcallTopStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityNewcallWhileincallBinding((RelativeLayout) rootView, callNewcallBottonText,
          callNewcallHint, callNewcallMiddleButton, callNewcallTopButton, callNewcallTopName,
          callNewcallTopStatus);
    }
    // Converts the failed ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
