/*
 * Renders favorited chat messages as rows, each with the sender's head image, name and short date,
 * plus a content area chosen by message type: text, a voice label, or an image, map or video
 * thumbnail. getView reuses a ViewHolder and then calls showTitle, showItemByType and
 * showRadioButton in that order. Two pieces of adapter state shape every row. editState shows a
 * radio button reflecting each message's isSelected flag when it equals 1. A non-empty strMatched
 * switches text rows from emoji rendering to search highlighting. The list is replaced wholesale
 * by setFavoriteMessages, and none of the setters call notifyDataSetChanged themselves.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.expression.emoji.EmojiConverter;
import me.elrania.app.im.bitmap.BitmapCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.FavoriteMessage;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.GlobalForImage;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;

/**
 * Adapter for the favorite message list, with optional highlighting of a search string and an edit state.
 */
public class MessageFavoriteAdapter extends BaseAdapter {
    /**
     * setFavoriteMessages copies the caller's elements into this list, so later adds or removes on
     * the caller's list have no effect here until the next call.
     */
    private ArrayList<FavoriteMessage> favoriteMessages = new ArrayList<FavoriteMessage>();
    private Context mContext;
    /**
     * Only the value 1 counts as edit mode in showRadioButton; every other value, including the
     * default 0, hides the radio button.
     */
    private int editState;
    /**
     * Null or empty means no search, and text rows then go through emoji conversion instead of
     * highlighting.
     */
    private String strMatched;


    /**
     * Keeps the context and fills the list with the given messages.
     * @param c 
     * @param sortedList 
     */
    public MessageFavoriteAdapter(Context c, ArrayList<FavoriteMessage> sortedList) {
        mContext = c;
        setFavoriteMessages(sortedList);
    }

    /**
     * 返回favoriteMessages的条目数。
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        if(favoriteMessages.isEmpty()) {
            return 0;
        } else {
            return favoriteMessages.size();
        }

    }
    
    /**
     * get item数据.
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        Object ret = null;
        // A position at or past the end gives null instead of throwing, while a negative position
        // passes the check and makes get throw.
        if(!favoriteMessages.isEmpty() && position < favoriteMessages.size()) {
            ret = favoriteMessages.get(position);
        }
        
        return ret;
    }

    /**
     * 根据位置获得item id。
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    
    /**
     * 显示view内容.
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Unlike getItem, position is not range-checked here; the list view asks only for
        // positions below getCount.
        FavoriteMessage favoriteMsg = favoriteMessages.get(position);

        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_favorite_list_item, null);

            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.rbEditButton = (RadioButton) convertView.findViewById(R.id.rb_edit);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivVideoIcon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
            holder.imageLayout = convertView.findViewById(R.id.image_layout);
            holder.tvVoice = (TextView) convertView.findViewById(R.id.tv_voice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Each content method sets the visibility of the text, voice and image views itself, so a
        // recycled row shows none of the previous row's content type.
        showTitle(favoriteMsg, holder);
        showItemByType(favoriteMsg, holder);
        showRadioButton(favoriteMsg, holder);

        return convertView;
    }
    
    // 编辑状态下显示item单选按钮并按选中状态勾选，否则隐藏。
    private void showRadioButton(FavoriteMessage favoriteMessage, ViewHolder holder) {
        if(editState == 1) {
            holder.rbEditButton.setVisibility(View.VISIBLE);
            if(favoriteMessage.isSelected) {
                holder.rbEditButton.setChecked(true);
            } else {
                holder.rbEditButton.setChecked(false);
            }
        } else {
            holder.rbEditButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示item标题，方法包含显示头像、姓名、时间。
     * @param holder
     * @param favoriteMessage
     */
    private void showTitle(FavoriteMessage favoriteMessage, ViewHolder holder) {
        showHeadImage(favoriteMessage.msg, holder);
        showName(favoriteMessage.msg, holder);

        String timeString = ToolsForTime.GetSystemTimeForShortDate(favoriteMessage.timestamp);
        holder.tvTime.setText(timeString);
    }

