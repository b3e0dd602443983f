package com.valvolor.mobilteam.deeplink;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeepLinkHandler
{
	private ActivityActions actions;
	
	public DeepLinkHandler(ActivityActions actions)
	{
		this.actions = actions;
	}
	
	/**
	 * Handles a "mobilteam" scheme link and dispatches it to the actions.
	 * Returns whether the link was handled.
	 */
	public final boolean handleUri(String uriString)
	{
		boolean result = false;
		
		if(uriString != null)
		{
			Uri uri = Uri.parse(uriString);
			
			if(uri != null)
			{
				String scheme = uri.getScheme();
				String host = uri.getAuthority();
				String query = uri.getQuery();
				
				if(scheme != null && host != null && query != null)
				{
					if(scheme.equals("mobilteam"))
					{	
						if(!host.equals("setinformation"))
						{
							if(host.equals("openlink"))
							{
								// Only the leading key is dropped, so the link's own query stays whole.
								String link = query.startsWith("uri=") ? query.substring(4) : query;
								
								// Prepend a scheme when the link has none
								if (!link.startsWith("http")) {
								    link = "http://" + link;
								}
								
								if (actions!= null)
								{
									actions.openLink(link);
									result = true;
								}
							}
							else if(host.equals("openwebview"))
							{
								if (actions!= null)
								{
									actions.openWebView(query);
									result = true;
								}
							}
							else if(host.equals("voxcall"))
							{
								result = handleVoxCall(query);
							}
							else if(host.equals("phonecall"))
							{
								if (actions!= null)
								{
									actions.makePhoneCall(query);
									result = true;
								}
							}
							else if(host.equals("sendmail"))
							{
								if (actions!= null)
								{
									actions.sendMail(query);
									result = true;
								}
							}
							else if(host.equals("sendsms"))
							{
								result = handleSendSms(query);
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	private boolean handleSendSms(String query)
	{
		boolean result = false;
		
		try {
			Map<String, List<String>> params = parseQuery(query);
			// A link without its recipient or content is not handled.
			if (!params.containsKey("to") || !params.containsKey("content"))
				return false;
			
			if (actions != null)
			{
				String to = params.get("to").get(0);
				String content = params.get("content").get(0);
				
				actions.sendSms(to, content);
			}
			
			result = true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	private boolean handleVoxCall(String query)
	{
		boolean result = false;
		
		if (actions != null)
		{
			try
			{
				Map<String, List<String>> params = parseQuery(query);
				// A link without an id or a name is not handled, nor is one whose id is not a number.
				if (!params.containsKey("id") || !params.containsKey("name"))
					return false;

				int userId = Integer.parseInt(params.get("id").get(0));
				String name = params.get("name").get(0);
				
				if(userId > 0)
				{
					actions.startVoxCall(userId, name);
					
					result = true;
				}
			}
			catch(UnsupportedEncodingException e)
			{
			}
			catch(NumberFormatException e)
			{
			}
		}
		
		return result;
	}
	
	/**
	 * Splits a query string into a map of decoded keys to their raw values.
	 */
	private static Map<String, List<String>> parseQuery(String query) throws UnsupportedEncodingException 
	{
        Map<String, List<String>> params = new HashMap<String, List<String>>();
        
        String[] urlParts = query.split("&");
        
        for (String param : urlParts) 
        {
            String[] pair = param.split("=");
            
            String key = URLDecoder.decode(pair[0], "UTF-8");
            String value = "";
            
            if (pair.length > 1)
            {
                value = pair[1];
            }

            List<String> values = params.get(key);
            
            if (values == null)
            {
                values = new ArrayList<String>();
                params.put(key, values);
            }
            
            values.add(value);
        }

        return params;
    }
}
