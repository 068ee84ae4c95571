/*
 * Binds layout_intetopup_supported_proms, a LinearLayout root holding an androidx ViewPager and a
 * LinearLayout. inflate inflates the resource, attaches on request and calls bind, which looks up
 * both ids under the root and builds the binding only if both exist.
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

public final class LayoutIntetopupSupportedPromsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * An androidx ViewPager; the binding only stores it, and no adapter is set here.
   */
  @NonNull
  public ViewPager imageSlidePage;

  /**
   * A LinearLayout container bound by id; bind leaves its children untouched.
   */
  @NonNull
  public LinearLayout layoutCircleImages;

  private LayoutIntetopupSupportedPromsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager imageSlidePage, @NonNull LinearLayout layoutCircleImages) {
    this.rootView = rootView;
    this.imageSlidePage = imageSlidePage;
    this.layoutCircleImages = layoutCircleImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupSupportedPromsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupSupportedPromsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through addView after inflation, requiring a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_supported_proms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupSupportedPromsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image_slide_page is checked first, so it is the one reported when both ids are absent.
      id = R.id.image_slide_page;
      ViewPager imageSlidePage = ViewBindings.findChildViewById(rootView, id);
      if (imageSlidePage == null) {
        break missingId;
      }

      id = R.id.layout_circle_images;
      LinearLayout layoutCircleImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutCircleImages == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutIntetopupSupportedPromsBinding((LinearLayout) rootView, imageSlidePage,
          layoutCircleImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
