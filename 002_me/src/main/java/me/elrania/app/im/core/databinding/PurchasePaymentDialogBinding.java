/*
 * Maps the ten named views of the purchase_payment_dialog layout, under a FrameLayout root, to
 * fields: a Button, two LinearLayouts, an ImageView, two RelativeLayouts, a ListView, a TextView
 * and two plain Views. inflate builds the tree from the layout and passes it to bind, which can
 * also wrap a tree inflated by other means. bind looks the ids up in alphabetical order of their
 * names and stops at the first one it cannot find. When several views are absent, only the
 * alphabetically first is reported.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PurchasePaymentDialogBinding implements ViewBinding {
  /**
   * Not final, like the public fields below; the constructor is the only code here that assigns
   * them.
   */
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button btnPay;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public ListView selectDialogListview;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView tvTitle;

  /**
   * Typed only as View, so any widget class under view_bottom satisfies bind.
   */
  @NonNull
  public View viewBottom;

  @NonNull
  public View viewTop;

  private PurchasePaymentDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnPay,
      @NonNull LinearLayout content, @NonNull LinearLayout contentPanel, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlClose, @NonNull ListView selectDialogListview,
      @NonNull RelativeLayout titlePanel, @NonNull TextView tvTitle, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.content = content;
    this.contentPanel = contentPanel;
    this.ivClose = ivClose;
    this.rlClose = rlClose;
    this.selectDialogListview = selectDialogListview;
    this.titlePanel = titlePanel;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root element have no
   * container to be built from until the caller adds the root somewhere.
   */
  @NonNull
  public static PurchasePaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_payment_dialog, parent, false);
    // Attaching by hand instead of through the inflater keeps root pointing at the inflated view.
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePaymentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set, and only a full set of ten
    // views reaches the return inside it.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.select_dialog_listview;
      ListView selectDialogListview = ViewBindings.findChildViewById(rootView, id);
      if (selectDialogListview == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new PurchasePaymentDialogBinding((FrameLayout) rootView, btnPay, content, contentPanel,
          ivClose, rlClose, selectDialogListview, titlePanel, tvTitle, viewBottom, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
