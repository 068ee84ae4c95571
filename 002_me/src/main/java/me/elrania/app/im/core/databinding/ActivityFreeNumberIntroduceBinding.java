/*
 * Wraps the inflated activity_free_number_introduce layout so its RelativeLayout root, BGABanner
 * and TextView can be reached as fields. Both inflate overloads end in bind, which finds each
 * required child by id and throws a NullPointerException naming the first id it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import me.elrania.app.im.core.R;

public final class ActivityFreeNumberIntroduceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public BGABanner banner;

  @NonNull
  public TextView tvNext;

  private ActivityFreeNumberIntroduceBinding(@NonNull RelativeLayout rootView,
      @NonNull BGABanner banner, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeNumberIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeNumberIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens afterwards through
    // addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_free_number_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeNumberIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. With no tv_next
    // child, the message ends in its resource name, package:id/tv_next.
    missingId: {
      id = R.id.banner;
      BGABanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityFreeNumberIntroduceBinding((RelativeLayout) rootView, banner, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
