/*
 * Binds the activity_google_map layout: a RelativeLayout root with a bottom RelativeLayout, two
 * LinearLayouts, a Button, a Maps MapView and an included header. bind finds each id in order and
 * wraps the location_cancel view in a TopbarNavigationBackBinding. It throws a
 * NullPointerException naming the first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import me.elrania.app.im.core.R;

public final class ActivityGoogleMapBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout locationBottom;

  @NonNull
  public TopbarNavigationBackBinding locationCancel;

  @NonNull
  public LinearLayout locationChoose;

  @NonNull
  public LinearLayout locationDirection;

  @NonNull
  public Button locationDirectionBtn;

  /**
   * Only located here. The Maps MapView expects its holder to forward activity lifecycle calls
   * such as onCreate, and nothing in this binding does that.
   */
  @NonNull
  public MapView map;

  private ActivityGoogleMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout locationBottom, @NonNull TopbarNavigationBackBinding locationCancel,
      @NonNull LinearLayout locationChoose, @NonNull LinearLayout locationDirection,
      @NonNull Button locationDirectionBtn, @NonNull MapView map) {
    this.rootView = rootView;
    this.locationBottom = locationBottom;
    this.locationCancel = locationCancel;
    this.locationChoose = locationChoose;
    this.locationDirection = locationDirection;
    this.locationDirectionBtn = locationDirectionBtn;
    this.map = map;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes layout parameters only, and addView attaches it afterwards.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_bottom;
      RelativeLayout locationBottom = ViewBindings.findChildViewById(rootView, id);
      if (locationBottom == null) {
        break missingId;
      }

      id = R.id.location_cancel;
      // Held as a plain View because it is wrapped in a nested binding next.
      View locationCancel = ViewBindings.findChildViewById(rootView, id);
      if (locationCancel == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind is given a found view; id is left at
      // location_cancel meanwhile.
      TopbarNavigationBackBinding binding_locationCancel = TopbarNavigationBackBinding.bind(locationCancel);

      id = R.id.location_choose;
      LinearLayout locationChoose = ViewBindings.findChildViewById(rootView, id);
      if (locationChoose == null) {
        break missingId;
      }

      id = R.id.location_direction;
      LinearLayout locationDirection = ViewBindings.findChildViewById(rootView, id);
      if (locationDirection == null) {
        break missingId;
      }

      id = R.id.location_direction_btn;
      Button locationDirectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationDirectionBtn == null) {
        break missingId;
      }

      id = R.id.map;
      // Last lookup in the chain; a missing map is reported as the map id even though every other
      // child was found.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw header view. The cast fails with
      // ClassCastException for a non-RelativeLayout root.
      return new ActivityGoogleMapBinding((RelativeLayout) rootView, locationBottom,
          binding_locationCancel, locationChoose, locationDirection, locationDirectionBtn, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
