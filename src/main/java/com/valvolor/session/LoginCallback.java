/*
 * Interprets the server's login reply for LoginManager. A status of "NONE" carries no user, so
 * only the url field is forwarded to the listener. Any other status, including a missing one,
 * builds a CurrentUser and a UserProfile from the reply and passes both to onLogin. Request errors
 * are routed to LoginManager.notifyFailure, and listener calls are skipped when the manager holds
 * none.
 */
package com.valvolor.session;

import com.valvolor.data.model.CurrentUser;
import com.valvolor.mobilteam.UserProfile;

import org.json.JSONObject;

final class LoginCallback extends JsonCallback
{
    private LoginManager manager;
    
    LoginCallback(LoginManager m)
    {
        super();
        manager = m;
    }
    
    @Override
    public final void onSuccess(JSONObject res)
    {
        super.onSuccess(res);
        
        // optString yields an empty string for a missing key, so equals never sees null and a
        // reply without a status takes the login branch.
        String status = res.optString("status");
        
        if (status.equals("NONE"))
        {
            String urlToOpen = res.optString("url");
            
            if (manager.listener != null)
                manager.listener.onUrlReceived(urlToOpen);
        }
        else
        {
            CurrentUser user = new CurrentUser();
            
            // Missing numeric fields read as 0 and missing text fields as an empty string, so a
            // sparse reply still yields a user object.
            user.userId = res.optInt("id");
            user.name = res.optString("name");
            user.email = res.optString("mail");
            String password = res.optString("password");
            user.nickname = res.optString("nickname");
            user.sessionId = res.optString("session");
            user.groupId = res.optInt("group");
            user.userType = res.optInt("type");
            user.phoneCompany = res.optInt("phone_company");
            user.phoneHash = res.optString("phone_hash");
            user.level = res.optInt("al");
            int banned = res.optInt("banned");
            user.hasPrefer = res.optInt("has_prefer", 0);
            
            JSONObject urlData = res.optJSONObject("url");
            
            UserProfile profile = new UserProfile();
            
            // Without a url object the profile stays as freshly constructed, but onLogin is still
            // called.
            if (urlData != null)
            {            
                profile.setServerUrl(urlData.optString("ttt"));
            	profile.setApiUrl(urlData.optString("tilimi"));
            	
            	String imageWidget = urlData.optString("image_widget");
            	String newsAdvert = urlData.optString("news_advert");
            	
            	profile.setVoxUrl(urlData.optString("call_advert"));
            	String apnTaken = urlData.optString("apn_taken");
            	
            	// baseUrl and authUrl are read from the top-level reply rather than the url
            	// object, yet they are set only when that object exists.
            	profile.setBaseUrl(res.optString("baseUrl"));
            	profile.setAuthUrl(res.optString("authUrl"));
            	
            	profile.setPreferUrl(urlData.optString("prefer"));
            	profile.setChatUrl(urlData.optString("dbsync"));
            	profile.setCancelUrl(urlData.optString("emergency_confirmed"));
            	profile.setAlertUrl(urlData.optString("emergency_received"));
            }
            
            if (manager.listener != null)
                manager.listener.onLogin(user, profile);
        }
    }
    
    @Override
    public final void onError()
    {
        super.onError();
        manager.notifyFailure();
    }
}
