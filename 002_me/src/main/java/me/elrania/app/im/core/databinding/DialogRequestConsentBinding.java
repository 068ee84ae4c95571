/*
 * Binds the dialog_request_consent layout, whose root is a LinearLayout, to typed fields: two
 * agree buttons, a reject text, a title, a content text inside a ScrollView, and an inner
 * LinearLayout. inflate builds the tree from the layout and passes it to bind, and bind can also
 * be called on an existing tree. bind checks the seven child IDs in a fixed order and throws on
 * the first absent one, so any binding it returns has every field set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogRequestConsentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAgree;

  @NonNull
  public Button btnAgreeSingle;

  @NonNull
  public LinearLayout llContainer;

  @NonNull
  public ScrollView svContainer;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvReject;

  @NonNull
  public TextView tvTitle;

  private DialogRequestConsentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull Button btnAgreeSingle, @NonNull LinearLayout llContainer,
      @NonNull ScrollView svContainer, @NonNull TextView tvContent, @NonNull TextView tvReject,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnAgreeSingle = btnAgreeSingle;
    this.llContainer = llContainer;
    this.svContainer = svContainer;
    this.tvContent = tvContent;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent, so the caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static DialogRequestConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout params, and attaching happens after inflation so the returned
    // View is the layout root. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_request_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestConsentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was absent.
    int id;
    // Lookups run from btn_agree through tv_title. If both btn_agree_single and tv_reject are
    // absent, only btn_agree_single is reported, because the break happens at the first miss.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_agree_single;
      Button btnAgreeSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeSingle == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; if the root is another ViewGroup,
      // the lookups can still succeed and this line throws ClassCastException.
      return new DialogRequestConsentBinding((LinearLayout) rootView, btnAgree, btnAgreeSingle,
          llContainer, svContainer, tvContent, tvReject, tvTitle);
    }
    // Converts the failed ID into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
