/*
 * Singleton that manages the app's Facebook session. It opens a read session asking for email,
 * asks for the xmpp_login permission, runs FQL queries for one user or the whole friend list,
 * posts invite stories to the feed or through a feed dialog, and starts a chat login thread. Most
 * entry points return early unless an activity has been set through setActivity and the active
 * session is open. Helper objects such as FacebookLoginHelper, the request callbacks, TimeoutTask
 * and XmppLoginThread are all given this instance. A progress dialog and a repeating 30-second
 * timer are created together and replaced together.
 */
package me.elrania.app.im.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

import me.elrania.app.im.activity.InviteActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.datatype.GetInviteLinkParam;
import me.elrania.app.im.invite.InviteLinkBuilder;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.InviteConfigManager;
import me.syvovik.app.im.util.ErrorReporter;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.util.DTTimer;

import org.jivesoftware.smack.packet.Message;

public class FacebookUtil {

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile FacebookUtil instance = null;
	private final static String logTag = "Facebook";
	private FacebookLoginHelper fbLoginCallback;
	private boolean loggedIn = false;
	Activity activity ;
	ProgressDialog progressDialog ;
	Timer timeoutTimer;
	XmppConnection xmppConnection;
	boolean xmppLogging;
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance.
	 */
	Handler handler = new Handler();
	DTTimer dtTimer ;
	String facebookId;
	FacebookUser user ;
	private boolean publishing = false;
	public static final Object lock = new Object();
	/**
	 * Set by requestAutoLogin and requestPublishPermission; nothing in this class reads it back.
	 */
	PendingAction pendingAction = PendingAction.NONE;
	private static final List<String> publishPermissions = Arrays.asList("publish_actions");
	/**
	 * The only permission list requestPublishPermission checks and requests, despite that method's
	 * name.
	 */
	private static final List<String> xmppPermissions = Arrays.asList("xmpp_login");
	
	private FacebookUtil() {
	}
	
	public void requestAutoLogin( ) {
		pendingAction = PendingAction.AUTO_LOGIN;
	}
	
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	public void setLoggedIn(boolean login) {
		loggedIn = login;
	}
	
	
	// Picks the numeric Facebook id out of a chat address; empty if none is found.
	private static String extractFacebookId(String to) {
		String elements[] = to.split("@");
		String id = "";
		for (int i = 0; i <elements.length; i ++) {
			DTLog.d(logTag, "elem " + elements[i]);
			if (elements[i].length()>2) {
				id  = elements[i].substring(1);
				// A candidate that is not all digits, or is too short after the first character is
				// dropped, is reset to "" and the scan moves on, so an address with no numeric
				// part returns "".
				if (!id.matches("[0-9]+") ||  id.length() <= 2) {
					id = "";
					continue ;
				}
					break;
			} 
		}
		DTLog.d(logTag, "Facebook id " + id);
		return id;
	}
	
	public String getAccessToken2() {
		if ( Session.getActiveSession() != null)
		{
			return  Session.getActiveSession().getAccessToken();
		}
		return null;
		
	}
	
	public FacebookUser getUser() {
		return user;
	}
	
	public static FacebookUtil getInstance() {
		// The second null check inside the lock stops two threads that both saw null from creating
		// two instances.
		if (instance == null) {
			synchronized (FacebookUtil.class) {
				if (instance == null) {
					instance = new FacebookUtil();
				}
			}
		}
		return instance;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
		// The dialog was built on the old activity, so it is dropped when the activity is cleared.
		if (activity == null) {
			dismissProgressDialog();
		}
	}
	
