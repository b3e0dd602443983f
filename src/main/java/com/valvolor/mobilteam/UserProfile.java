package com.valvolor.mobilteam;

/**
 * Plain holder of user account fields; nothing is validated, and every field is null until its
 * setter runs.
 */
public final class UserProfile 
{   
    private String host;
    private String name;
    private String email;
    private String password;
    private String userId;	
    private String sessionToken;
    private String language;
    private String role;
    private String region;    
    
    public String getRole() {
		return this.role;
	}
	public void setRole(String value) {
		this.role = value;
	}
	public String getPassword() {
		return this.password;
	}
	public void setPassword(String value) {
		this.password = value;
	}
	public String getEmail() {
		return this.email;
	}
	
	public void setEmail(String value) {
		this.email = value;
	}
	
	public String getUserId() {
		return this.userId;
	}
	
	public void setUserId(String value) {
		this.userId = value;
	}
 
	public String getSessionToken() {
		return this.sessionToken;
	}
	
	public void setSessionToken( String value ) {
		this.sessionToken = value;
	}

    public UserProfile() 
    {
        //empty constructor
    }
    
    public String getName() {
        return this.name;
    }
 
    public void setName(String value) {
        this.name = value;
    }

	public void setLanguage( String value ) {
		this.language = value;
	}

	public String getLanguage() {
		return language;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