    /**
     * 设置item头像显示
     * @param msg 消息
     * @param holder 
     */
    private void showHeadImage(DTMessage msg, ViewHolder holder) {
        HeadImgMgr.getInstance().displayHeadFromMessage(msg, holder.ivHead);
    }
    
    /**
     * 根据userID或户名显示联系人姓名。
     * @param msg
     * @param holder
     */
    private void showName(DTMessage msg, ViewHolder holder) {
        // Own messages are recognised by either the user id or the bound Facebook id and then show
        // the profile's full name. Other messages take the sender name from ToolsForMessage.
        String userId = DtAppInfo.getInstance().getUserID();
        String fId = DtAppInfo.getInstance().getBindFacebookId();
        String userName = null;
        if(msg.isSentBySelf(userId, fId)) {
            userName = MyProfileMgr.getMyProfile().getFullName();
        } else {
            userName = ToolsForMessage.getMessageSenderName(msg);
        }

        holder.tvName.setText(userName);
    }
    
    /**
     * 根据消息类型判断调用内容显示方法。
     * @param favoriteMsg
     * @param holder
     */
    private void showItemByType(FavoriteMessage favoriteMsg, ViewHolder holder) {
        // Types fall into three groups, and any type not listed goes to text rendering like the
        // first group. showImageContent switches again on the same nine image values, so adding an
        // image type means adding it to both switches.
        switch(favoriteMsg.msg.getMsgType()) {
        case 1:
        case 266:
        case 1048648:
            showTextContent(favoriteMsg, holder);
            break;
        case 9:
        case 336:
        case 592:
            showVoiceContent(favoriteMsg, holder);
            break;
        case 2:
        case 3:
        case 6:
        case 17:
        case 18:
        case 19:
        case 91:
        case 92:
        case 93:
            showImageContent(favoriteMsg, holder);
            break;
        default:
            showTextContent(favoriteMsg, holder);
            break;
        }
    }

