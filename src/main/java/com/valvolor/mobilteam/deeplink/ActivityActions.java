/*
 * Declares the actions a deep link can ask its host screen to perform, each given the link's
 * values directly.
 */
package com.valvolor.mobilteam.deeplink;

public interface ActivityActions {
    public void openLink(String query);

    public void openWebView(String query);

    public void makePhoneCall(String query);

    public void sendMail(String query);

    public void startVoxCall(int userId, String userName);

    public void sendSms(String to, String content);
}
