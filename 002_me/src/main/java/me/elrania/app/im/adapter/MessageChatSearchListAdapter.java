/*
 * Backs a message search result list in which each DTMessage entry becomes a row showing the
 * sender, head image, time and a one-line excerpt with the search term colored. setMatchedStr
 * stores the lowercased term that setStrHighLight looks for, so it has to be set before rows are
 * drawn. getSpanStart matches the term against a lowercased copy of the content. For long content,
 * getSuitableContent drops leading characters, using the width from getTextViewWidth, so the match
 * lands inside the visible line. Entries are appended with addSearchList and removed only by
 * clearSearchList.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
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

import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

public class MessageChatSearchListAdapter extends BaseAdapter {
    /**
     * Holds the row's child views and is kept as the row's tag, so a recycled row is filled
     * without new findViewById lookups.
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

    private static final String TAG = "MessageSearchListAdapter";

    /**
     * Rows in display order; it may hold objects of any type, but getView only fills rows for
     * DTMessage entries.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    private ArrayList<DTMessage> mMessageList = new ArrayList<DTMessage>();
    private ArrayList<DTConversation> mConversationList = new ArrayList<DTConversation>();
    private static final int PADDING_NAME = 20;
    private static final int PADDING_CONTENT = 35;
    private Context mContext;
    /**
     * Search term in lower case (Locale.US), set by setMatchedStr and compared against lowercased
     * content; an empty value turns highlighting off.
     */
    private String strMatched;

    public MessageChatSearchListAdapter(Context context, List list) {
        mContext = context;
        if (list != null) {
            addSearchList(list);
        }


    }

    /**
     * Appends to the current rows rather than replacing them, so a new search needs
     * clearSearchList first; no notifyDataSetChanged is issued here.
     */
    public void addSearchList(List list) {
        mList.addAll(list);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.message_search_list_item, null);
            holder = new ViewHolder();

            holder.head = (ImageView) convertView
                    .findViewById(R.id.messages_first_listitem_headphoto);

            holder.name = (TextView) convertView
                    .findViewById(R.id.messages_first_listitem_name);
            holder.status = (TextView) convertView
                    .findViewById(R.id.messages_first_listitem_status);
            holder.time = (TextView) convertView
                    .findViewById(R.id.messages_first_listitem_time);
            holder.content = (TextView) convertView
                    .findViewById(R.id.messages_first_listitem_text);
            holder.timeLayout = (View) convertView
                    .findViewById(R.id.messages_first_listitem_time_layout);
            holder.divider = (LinearLayout) convertView
                    .findViewById(R.id.v_divider_top_ll);
           
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry or a non-message object leaves the view as inflated, or as recycled from
        // another row.
        Object object = mList.get(position);
        if (object != null) {        	
        	if (object instanceof DTMessage) {      
        		showMessageItem((DTMessage)object, holder);        	
        	}
        }
        return convertView;
    }
    
    /**
     * Resets single-line mode, black color and non-bold name first because a recycled view may
     * carry another row's styling, then fills name, head, highlighted content and timestamp.
     */
    private void showMessageItem(DTMessage msg, ViewHolder holder){
    	holder.content.setSingleLine();
    	holder.name.setTextColor(holder.name.getResources().getColor(R.color.black));
    	holder.name.getPaint().setFakeBoldText(false);
        showName(msg, holder);
        showHeadImage(msg, holder);
        
        // No mark image is passed, so the content width is the screen width minus the head,
        // PADDING_NAME and PADDING_CONTENT spacing.
        int viewWidth = getTextViewWidth(holder.head, null, PADDING_CONTENT);
        
        setStrHighLight(holder.content, msg.getContent(), viewWidth);
        
        holder.time.setText(DBUtil.ConvertLongTimeToString(msg.getMsgTimestamp()));
    }
    
    private void showName(DTMessage msg, ViewHolder holder){
        String name = "";
        name = msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) 
                ? DTApplication.getInstance().getString(R.string.me) 
                : ToolsForMessage.getMessageSenderName(msg);
        
        holder.name.setText(name);       
    }        
    
    private void showHeadImage(DTMessage msg, ViewHolder holder){
        HeadImgMgr.getInstance().displayHeadFromMessage(msg, holder.head);  
    }
    
    /**
     * Returns the pixels left for text: Global.WidthPixels minus 40dp for the head, the measured
     * mark width when one is given, PADDING_NAME dp and paddingIn dp, each rounded to the nearest
     * pixel. For example, at density 2 with no mark and paddingIn 35 that is 80 + 40 + 70 = 190,
     * so a 1080-pixel screen leaves 890.
     */
    private int getTextViewWidth(ImageView headImgv, View markImgv, int paddingIn){
    	float density = headImgv.getResources().getDisplayMetrics().density;
    	int width = 0;
    	width += (int)(40.0F * density + 0.5);
    	if (markImgv != null){
    		markImgv.measure(0, 0);
    		width += markImgv.getMeasuredWidth();
    	}
    	width += (int)(PADDING_NAME * density + 0.5);
    	width += (int)(paddingIn * density + 0.5);
    	return (Global.WidthPixels - width);
    }
    
	/**
	 * Colors the first occurrence of strMatched in the text that will be shown. The match is
	 * searched twice: once in the full content to know where it ends, and again in the trimmed
	 * text from getSuitableContent, because trimming shifts every index.
	 */
	private void setStrHighLight(TextView tv, String str, int nViewWidth) {
        TZLog.d(TAG, "setStrHighLight content = " + str + ", strMatched = " + strMatched);
        int nStartIndex = -1;
        int nEndIndex = -1;
        if (!"".equals(strMatched)) { 
        	nStartIndex = getSpanStart(str);
        	// No match: the untrimmed content is shown without any span.
        	if (nStartIndex < 0){
        		tv.setText(str);
        		return;
        	}
			nEndIndex = nStartIndex + strMatched.length();

            if (nEndIndex >= 0) {
                String strForHighLight = getSuitableContent(tv, str, nViewWidth, nEndIndex);
               
                nStartIndex = getSpanStart(strForHighLight);
                nEndIndex = nStartIndex + strMatched.length();
                // If trimming left no match, or the match would run past the end, the trimmed text
                // is shown uncolored rather than setting a span out of range.
                if (nStartIndex == -1 || nEndIndex > strForHighLight.length()){
                	tv.setText(strForHighLight);
                	return;
                }
                SpannableStringBuilder spanStr = new SpannableStringBuilder(strForHighLight);

                // Colors characters from nStartIndex up to, but not including, nEndIndex with
                // blue_deep.
                spanStr.setSpan(
                        new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.blue_deep)),
                        nStartIndex, nEndIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                
                tv.setText(spanStr);           
            }else {
                tv.setText(str);
            }
        } else { 
        	
            tv.setText(str);
        }	
	}

	/**
	 * Lower-cased char by char, so matching is case-insensitive and the copy keeps the original's
	 * length. The index is then applied to the original text.
	 */
	private int getSpanStart(String content){
		return StrUtils.lowerCaseSameLength(content).indexOf(strMatched);
	}
	
	/**
	 * Cuts leading characters from str so that the text up to nEndIndex (the end of the match)
	 * fits in nViewWidth, estimating widths with an average character width taken from the full
	 * string's bounds. It returns str unchanged when that prefix already fits.
	 */
	private String getSuitableContent(TextView tv, String str, int nViewWidth, int nEndIndex){
		String strOriginal = str.substring(0, nEndIndex);
		Paint paint = tv.getPaint();
		Rect rect = new Rect();
		
	    paint.getTextBounds(str, 0, str.length(), rect);
	    // Average pixel width per character; when it rounds down to 0 the width test below fails,
	    // so the division by nLen further on is only reached when nLen is at least 1.
	    int nLen = rect.width() / str.length();
	    if (nLen * strOriginal.length() > nViewWidth){
	        // get suitable start to display
	        int nStartIndex = nViewWidth / 2 / nLen;
	        // Characters that would remain after the match end plus that half-view count; negative
	        // when the text runs out too early.
	        int gap = str.length() - (strOriginal.length() + nStartIndex);
            if (gap < 0) {
                // Short tail: the start is pulled back by the shortfall and by half the characters
                // after the match. For example, with length 100, match end 80, nLen 10 and view
                // 500: nStartIndex is 25, gap is -5 and difference is 10, so the cut starts at
                // 80-25-5-10 = 40, or at 42 if the kept part up to the match end comes within two
                // characters of the view width.
                int difference = (str.length() - strOriginal.length()) / 2;
                String sub = str.substring(strOriginal.length() - nStartIndex
                        + gap - difference, nEndIndex);                
                Rect r = new Rect();
                paint.getTextBounds(sub, 0, sub.length(), r);
                str = str.substring( (nViewWidth - r.width() < nLen * 2 ? (strOriginal.length() - nStartIndex + gap - difference + 2) : (strOriginal.length() - nStartIndex + gap - difference) ));
            } else {
                // Enough tail: the cut starts nStartIndex characters before the match end. For
                // example, with length 200, match end 80, nLen 10 and view 500: gap is 95 and the
                // start is 55; if those 25 characters measure about 250 px, far more than 2*nLen
                // is left, so the text from index 55 is kept.
                String sub = str.substring(strOriginal.length() - nStartIndex, nEndIndex);
                Rect r = new Rect();
                paint.getTextBounds(sub, 0, sub.length(), r);
                str = str
                        .substring( (nViewWidth - r.width() < nLen * 2 ? (strOriginal.length() - nStartIndex + 2) : (strOriginal.length() - nStartIndex) ));        
            }
	    	
	    }	
	    
	    return str;
	}

     /**
      * Lowercases with Locale.US so the term compares against StrUtils.lowerCaseSameLength output;
      * it must run before rows are drawn, since setStrHighLight reads strMatched.
      */
     public void setMatchedStr(String string) {
         strMatched = string.toLowerCase(Locale.US);

     }

}
