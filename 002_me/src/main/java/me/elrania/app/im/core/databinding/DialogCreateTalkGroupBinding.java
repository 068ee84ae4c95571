/*
 * Wraps the dialog_create_talk_group layout in a holder with its LinearLayout root and a single
 * EditText. inflate passes the inflated root to bind, which looks up that one id and throws a
 * NullPointerException naming it if it is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCreateTalkGroupBinding implements ViewBinding {
  /**
   * The root that bind casts to LinearLayout.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed EditText, so a different widget at edit_group_name throws ClassCastException in bind.
   */
  @NonNull
  public EditText editGroupName;

  /**
   * Only bind calls this, after finding the text field.
   */
  private DialogCreateTalkGroupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editGroupName) {
    this.rootView = rootView;
    this.editGroupName = editGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateTalkGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateTalkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind.
    View root = inflater.inflate(R.layout.dialog_create_talk_group, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateTalkGroupBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always names edit_group_name.
    missingId: {
      id = R.id.edit_group_name;
      EditText editGroupName = ViewBindings.findChildViewById(rootView, id);
      if (editGroupName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogCreateTalkGroupBinding((LinearLayout) rootView, editGroupName);
    }
    // The message ends in "pkg:id/edit_group_name", pkg being the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