    /**
     * 根据查询内容，高亮显示匹配内容。
     * @param favoriteMsg
     * @param holder
     */
    private void showTextContent(FavoriteMessage favoriteMsg, ViewHolder holder) {
        holder.imageLayout.setVisibility(View.GONE);
        holder.tvVoice.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.VISIBLE);
        // Only the content is lowercased, char by char so indices stay aligned. strMatched is
        // used as given, so matching ignores case only if the caller passes it in lowercase. Only
        // the first occurrence is coloured. For example, content "Hello World" with "world"
        // colours indices 6 to 11. In this branch the content is not run through emoji conversion.
        if(strMatched != null && !strMatched.isEmpty()) {
            String lowerContent = StrUtils.lowerCaseSameLength(favoriteMsg.msg.getContent());
            int matchIndex = lowerContent.indexOf(strMatched);
            if(matchIndex < 0) {
                holder.tvContent.setText(favoriteMsg.msg.getContent());
                return;
            }
            int matchEndIndex = matchIndex + strMatched.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(favoriteMsg.msg.getContent());
            ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_deep));
            // The span covers [matchIndex, matchEndIndex). Since the lowercased copy has the same
            // length as the content, these indices land on the same characters in the original
            // text.
            ssb.setSpan(fcs, matchIndex, matchEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(ssb);
        } else {
            SpannableString ss = EmojiConverter.convertToSpannable(mContext, favoriteMsg.msg.getContent());
            if(ss == null) {
                // When emoji conversion yields null, the raw content is shown ellipsized at its
                // end. That setting stays on the TextView for later rows that reuse it.
                holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
                holder.tvContent.setText(favoriteMsg.msg.getContent());
            } else {
                holder.tvContent.setText(ss);
            }

        }

    }

    /**
     * 设置所有媒体类型imge的显示方法，实现分类处理。
     * @param favoriteMsg
     * @param holder
     */
    private void showImageContent(FavoriteMessage favoriteMsg, ViewHolder holder) {
        // The inner switch covers exactly the nine types that showItemByType routes here, so its
        // default branch is not reached through that path.
        holder.tvContent.setVisibility(View.GONE);
        holder.tvVoice.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.VISIBLE);

        switch(favoriteMsg.msg.getMsgType()) {
        case 2:
        case 17:
        case 91:
            showImage(favoriteMsg.msg, holder);
            break;
        case 3:
        case 18:
        case 93:
            showLocationImage(favoriteMsg.msg, holder);
            break;
        case 6:
        case 19:
        case 92:
            showVideoImage(favoriteMsg.msg, holder);
            break;
        default:
            break;
        }
    }

    /**
     * 显示图片缩略图。
     * @param msg
     * @param holder
     */
    private void showImage(DTMessage msg, ViewHolder holder) {
        // Each thumbnail method sets ivVideoIcon, visible only for video, because the view may
        // come from a recycled row.
        holder.ivVideoIcon.setVisibility(View.GONE);
        DtSharingContentMessage dtMessage = (DtSharingContentMessage)msg;
        Bitmap defaultBm = null;
        String defaultPath = null;

        int width = 0;
        int height = 0;

        // Loading is tried only when a small clip name exists; the big clip is tried first, then
        // the small clip. The target size is the screen minus 40 dp in width and 150 dp in
        // height. For example, a 1080 px wide screen at density 3 gives 1080 - 120 = 960 px.
        if((null != dtMessage.getSmallClipName()) && (!"".equals(dtMessage.getSmallClipName()))) {
            defaultPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationUserId()) + dtMessage.getBigClipName(); //use big clip first
            width = Global.WidthPixels - ToolsForAll.dip2px(mContext, 40);
            height = Global.HeightPixels - ToolsForAll.dip2px(mContext, 150);
            defaultBm = BitmapCache.getInstance().getBitmapForPath(defaultPath, width, height, false, dtMessage.getMsgType(), dtMessage.isSentMsg( DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()));
            if(defaultBm == null) {
                defaultPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationUserId()) + dtMessage.getSmallClipName();
                defaultBm = BitmapCache.getInstance().getBitmapForPath(defaultPath, width, height, true, dtMessage.getMsgType(), dtMessage.isSentMsg( DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()));
            }
        }

        // The placeholder drawable is shown when there is no small clip name, or when neither the
        // big nor the small clip yields a bitmap.
        if(defaultBm == null) {
            holder.ivImage.setImageResource(R.drawable.img_pic);
        } else {
            holder.ivImage.setImageBitmap(defaultBm);
        }
    }

    /**
     * 显示地图缩略图。
     * @param msg
     * @param holder
     */
    private void showLocationImage(DTMessage msg, ViewHolder holder) {
        holder.ivVideoIcon.setVisibility(View.GONE);
        DtSharingContentMessage dtMessage = (DtSharingContentMessage)msg;
        Bitmap defaultBm = null;

        // Both branches load the small clip at the map thumbnail size. A missing clip name or
        // failed load shows the map placeholder.
        if(msg.getMsgType() == 93) {//location msg map image
            if(null != dtMessage.getSmallClipName() && !"".equals(dtMessage.getSmallClipName())) {
                String defaultPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationUserId()) + dtMessage.getSmallClipName();
                defaultBm = BitmapCache.getInstance().getBitmapForPath(defaultPath, GlobalForImage.MapSmallBitmapWidth, GlobalForImage.MapSmallBitmapHeight,
                        true, dtMessage.getMsgType(), dtMessage.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()));
            }
        } else {//location  map image
            if(null != dtMessage.getSmallClipName() && !"".equals(dtMessage.getSmallClipName())) {
                String defaultPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationUserId()) + dtMessage.getSmallClipName();
                defaultBm = BitmapCache.getInstance().getBitmapForPath(defaultPath, GlobalForImage.MapSmallBitmapWidth, GlobalForImage.MapSmallBitmapHeight,
                        true, dtMessage.getMsgType(), dtMessage.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()));
            }
        }

        if(defaultBm == null) {
            holder.ivImage.setImageResource(R.drawable.img_map);
        } else {
            holder.ivImage.setImageBitmap(defaultBm);
        }
    }

    /**
     * 显示视频缩略图。
     * @param msg
     * @param holder
     */
    private void showVideoImage(DTMessage msg, ViewHolder holder) {
        // Video rows load only the small clip, sized by CHAT_IMAGE_SIZE and CHAT_IMAGE_MIN_SIZE.
        // The play icon stays visible even when the movie placeholder is shown.
        holder.ivVideoIcon.setVisibility(View.VISIBLE);

        DtSharingContentMessage dtMessage = (DtSharingContentMessage)msg;

        Bitmap defaultBm = null;
        if(null != dtMessage.getSmallClipName() && !"".equals(dtMessage.getSmallClipName())) {
            String defaultPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationUserId()) + dtMessage.getSmallClipName();
            defaultBm = BitmapCache.getInstance().getBitmapForPath(defaultPath, GlobalForImage.CHAT_IMAGE_SIZE, GlobalForImage.CHAT_IMAGE_MIN_SIZE,
                    true, dtMessage.getMsgType(), dtMessage.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()));
        }

        if(defaultBm == null) {
            holder.ivImage.setImageResource(R.drawable.img_mov);
        } else {
            holder.ivImage.setImageBitmap(defaultBm);
        }

    }

    /**
     * 显示语音消息.
     * @param favoriteMsg
     * @param holder
     */
    private void showVoiceContent(FavoriteMessage favoriteMsg, ViewHolder holder) {
        holder.tvContent.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.GONE);
        holder.tvVoice.setVisibility(View.VISIBLE);

        // Types 9 and 336 share one label and 592 gets another. Only these three types are routed
        // here, so the default branch leaves the text unchanged.
        switch(favoriteMsg.msg.getMsgType()) {
        case 9:
        case 336:
            holder.tvVoice.setText(R.string.favorite_voice_msg);
            break;
        case 592:
            holder.tvVoice.setText(R.string.favorite_voice_mail);
            break;
        default:
            break;
        }
    }

    /**
     * 用传入的列表替换favoriteMessages的内容，列表为空时清空。
     * @param favoriteMsgs 
     */
    public void setFavoriteMessages(ArrayList<FavoriteMessage> favoriteMsgs) {
        // Clearing before the copy means rows never accumulate across calls, and a null argument
        // is handled without a NullPointerException.
        favoriteMessages.clear();
        if(favoriteMsgs != null && !favoriteMsgs.isEmpty()) {
            favoriteMessages.addAll(favoriteMsgs);
        } 
    }
    
    /**
     * 结构设计item的布局模板。
     *
     */
    public static class ViewHolder {
        public ImageView ivHead;
        public ImageView ivImage;
        public RadioButton rbEditButton;
        public TextView tvContent;
        public TextView tvName;
        public TextView tvTime;
        public ImageView ivVideoIcon;
        public View imageLayout;
        public TextView tvVoice;
    }
   
    /**
     * 设置变量editState的状态
     * @param editState 
     */
    public void setEditState(int editState) {
        // The new state takes effect on the next getView call, so the caller must refresh the list
        // to see the radio buttons appear or disappear.
        this.editState = editState;
    }
    
    /**
     * 设置用于高亮匹配的字符串。
     * @param matchedStr
     */
    public void setMatchedStr(String matchedStr) {
        // Passing null or an empty string turns highlighting off, and text rows go back to emoji
        // rendering on the next getView.
        this.strMatched = matchedStr;
    }
}
