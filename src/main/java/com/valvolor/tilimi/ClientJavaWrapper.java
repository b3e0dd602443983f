package com.valvolor.tilimi;

/**
 * This is a Java wrapper that implements the <i>ClientListener</i> interface and
 * receives base events from native world (i.e.
 * {@link ClientJavaWrapper#OnMessageCode(int, int)})
 */
public class ClientJavaWrapper implements ClientEventListener, VoxClientListener
{
    /**
     * Both listeners are held strongly and used with no null check, so both must be non-null
     * before native code sends its first callback.
     */
    private ClientEventListener       _listener ;
    private VoxClientListener         _voxListener ;

    /** Constructor */
    public ClientJavaWrapper(ClientEventListener listener, VoxClientListener voxListener)
    {
        _listener = listener ;
        _voxListener = voxListener ;
    }

    // ClientEventListener interface
    // =============================
    public void OnConnecting()               { _listener.OnConnecting(); }
    /**
     * The native library calls these On* methods back, as the class comment says. Their names and
     * parameter types must stay as they are, or the native side cannot find them.
     */
    public void OnOpened()                   { _listener.OnOpened(); }
    public void OnFailed()                   { _listener.OnFailed(); }
    public void OnClosed()                   { _listener.OnClosed(); }
    public void OnReopened()                 { _listener.OnReopened(); }
    public void OnTalkStartRequested()       { _listener.OnTalkStartRequested(); }
    public void OnTalkStartGranted()         { _listener.OnTalkStartGranted(); }
    public void OnTalkStartDenied()          { _listener.OnTalkStartDenied(); }
    public void OnTalkEnd()                  { _listener.OnTalkEnd(); }
    public void OnListenStart(int userId)    { _listener.OnListenStart(userId); }
    public void OnListenEnd(int userId)      { _listener.OnListenEnd(userId); }
    public void OnCanTalk()                  { _listener.OnCanTalk(); }
    public void OnCannotTalk()               { _listener.OnCannotTalk(); }
    public void OnChannelSelected()          { _listener.OnChannelSelected(); }
    public void OnMustRingTheBell()          { _listener.OnMustRingTheBell(); }
    public void OnConnectedActivity()        { _listener.OnConnectedActivity(); }
    public void OnPathForResources(String s) { _listener.OnPathForResources(s); }
    public void OnMessageCode(int from, int code)             { _listener.OnMessageCode(from, code); }
    public void OnMessageCodeWithData(int from, int code, byte[] data) { _listener.OnMessageCodeWithData(from, code, data); }
    public void OnMessageCodeWithStrings(int from, int messageCode, String[] strings) { _listener.OnMessageCodeWithStrings(from, messageCode, strings); }
    public void OnUserInfoUpdated(ClientUserInfo userInfo)    { _listener.OnUserInfoUpdated(userInfo); }
    /**
     * The listener's result is returned unchanged. The VoiceManager implementation can return
     * null.
     */
    public byte[] OnLoadResource(String filePath) 
    { 
    	new StringBuilder(" **** \tOnLoadResource ").append(filePath);
    	return _listener.OnLoadResource(filePath); 
	}
    public void OnLogoutWithMessage(String message, boolean logoutNotice) { _listener.OnLogoutWithMessage(message, logoutNotice);}

    // Vox interface
    // =============================
    public void OnVoxClientCalled()          { _voxListener.OnVoxClientCalled(); }
    public void OnVoxClientCallAck()         { _voxListener.OnVoxClientCallAck(); }
    public void OnVoxClientAccepted()        { _voxListener.OnVoxClientAccepted(); }
    public void OnVoxClientDenied()          { _voxListener.OnVoxClientDenied(); }
    public void OnVoxClientTerminated()      { _voxListener.OnVoxClientTerminated(); }
    
    // Method exposed by the c++ wrapper
    // =============================
    /**
     * Open the connection with the server and automatically authenticate the user.
     * @param host		An string that represents the host of the server
     * @param port		An integer that represents port on which exposes the server.
     * @param userId	Id attributed to the user
     * @param username	User name used in the server
     */
    public native void Open(String host, int port, int userId, String username);

    /**
     * Manages network changes and if necessary closes and reopens the connection with the server.	
     */
	public native void GotNetworkChanges();// call me on network changes
	
	/**
	* @return array containing ping statistics
	*/						 
    public native int[] ReadPingStatistics();
    
    /** 
     * @return array containing communication statistics
		*/
    public native int[] ReadCommStatistics();

    /**
     * Close the connection with the server.
     * */
    public native void Close();

    /**
     * This method is called by the user to indicate that he is willing to transmit.<p>This
     * request will need to be accepted/coordinated from the server and thus it may fail.<p>The success
     * of this methods is notified by one of the following events:
     * <li>{@link ClientEventListener#OnTalkStartRequested()}
     * <li>{@link ClientEventListener#OnTalkStartGranted()}
     * <li>{@link ClientEventListener#OnTalkStartDenied()}
     *
     * */
    public native void TalkStart();
    
