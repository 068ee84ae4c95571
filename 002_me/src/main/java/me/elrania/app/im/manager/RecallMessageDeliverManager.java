/*
 * A singleton list backs the recall message store. addRecallMessage keeps only conversation types
 * 0 and 4 and skips a message already present by equals. getRecallMessageByMsgId scans in
 * insertion order and returns the first match or null.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.Iterator;

import me.syvovik.app.im.datatype.message.DTMessage;

/** 
 * 保存单聊的撤回消息，供按消息ID查找
 */
public class RecallMessageDeliverManager {
	
	private ArrayList<DTMessage> mRecallMessageList = new ArrayList<DTMessage>();

	public static RecallMessageDeliverManager getInstance(){
		return RecallMessageDeliverManagerHolder.INSTANCE;
	}
	
	private RecallMessageDeliverManager(){}
	
	public void addRecallMessage(DTMessage msg){
		
		if(msg.getConversationType() == 0 
				|| msg.getConversationType() == 4){
			if(!mRecallMessageList.contains(msg)){
				mRecallMessageList.add(msg);
			}
		}else{
			return;
		}
	}
	
	public DTMessage getRecallMessageByMsgId(String msgId){
		
		Iterator<DTMessage> it = mRecallMessageList.iterator();
		while(it.hasNext()){
			DTMessage message = it.next();
			// Every stored message needs a non-null id, because equals is called on it.
			if(message.getMsgId().equals(msgId)){
				return message;
			}
		}
		return null;
	}
	
	
	public static abstract class RecallMessageDeliverManagerHolder {
		private static RecallMessageDeliverManager INSTANCE = new RecallMessageDeliverManager();
	}
}
