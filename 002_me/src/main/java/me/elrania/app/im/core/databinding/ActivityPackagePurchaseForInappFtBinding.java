/*
 * Binds the in-app free-trial purchase screen, whose root is a ConstraintLayout, into thirteen
 * typed view fields. The screen uses no included sub-layouts, so bind only looks up plain views by
 * ID under the root. Callers get an instance from either inflate overload, which inflate the
 * layout and call bind, or from bind on an existing tree. Any required view that is absent stops
 * bind with an exception that names it. A returned instance therefore holds a non-null view in
 * every field, and getRoot gives back the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPackagePurchaseForInappFtBinding implements ViewBinding {
  /**
   * The only view not found by ID; bind casts the passed-in root to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three ConstraintLayout fields are containers inside the root, each looked up by its own
   * ID, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout clDot;

  @NonNull
  public final ConstraintLayout clNote;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDaysFree;

  @NonNull
  public final TextView tvFtDays;

  @NonNull
  public final TextView tvFtPrice;

  @NonNull
  public final TextView tvJustForYou;

  @NonNull
  public final TextView tvNoteAdFree;

  @NonNull
  public final TextView tvNoteCallAndText;

  @NonNull
  public final TextView tvNoteLockInNumber;

  @NonNull
  public final TextView tvNoteVoiceMail;

  /**
   * Private, so every instance comes from bind once all thirteen lookups have succeeded.
   */
  private ActivityPackagePurchaseForInappFtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull ConstraintLayout clDot,
      @NonNull ConstraintLayout clNote, @NonNull FrameLayout flTitle, @NonNull ImageView ivClose,
      @NonNull TextView tvDaysFree, @NonNull TextView tvFtDays, @NonNull TextView tvFtPrice,
      @NonNull TextView tvJustForYou, @NonNull TextView tvNoteAdFree,
      @NonNull TextView tvNoteCallAndText, @NonNull TextView tvNoteLockInNumber,
      @NonNull TextView tvNoteVoiceMail) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.clDot = clDot;
    this.clNote = clNote;
    this.flTitle = flTitle;
    this.ivClose = ivClose;
    this.tvDaysFree = tvDaysFree;
    this.tvFtDays = tvFtDays;
    this.tvFtPrice = tvFtPrice;
    this.tvJustForYou = tvJustForYou;
    this.tvNoteAdFree = tvNoteAdFree;
    this.tvNoteCallAndText = tvNoteCallAndText;
    this.tvNoteLockInNumber = tvNoteLockInNumber;
    this.tvNoteVoiceMail = tvNoteVoiceMail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nowhere; the caller places the root itself.
   */
  @NonNull
  public static ActivityPackagePurchaseForInappFtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForInappFtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate: with true it would return the parent, not this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_inapp_ft, parent, false);
    // A true flag with a null parent fails at addView; callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForInappFtBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out of this block, and id
    // keeps that view's ID for the error below.
    missingId: {
      id = R.id.cl_confirm;
      // The search covers the views below rootView. A view that exists but is of another type
      // fails at this assignment with a ClassCastException, not with the missing-view error.
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.cl_dot;
      ConstraintLayout clDot = ViewBindings.findChildViewById(rootView, id);
      if (clDot == null) {
        break missingId;
      }

      id = R.id.cl_note;
      ConstraintLayout clNote = ViewBindings.findChildViewById(rootView, id);
      if (clNote == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      // Uses the same iv_close ID name as the other purchase screens, but the search is made only
      // within this screen's tree.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_days_free;
      TextView tvDaysFree = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysFree == null) {
        break missingId;
      }

      id = R.id.tv_ft_days;
      TextView tvFtDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFtDays == null) {
        break missingId;
      }

      id = R.id.tv_ft_price;
      TextView tvFtPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFtPrice == null) {
        break missingId;
      }

      id = R.id.tv_just_for_you;
      TextView tvJustForYou = ViewBindings.findChildViewById(rootView, id);
      if (tvJustForYou == null) {
        break missingId;
      }

      id = R.id.tv_note_ad_free;
      TextView tvNoteAdFree = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteAdFree == null) {
        break missingId;
      }

      id = R.id.tv_note_call_and_text;
      TextView tvNoteCallAndText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCallAndText == null) {
        break missingId;
      }

      id = R.id.tv_note_lock_in_number;
      TextView tvNoteLockInNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLockInNumber == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, all thirteen views exist and the constructor call below
      // receives no null.
      id = R.id.tv_note_voice_mail;
      TextView tvNoteVoiceMail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteVoiceMail == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new ActivityPackagePurchaseForInappFtBinding((ConstraintLayout) rootView, clConfirm,
          clDot, clNote, flTitle, ivClose, tvDaysFree, tvFtDays, tvFtPrice, tvJustForYou,
          tvNoteAdFree, tvNoteCallAndText, tvNoteLockInNumber, tvNoteVoiceMail);
    }
    // Example: if tv_ft_price is missing, id is R.id.tv_ft_price here, and the message ends with
    // its qualified name, of the form package:id/tv_ft_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