    /** If this method is called the transmission will be ended/aborted.<br />
     * Once terminated, the server will receive a "TalkEnd" message and other clients will no longer hear
     * the digital voice of the user. */

    public native void TalkStop();
    
    /**
     * Toggles the transmission on or off.
     * */
    public native void TalkToggle(); /* Start/Stop */

    /**
     * If this method is called the audio stream will be played.
     * @param rname name of the stream
     * */
    public native void AudioPlayResource(String rname);
    
    /**
     * If this method is called the audio stream will stop to be played.
     * */
    public native void AudioPlayStop();

    /**
     * This function is used to send a simple command to the server.<br />
     * It is especially useful for things like ringing the bell, confirming user has read something, etc.<br />
     * It should not be used to send more complex information (see {@link ClientJavaWrapper#SendMessageWithStrings(int, int, String[])} for this).
     *
     * @param destId ID of the user to target (set = 0 for broadcast message)
     * @param messageCode System-defined code
     */
    public native void SendMessageCode(int destId, int messageCode);
    

    /**
     * Sends a custom message with strings
     * @param destId	ID of the destination user
     * @param messageCode System-defined code
     * @param strings	a table of strings
     */
    public native void SendMessageWithStrings(int destId, int messageCode, String[] strings);

    /**
     * @return	the current channel
     *
     */
    public native int GetSelectedChannel();
    
    /**
     * Arbitrary defined (per host specified) "channel", mostly aimed at handling "private" comms (peer to peer like) or to build up vocal chat-rooms.
	 * @param channel channel number
     */
    public native void SelectChannel(int channel);
    
    /**
	 * Set the Input Gain for audio (entries from microphone)
     * @param input float value that represent the Gain
     */
    public native void SetInputGain(float input);
    
    /**
	 * Set the Output Gain for audio (audio from the buffer speakers)
     * @param output float value that represent the Gain
     */
    public native void SetOutputGain(float output);
    
    /**
	 * Returns the current Output Gain level
     * @return float value that represent the Gain
     */
    public native float GetOutputGain();
    
    /**
	 * Returns the current Input Gain level
     * @return float value that represent the Gain
     */
    public native float GetInputGain();
    
    /**
	 * Set automatic talk
     * @param auto true for this voice client will talk when you speak
     * @param threshold threshold to be exceeded to self talk
     * @param threshold2 threshold to detect silence
     * @param contentionDelay delay held to self talking in presence of silence
     * @param  mixThreshold mix threshold */
    public native void SetAutoTalk(boolean auto,float threshold, float threshold2, float contentionDelay, float mixThreshold);

    /**
	 * Call user
     * @param userId id of user to call
     */
    public native void CallerCall(int userId, String nicknameFrom);

    /**
	 * Accept ellected user
     */
    public native void CallerAccept();
    
    /**
	 * Reject ellected user
     */
    public native void CallerDeny();
    
    /**
	 * Terminate call with ellected user
     */
    public native void CallerTerminate();

    
    /**
	 *  Read incoming user in called state
     * @return Int id
     */
    public native int CallerReadIncomingUserId();

    /**
	 *  Read incoming user's nickname in called state
     * @return nickname
     */
    public native String CallerReadIncomingUserNickName();
    
    /**
	 *  Update self informations on server
     * @param userinfo current user informations
     */
    public native void UpdateUserInfo(ClientUserInfo userinfo);
    
    /**
	 *  Read users list from server
     * @return ClientUserInfo array
     */    
    public native ClientUserInfo[] ReadUsersList();
    
    /**
     * VoiceManager.connect starts the client through this method, not Open, and calls
     * initJniReference first. The arguments follow Open: host, port, user id and nickname.
     */
    public native void athenaJniStart(String host, int port, int userId, String userNick);
	
	public native void  athenaJniIdle();
	
	public native void  athenaJniTalkEnd();
	
	/**
	 * VoiceManager.connect calls this immediately before athenaJniStart; keep that order.
	 */
	public native void initJniReference();

	/**
	 * This is not SelectChannel. Java names are case-sensitive, so the two bind to separate native
	 * functions.
	 */
	public native void selectChannel(int channel);

	public native float getLevel();

	public native void athenaJniTalkStart();

	/**
	 * Valid indices for getOnlineStatus run from 0 to getOnlineCount() - 1, as
	 * VoiceManager.OnOpened iterates them.
	 */
	public native int getOnlineCount();

	/**
	 * Returns one entry of the online list by index. Use it only with an index below
	 * getOnlineCount().
	 */
	public native ClientUserInfo getOnlineStatus(int index);
	public native void sendMessage(int destId, int codeId, int i, String string, String from , String to);
	public native int getSelectedChannel();

	// Call this method to load athena library
	static {
		// This runs once, when the class is initialised, before any instance exists or any native
		// method is called. If the library cannot be loaded, UnsatisfiedLinkError is thrown here,
		// and later uses of the class fail with NoClassDefFoundError.
		System.loadLibrary("MobilTeam");
	}

}
