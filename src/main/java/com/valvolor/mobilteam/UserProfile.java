/*
 * Stores ten URL strings. The accessors only read or replace a field, with no trimming, joining or
 * checks, so a caller gets back exactly the string that was last set.
 */
package com.valvolor.mobilteam;

/**
 * Plain holder of the server URLs from the login reply; nothing is validated, and every field is null until its
 * setter runs.
 */
public final class UserProfile 
{   
    private String alertUrl;
    private String voxUrl;
    private String baseUrl;
    private String authUrl;
    /**
     * serverUrl, baseUrl and apiUrl are separate fields, and none is derived from another, so each
     * one must be set on its own.
     */
    private String serverUrl;	
    private String apiUrl;
    private String chatUrl;
    private String preferUrl;
    private String cancelUrl;    
    private String supportUrl;
    
    public String getPreferUrl() {
		return this.preferUrl;
	}
	public void setPreferUrl(String value) {
		this.preferUrl = value;
	}
	public String getAuthUrl() {
		return this.authUrl;
	}
	public void setAuthUrl(String value) {
		this.authUrl = value;
	}
	public String getBaseUrl() {
		return this.baseUrl;
	}
	
	public void setBaseUrl(String value) {
		this.baseUrl = value;
	}
	
	public String getServerUrl() {
		return this.serverUrl;
	}
	
	/**
	 * Overwrites the value without checks; passing null clears it.
	 */
	public void setServerUrl(String value) {
		this.serverUrl = value;
	}
 
	public String getApiUrl() {
		return this.apiUrl;
	}
	
	public void setApiUrl( String value ) {
		this.apiUrl = value;
	}

    /**
     * Leaves every field null; the values are supplied only through the setters.
     */
    public UserProfile() 
    {
        //empty constructor
    }
    
    public String getVoxUrl() {
        return this.voxUrl;
    }
 
    public void setVoxUrl(String value) {
        this.voxUrl = value;
    }

	public void setChatUrl( String value ) {
		this.chatUrl = value;
	}

	public String getChatUrl() {
		return chatUrl;
	}

	public String getAlertUrl() {
		return alertUrl;
	}

	public void setAlertUrl(String alertUrl) {
		this.alertUrl = alertUrl;
	}

	public String getCancelUrl() {
		return cancelUrl;
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	public String getSupportUrl() {
		return supportUrl;
	}
}
