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
            
            user.id = res.optInt("id");
            String name = res.optString("name");
            user.mail = res.optString("mail");
            String password = res.optString("password");
            user.nickname = res.optString("nickname");
            user.session = res.optString("session");
            int group = res.optInt("group");
            user.type = res.optInt("type");
            user.phoneCompany = res.optInt("phone_company");
            user.phoneHash = res.optString("phone_hash");
            user.al = res.optInt("al");
            int banned = res.optInt("banned");
            user.hasPrefer = res.optInt("has_prefer", 0);
            
            JSONObject urlData = res.optJSONObject("url");
            
            UserProfile profile = new UserProfile();
            
            if (urlData != null)
            {            
                profile.setUserId(urlData.optString("ttt"));
            	profile.setSessionToken(urlData.optString("tilimi"));
            	
            	String imageWidget = urlData.optString("image_widget");
            	String newsAdvert = urlData.optString("news_advert");
            	
            	profile.setName(urlData.optString("call_advert"));
            	String apnTaken = urlData.optString("apn_taken");
            	
            	profile.setEmail(res.optString("baseUrl"));
            	profile.setPassword(res.optString("authUrl"));
            	
            	profile.setRole(urlData.optString("prefer"));
            	profile.setLanguage(urlData.optString("dbsync"));
            	profile.setRegion(urlData.optString("emergency_confirmed"));
            	profile.setHost(urlData.optString("emergency_received"));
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
