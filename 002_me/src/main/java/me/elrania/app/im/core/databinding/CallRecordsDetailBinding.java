/*
 * Gives typed access to the call_records_detail layout, a RelativeLayout root with twenty-nine
 * required children: seventeen LinearLayouts, six TextViews, a ScrollView, a plain View and the
 * rl_no_records section. bind searches the ids in field-declaration order and stops at the first
 * absent one. For rl_no_records it calls CallRecordsNoneBinding.bind on the found view before
 * moving on, so that section's own two children must also exist. inflate creates the tree from
 * R.layout.call_records_detail and always returns through bind, the only caller of the private
 * constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CallRecordsListView;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Call record detail screen. Three fields are custom views from me.elrania.app.im.view and one is
 * a nested binding, so not every field is a framework widget.
 */
public final class CallRecordsDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class after the lookups.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * One of six TextView fields; its id call_type_textView keeps a capital V, so lookups must use
   * that exact spelling.
   */
  @NonNull
  public TextView callTypeTextView;

  @NonNull
  public LinearLayout contactsInfoNameLayout;

  @NonNull
  public RecyclingImageView ivHead;

  /**
   * First of sixteen ll_ LinearLayouts, llAddress through llSms, whose ids are looked up in
   * alphabetical order. Together with contactsInfoNameLayout they make seventeen LinearLayout
   * fields.
   */
  @NonNull
  public LinearLayout llAddress;

  @NonNull
  public LinearLayout llBirthday;

  @NonNull
  public LinearLayout llBottom;

  @NonNull
  public LinearLayout llCheapCall;

  @NonNull
  public LinearLayout llContactFunc;

  @NonNull
  public LinearLayout llDate;

  @NonNull
  public LinearLayout llEmail;

  @NonNull
  public LinearLayout llHomepage;

  @NonNull
  public LinearLayout llIm;

  @NonNull
  public LinearLayout llInfo;

  @NonNull
  public LinearLayout llMember;

  @NonNull
  public LinearLayout llNotes;

  /**
   * Matches the id ll_opration exactly; code must use this spelling.
   */
  @NonNull
  public LinearLayout llOpration;

  @NonNull
  public LinearLayout llPhone;

  @NonNull
  public LinearLayout llSendMoney;

  @NonNull
  public LinearLayout llSms;

  /**
   * Its llDatePicker and tvDatePicker are reached through this object; both come from the subtree
   * of the view carrying rl_no_records.
   */
  @NonNull
  public CallRecordsNoneBinding rlNoRecords;

  /**
   * Ids inside the ScrollView are still found from the root, because findChildViewById calls
   * findViewById on each root child, and that searches the whole subtree.
   */
  @NonNull
  public ScrollView scrollview;

  @NonNull
  public TextView tvAddContact;

  @NonNull
  public TextView tvBlockContact;

  @NonNull
  public TextView tvCompany;

  @NonNull
  public TextView tvInviteUseElrania;

  @NonNull
  public TextView tvName;

  /**
   * Typed as plain View, so any widget class under v_divider satisfies the lookup.
   */
  @NonNull
  public View vDivider;

  @NonNull
  public CallRecordsListView vIncomingList;

  @NonNull
  public CallRecordsListView vOutgoingList;

  /**
   * Takes the nested CallRecordsNoneBinding, not the raw rl_no_records view, in twentieth
   * position.
   */
  private CallRecordsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callTypeTextView, @NonNull LinearLayout contactsInfoNameLayout,
      @NonNull RecyclingImageView ivHead, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llBirthday, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCheapCall, @NonNull LinearLayout llContactFunc,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llEmail, @NonNull LinearLayout llHomepage,
      @NonNull LinearLayout llIm, @NonNull LinearLayout llInfo, @NonNull LinearLayout llMember,
      @NonNull LinearLayout llNotes, @NonNull LinearLayout llOpration,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llSendMoney, @NonNull LinearLayout llSms,
      @NonNull CallRecordsNoneBinding rlNoRecords, @NonNull ScrollView scrollview,
      @NonNull TextView tvAddContact, @NonNull TextView tvBlockContact, @NonNull TextView tvCompany,
      @NonNull TextView tvInviteUseElrania, @NonNull TextView tvName, @NonNull View vDivider,
      @NonNull CallRecordsListView vIncomingList, @NonNull CallRecordsListView vOutgoingList) {
    this.rootView = rootView;
    this.callTypeTextView = callTypeTextView;
    this.contactsInfoNameLayout = contactsInfoNameLayout;
    this.ivHead = ivHead;
    this.llAddress = llAddress;
    this.llBirthday = llBirthday;
    this.llBottom = llBottom;
    this.llCheapCall = llCheapCall;
    this.llContactFunc = llContactFunc;
    this.llDate = llDate;
    this.llEmail = llEmail;
    this.llHomepage = llHomepage;
    this.llIm = llIm;
    this.llInfo = llInfo;
    this.llMember = llMember;
    this.llNotes = llNotes;
    this.llOpration = llOpration;
    this.llPhone = llPhone;
    this.llSendMoney = llSendMoney;
    this.llSms = llSms;
    this.rlNoRecords = rlNoRecords;
    this.scrollview = scrollview;
    this.tvAddContact = tvAddContact;
    this.tvBlockContact = tvBlockContact;
    this.tvCompany = tvCompany;
    this.tvInviteUseElrania = tvInviteUseElrania;
    this.tvName = tvName;
    this.vDivider = vDivider;
    this.vIncomingList = vIncomingList;
    this.vOutgoingList = vOutgoingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRecordsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the root gets layout params from it. Attaching happens only in the
   * next step and only when requested; a true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static CallRecordsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_records_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRecordsDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any of the twenty-nine checks jump straight to the shared failure code below,
    // with id still holding the failed id.
    missingId: {
      id = R.id.call_type_textView;
      TextView callTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (callTypeTextView == null) {
        break missingId;
      }

      id = R.id.contacts_info_name_layout;
      LinearLayout contactsInfoNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoNameLayout == null) {
        break missingId;
      }

      // Assigned to the RecyclingImageView type, so a view of another class under iv_head fails
      // with ClassCastException at this line.
      id = R.id.iv_head;
      RecyclingImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_birthday;
      LinearLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_cheap_call;
      LinearLayout llCheapCall = ViewBindings.findChildViewById(rootView, id);
      if (llCheapCall == null) {
        break missingId;
      }

      id = R.id.ll_contact_func;
      LinearLayout llContactFunc = ViewBindings.findChildViewById(rootView, id);
      if (llContactFunc == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_homepage;
      LinearLayout llHomepage = ViewBindings.findChildViewById(rootView, id);
      if (llHomepage == null) {
        break missingId;
      }

      id = R.id.ll_im;
      LinearLayout llIm = ViewBindings.findChildViewById(rootView, id);
      if (llIm == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_member;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_notes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.ll_opration;
      LinearLayout llOpration = ViewBindings.findChildViewById(rootView, id);
      if (llOpration == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_send_money;
      LinearLayout llSendMoney = ViewBindings.findChildViewById(rootView, id);
      if (llSendMoney == null) {
        break missingId;
      }

      id = R.id.ll_sms;
      LinearLayout llSms = ViewBindings.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

      // Looked up as a plain View and then narrowed by the nested bind below.
      id = R.id.rl_no_records;
      View rlNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (rlNoRecords == null) {
        break missingId;
      }
      // CallRecordsNoneBinding.bind needs ll_date_picker and tv_date_picker beneath this view and
      // casts it to RelativeLayout. For example, if tv_date_picker is missing, it throws its own
      // NullPointerException naming tv_date_picker, which leaves this method directly. scrollview
      // and every later id are then never searched.
      CallRecordsNoneBinding binding_rlNoRecords = CallRecordsNoneBinding.bind(rlNoRecords);

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_add_contact;
      TextView tvAddContact = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContact == null) {
        break missingId;
      }

      id = R.id.tv_block_contact;
      TextView tvBlockContact = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockContact == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_invite_use_elrania;
      TextView tvInviteUseElrania = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUseElrania == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Both list fields use the CallRecordsListView type; a view of another class under either id
      // fails with ClassCastException.
      id = R.id.v_incoming_list;
      CallRecordsListView vIncomingList = ViewBindings.findChildViewById(rootView, id);
      if (vIncomingList == null) {
        break missingId;
      }

      // Last lookup: a layout lacking only v_outgoing_list runs twenty-eight successful searches
      // plus the nested bind before failing here.
      id = R.id.v_outgoing_list;
      CallRecordsListView vOutgoingList = ViewBindings.findChildViewById(rootView, id);
      if (vOutgoingList == null) {
        break missingId;
      }

      // The root cast comes after all twenty-nine lookups and the nested bind, so a
      // non-RelativeLayout root fails with ClassCastException rather than the missing-id message.
      return new CallRecordsDetailBinding((RelativeLayout) rootView, callTypeTextView,
          contactsInfoNameLayout, ivHead, llAddress, llBirthday, llBottom, llCheapCall,
          llContactFunc, llDate, llEmail, llHomepage, llIm, llInfo, llMember, llNotes, llOpration,
          llPhone, llSendMoney, llSms, binding_rlNoRecords, scrollview, tvAddContact,
          tvBlockContact, tvCompany, tvInviteUseElrania, tvName, vDivider, vIncomingList,
          vOutgoingList);
    }
    // Only lookups made in this method arrive here; failures inside CallRecordsNoneBinding.bind
    // produce their own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
