/*
 * Binds activity_verify_reward_code to two Buttons, an EditText, a ScrollView and a TextView under
 * a RelativeLayout root. Inflating delegates to bind, which finds the five ids in a fixed order.
 * bind either returns a binding holding them or throws a NullPointerException naming the first
 * that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityVerifyRewardCodeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button btnSkip;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public EditText edtCode;

  /**
   * Bound as ScrollView, so the layout must declare scrollView_content with that class or a
   * subclass.
   */
  @NonNull
  public ScrollView scrollViewContent;

  @NonNull
  public TextView tvTitle;

  private ActivityVerifyRewardCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSkip,
      @NonNull Button btnSubmit, @NonNull EditText edtCode, @NonNull ScrollView scrollViewContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnSubmit = btnSubmit;
    this.edtCode = edtCode;
    this.scrollViewContent = scrollViewContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyRewardCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; the caller decides where getRoot
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyRewardCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so layout params are created for parent without adding the view;
    // the explicit addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_reward_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyRewardCodeBinding bind(@NonNull View rootView) {
    int id;
    // Breaks land after the block with id set to the lookup that failed.
    missingId: {
      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_code;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      // The id is scrollView_content, in mixed case, and must match the layout exactly.
      id = R.id.scrollView_content;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast, and only once all five children were
      // found.
      return new ActivityVerifyRewardCodeBinding((RelativeLayout) rootView, btnSkip, btnSubmit,
          edtCode, scrollViewContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
