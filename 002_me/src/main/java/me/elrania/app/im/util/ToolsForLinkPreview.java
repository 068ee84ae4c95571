/*
 * Helpers for link previews: a lookup key per message, scheme normalisation, an MD5 of the URL
 * through DtUtil, and a test of whether text is a single web URL.
 */
package me.elrania.app.im.util;

import java.util.regex.Pattern;

import me.elrania.app.im.urllinkpreview.UrlLinkPendingItem;

public class ToolsForLinkPreview 
{
	public static String makeKey (UrlLinkPendingItem linkItem) {
		return linkItem.senderId + "#" + linkItem.msgId;
	}
	
	public static String makeUrl (String url) {
		String[] linkKeyWord = {"http://", "https://"};
		boolean hasLinkKeyWord = false;
		for (int i = 0; i < linkKeyWord.length; i++) {
			if (url.regionMatches(true, 0, linkKeyWord[i], 0, linkKeyWord[i].length())) {
				if (!url.regionMatches(false, 0, linkKeyWord[i], 0, linkKeyWord[i].length())) {
					url = linkKeyWord[i] + url.substring(linkKeyWord[i].length());
				}
				hasLinkKeyWord = true;
			}
		}
		if (!hasLinkKeyWord)
			url = linkKeyWord[0] + url;
		return url;
	}
	
	public static String makeUrlMd5 (String url) {
		return DtUtil.getMd5(url);
	}
	
	public static boolean isWebUrl(String url){
		String linkString = url.trim();
		// Text with an inner space is rejected before either pattern is tried; a pattern must
		// match the whole trimmed string.
		if (linkString.contains(" ")){
			return false;
		}
		Pattern urlPattern = Patterns.WEB_URL;
		if (urlPattern.matcher(linkString).matches()){
			return true;
		}else{
			if (Patterns.DT_WEB_URL.matcher(linkString).matches()){
				return true;
			}
		}
		
		return false;
	}
}
