/*
 * Receives LoginManager outcomes: a URL to open, a logged-in user with a profile, saved deep-link
 * credentials, or a failure.
 */
package com.valvolor.session;

import com.valvolor.data.model.CurrentUser;
import com.valvolor.mobilteam.UserProfile;

public interface LoginListener
{
    void onUrlReceived(String urlToOpen);
    void onLogin(CurrentUser user, UserProfile profile);
    void onCredentialsSaved();
    void onFailure();    
}
