/*
 * Holds typed references to the views of the layout_ad_user_style_display_four layout: a
 * LinearLayout root with two ConstraintLayout blocks and six text views. Both inflate methods
 * build the view tree and pass its root to bind. bind looks up every child by id and fails on the
 * first one it cannot find. Callers fill the public fields with text and place the whole layout
 * through getRoot.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutAdUserStyleDisplayFourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDisplayFourFirst;

  @NonNull
  public final ConstraintLayout clDisplayFourSecond;

  @NonNull
  public final TextView tvFirstFt;

  @NonNull
  public final TextView tvFirstFtDays;

  @NonNull
  public final TextView tvFirstMonth;

  @NonNull
  public final TextView tvFirstPrice;

  @NonNull
  public final TextView tvSecondMonth;

  @NonNull
  public final TextView tvSecondPrice;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the public fields is
   * ever null.
   */
  private LayoutAdUserStyleDisplayFourBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDisplayFourFirst, @NonNull ConstraintLayout clDisplayFourSecond,
      @NonNull TextView tvFirstFt, @NonNull TextView tvFirstFtDays, @NonNull TextView tvFirstMonth,
      @NonNull TextView tvFirstPrice, @NonNull TextView tvSecondMonth,
      @NonNull TextView tvSecondPrice) {
    this.rootView = rootView;
    this.clDisplayFourFirst = clDisplayFourFirst;
    this.clDisplayFourSecond = clDisplayFourSecond;
    this.tvFirstFt = tvFirstFt;
    this.tvFirstFtDays = tvFirstFtDays;
    this.tvFirstMonth = tvFirstMonth;
    this.tvFirstPrice = tvFirstPrice;
    this.tvSecondMonth = tvSecondMonth;
    this.tvSecondPrice = tvSecondPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdUserStyleDisplayFourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height from the XML have no container to
    // resolve against until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdUserStyleDisplayFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent is passed only so the root gets layout parameters that suit
    // it. Attaching is a separate step below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ad_user_style_display_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdUserStyleDisplayFourBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this block on a null result, and the checks run in field order.
    // For example, if both tv_first_month and tv_second_price are absent, only tv_first_month is
    // reported.
    missingId: {
      id = R.id.cl_display_four_first;
      // findChildViewById searches below rootView, so a view whose id sits on the root itself is
      // not matched.
      ConstraintLayout clDisplayFourFirst = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayFourFirst == null) {
        break missingId;
      }

      id = R.id.cl_display_four_second;
      ConstraintLayout clDisplayFourSecond = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayFourSecond == null) {
        break missingId;
      }

      id = R.id.tv_first_ft;
      TextView tvFirstFt = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstFt == null) {
        break missingId;
      }

      id = R.id.tv_first_ft_days;
      TextView tvFirstFtDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstFtDays == null) {
        break missingId;
      }

      id = R.id.tv_first_month;
      TextView tvFirstMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMonth == null) {
        break missingId;
      }

      id = R.id.tv_first_price;
      TextView tvFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrice == null) {
        break missingId;
      }

      id = R.id.tv_second_month;
      TextView tvSecondMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondMonth == null) {
        break missingId;
      }

      id = R.id.tv_second_price;
      TextView tvSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrice == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new LayoutAdUserStyleDisplayFourBinding((LinearLayout) rootView, clDisplayFourFirst,
          clDisplayFourSecond, tvFirstFt, tvFirstFtDays, tvFirstMonth, tvFirstPrice, tvSecondMonth,
          tvSecondPrice);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the exception
    // message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
