/*
 * Gives typed access to the call_pstn_keypad_bottom layout, a RelativeLayout root with a
 * RelativeLayout and two ImageViews. bind looks up call_keypad_btoom_btn, call_keypad_end and
 * call_keypad_hide in that order and throws naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallPstnKeypadBottomBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Matches the id call_keypad_btoom_btn exactly; it is a RelativeLayout nested under the
   * RelativeLayout root, not the root itself.
   */
  @NonNull
  public RelativeLayout callKeypadBtoomBtn;

  @NonNull
  public ImageView callKeypadEnd;

  @NonNull
  public ImageView callKeypadHide;

  private CallPstnKeypadBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callKeypadBtoomBtn, @NonNull ImageView callKeypadEnd,
      @NonNull ImageView callKeypadHide) {
    this.rootView = rootView;
    this.callKeypadBtoomBtn = callKeypadBtoomBtn;
    this.callKeypadEnd = callKeypadEnd;
    this.callKeypadHide = callKeypadHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallPstnKeypadBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is added to it only after
   * inflation returns.
   */
  @NonNull
  public static CallPstnKeypadBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_pstn_keypad_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallPstnKeypadBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_keypad_btoom_btn;
      RelativeLayout callKeypadBtoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (callKeypadBtoomBtn == null) {
        break missingId;
      }

      // If call_keypad_end is missing, id stays R.id.call_keypad_end and call_keypad_hide is never
      // searched.
      id = R.id.call_keypad_end;
      ImageView callKeypadEnd = ViewBindings.findChildViewById(rootView, id);
      if (callKeypadEnd == null) {
        break missingId;
      }

      id = R.id.call_keypad_hide;
      ImageView callKeypadHide = ViewBindings.findChildViewById(rootView, id);
      if (callKeypadHide == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a wrong root class gives
      // ClassCastException instead of the missing-id message.
      return new CallPstnKeypadBottomBinding((RelativeLayout) rootView, callKeypadBtoomBtn,
          callKeypadEnd, callKeypadHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
