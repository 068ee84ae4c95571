/*
 * Binds the invite_item layout, a LinearLayout row with an info container, three TextViews, a
 * RecyclingImageView and a RadioButton. The TextViews sit at invite_item_name,
 * invite_item_phone_num and invite_item_phone_type. bind resolves the six ids in a fixed order and
 * throws a NullPointerException naming the first one missing. inflate builds the row and delegates
 * to bind, so both paths yield an instance only when all six views are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class InviteItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout inviteInfo;

  @NonNull
  public TextView inviteItemName;

  @NonNull
  public TextView inviteItemPhoneNum;

  @NonNull
  public TextView inviteItemPhoneType;

  /**
   * Typed as RecyclingImageView, so the layout must use that class at invite_item_photo, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public RecyclingImageView inviteItemPhoto;

  @NonNull
  public RadioButton inviteItemRadio;

  private InviteItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout inviteInfo,
      @NonNull TextView inviteItemName, @NonNull TextView inviteItemPhoneNum,
      @NonNull TextView inviteItemPhoneType, @NonNull RecyclingImageView inviteItemPhoto,
      @NonNull RadioButton inviteItemRadio) {
    this.rootView = rootView;
    this.inviteInfo = inviteInfo;
    this.inviteItemName = inviteItemName;
    this.inviteItemPhoneNum = inviteItemPhoneNum;
    this.inviteItemPhoneType = inviteItemPhoneType;
    this.inviteItemPhoto = inviteItemPhoto;
    this.inviteItemRadio = inviteItemRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row layout params from that parent
   * without adding it.
   */
  @NonNull
  public static InviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id naming that view, and the views after it are
    // not searched.
    missingId: {
      id = R.id.invite_info;
      LinearLayout inviteInfo = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfo == null) {
        break missingId;
      }

      id = R.id.invite_item_name;
      TextView inviteItemName = ViewBindings.findChildViewById(rootView, id);
      if (inviteItemName == null) {
        break missingId;
      }

      id = R.id.invite_item_phone_num;
      TextView inviteItemPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (inviteItemPhoneNum == null) {
        break missingId;
      }

      id = R.id.invite_item_phone_type;
      TextView inviteItemPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (inviteItemPhoneType == null) {
        break missingId;
      }

      id = R.id.invite_item_photo;
      RecyclingImageView inviteItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (inviteItemPhoto == null) {
        break missingId;
      }

      id = R.id.invite_item_radio;
      RadioButton inviteItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (inviteItemRadio == null) {
        break missingId;
      }

      // inviteInfo and the root are both LinearLayouts but distinct views: one is found by id, the
      // other is the cast rootView.
      return new InviteItemBinding((LinearLayout) rootView, inviteInfo, inviteItemName,
          inviteItemPhoneNum, inviteItemPhoneType, inviteItemPhoto, inviteItemRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // handling a layout that lacks an id must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
