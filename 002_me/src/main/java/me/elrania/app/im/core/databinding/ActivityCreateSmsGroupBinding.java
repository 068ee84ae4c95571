/*
 * Wraps the view tree of the activity_create_sms_group layout, rooted in a RelativeLayout, in an
 * object with one typed reference per required child view. Callers get an instance from inflate,
 * which builds the tree from the layout resource and hands it to bind, or from bind on a tree that
 * already exists. bind resolves every id before the private constructor runs, so a returned
 * instance holds no null view; a missing id ends in an exception instead.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances come only from bind, since the constructor is private; this class sets the public view
 * fields once, in the constructor.
 */
public final class ActivityCreateSmsGroupBinding implements ViewBinding {
  @NonNull
  public Button btnCancel;

  @NonNull
  public Button btnCreateNo;

  @NonNull
  public Button btnCreateYes;

  @NonNull
  public ImageView ivGroupIcon;

  @NonNull
  public ListView listview;

  /**
   * Holds the object that was passed to bind, cast to RelativeLayout, and is what getRoot returns.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout topBar;

  @NonNull
  public TextView tvCreateTip;

  @NonNull
  public TextView tvMemberCount;

  @NonNull
  public TextView tvMemberTitle;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public View vCenter;

  private ActivityCreateSmsGroupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCreateNo, @NonNull Button btnCreateYes, @NonNull ImageView ivGroupIcon,
      @NonNull ListView listview, @NonNull RelativeLayout topBar, @NonNull TextView tvCreateTip,
      @NonNull TextView tvMemberCount, @NonNull TextView tvMemberTitle, @NonNull TextView tvTitle,
      @NonNull View vCenter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreateNo = btnCreateNo;
    this.btnCreateYes = btnCreateYes;
    this.ivGroupIcon = ivGroupIcon;
    this.listview = listview;
    this.topBar = topBar;
    this.tvCreateTip = tvCreateTip;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberTitle = tvMemberTitle;
    this.tvTitle = tvTitle;
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSmsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; the caller must
    // attach it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSmsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting a non-null parent supply
    // layout params. Attaching is done by hand below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_create_sms_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSmsGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up. When a lookup returns null and breaks out of
    // this labeled block, id names exactly that view and the checks after it never run, so only
    // the first missing id in this order is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_no;
      Button btnCreateNo = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNo == null) {
        break missingId;
      }

      id = R.id.btn_create_yes;
      Button btnCreateYes = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateYes == null) {
        break missingId;
      }

      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_create_tip;
      TextView tvCreateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTip == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_member_title;
      TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if bind
      // is given a root that is not a RelativeLayout.
      return new ActivityCreateSmsGroupBinding((RelativeLayout) rootView, btnCancel, btnCreateNo,
          btnCreateYes, ivGroupIcon, listview, topBar, tvCreateTip, tvMemberCount, tvMemberTitle,
          tvTitle, vCenter);
    }
    // Turns the numeric id into its resource name, so a missing tv_member_count gives a message
    // ending in id/tv_member_count rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
