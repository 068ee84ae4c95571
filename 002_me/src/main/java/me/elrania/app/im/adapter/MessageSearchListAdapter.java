/*
 * Fills a search results list whose rows are either conversations or single messages, colouring in
 * blue the part of the title or message text that matches the search string. getView reuses row
 * views through ViewHolder and passes each item to showConversationItem or showMessageItem
 * according to its runtime type. Both methods reset the row's widgets, load the head image through
 * setHeadImg, and call setStrHighLight with a width from getTextViewWidth. The lowercased search
 * string stored by setMatchedStr is shared by every row, and highlighting reads it, so it needs to
 * be set before rows are drawn. Conversation rows can also show a draft, a message summary chosen
 * by message type, or secretary content.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.tracker.EventTracker;
import conversation.ConversationTypeUtil;
import me.elrania.app.expression.emoji.EmojiConverter;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.datatype.BossPushInfo;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.BossPushManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForPresence;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

public class MessageSearchListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the search results in display order; getView fills rows only for DTConversation and
     * DTMessage entries.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    private ArrayList<DTMessage> mMessageList = new ArrayList<>();
    private ArrayList<DTConversation> mConversationList = new ArrayList<>();
    private final static String TAG = "MessageSearchListAdapter";
    /**
     * Search string lowercased with Locale.US by setMatchedStr; an empty value turns highlighting
     * off and text is shown whole.
     */
    private String strMatched;
    /**
     * Extra padding in dp: getTextViewWidth always adds PADDING_NAME, and message rows pass
     * PADDING_CONTENT on top of it.
     */
    private final static int PADDING_NAME = 20;
    private final static int PADDING_CONTENT = 35;


    /**
     * Caches one row's child views in the row's tag, so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        ImageView head;
        TextView name;
        TextView status;
        TextView time;
        TextView content;
        View timeLayout;
        LinearLayout divider;
    }

    /**
     * A null list leaves the adapter empty; a non-null one is appended to mList.
     */
    public MessageSearchListAdapter(Context context, List messageList) {
        mContext = context;
        if (messageList != null) {
            addSearchList(messageList);
        }
    }

    /**
     * Appends without clearing, so repeated calls accumulate results and keep duplicates.
     */
    public void addSearchList(List messageList) {
        mList.addAll(messageList);
    }


    public void clearSearchList() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list is cleared or
        // reloaded.
        return position;
    }

    /**
     * Lowercases char by char, so the copy keeps the original's length and the index found in it
     * applies to the original text.
     */
    private int getSpanStart(String content) {
        return StrUtils.lowerCaseSameLength(content).indexOf(strMatched);
    }

    /**
     * Cuts leading characters so the end of the match still fits in width pixels. It estimates an
     * average character width from the bounds of the whole text and trims only when the text up to
     * end is estimated wider than width. Example: 40 characters 400 px wide give 10 px each; with
     * end 30 and width 200, 300 > 200, half the width holds 10 characters, the cut starts at 20,
     * the tail count 40 - (30 + 10) = 0 is not negative, and content becomes
     * content.substring(20), or substring(22) if little room is left.
     */
    private String getSuitableContent(TextView textView, String content, int width, int end) {
        Paint paint = textView.getPaint();
        String matchedContent = content.substring(0, end);
        Rect matchedBounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), matchedBounds);
        int contentWidth = matchedBounds.width();
        int averageWidth = contentWidth / content.length();
        int matchContentWidth = matchedContent.length() * averageWidth;

        if (matchContentWidth > width) {
            int remainLength = end;
            // Roughly how many characters fill half the width, so the end of the match lands near
            // the middle.
            int avaliableContentNumInit =  (width/2) / averageWidth;
            int avaliableContentNum = avaliableContentNumInit;
            int suitableStartPosition = remainLength - avaliableContentNum;
            // Characters after the match beyond that other half-width; negative when the tail is
            // too short to fill it.
            int remainContentNum = content.length() - (remainLength + avaliableContentNum);
            if (remainContentNum >= 0) {
                String suitableContent = content.substring(suitableStartPosition, end);
                Rect bounds = new Rect();
                paint.getTextBounds(suitableContent, 0, suitableContent.length(), bounds);
                // If the kept text leaves less than two average characters of room, two more
                // leading characters are dropped.
                if(width - bounds.width() < averageWidth * 2) {
                    suitableStartPosition = suitableStartPosition + 2;
                }
                content = content.substring(suitableStartPosition);
            } else {
                // Short tail: the start moves earlier by the shortfall and by half the tail
                // length, so more text before the match is kept. Example: length 35, end 30, 10
                // per half: start 20 becomes 15, then 15 - 2 = 13.
                suitableStartPosition = suitableStartPosition + remainContentNum;
                int remainStartPosition = (content.length()-remainLength) /2;
                if (remainStartPosition != 0) {
                    suitableStartPosition = suitableStartPosition - remainStartPosition;
                }
                String suitableContent = content.substring(suitableStartPosition, end);
                Rect bounds = new Rect();
                paint.getTextBounds(suitableContent, 0, suitableContent.length(), bounds);
                if(width - bounds.width() < averageWidth * 2) {
                    suitableStartPosition = suitableStartPosition + 2;
                }
                content = content.substring(suitableStartPosition);
            }
        }
        return content;
    }

    /**
     * Shows content in tv with the first case-insensitive occurrence of strMatched coloured, after
     * trimming the front so the match is visible within width pixels. Text with no match, or an
     * empty search string, is shown untrimmed and uncoloured.
     */
    private void setStrHighLight(TextView tv, String content, int width) {
        TZLog.d(TAG, "setStrHighLight content = " + content + ", strMatched = " + strMatched);
        if(!"".equals(strMatched)) {
            int start = getSpanStart(content);
            if (start < 0) {
                tv.setText(content);
                return;
            }
            int end = start + strMatched.length();
            // end is negative only if start plus the match length overflows int.
            if(end < 0) {
                tv.setText(content);
                return;
            }
            // Trimming shifts every index, so the match is searched again in the shortened text.
            content = getSuitableContent(tv, content, width, end);
            start = getSpanStart(content);
            end = start + strMatched.length();
            // Colours only when the trimmed text still contains the whole match; otherwise it is
            // shown plain.
            if (start != -1 && end <= content.length()) {
                SpannableStringBuilder resultRecord = new SpannableStringBuilder(content);
                resultRecord.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_deep)),
                        start, start + strMatched.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(resultRecord);
            } else {
                tv.setText(content);
            }
        }    else {
            tv.setText(content);
        }
    }

    /**
     * Calculates the width left for a text view beside the head image, the optional time layout
     * and the given padding in dp.
     */
    private int getTextViewWidth(ImageView imageHead, View timeLayout, int padding) {
        float scale = imageHead.getResources().getDisplayMetrics().density;
        // Fixed part: 40 dp plus PADDING_NAME dp, each rounded to pixels, added whatever padding
        // is passed in.
        int paddingDp = (int) (40 * scale + 0.5) + (int) (PADDING_NAME * scale + 0.5);
        if (timeLayout != null) {
            // A measure spec of 0 is UNSPECIFIED, so this gives the time layout's natural width
            // even before layout.
            timeLayout.measure(0, 0);
            int widthTime = timeLayout.getMeasuredWidth();
            paddingDp = paddingDp + widthTime;
        }
        // Example at density 2 with no time layout and padding 35: 80 + 40 + 70 = 190 px, leaving
        // 890 px of a 1080 px screen.
        int paddingDp2 = (int) (padding * scale + 0.5) + paddingDp;
        return Global.WidthPixels -paddingDp2;
    }

    private void setContentText(ViewHolder holder, String content) {
        // The regex matches a backslash followed by n, so the two-character escape text is
        // replaced, not a real line break.
        content = content.replaceAll("\\\\n", " ");
        SpannableString emojiSpanStringFromString = EmojiConverter.convert(mContext, content);
        if (emojiSpanStringFromString == null) {
            holder.content.setText(content);
        } else {
            // Converted text is capped at 44 characters; the plain fallback is not cut.
            if (emojiSpanStringFromString.length() > 44) {
                holder.content.setText(emojiSpanStringFromString.subSequence(0, 44));
            } else {
                holder.content.setText(emojiSpanStringFromString);
            }
        }
    }

    /**
     * Picks the head image by conversation type. Types 0 and 3 are tested before the generic group
     * check, so they keep their own handling; type 11 uses a fixed drawable, and any other type
     * leaves the image view as it is.
     */
    private void setHeadImg(DTConversation conversation, ViewHolder holder) {
        if (conversation.getConversationType() == 0) {
            String conversationUserId = conversation.getConversationId();
            long bindId = 0;
            try {
                // A non-numeric id leaves bindId at 0, which is still passed on to the image
                // lookup.
                bindId = Long.parseLong(conversationUserId);
            } catch (NumberFormatException e) {
            }

            if(conversation.isGroup()) {
                // Falls back to the parsed id when the group is not found in the contact data.
                GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(bindId);
                if (group != null) {
                    HeadImgMgr.getInstance().displayGroupHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, holder.head);
                } else {
                    HeadImgMgr.getInstance().displayGroupHeadImage(bindId, HeadImgMgr.HeaderType.Elrania, holder.head);
                }
            } else {
                ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(bindId);
                if (contact != null) {
                    HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(),
                            contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), null, contact.getContactNameForUI(), holder.head);
                } else {
                    HeadImgMgr.getInstance().displayHeadImage(bindId, HeadImgMgr.HeaderType.Elrania, holder.head);
                }
            }
        } else if (conversation.getConversationType() == 3) {
            // Type 3 conversations are cast to DTSMSConversation, and the first target number
            // identifies single chats.
            String phoneNumber = ((DTSMSConversation)conversation).getTargetPhoneNumberList().get(0);

            if(conversation.isGroup()) {
                // Groups are looked up by the raw conversation id with the Local header type.
                HeadImgMgr.getInstance().displayGroupHeadImageByRawId(conversation.getConversationId(), HeadImgMgr.HeaderType.Local, holder.head);
            } else {
                // A system contact matched by number supplies its id and display name; otherwise
                // the number alone is used.
                ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                if (contact != null) {
                    HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(),
                            0, null, phoneNumber, contact.getContactNameForUI(), holder.head);
                } else {
                    HeadImgMgr.getInstance().displayHeadImageByRawId(phoneNumber, holder.head);
                }
            }
        } else if(ConversationTypeUtil.isGroupConversationType(conversation.getConversationType())) {
            long bindId = 0;
            try {
                bindId = Long.parseLong(conversation.getConversationUserId());
            } catch (NumberFormatException e) {
            }
            HeadImgMgr.getInstance().displayGroupHeadImage(bindId, HeadImgMgr.HeaderType.Elrania, holder.head);
        } else if (conversation.getConversationType() == 1) {
            long bindId = 0;
            try {
                bindId = Long.parseLong(conversation.getConversationUserId());
            } catch (NumberFormatException e) {
            }
            HeadImgMgr.getInstance().displayHeadImage(0, 0, bindId, null, holder.head);
        } else if (conversation.getConversationType() == 11) {
            holder.head.setImageResource(R.drawable.head_secretary);
        }
    }

    /**
     * Writes the content summary for a conversation's last message. Text types show the message
     * text, most other types a fixed sent or received string chosen by isSentMsg. A non-empty
     * draft then replaces whatever was set, prefixed with the localized draft label.
     */
    private void setImg(DTMessage message, ViewHolder holder, String nameRUI, DTConversation conv) {
        String draftStr = conv.getSendingStr() != null ? conv.getSendingStr().trim() : null;
        boolean isSentMsg = message.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId());
        switch (message.getMsgType())
        {
            // message types whose text content is shown unless a draft replaces it
            case 1:
            case 266:
            case 308:
            case 8298:
            case 8300:
            case 1048648:
                // Text is skipped when a draft exists, since the draft block below writes the
                // content instead.
                if (draftStr == null || draftStr.isEmpty()) {
                    String contentText = (String) (MessageUtil.getMessageContent(message));
                    if (contentText != null) {
                        setContentText(holder, contentText);
                    }
                }
                break;
            case 5:
            case 94:
                if (isSentMsg) {
                    holder.content.setText(R.string.message_content_contact_send);
                } else {
                    holder.content.setText(R.string.message_content_contact_get);
                }
                break;
            case 2:
            case 17:
            case 91:
                if (isSentMsg) {
                    holder.content.setText(R.string.message_content_image_send);
                } else {
                    holder.content.setText(R.string.message_content_image_get);
                }
                break;
            case 9:
                if (isSentMsg) {
                    holder.content.setText(R.string.message_content_voice_send);
                } else {
                    holder.content.setText(R.string.message_content_voice_get);
                }
                break;
            // Gift text: the format takes content then name when sent and name then content when
            // received, and is cut to 44 characters.
            case 14:
                String content = message.getContent();
                if (content != null) {
                    if (isSentMsg) {
                        String giftMessage = mContext.getString(R.string.more_gift_chat_message_send);
                        String formatGift = String.format(giftMessage, content, nameRUI);
                        content = String.format("%s", formatGift);
                    } else {
                        String giftMessage = mContext.getString(R.string.more_gift_chat_message_receiver);
                        String formatGift = String.format(giftMessage, nameRUI, content);
                        content = String.format("%s", formatGift);
                    }
                    SpannableString giftText = new SpannableString(content);
                    if (giftText.length() > 44) {
                        holder.content.setText(giftText.subSequence(0, 44));
                    } else {
                        holder.content.setText(giftText);
                    }
                }

                break;
            case 6:
            case 19:
            case 92:
                if (isSentMsg) {
                    holder.content.setText(R.string.message_content_video_send);
                } else {
                    holder.content.setText(R.string.message_content_video_get);
                }
                break;
            // location message list view item
            case 3:
            case 18:
            case 93:
                if (isSentMsg) {
                    holder.content.setText(R.string.message_content_location_send);
                } else {
                    holder.content.setText(R.string.message_content_location_get);
                }
                break;
            case 592:
                // Only received voicemails get a summary; sent ones set no text here.
                if (!isSentMsg) {
                    holder.content.setText(R.string.message_content_voicemail_get);
                }
                break;
            case 1048601:
            case 1048602:
                // Shows the message content converted with toString, without the 44 character cap.
                String contentRoom = MessageUtil.getMessageContent(message).toString();
                holder.content.setText(contentRoom);
                break;
            default:
                break;
        }
        // Draft text is coloured by ToolsForAll.SetForegroundColorSpan; only the emoji-converted
        // form is cut to 44 characters.
        if (draftStr != null && !draftStr.isEmpty()) {
            String content = String.format("[%s] %s", DTApplication.getInstance().getString(R.string.draft), draftStr);
            SpannableString emojiSpanStringFromString = EmojiConverter.convert(mContext, content);
            if (emojiSpanStringFromString == null) {
                SpannableString spannable = new SpannableString(content);
                spannable = ToolsForAll.SetForegroundColorSpan(content, spannable);
                holder.content.setText(spannable);
            } else {
                emojiSpanStringFromString = ToolsForAll.SetForegroundColorSpan(content, emojiSpanStringFromString);

                if (emojiSpanStringFromString.length() > 44) {
                    holder.content.setText(emojiSpanStringFromString.subSequence(0, 44));
                } else {
                    holder.content.setText(emojiSpanStringFromString);
                }
            }
        }
    }

    /**
     * Fills a row for a single matching message. Name colour, bold and status are reset because
     * the row may have shown a conversation before. Title and head image come from the message's
     * conversation, and the message text is highlighted using the content padding and no time
     * column.
     */
    private void showMessageItem(DTMessage dtMsg, ViewHolder holder) {
        holder.content.setSingleLine();
        holder.status.setText("");
        holder.status.setVisibility(View.GONE);
        holder.name.setTextColor(holder.name.getResources().getColor(R.color.black));
        holder.name.getPaint().setFakeBoldText(false);
        DTConversation conv = ConversationMgr.getInstance().getConversationFromMap(dtMsg.getConversationId());
        String nameRUI = ToolsForMessage.GetTitleNameForMessage(conv);
        holder.name.setText(nameRUI);
        setHeadImg(conv, holder);
        setStrHighLight(holder.content, dtMsg.getContent(), getTextViewWidth(holder.head, null, PADDING_CONTENT));
        // Time comes from the message's own timestamp.
        holder.time.setText(DBUtil.ConvertLongTimeToString(dtMsg.getMsgTimestamp()));
    }

    /**
     * Fills a row for a conversation: name colour, validity status and head image, then a draft,
     * an empty row, or the last message summary with its time. The highlighted text is the
     * conversation title; secretary messages override head, title and content last.
     */
    void showConversationItem(DTConversation conv, ViewHolder holder) {
        DTMessage dtMessage = conv.getDtMessage();
        // Resets the three-line layout that a secretary row may have left on a recycled view.
        holder.content.setSingleLine();
        // String.matches needs the whole id to be digits, so an empty id also fails; such a type 0
        // conversation is switched to type 3 on the shared object, the event is recorded, and
        // later steps treat it as type 3.
        if (conv.getConversationType() == 0 && !conv.getConversationUserId().matches("[\\d]+")) {
            conv.setConversationType(3);
            EventTracker.getInstance().record("Conversaiton type is elrania conversation userId not correct conversationId = " + conv.getConversationUserId() + " elraniaId = " + DtAppInfo.getInstance().getElraniaID(), false);
        }

        if (conv.getConversationType() == 4) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.app_theme_base_blue));
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        setHeadImg(conv, holder);
        // When getIsValid returns 1 a status is shown; groups get the dissolved text instead of
        // the bracketed one. It is red until the conversation has been clicked, then grey.
        if (conv.getConversationType() == 0 && conv.getIsValid() == 1) {
            String statue = String.format("(%s)", ToolsForPresence.GetInValidStr(conv.isGroup()));
            if (conv.isGroup()) {
                statue = DTApplication.getInstance().getString(R.string.group_dissolved);
            }
            holder.status.setText(statue);
            if (conv.getInvalidConversationClicked()) {
                holder.status.setTextColor(mContext.getResources().getColor(R.color.light_gray_text));
            } else {
                holder.status.setTextColor(0xFFFF0000);
            }
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setText("");
            holder.status.setVisibility(View.GONE);
        }
        String nameRUI = ToolsForMessage.GetTitleNameForMessage(conv);
        // Draft-only conversation: shows the draft with its save time, highlights the title and
        // returns; if the trimmed draft is empty only the title is set.
        if (dtMessage == null && conv.getSendingStr() != null) {
            TZLog.d(TAG, "getView, message is null, has draft");
            String draftStr = conv.getSendingStr().trim();
            if (draftStr != null && !draftStr.isEmpty()) {
                String content = String.format("[%s] %s", DTApplication.getInstance().getString(R.string.draft), draftStr);
                SpannableString emojiSpanStringFromString = EmojiConverter.convert(mContext, content);
                if (emojiSpanStringFromString == null) {
                    SpannableString spannable = new SpannableString(content);
                    spannable = ToolsForAll.SetForegroundColorSpan(content, spannable);
                    holder.content.setText(spannable);
                } else {
                    emojiSpanStringFromString = ToolsForAll.SetForegroundColorSpan(content, emojiSpanStringFromString);
                    holder.content.setText(emojiSpanStringFromString);
                }
                holder.time.setText(DBUtil.ConvertLongTimeToString(conv.getDraftSaveTime()));
            }
            setStrHighLight(holder.name, nameRUI, getTextViewWidth(holder.head, holder.timeLayout, PADDING_NAME));
            return;
        }
        TZLog.i(TAG, "getView, message not null");
        // No message and no draft: the row shows the status, head image and title already set,
        // with empty content and time.
        if (dtMessage == null) {
            holder.name.setText(nameRUI);
            holder.content.setText("");
            holder.time.setText("");
            return;
        }
        // The time is the last message's timestamp; the title is highlighted within the width left
        // beside the time column.
        holder.time.setText(DBUtil.ConvertLongTimeToString(dtMessage.getMsgTimestamp()));
        setStrHighLight(holder.name, nameRUI, getTextViewWidth(holder.head, holder.timeLayout, PADDING_NAME));
        setImg(dtMessage, holder, nameRUI, conv);

        // Secretary messages replace the head, title and content set above, and may use up to
        // three lines.
        if (UtilSecretary.isSecretaryMsg(dtMessage)) {
            holder.head.setImageResource(R.drawable.head_secretary);
            Object secretaryContent  = UtilSecretary.getConversationContent(dtMessage);
            if (secretaryContent instanceof SpannableString) {
                // For these types the secretary text is run through emoji conversion again; other
                // spannable content is shown as plain text, dropping its spans.
                if (dtMessage.getMsgType() == 14 || dtMessage.getMsgType() == 532
                        || dtMessage.getMsgType() == 595
                        || dtMessage.getMsgType() == 596
                        || dtMessage.getMsgType() == 597
                        || dtMessage.getMsgType() == 10003
                        || dtMessage.getMsgType() == 2301
                        || dtMessage.getMsgType() == 2302
                        || dtMessage.getMsgType() == UtilSecretary.MSG_TYPE_WELCOME_ACTIVATION
                        || dtMessage.getMsgType() == 10004
                        || dtMessage.getMsgType() == 2001) {
                    SpannableString cSP = (SpannableString) secretaryContent;
                    String content = cSP.toString();
                    SpannableString ss = EmojiConverter.convert(DTApplication.getInstance(), content);
                    holder.content.setText(ss);
                } else {
                    String secretaryText = ((SpannableString)secretaryContent).toString();
                    holder.content.setText(secretaryText);
                }
            } else {
                // Boss push types take their text from BossPushManager; with no push info the
                // content from setImg stays.
                if (dtMessage.getMsgType() == 1813 || dtMessage.getMsgType() == 1814) {
                    BossPushInfo bossPushInfo = BossPushManager.getInstance().getBossPushInfoByDTMessage(dtMessage);
                    if (bossPushInfo != null) {
                        String bossPushTips = bossPushInfo.pushContent;
                        holder.content.setText(bossPushTips);
                    }
                } else {
                    // Any other non-spannable content is cast to String.
                    String secretaryText = (String) secretaryContent;
                    holder.content.setText(secretaryText);
                }
            }
            holder.name.setText(holder.name.getResources().getString(R.string.secretary_title));
            holder.content.setSingleLine(false);
            holder.content.setMaxLines(3);
        }
    }

    /**
     * Reuses convertView and its ViewHolder when given, otherwise inflates the row layout with no
     * parent and stores a new holder in its tag. A null item returns the row untouched.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_search_list_item, null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.messages_first_listitem_headphoto);
            holder.name = (TextView) convertView.findViewById(R.id.messages_first_listitem_name);
            holder.status = (TextView)convertView.findViewById(R.id.messages_first_listitem_status);
            holder.time = (TextView) convertView.findViewById(R.id.messages_first_listitem_time);
            holder.content= (TextView) convertView.findViewById(R.id.messages_first_listitem_text);
            holder.timeLayout = convertView.findViewById(R.id.messages_first_listitem_time_layout);
            holder.divider = (LinearLayout) convertView.findViewById(R.id.v_divider_top_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = mList.get(position);
        if(item == null) {
            return convertView;
        }
        if(item instanceof DTConversation) {
            showConversationItem((DTConversation)item, holder);
        } else if(item instanceof DTMessage) {
            showMessageItem((DTMessage)item, holder);
        }
        return convertView;
    }

    public void setMatchedStr(String str) {
        // Locale.US keeps lowercasing independent of the device locale; row text is lowercased in
        // getSpanStart before indexOf compares the two.
        strMatched = str.toLowerCase(Locale.US);
    }
}