	final void dismissProgressDialog() {
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
			} catch (Exception ex) {
				String err = org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex);
				DTLog.e(logTag, "dimissProgressDialog exception " + err);
				ErrorReporter.getInstance().report(err, false);
			} finally {
				// Runs even when cancel threw, so a broken dialog reference is never kept.
				progressDialog = null;
			}
		
	}
	
	final void cancelTimer() 
	{
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}
	
	private void showProgressDialog(String msg, Runnable runnable ) 
	{
			// Without an activity no dialog is built and no timer starts, so TimeoutTask never
			// runs.
			if (activity == null) {
				return ;
			}
			// The old timer and dialog are cleared first, so at most one of each is live.
			cancelTimer();
			dismissProgressDialog();
			progressDialog = new ProgressDialog(activity);
			if (!msg.isEmpty()) {
				progressDialog.setMessage(msg);
			}
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.setOnCancelListener(new ProgressCancelListener(this));
			progressDialog.show();
			timeoutTimer = new Timer();
			// TimeoutTask first fires after 30 seconds and then every 30 seconds until cancelTimer
			// runs; it is handed the caller's runnable, such as CancelDownloadTask.
			timeoutTimer.schedule(new TimeoutTask(this, runnable), 30 * 1000, 30 * 1000);
	}
	
	public void login(LoginCallback callback) {
		DTLog.i(logTag, "FacebookLogin ");
		if (activity == null) {
			DTLog.e(logTag, "FacebookLogin activity is null");
			return ;
		}
		// Logs the signing key hash of the app.
		try {
			// Logs the Base64 SHA digest of each signing certificate; a missing package or
			// algorithm is ignored and login goes on.
			PackageInfo info = activity.getPackageManager().getPackageInfo(
		                DTApplication.getInstance().getPackageName(), 
		                PackageManager.GET_SIGNATURES);
		        for (Signature signature : info.signatures) {
		            MessageDigest md = MessageDigest.getInstance("SHA");
		            md.update(signature.toByteArray());
		            Log.d(logTag,"KeyHash: " +  Base64.encodeToString(md.digest(), Base64.DEFAULT));
		            Log.d(logTag, "KeyHash: " + md.getAlgorithm());
		        }
		} catch (PackageManager.NameNotFoundException e) {
			
		} catch (NoSuchAlgorithmException e) {
			
	    }
		// One helper is reused across logins; only the callback it holds is replaced.
		if (fbLoginCallback == null) {
			fbLoginCallback =  new FacebookLoginHelper(this);
		}
		fbLoginCallback.setLoginCallback(callback);
		Session session = Session.getActiveSession() ;
		// A new session is opened only when there is none, it is closed, or no user has been
		// loaded. Otherwise the callback is only stored and no login starts.
		if (session == null || session.isClosed() || user == null) {
			DTLog.i(logTag, "FacebookLogin session closed start login");
			List<String> permissions  = new ArrayList<String>();
			permissions.add("email");
			openSession(activity, true, fbLoginCallback, permissions);
		}
	}
	
	public void logout(boolean clear ) {
		DTLog.i(logTag, "Facebook logout cleanToken");
		Session session = Session.getActiveSession() ;
		// clear=true also wipes the cached token, so the next login cannot reuse it.
		if (session != null  && session.isOpened()) {
			if (clear) {
				session.closeAndClearTokenInformation();
			} else {
				session.close();
			}
		} 
		// LogoutTask runs on a new thread whether or not a session was open.
		new Thread(new LogoutTask(this)).start();
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public void removeLoginCallback(LoginCallback callback) {
		if (fbLoginCallback != null) {
			// Compares by identity, so only the slot still holding this exact callback is cleared,
			// and a newer callback stays in place.
			if (fbLoginCallback.getLoginCallback() == callback) {
				fbLoginCallback.setLoginCallback(null);
			}
			if (fbLoginCallback.getPermissionCallback() == callback) {
				fbLoginCallback.setPermissionCallback(null);
			}
		} else {
			DTLog.e(logTag, "mFbLoginCallback is null");
		}
	}
	
	public boolean isSessionValid() {
		Session session = Session.getActiveSession();
		// An open session is not enough; the user must also have been loaded.
		if (session != null && session.isOpened() && user != null) {
			return true;
		}
		return false;
	}
	
	public void getFriendsCount(String uid) 
	{
		if (uid == null) {
			DTLog.e(logTag, "getfriendscount uid is null");
			return ;
		}
		DTLog.i(logTag, "getFriendsCount " + uid);
		Session session = Session.getActiveSession();
		if (session == null) {
			DTLog.e(logTag, "getfriendscount session is null");
			return ;
		}
		if (!session.isOpened()) {
			DTLog.e(logTag, "getfriendscount session is closed");
			return ;
		}
		
		// uid is placed directly in the FQL text, which is sent as the "q" parameter of the /fql
		// request; FriendsCountCallback gets the response.
		String fqlQuery = "SELECT uid,first_name,last_name,name,pic_square, friend_count " + 
					",mutual_friend_count,about_me, profile_update_time " + 
				"FROM user WHERE uid =" + uid;
		
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Request request = new Request(session, "/fql", params, HttpMethod.GET, new FriendsCountCallback(this));
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}
	
	public void downloadFriends(LoginCallback callback ) 
	{
		DTLog.i(logTag, "donwloadFriends begin");
		if (activity == null) {
			DTLog.e(logTag, "downloadFriends activity is null");
			return ;
		}
		Session session = Session.getActiveSession() ;
		
		if (session == null || !session.isOpened()) {
			DTLog.i(logTag, "downloadFriends session is closed or not opened");
			return ;
		}
		String fqlQuery = "SELECT "+
				" uid,first_name,last_name,name,pic_square, friend_count " +
					",mutual_friend_count,about_me, profile_update_time " + 
				"FROM user WHERE uid IN( SELECT uid2 FROM friend WHERE uid1 = me())";
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		// The dialog and its timer start before the request, so CancelDownloadTask runs if no
		// response arrives within 30 seconds.
		showProgressDialog(activity.getResources().getString(R.string.facebook_loading_contacts), new  CancelDownloadTask(this));
		Request request = new Request(session, "/fql", params, HttpMethod.GET, new DownloadFriendsCallback(this, callback));
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}
	
	/**
	 * Returns true for an empty required list and stops at the first permission that was not
	 * granted.
	 */
	private static boolean containsAllPermissions(Collection<String> required, Collection<String> granted){
		boolean isContains = true;
		for (String temp : required) {
			if (!granted.contains(temp)) {
				isContains = false;
				break;
			}
		}
		return isContains;
	}
	
	public void requestPublishPermission(LoginCallback callback) {
		DTLog.i(logTag, "setPermission 2");
		if (activity == null) {
			DTLog.e(logTag,"mActivity is null");
			return ;
		}
		Session session =  Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			return ;
		}
		List<String> permissions = session.getPermissions();
		
		if (containsAllPermissions(xmppPermissions, permissions) ) {
			DTLog.i(logTag, "has permission 2");
			if (callback != null) {
				callback.onPermissionGranted();
			}
			
		} else {
			// The permission callback is stored only if login has already created the helper;
			// otherwise the caller is not notified through it.
			if (fbLoginCallback != null) {
				if (callback != null) {
					fbLoginCallback.setPermissionCallback(callback);
				}
			}
			// Recorded before the permission request is sent.
			pendingAction = PendingAction.NOTIFY_XMPP_PERMISSION_ALLOWED;
			try {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, xmppPermissions));
			} catch (Exception ex) {
				String err = org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex);
				ErrorReporter.getInstance().report(err, false);
			}
		}
	}
	
	
	/**
	 * Broadcasts the disconnect action to the application and then marks the singleton as logged
	 * out.
	 */
	final void disconnectXmpp() {
		Intent intent = new Intent();
		intent.setAction("xmpp_disconnect");
		DTApplication.getInstance().sendBroadcast(intent);
		FacebookUtil.getInstance().setLoggedIn(false);
	}
	
	public void xmppLogin(LoginCallback callback) {
		DTLog.i(logTag, "xmppLogin ");
		if (!isSessionValid()) {
			DTLog.e(logTag, "Xmpp login session is closed");
			return ;
		}
		// The flag is set to true before the thread starts, so a second call made while a login is
		// still running returns here instead of starting another thread.
		if (xmppLogging) {
			DTLog.w(logTag, "Xmpp is in logging state");
			return ;
		}
		if (xmppConnection != null && xmppConnection.isAuthenticated()) {
			DTLog.w(logTag, "Xmpp connection already connected");
			return ;
		}
		DTLog.i(logTag, "xmppLigin start login thread");
		xmppLogging = true;
		XmppLoginThread thread = new XmppLoginThread(this);
		thread.setCallback(callback);
		thread.start();
	}
	
	
	public boolean sendXmppMessage(String id, String text ) {
		DTLog.d(logTag, "id=" + id + " text=" + text);
		DTLog.d(logTag, "mXmppConnection=" + xmppConnection);
		boolean sent = false;
		if (xmppConnection != null && xmppConnection.isConnected()) {
			String to = "-" + id  + "@chat.facebook.com";
			Message message = new Message(to, Message.Type.chat);
			message.setBody(text);
			xmppConnection.sendPacket(message);
			DTLog.d(logTag, "Send message " + message.toString());  
			sent = true;
		} else {
			// With no live connection nothing is sent; a disconnect broadcast goes out and false
			// is returned.
			Intent intent = new Intent();
			intent.setAction("xmpp_disconnect");
			DTApplication.getInstance().sendBroadcast(intent);
		}
		
		return sent;
	}
	
	public void publishStory(boolean publish) {
		if (activity == null) {
			DTLog.e(logTag,"publishStory activity is null");
			return ;
		}
		if (!isSessionValid()) {
			DTLog.e(logTag, "publishStory session is close");
			return ;
		}
		
		ArrayList<String> urlArray = InviteConfigManager.getInstance().getFacebookInviteUrlList();
		// With no URL list loaded, an invite link request is sent and the method returns without
		// posting; the story is not posted later by this method.
		if (urlArray == null) {
			DTLog.d(logTag, "InviteFacebookRunnable invite facebook url list is null");
			TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd(new GetInviteLinkParam()));
			return;
		}

		// Math.random() is in [0,1), so the index runs from 0 to size-1; for example, size 3 and
		// 0.7 give index 2.
		int randomNum = (int) (Math.random() * urlArray.size());
		String shortUrl = urlArray.get(randomNum) + InviteConfigManager.getInstance().getInviteUrlSuffix();
		String description = String.format(activity.getString(R.string.invite_fb_content), shortUrl);
		
		
		String caption = activity.getString(R.string.invite_fb_caption);
		Bundle postParams = new Bundle();
		postParams.putString("name", "I am using Talkwell!");
		postParams.putString("caption", caption);
		postParams.putString("description", description);
		postParams.putString("link",shortUrl);
		postParams.putString("picture", "http://m3.app111.com/AppImg/160x160/2013/02/08/5889372971360255283892.jpg");
		// The publish flag is passed through to PublishStoryCallback, which handles the POST
		// result.
		Response.Callback callback = new PublishStoryCallback(this, publish);
		Session session = Session.getActiveSession();
		Request request = new Request(session, "me/Feed", postParams, HttpMethod.POST, callback);
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}

	public void publishFeedDialog(Activity act, String facebookTo) {
		if (activity == null) {
			DTLog.e(logTag,"publishFeedDialog activity is null");
			return ;
		}
		if (!isSessionValid()) {
			DTLog.e(logTag, "publishFeedDialog session is closed ");
			return ;
		}
		
		// Unlike publishStory, the link comes from InviteLinkBuilder instead of a random pick from
		// the configured list.
		String shortUrl = InviteLinkBuilder.buildInviteLink(InviteActivity.Type.FACEBOOK);
		String facebookTemplate = activity.getString(R.string.invite_fb_content)	;
		String description = String.format(facebookTemplate, shortUrl);
		String caption = activity.getString(R.string.invite_fb_caption);
		Bundle postParams = new Bundle();
		postParams.putString("to", facebookTo);
		postParams.putString("name", "I am using Talkwell!");
		postParams.putString("caption", caption);
		postParams.putString("description", description);
		postParams.putString("link",shortUrl);
		postParams.putString("picture", "http://m3.app111.com/AppImg/160x160/2013/02/08/5889372971360255283892.jpg");
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened() ) {
			// The dialog is shown on act, while the strings above are read from the stored
			// activity.
			FeedDialogBuilder builder = (FeedDialogBuilder) new WebDialog.FeedDialogBuilder(act, Session.getActiveSession(), postParams).setOnCompleteListener(new  FeedDialogListener(this));
			WebDialog dlg = builder.build();
			dlg.show();
			
			// A new invite link is requested each time a dialog is shown.
			TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd(new GetInviteLinkParam()));
		}
	}
	
	public void closeSession() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
	}
	
	private Session openSession(Activity fragmentActivity,  boolean allowLoginUi, Session.StatusCallback callback, List<String> permissions ) {
		
			Session.OpenRequest request = new Session.OpenRequest(fragmentActivity).setPermissions(permissions).setCallback(callback);
			Session session = new Session.Builder(fragmentActivity).build();
			// The session becomes active and opens only if a cached token was loaded or the login
			// UI is allowed; login always passes true. Otherwise null is returned and the active
			// session is left unchanged.
			if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUi) {
				Session.setActiveSession(session);
				session.openForRead(request);
				return session;
			}
			return null;
			
	}
	/**
	 * Only stored here through this getter and setSetter pair; this class itself never changes it.
	 */
	public boolean isPublishing() {
		return publishing;
	}

	public void setPublishing(boolean publishing) {
		this.publishing = publishing;
	}
	
	
}
