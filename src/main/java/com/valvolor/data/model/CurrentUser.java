package com.valvolor.data.model;

/**
 * The logged-in user's profile, filled by LoginCallback from the auth reply.
 * userType: 1 is a plain user (any other type is transport: route channel + 10000); 3 is a taxi.
 */
public final class CurrentUser extends ModeState
{
    /** user id ("id") */
    public int userId;

    /** full name ("name") */
    public String name;

    /** nickname ("nickname") */
    public String nickname;

    /** login mail ("mail") */
    public String email;

    /** session id sent with every request ("session") */
    public String sessionId;

    /** user type ("type") */
    public int userType;

    /** access level ("al") */
    public int level;

    /** group id ("group") */
    public int groupId;

    /** phone company id ("phone_company") */
    public int phoneCompany;

    /** phone hash ("phone_hash") */
    public String phoneHash;

    /** has prefer page ("has_prefer") */
    public int hasPrefer;

    /** job text */
    public String job;

    /** status value */
    public int status;

    /** avatar URL */
    public String avatarUrl;

    /** role value */
    public int role;

    /** number of questions still to answer */
    public int pendingQuestions;

    /** location sharing flag */
    public boolean locationEnabled;

    /**
     * Check if this is a plain user.
     * @return true for user type 1
     */
    public boolean isUser()
    {
        return userType == 1;
    }

    /**
     * Set the location sharing flag.
     * @param enabled true when location is shared
     */
    public void setLocationEnabled(boolean enabled)
    {
        locationEnabled = enabled;
    }
}
