/*
 * Receives Baidu push broadcasts and acts on them only when the locally stored push type selects
 * Baidu. Message broadcasts go to BaiduPushMessageHandler, while receive broadcasts carry the
 * result of a Baidu call. Their JSON content is parsed for response_params.user_id, which is saved
 * through BaiduUserIdStore.
 */
package me.elrania.app.im.push.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTMoreLocalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushMessageReceiver extends BroadcastReceiver {
	private final String tag = "BaiduPushMessageReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DTLog.d(tag, "BaiduReceiver, onReceiver" + intent.getAction());

		String pushType = DTMoreLocalInfo.getInstance().getPushType();
		// push type "4" is the Baidu push channel
		if(!"4".equals(pushType)){
			DTLog.i(tag, "baidu diffenent push type local PushType is "+DTMoreLocalInfo.getInstance().getPushType());
		}else{
			if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
				new BaiduPushMessageHandler(context, intent).handlePushMessage();
			} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
				DTLog.i(tag, "PushManager.startWork return value  success : 0");
				
				String method = intent
						.getStringExtra("method");
				// A nonzero code skips parsing, so the stored user ID is kept.
				int errorCode = intent.getIntExtra("error_msg", 0);
				String content = "";
				
				if (errorCode != 0) {
					DTLog.i(tag, "onMessage: method: " + method + " result: "+ errorCode + " content:");
				} else {
					if (intent.getByteArrayExtra("content") != null) {
					content = new String(intent
							.getByteArrayExtra("content"));
					}
					
					if (content != null) {
						BaiduUserIdStore baiduUserStore = new BaiduUserIdStore(context);
						// Example: content {"response_params":{"user_id":"123"}} saves "123". A
						// missing key or malformed JSON throws JSONException, which is swallowed
						// and leaves the stored ID unchanged.
						try {
							JSONObject bodyObj = new JSONObject(content);
							JSONObject responseObj = bodyObj.getJSONObject("response_params");
							String baiduUser = "";
							if (responseObj != null) {
								baiduUser = responseObj.getString("user_id");
							}
							
							// An empty user_id is not saved, so an earlier ID is not overwritten
							// with a blank one.
							if (baiduUser != null && !"".equals(baiduUser)) {
								baiduUserStore.saveUserId(baiduUser);
							}
						} catch (JSONException e) {
							
						}
					}
				}
				
				DTLog.i(tag, "onMessage: method: " + method + " result: "+ errorCode + " content:"+ content); 
			}  
		}    
	}
}
