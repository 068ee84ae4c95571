/*
 * Gives typed access to the four children of the activity_ad_test_mode_sow layout (a save Button,
 * a GridView and two text views) under a LinearLayout root. inflate builds the hierarchy and
 * delegates to bind. bind looks up the children in the constructor's order and throws a
 * NullPointerException naming the first one not found. getRoot returns the LinearLayout root that
 * bind received.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdTestModeSowBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so the layout must have
   * one at its top.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnTestSowSave;

  @NonNull
  public GridView gvTextSowInfo;

  @NonNull
  public TextView tvTestSowInfoShow;

  @NonNull
  public TextView tvTestSowInfoShow2;

  private ActivityAdTestModeSowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTestSowSave, @NonNull GridView gvTextSowInfo,
      @NonNull TextView tvTestSowInfoShow, @NonNull TextView tvTestSowInfoShow2) {
    this.rootView = rootView;
    this.btnTestSowSave = btnTestSowSave;
    this.gvTextSowInfo = gvTextSowInfo;
    this.tvTestSowInfoShow = tvTestSowInfoShow;
    this.tvTestSowInfoShow2 = tvTestSowInfoShow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdTestModeSowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdTestModeSowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ad_test_mode_sow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdTestModeSowBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break reports the first absent view. If only
    // tv_test_sow_info_show2 is missing, the three earlier lookups succeed and the message names
    // that ID.
    missingId: {
      id = R.id.btn_test_sow_save;
      Button btnTestSowSave = ViewBindings.findChildViewById(rootView, id);
      if (btnTestSowSave == null) {
        break missingId;
      }

      id = R.id.gv_text_sow_info;
      // The generic lookup is cast to GridView on assignment. A view of another class under this
      // ID throws ClassCastException rather than reaching the break.
      GridView gvTextSowInfo = ViewBindings.findChildViewById(rootView, id);
      if (gvTextSowInfo == null) {
        break missingId;
      }

      id = R.id.tv_test_sow_info_show;
      TextView tvTestSowInfoShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSowInfoShow == null) {
        break missingId;
      }

      id = R.id.tv_test_sow_info_show2;
      TextView tvTestSowInfoShow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSowInfoShow2 == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views. The root cast can still fail here.
      return new ActivityAdTestModeSowBinding((LinearLayout) rootView, btnTestSowSave,
          gvTextSowInfo, tvTestSowInfoShow, tvTestSowInfoShow2);
    }
    // Converts the failing int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
