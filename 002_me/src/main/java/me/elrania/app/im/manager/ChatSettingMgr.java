/*
 * Keeps a process-wide map from a chat-background position to the path of the image saved for it
 * on local storage. The map is read from a serialized file the first time getInstance is called,
 * and saveFileForChatSettingMgr writes it back. downloadChatBg fetches the image for a position
 * from a base URL chosen by screen width. It decodes the image, saves it resized to the screen
 * size, and records the path in the map. saveAllChatSetting copies one conversation's background,
 * font and landscaping settings into DtAppInfo and then persists them through
 * SharedPreferencesUtil.
 */
package me.elrania.app.im.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;

public class ChatSettingMgr {

	/**
	 * These three text sizes are read from the application's resources when the class is first
	 * loaded, so DTApplication must already exist by then.
	 */
	public static float SizeNormal = DTApplication.getInstance().getResources().getDimension(R.dimen.Chat_TextView_Normal);

	public static float SizeMiddle = DTApplication.getInstance().getResources().getDimension(R.dimen.Chat_TextView_Middle);
	
	public static float SizeLarge = DTApplication.getInstance().getResources().getDimension(R.dimen.Chat_TextView_Large);
	
	/**
	 * The field is volatile so that the double-checked locking in getInstance never hands another
	 * thread a half-built instance.
	 */
	private static volatile ChatSettingMgr instance;

	public static String UrlParams480_854 = "https://res-im.messenger.example/chatbackground/480/";
	
	public static String UrlParams640_960 = "https://res-im.messenger.example/chatbackground/iphone2x/";
	
	public static String UrlParams720_1280 = "https://res-im.messenger.example/chatbackground/720/";
	
	public static String UrlParams1080_1920 = "https://res-im.messenger.example/chatbackground/1080/";
	
	public static String defaultPath = "#";
	
	private int len = 15;
	
	private Map<Integer, String> ChatSettingBgImgMap = null;
	
	private ChatSettingMgr()
	{
		// If the map file exists but cannot be read or deserialized, the map is left null.
		// addBgImgPathToMap then starts a new empty map, and getBgImgPathFormMap returns null for
		// every position.
		String mapFilePath = getChatBgMapFilePath();
		File file = new File(mapFilePath);
		if (file.exists()) {
			try (FileInputStream fis = new FileInputStream(mapFilePath);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				
				ChatSettingBgImgMap = (HashMap<Integer, String>)ois.readObject();
				
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				TZLog.i("ChatSettingMgr", "%s File not found");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}else {
			ChatSettingBgImgMap = new HashMap<Integer, String>();
		}
		
	}
	
	public static ChatSettingMgr getInstance()
	{
		// The outer check avoids taking the lock once the instance exists, and the inner check
		// stops two threads that both saw null from each building an instance.
		if (instance == null) {
			synchronized (ChatSettingMgr.class) {
				if (instance == null) {
					instance = new ChatSettingMgr();
				}
			}
		}
		
		return instance;
	}
	
	public void addBgImgPathToMap(Integer position, String filePath)
	{
		// A null map here means loading in the constructor failed, so the first put starts a fresh
		// map.
		if (ChatSettingBgImgMap == null) {
			ChatSettingBgImgMap = new HashMap<Integer, String>();
		}
		ChatSettingBgImgMap.put(position, filePath);
	}
	
	public String getBgImgPathFormMap(Integer position)
	{
		if (ChatSettingBgImgMap == null) {
			return null;
		}
		return ChatSettingBgImgMap.get(position);
	}

	public String getChatBgMapFilePath()
	{
		String path = ToolsForAll.GetDownloadPathForChatBg() + "chatBgMap.out";
		return path;
	}
	
	public String getChatBgSaveFilePath(String userID)
	{
		String path = ToolsForAll.GetDownloadPathForChatBg() + userID + "_chat_bg.jpg";
		return path;
	}
	
	/**
	 * Downloads background position and saves it at the screen's size; the path enters the map only after a
	 * successful save, so a later tap on it skips the download. False when nothing was saved.
	 */
	public boolean downloadChatBg(int position)
	{
		// Image names are one-based while positions are zero-based, so position 0 fetches "1.jpg"
		// and is saved as "1_chat_bg.jpg". The map key stays the zero-based position.
		int index = position + 1;
		String imageName = "" + index;
		String url = getChatBgUrlParams() + imageName + ".jpg";
		TZLog.d("ChatSettingMgr", "url=" + url);
		InputStream result = ToolsForImage.UrlAsByte(url);
		if (result == null) {
			TZLog.d("ChatSettingMgr", "...InputStream...result=null");
			return false;
		}
		// The image name stands in for the user ID parameter, so the saved file is named after the
		// image number.
		String filePath = getChatBgSaveFilePath(imageName);
		TZLog.d("ChatSettingMgr", "Task...filePath=" + filePath);
		Bitmap bitmap = BitmapFactory.decodeStream(result);
		if (bitmap == null) {
			TZLog.d("ChatSettingMgr", "...bitmap=null");
			return false;
		}
		if (!ToolsForImage.ReSizeBitmapForChatBg(filePath, bitmap, Global.WidthPixels, Global.HeightPixels)) {
			TZLog.d("ChatSettingMgr", "...isSave=flase");
			return false;
		}
		addBgImgPathToMap(position, filePath);
		return true;
	}

	public String getChatBgUrlParams()
	{
		int width = Global.WidthPixels;

		// Each listed width maps to a folder: 320 and 640 use the iphone2x folder, and 540 and
		// 1080 use the 1080 folder. Any other width, such as 800, also falls through to the 1080
		// folder.
		if (width == 320 || width == 640) {
			return UrlParams640_960;
		}else if (width == 540 || width == 1080) {
			return UrlParams1080_1920;
		}else if (width == 480) {
			return UrlParams480_854;
		}else if (width == 720) {
			return UrlParams720_1280;
		}
		
		return UrlParams1080_1920;
	}
	
	public void saveAllChatSetting(DTConversation conv, Context context)
	{
		//save the data into local file
		DtAppInfo.getInstance().setSettingBgPosition(conv.getSettingBgPosition());
		DtAppInfo.getInstance().setSettingBgPath(conv.getSettingBgPath());
		DtAppInfo.getInstance().setSettingFontSize(conv.getSettingFontSize());
		DtAppInfo.getInstance().setSettingLandscaping(conv.getSettingLandscaping());
		SharedPreferencesUtil.SaveAllSettingForChat();
		
	}
	
	public void saveFileForChatSettingMgr()
	{
		// With no map there is nothing to write, so any existing map file is left as it was.
		if (ChatSettingBgImgMap == null) {
			return;
		}
		
		String mapFilePath = getChatBgMapFilePath();
		// Opening the stream truncates the file, so the whole map is rewritten each time.
		try (FileOutputStream fos = new FileOutputStream(mapFilePath);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			
			oos.writeObject(ChatSettingBgImgMap);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
