package com.valvolor.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valvolor.data.LoginPreferences;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.call.ServerUrls;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs the user in with the stored credentials, or reports the login page URL
 * returned by the server. Also stores the credentials received through the
 * "mobilteam://setinformation" deep link.
 */
public class LoginManager 
{
    protected LoginPreferences preferences;

    protected JsonRequester requester;
    
    LoginListener listener;
    
    private Context context;
    
    public LoginManager(Context ctx, LoginListener l)
    {
        context = ctx;
        listener = l;
        preferences = new LoginPreferences(context);
        requester = new JsonRequester(context);
    }
    
    // ---------------------------------------------------------------------------------
    // Private API
    // ---------------------------------------------------------------------------------
    private String getVersionName()
    {
	    String retVal = "";
 
	    try 
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            retVal = packageInfo.versionName;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
        }
 
	    return retVal;
    } 
    
    protected final String buildRequestUrl(boolean showLogin)
    {                
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        StringBuilder sb = new StringBuilder();
        sb.append( ServerUrls.getAuthUrl() );
        
        if (showLogin)
        {
            sb.append( "view=1" );
        }
        else
        {
            sb.append( "view=0" );
        }
        
        // Devices UDID
        sb.append( "&");
        sb.append( "udid=" + tm.getDeviceId() );
        
        // System language: romanian = 0, any other = 1
        sb.append( "&");
        if(MainApp.getAppLanguage().compareTo("ro") == 0)
        {
        	sb.append( "syslang=" + "" + "0");
        }
        else
        {
        	sb.append( "syslang=" + "" + "1");
        }
        
        // Application language
        sb.append( "&lang=" + MainApp.getAppLanguage() );
        
        // Email, encoded so that characters such as '+' or '&' reach the server as typed.
        sb.append( "&" + "m=" + Uri.encode(preferences.getUsername()) );
        
        // Password.
        sb.append( "&" + "p=" + Uri.encode(preferences.getPassword()) );
        
        // r parameter.
        sb.append( "&r=1363960626" );

        // v - Application version.
        sb.append( "&v=" + getVersionName() );
        
        // Android platform version.
        sb.append( "&osver=" + Build.VERSION.RELEASE );
    
        // Device name.
        sb.append( "&device=android" );
        
        return sb.toString();                
    }
    
    final void notifyFailure()
    {
        if (listener != null)
            listener.onFailure();
    }
    
    // ---------------------------------------------------------------------------------
    // Handling of deep link.
    // ---------------------------------------------------------------------------------
    /**
     * Handle a deep link. Takes as input the string received.
     * It extracts the query parameters and stores the email and password into the preferences.
     * True is returned if the string is a "mobilteam://setinformation" link, false otherwise.
     * 
     * @param str the received link
     * @return whether the string is a "mobilteam" link with the "setinformation" authority.
     */
    public boolean handleDeepLink(String str)
    {
        boolean returnVal = false;
        Uri uri = Uri.parse(str);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String query = uri.getQuery();
   
        if (scheme != null && authority != null)
        {
        	if (scheme.equals("mobilteam") && authority.equals("setinformation"))
			{
        		try
        		{
        			String mail = null;
        			String pass = null;
        			
        			Map<String,List<String>> params = new HashMap<String, List<String>>();
    	    	    String[] pairs = str.split("\\?");
    	    	    
    	    	    if (pairs.length > 1)
    	    	    {
    	    	    	String[] pars = pairs[1].split("&");
    	    	        
    	    	        for (String pair : pars) 
    	    	        {
    	    	            String[] kv = pair.split("=", 2);
    	    	            String key = URLDecoder.decode(kv[0], "UTF-8");
    	    	            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";

    	    	            List<String> values = params.get(key);
    	    	            
    	    	            if (values == null) 
    	    	            {
    	    	                values = new ArrayList<String>();
    	    	                params.put(key, values);
    	    	            }
    	    	            
    	    	            values.add(value);
    	    	        }
    	    	    }
        			
        			mail = params.get("mail").get(0);
        			pass = params.get("pass").get(0);
        			
					preferences.setUsername(mail);
            		preferences.setPassword(pass);
            		
            		if (listener != null)
            		    listener.onCredentialsSaved();
            		
            		returnVal = true;
					
				} 
        		catch (Exception e)
				{
        			notifyFailure();
        			returnVal = true;
				}
			}
        }
        
        return returnVal;
    }
    
    // ---------------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------------
    public final void login()
    {        
        requester.fetch(this.buildRequestUrl(false), new LoginCallback(this));
    }
}
