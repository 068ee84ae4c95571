/*
 * Collects the seven children of activity_transfer_gv_bind: two EditTexts, three TextViews, a
 * Button and a nested TopbarNavigationBackBinding. Both inflate methods end in bind, which
 * resolves the ids in order and builds the nested binding for gv_transfer_bind_back last. bind
 * throws a NullPointerException naming the first absent id. The returned object holds no state
 * beyond these references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityTransferGvBindBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText gvBindGmail;

  @NonNull
  public TextView gvBindGuideText;

  @NonNull
  public Button gvBindNext;

  @NonNull
  public TextView gvBindNoteFee;

  @NonNull
  public TextView gvBindNoteFree;

  @NonNull
  public EditText gvBindNumber;

  /**
   * A binding for the included views, made from the child under gv_transfer_bind_back, not that
   * child itself.
   */
  @NonNull
  public TopbarNavigationBackBinding gvTransferBindBack;

  /**
   * Arguments arrive in the order bind collected them; the constructor only stores them.
   */
  private ActivityTransferGvBindBinding(@NonNull LinearLayout rootView,
      @NonNull EditText gvBindGmail, @NonNull TextView gvBindGuideText, @NonNull Button gvBindNext,
      @NonNull TextView gvBindNoteFee, @NonNull TextView gvBindNoteFree,
      @NonNull EditText gvBindNumber, @NonNull TopbarNavigationBackBinding gvTransferBindBack) {
    this.rootView = rootView;
    this.gvBindGmail = gvBindGmail;
    this.gvBindGuideText = gvBindGuideText;
    this.gvBindNext = gvBindNext;
    this.gvBindNoteFee = gvBindNoteFee;
    this.gvBindNoteFree = gvBindNoteFree;
    this.gvBindNumber = gvBindNumber;
    this.gvTransferBindBack = gvTransferBindBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferGvBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferGvBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null; addView runs before bind, so the view
    // is already in parent when bind checks its children.
    View root = inflater.inflate(R.layout.activity_transfer_gv_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferGvBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_bind_gmail;
      // Lookups go below rootView only; an id present with a different class, for instance a
      // TextView under gv_bind_gmail, fails this assignment with ClassCastException.
      EditText gvBindGmail = ViewBindings.findChildViewById(rootView, id);
      if (gvBindGmail == null) {
        break missingId;
      }

      id = R.id.gv_bind_guide_text;
      TextView gvBindGuideText = ViewBindings.findChildViewById(rootView, id);
      if (gvBindGuideText == null) {
        break missingId;
      }

      id = R.id.gv_bind_next;
      Button gvBindNext = ViewBindings.findChildViewById(rootView, id);
      if (gvBindNext == null) {
        break missingId;
      }

      id = R.id.gv_bind_note_fee;
      TextView gvBindNoteFee = ViewBindings.findChildViewById(rootView, id);
      if (gvBindNoteFee == null) {
        break missingId;
      }

      id = R.id.gv_bind_note_free;
      TextView gvBindNoteFree = ViewBindings.findChildViewById(rootView, id);
      if (gvBindNoteFree == null) {
        break missingId;
      }

      id = R.id.gv_bind_number;
      EditText gvBindNumber = ViewBindings.findChildViewById(rootView, id);
      if (gvBindNumber == null) {
        break missingId;
      }

      id = R.id.gv_transfer_bind_back;
      View gvTransferBindBack = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferBindBack == null) {
        break missingId;
      }
      // This is the last lookup, so a throw from this nested bind happens only after the six views
      // above were all found.
      TopbarNavigationBackBinding binding_gvTransferBindBack = TopbarNavigationBackBinding.bind(gvTransferBindBack);

      return new ActivityTransferGvBindBinding((LinearLayout) rootView, gvBindGmail,
          gvBindGuideText, gvBindNext, gvBindNoteFee, gvBindNoteFree, gvBindNumber,
          binding_gvTransferBindBack);
    }
    // getResourceName turns the stored id into the package:type/entry form, so the message reads
    // like Missing required view with ID: <package>:id/gv_bind_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
