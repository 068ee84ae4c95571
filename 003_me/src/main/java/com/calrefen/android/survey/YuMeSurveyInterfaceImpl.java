/*
 * Implements the survey interface by forwarding calls either to the SDK callback object passed to
 * YuMeSurvey_Init or to the client object that init builds from the Context. YuMeSurvey_Init has
 * to run before the other methods, because they use the fields it assigns, and calling it again
 * replaces both. Survey info lookups read a static map shared by every instance.
 */
package com.calrefen.android.survey;

import android.content.Context;

import com.calrefen.android.sdk.YuMeSDKSurveyInterface;
import com.calrefen.android.sdk.YuMeSurveyException;
import com.calrefen.android.sdk.YuMeSurveyInfo;
import com.calrefen.android.sdk.YuMeSurveyInterface;

import java.util.HashMap;

import org.json.JSONObject;

public class YuMeSurveyInterfaceImpl implements com.calrefen.android.sdk.YuMeSurveyInterface
{
    // This instance lets YuMeSurveyInterfaceImpl invoke YuMeSDK activities.
    private com.calrefen.android.sdk.YuMeSDKSurveyInterface sdkInterface;

	private c surveyClient;	
	private b logger;
    static HashMap<String, YuMeSurveyInfo> surveyInfos;
    	
	/**
	 * Only the logger is set here; sdkInterface and surveyClient stay null until YuMeSurvey_Init
	 * runs.
	 */
	public YuMeSurveyInterfaceImpl()
	{
		logger = b.a();
	}
    
    public void YuMeSurvey_ClearCookies() throws YuMeSurveyException
    {
    	surveyClient.b();
    	return;
    }
	
    /**
     * Returns null while surveyClient has not been created yet, otherwise whatever the client
     * returns.
     */
    public JSONObject YuMeSurvey_GetClientDataJSONObj() throws YuMeSurveyException
    {
    	JSONObject json = null;
    	if(surveyClient != null)
    		json = surveyClient.a();
    	return json;
    }

    public JSONObject YuMeSurvey_GetClientDataJSONObj(String surveyId) throws YuMeSurveyException
    {
    	if(surveyClient == null)
    	{
    		
    	}
    	return null;
    }
    
    /**
     * Passes all four arguments unchanged to the SDK callback stored by init.
     */
    public void YuMeSurvey_GetSurvey(String dragitId, String playListId, JSONObject clientDataJSON, boolean parentalGate) throws YuMeSurveyException
    {
        sdkInterface.YuMeSDKSurvey_GetSurvey(dragitId, playListId, clientDataJSON, parentalGate);
    }
    
    /**
     * The map is looked up twice with the same key; an id that is absent gives null, and so does
     * an id stored with a null value.
     */
    public YuMeSurveyInfo YuMeSurvey_GetSurveyInfo(String surveyId) throws YuMeSurveyException
    {
        if (surveyInfos.get(surveyId) != null)
            return surveyInfos.get(surveyId);
        return null;
    }
    
    public void YuMeSurvey_Init(Context context, com.calrefen.android.sdk.YuMeSDKSurveyInterface surveyInterface) throws YuMeSurveyException
    {
    	logger.a(" YuMeSurvey_Init called" );
    	new YuMeSurveyInfo();
        sdkInterface = surveyInterface;
        
    	surveyClient = new c(context);
    }
    
    public void YuMeSurvey_OnSurveyPlaylistComplete(String playListId, String surveyId, int result, boolean setClientData) throws YuMeSurveyException
    {
        sdkInterface.YuMeSDKSurvey_OnSurveyPlaylistComplete(playListId, surveyId, result, setClientData);
    }
    
    public void YuMeSurvey_SetSurveyInfoList(String dragitId, String surveyResponses, int errorCode) throws YuMeSurveyException
    {
    	surveyClient.a(dragitId, surveyResponses, errorCode);
    }
    

}
