package com.valvolor.tilimi;

/**
 * Interface @link ClientEventListener class will interface events generated from
 * actions that take place both via client users interaction.
 * <p>Here we provide a list of the methods which will be launched on specific events:
 * <li>{@link ClientEventListener#OnConnecting()}
 * <li>{@link ClientEventListener#OnOpened()}
 * <li>{@link ClientEventListener#OnClosed()}
 * <li>{@link ClientEventListener#OnFailed()}
 * <li>{@link ClientEventListener#OnReopened()}
 * <li>{@link ClientEventListener#OnTalkStartRequested()}
 * <li>{@link ClientEventListener#OnTalkStartGranted()}
 * <li>{@link ClientEventListener#OnTalkStartDenied()}
 * <li>{@link ClientEventListener#OnTalkEnd()}
 * <li>{@link ClientEventListener#OnListenStart(int)}
 * <li>{@link ClientEventListener#OnListenEnd(int)}
 * <li>{@link ClientEventListener#OnCanTalk()}
 * <li>{@link ClientEventListener#OnCannotTalk()}
 * <li>{@link ClientEventListener#OnChannelSelected()}
 * <li>{@link ClientEventListener#OnMustRingTheBell()}
 * <li>{@link ClientEventListener#OnConnectedActivity()}
 * <li>{@link ClientEventListener#OnPathForResources(String)}
 * <li>{@link ClientEventListener#OnMessageCode(int, int)}
 * <li>{@link ClientEventListener#OnMessageCodeWithData}
 * <li>{@link ClientEventListener#OnMessageCodeWithStrings}
 * <li>{@link ClientEventListener#OnUserInfoUpdated(ClientUserInfo)} 
 * 
 *
 * */
public interface ClientEventListener {
	
/** Event triggered when client device state changes to: <b>connecting</b> */
    public void OnConnecting();
    
/** Event triggered when client device state changes to: <b>connected</b> */    
    public void OnOpened();
    /** Event triggered when client device state changes to: <b>connection failed</b> */
    public void OnFailed();
    
    /** Event triggered when client device state changes to: <b>closed</b> */
    public void OnClosed();
    
    /** Event triggered when connection is reopened (after network changes) */
    public void OnReopened();
    
    /** Event triggered when self user emits start talking signal */
    public void OnTalkStartRequested();
    
    /** Event triggered when self user is authorized to talk */
    public void OnTalkStartGranted();
    
    /** Event triggered when self user is rejected from talking with other users */    
    public void OnTalkStartDenied();

    /** Event triggered when self user is stop talking with other users */    
    public void OnTalkEnd();
    
    /** Event triggered when incoming voice packed from user with id @param */    
    public void OnListenStart(int userId);
    
    /** Event triggered when incoming voice packets stop */
    public void OnListenEnd(int userId);
    
    /**
     * The event carries no argument, so the event itself is the state. VoiceManager relays it
     * first to its talk listeners, then to its call bridge.
     */
    public void OnCanTalk();
    /**
     * This is the counterpart of OnCanTalk. A listener that handles only one of the two keeps a
     * stale "can talk" state after the other arrives.
     */
    public void OnCannotTalk();
    
    /** Event triggered when a channel is selected */
    public void OnChannelSelected();
    /** Triggered if any of the other user in channel sound a bell */
    public void OnMustRingTheBell();
    /**
     * This has no argument and no documented meaning. ClientJavaWrapper only forwards it, and
     * VoiceManager ignores it.
     */
    public void OnConnectedActivity();

    /** Use this path as prefix of all the resource/image files */
    public void OnPathForResources(String s);
    
    /** Triggered when callback accept a pure 32 bit coded message  */
    public void OnMessageCode(int from, int code);
    
    /** Triggered when callback accept a 32 bit coded message with coded data */    
    public void OnMessageCodeWithData(int from, int code, byte[] data);
    
    /** Triggered when a message with strings is received  */    
    public void OnMessageCodeWithStrings(int from, int messageCode, String[] strings);
    
    /** Triggered when user infos of any user changed 
     * (even if self user info are sent back, to echo back self controller state) */
    public void OnUserInfoUpdated(ClientUserInfo infos);
    
    /** Handles request from native library to perform loading of files
     * @param nameCode path of the resource to load
     * @result an array of bytes */
    public byte[] OnLoadResource( String nameCode );
    
    /** Triggered when a logoutNotice message is received */
    public void OnLogoutWithMessage( String message, boolean logoutNotice );
};
