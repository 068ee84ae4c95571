/*
 * Gives typed access to the play button and the ready text in the dialog_video_has_video_native_ad
 * layout, whose root is a LinearLayout. inflate builds the tree and bind fills the fields,
 * throwing with the id's name if either child is missing.
 */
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

public final class DialogVideoHasVideoNativeAdBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnPlayNow;

  @NonNull
  public TextView tvVideoIsReady;

  /**
   * Private, so a binding exists only once bind has found both children.
   */
  private DialogVideoHasVideoNativeAdBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPlayNow, @NonNull TextView tvVideoIsReady) {
    this.rootView = rootView;
    this.btnPlayNow = btnPlayNow;
    this.tvVideoIsReady = tvVideoIsReady;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoHasVideoNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoHasVideoNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The optional addView below
    // attaches the root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_has_video_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoHasVideoNativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_play_now;
      Button btnPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNow == null) {
        break missingId;
      }

      // Checked only after btn_play_now was found. So when both children are missing, the error
      // names btn_play_now.
      id = R.id.tv_video_is_ready;
      TextView tvVideoIsReady = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoIsReady == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogVideoHasVideoNativeAdBinding((LinearLayout) rootView, btnPlayNow,
          tvVideoIsReady);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
