/*
 * Gives typed access to the port-out info form: a submit button, two text inputs and a back bar
 * wrapped in its own binding. inflate builds the tree and delegates to bind. bind looks up the
 * four ids in written order, which follows the id names alphabetically. It wraps the back bar last
 * and throws on the first id not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPortoutEditInfoBinding implements ViewBinding {
  /**
   * Non-final, but assigned only in the constructor within this class.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public EditText edtName;

  @NonNull
  public EditText edtZipCode;

  @NonNull
  public TopbarNavigationBackBinding viewBack;

  /**
   * Private, so an instance is only created by bind once all four lookups succeed.
   */
  private ActivityPortoutEditInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtName, @NonNull EditText edtZipCode,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtName = edtName;
    this.edtZipCode = edtZipCode;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortoutEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortoutEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens separately through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_portout_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortoutEditInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_name;
      // Cast to EditText on assignment; a view with this id of another class throws
      // ClassCastException.
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_zip_code;
      EditText edtZipCode = ViewBindings.findChildViewById(rootView, id);
      if (edtZipCode == null) {
        break missingId;
      }

      id = R.id.view_back;
      // The back bar is looked up last, so it is reported as missing only when the button and both
      // inputs exist.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates from here, after the outer lookups have all
      // succeeded.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // The root must be a LinearLayout for this cast.
      return new ActivityPortoutEditInfoBinding((LinearLayout) rootView, btnSubmit, edtName,
          edtZipCode, binding_viewBack);
    }
    // For example, if edt_zip_code is absent, id still holds edt_zip_code and the message names it
    // in the form package:id/edt_zip_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
