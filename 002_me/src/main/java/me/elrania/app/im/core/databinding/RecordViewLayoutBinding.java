/*
 * Exposes the seven named views of the record_view_layout layout under a RelativeLayout root,
 * among them a Chronometer and a ShimmerFrameLayout. inflate builds the tree and passes it to
 * bind. bind looks the ids up in alphabetical order of their names, from arrow to slide_to_cancel,
 * and throws a NullPointerException naming the first one absent. A returned instance therefore
 * always has all seven references set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.recordbutton.ShimmerFrameLayout;

public final class RecordViewLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView arrow;

  @NonNull
  public TextView cancel;

  /**
   * Typed as Chronometer, so the view under counter_tv must be a Chronometer or a subclass, not a
   * plain TextView.
   */
  @NonNull
  public Chronometer counterTv;

  @NonNull
  public ImageView glowingMic;

  /**
   * A RelativeLayout beneath the root, separate from rootView. Because bind searches only below
   * the root, a root carrying the parent_layout id would not satisfy this lookup.
   */
  @NonNull
  public RelativeLayout parentLayout;

  @NonNull
  public ShimmerFrameLayout shimmerLayout;

  @NonNull
  public TextView slideToCancel;

  private RecordViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView cancel, @NonNull Chronometer counterTv, @NonNull ImageView glowingMic,
      @NonNull RelativeLayout parentLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView slideToCancel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cancel = cancel;
    this.counterTv = counterTv;
    this.glowingMic = glowingMic;
    this.parentLayout = parentLayout;
    this.shimmerLayout = shimmerLayout;
    this.slideToCancel = slideToCancel;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the inflater still returns the inflated root because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.record_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.counter_tv;
      Chronometer counterTv = ViewBindings.findChildViewById(rootView, id);
      if (counterTv == null) {
        break missingId;
      }

      id = R.id.glowing_mic;
      ImageView glowingMic = ViewBindings.findChildViewById(rootView, id);
      if (glowingMic == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      // As with every lookup here, the type check happens in this generic assignment, so a view of
      // a class other than ShimmerFrameLayout under shimmer_layout throws ClassCastException.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.slide_to_cancel;
      TextView slideToCancel = ViewBindings.findChildViewById(rootView, id);
      if (slideToCancel == null) {
        break missingId;
      }

      return new RecordViewLayoutBinding((RelativeLayout) rootView, arrow, cancel, counterTv,
          glowingMic, parentLayout, shimmerLayout, slideToCancel);
    }
    // Example: if arrow, cancel and counter_tv are found but glowing_mic is absent, id is left at
    // glowing_mic and the message ends in id/glowing_mic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
