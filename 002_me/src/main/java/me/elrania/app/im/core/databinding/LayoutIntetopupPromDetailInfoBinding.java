package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Binding rooted at a LinearLayout for promotion details. All six value fields are
 * AlwaysMarqueeTextView, so callers get that subclass and not a plain TextView.
 */
public final class LayoutIntetopupPromDetailInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoAmountValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoCountryValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoEndsValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoOperatorValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoStartsValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoTitleValue;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
