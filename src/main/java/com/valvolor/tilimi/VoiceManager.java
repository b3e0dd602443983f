package com.valvolor.tilimi;

import android.content.res.AssetManager;
import android.location.Location;
import android.os.Handler;

import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.call.ServerUrls;
import com.valvolor.tilimi.vox.ListenerBroadcaster;
import com.valvolor.tilimi.vox.StringMessageDispatcher;
import com.valvolor.tilimi.vox.TalkEventListener;
import com.valvolor.tilimi.vox.UserInfoDispatcher;
import com.valvolor.tilimi.vox.VoxControllerBridge;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class defines methods and criteria for telephone or multicast / multi-
 * user communications... 
 */
public class VoiceManager implements ClientEventListener, VoxClientListener{

	/** Initialize the singleton client.
	 * 
	 *  In case of exceptions it's possible to find shared library loading
	 *  troubles.
	 */
	public static void init(AssetManager manager)
	{
		// Only the first call creates the instance; later calls keep the first AssetManager.
		// Construction also creates a ClientJavaWrapper, which loads the native library, so a
		// missing library surfaces here.
		if(instance == null)
			instance = new VoiceManager(manager);
	}            

	/** Obtains the singleton client */
	public static VoiceManager getInstance()
	{
		// init must run first. With assertions disabled, as is usual on Android, this returns null
		// instead of failing.
		assert(instance != null);
		return instance;
	}

	/** Singleton reference */
	private static VoiceManager instance;

	/** Private constructor */
	private VoiceManager(AssetManager asset)
	{
		assetManager = asset;
		onlineUsers = new ArrayList();
		talkStateDispatcher = new ListenerBroadcaster();
		userInfoDispatcher = new UserInfoDispatcher(this);
		messageDispatcher = new StringMessageDispatcher(this);
		voxCallHandler = new VoxControllerBridge(this);
	}

	/** Set a signle listener for logout events */
	public final void setLogoutListener(LogoutListener listener)
	{
		// The listener is held weakly. If the caller keeps no other reference, it can be
		// garbage-collected, and logout events are then dropped.
		logoutListenerRef = new WeakReference(listener);
	}

	/** Weak reference to logout listener */
	private WeakReference logoutListenerRef;

	public final void sendMessageWithList(int destId, int code, ArrayList list)
	{
		// An empty list is sent as a zero-length array.
		String[] strings = new String[list.size()];
		list.toArray(strings);
		wrapper.SendMessageWithStrings( destId, code, strings); 
	}

	public final void sendMessageWithStrings(int destId, int code, String[] elements)
	{
		wrapper.SendMessageWithStrings( destId, code, elements); 
	}

	public final Location getLocation()
	{
		return location;
	}

	/** Return user info manager */
	public final UserInfoDispatcher getUserInfoDispatcher()
	{
		return userInfoDispatcher;
	}

	/** Return strings message manager */
	public final StringMessageDispatcher getStringMessageDispatcher()
	{
		return messageDispatcher;
	}

	/** Return vox call manager */
	public final VoxControllerBridge getVoxCallHandler()
	{
		return voxCallHandler;
	}

	/** Start talking */
	public final void startTalk() {
		wrapper.TalkStart();
	}    

	/** Stop talking */
	public final void stopTalk() {
		wrapper.TalkStop();
	}

	/** Toggle talking */
	public final void toggleTalk() {
		wrapper.TalkToggle();
	}
	
	/**
	 * Arbitrary defined (per host specified) "channel", mostly aimed at 
	 * handling "private" comms to build up special walkie-talkie groups
	 * 	     
	 */
	public final void selectChannel(int channel) {
		wrapper.SelectChannel(channel);
	}


	/** Stop audio playback */
	public final void stopAudioPlay() { wrapper.AudioPlayStop(); }

	/** Connect to the voice server and start the idle loop */
	public final void connect(int userIdentifier, String userNickName)
	{
		// This must come before athenaJniStart.
		wrapper.initJniReference();
		wrapper.athenaJniStart(ServerUrls.getApiUrl(), 14410, userIdentifier, userNickName);
		// userId is set only after the native start. Until then updateLocation sends nothing,
		// because it skips userId 0.
		userId = userIdentifier;
		wrapper.UpdateUserInfo(new ClientUserInfo());
		// This starts the idle loop: IdlePingTask calls athenaJniIdle every 50 ms. stopConnection
		// removes every pending post of the task.
		handler.postDelayed( idleTask, 50 );
	}

	/** Toggle autotalk mode */
	public final void setAutoTalk(boolean value, boolean dualChannelEnable)
	{
		// Compared with the other mode, dual-channel mode uses a lower talk threshold (0.3 vs
		// 0.55), a lower silence threshold (0.3 vs 0.50), a shorter contention delay (0.15 vs
		// 0.30) and a higher mix threshold (0.8 vs 0.50).
		if(dualChannelEnable)
			wrapper.SetAutoTalk(value, 0.3F, 0.3F, 0.15F, 0.8F);
		else 
			wrapper.SetAutoTalk(value, 0.55F, 0.50F, 0.30F, 0.50F);
	}

	/** Set the microphone and speaker gains from the settings' volumes; the default volume 50 is the unit gain */
	public final void setVolumes(int volumeIn, int volumeOut)
	{
		wrapper.SetInputGain(volumeIn / 50F);
		wrapper.SetOutputGain(volumeOut / 50F);
	}

	/** Disconnect */
	public final void disconnect()
	{
		stopConnection(false);
	}

	/** Stop the idle loop and, unless the client needs to relog, close the connection */
	public final void stopConnection(boolean clientNeedToRelog)
	{
		// removeCallbacks drops every pending post of idleTask, so the loop stops after any run
		// already in progress.
		if(idleTask != null)
			handler.removeCallbacks(idleTask);
		// When relogging, the native connection stays open and only the idling stops.
		// athenaJniIdle is not called again until connect posts the task again.
		if(!clientNeedToRelog){
			wrapper.Close();
		}
	}

	/** Update location */
	public final void updateLocation(Location loc)
	{
		// The location is stored even when it cannot be sent yet, so OnOpened can send it later.
		location = loc;
		if(location != null && userId != 0)
		{
			ClientUserInfo userInfos = new ClientUserInfo(); 
			userInfos.mUserId  = userId;
			// Narrowing from double to float loses precision. Near 45 degrees a float resolves
			// about 3.8e-6 degrees (about 0.4 m); near 180 degrees, about 1.5e-5 degrees.
			userInfos.mLatitude  = ((float) loc.getLatitude());
			userInfos.mLongitude = ((float) loc.getLongitude());
			userInfos.mSpeed     = loc.getSpeed();
			userInfos.mElevation = ((float) loc.getAltitude());
			userInfos.mHeading   = loc.getBearing();
			userInfos.mUserType = MainApp.getProfile().userType;
			wrapper.UpdateUserInfo(userInfos);
		}
	}

	public final void playResource(String name)
	{
		wrapper.AudioPlayResource(name);
	}

	/** Add a talk state listener */
	public final void addTalkStateListener(TalkEventListener listener)
	{
		talkStateDispatcher.addListener(listener);
	}

	/** Remove a talk state listener */
	public final void removeTalkStateListener(TalkEventListener listener)
	{
		talkStateDispatcher.removeListener(listener);
	}

	/**
	 * Start Caller flow 	 
	 */
	public final void callUser(int uid, String nickName) {	wrapper.CallerCall(uid, nickName);	}    
	
	/**
	 * Caller accept	 
	 */
	public final void acceptCall() { wrapper.CallerAccept();	}    
	
	/**
	 * Caller Denied	 
	 */
	public final void denyCall()  
	{ wrapper.CallerDeny(); }
	
	/**
	 * Caller Terminate	 
	 */
	public final void terminateCall() {   wrapper.CallerTerminate();  }

	/**
	 * Caller Read incoming user
	 */
	public final int getIncomingUserId() { return wrapper.CallerReadIncomingUserId(); } 

	/**
	 * Caller Read incoming user's nickname
	 */
	public final String getIncomingUserNickName() { return wrapper.CallerReadIncomingUserNickName(); }     

	/**
	 * Read User List
	 */
	public final ClientUserInfo[] getUsersList() {  return wrapper.ReadUsersList(); }

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnConnecting()
	 */	
	public void OnConnecting() {}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnOpened()
	 */
	public void OnOpened()
	{
		// The online list is rebuilt on every open, from entries 0 to n-1.
		int n = wrapper.getOnlineCount();
		onlineUsers = new ArrayList();
		new StringBuilder("Utenti online : ").append(n);
		for (int i = 0; i < n ; ++i )
		{
			ClientUserInfo u = wrapper.getOnlineStatus(i);
			new StringBuilder("Utente :").append(u.mUserId).append(" online:").append( u.mOnline ).append(" lat:")
					.append(u.mLatitude).append(" lon").append(u.mLongitude);
			onlineUsers.add(u);
		}
		// Each open resends the last stored location, so the server gets a position without
		// waiting for the next update.
		if(location != null)
			updateLocation(location);
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnFailed()
	 */
	public void OnFailed() {}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnClosed()
	 */		
	public void OnClosed() {}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnReopened()
	 */		
	public void OnReopened() {}

	/** 
	 * @see com.valvolor.tilimi.ClientEventListener#OnTalkStartRequested()
	 */
	public void OnTalkStartRequested()
	{
		talkStateDispatcher.onTalkStartRequested();
		voxCallHandler.OnTalkStartRequested();
	}    

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnTalkStartGranted()
	 */
	public void OnTalkStartGranted()
	{
		talkStateDispatcher.onTalkStartGranted();
		voxCallHandler.OnTalkStartGranted();
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnTalkStartDenied()
	 */
	public void OnTalkStartDenied()
	{
		talkStateDispatcher.onTalkStartDenied();
		voxCallHandler.OnTalkStartDenied();
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnTalkEnd()
	 */
	public void OnTalkEnd()
	{
		// Unlike the other talk events, here the call bridge is told before the talk listeners.
		voxCallHandler.OnTalkEnd();
		talkStateDispatcher.onTalkEnd();
	}
	
	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnListenStart(int)
	 */
	public void OnListenStart(int userID)
	{
		talkStateDispatcher.onListenStart(userID);
	}    

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnListenEnd(int)
	 */
	public void OnListenEnd(int userID)
	{
		talkStateDispatcher.onListenEnd(userID);
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnCanTalk()
	 */
	public void OnCanTalk()
	{
		talkStateDispatcher.onCanTalk();
		voxCallHandler.OnCanTalk();
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnCannotTalk()
	 */
	public void OnCannotTalk()
	{
		talkStateDispatcher.onCannotTalk();
		voxCallHandler.OnCannotTalk();
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnChannelSelected()
	 */
	public void OnChannelSelected() {}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnMustRingTheBell()
	 */
	public void OnMustRingTheBell() {}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnConnectedActivity()
	 */
	public void OnConnectedActivity() {}

	public void OnPathForResources(String filePath) {}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnMessageCode(int, int)
	 */
	public void OnMessageCode(int senderId, int messageCode)
	{
		new StringBuilder("OnMessageCode:  ").append(messageCode);
		// Plain codes go through the strings handler with an empty array, so listeners that read
		// the strings (code 121 checks its length) see no fields rather than null.
		messageDispatcher.OnMessageCodeWithStrings(senderId, messageCode, new String[0]);
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnMessageCodeWithData(int, int, byte[])
	 */
	public void OnMessageCodeWithData(int senderId, int messageCode, byte[] bytes) {}    

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnMessageCodeWithStrings(int, int, String[])
	 */
	public void OnMessageCodeWithStrings(int senderId, int messageCode, String[] strings)
	{  			
		 messageDispatcher.OnMessageCodeWithStrings(senderId, messageCode, strings);
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnUserInfoUpdated(com.valvolor.tilimi.ClientUserInfo)
	 */
	public void OnUserInfoUpdated(ClientUserInfo userInfo)
	{
		userInfoDispatcher.OnUserInfoUpdated(userInfo);
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnLoadResource(String filePath)
	 */
	public byte[] OnLoadResource(String filePath)
	{
		new StringBuilder("Requested ").append(filePath);        
		// With no asset manager, null goes back to native code. A read failure instead returns the
		// four-byte array below, never null.
		if(assetManager == null)
			return null;

		try {
			InputStream ins = assetManager.open(filePath);
			try {
				byte[] buffer = new byte[ins.available()];
				ins.read(buffer);
				return buffer;
			} finally {
				ins.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			// placeholder content returned when the asset cannot be read
			byte[] buffer = new byte[4];
			buffer[0] = 1;
			buffer[1] = 2; 
			buffer[2] = 3;
			buffer[3] = 4;
			return buffer;
		}                
	}

	/**
	 * @see com.valvolor.tilimi.ClientEventListener#OnLogoutWithMessage(String, boolean)
	 */
	public void OnLogoutWithMessage(String message, boolean logoutNotice) 
	{
		// setLogoutListener must have been called before this event arrives. message and
		// logoutNotice are not passed on.
		LogoutListener logoutListener = (LogoutListener) this.logoutListenerRef.get();
		if(logoutListener != null)
			logoutListener.onLogout();
	}

	/**
	 * @see com.valvolor.tilimi.VoxClientListener#OnVoxClientCalled()
	 * */
	public void OnVoxClientCalled()   { voxCallHandler.OnVoxClientCalled();}    

	/**
	 * @see com.valvolor.tilimi.VoxClientListener#OnVoxClientCallAck()
	 * */   
	public void OnVoxClientCallAck() { voxCallHandler.OnVoxClientCallAck(); }

	/**
	 * @see com.valvolor.tilimi.VoxClientListener#OnVoxClientAccepted()
	 */
	public void OnVoxClientAccepted()  { voxCallHandler.OnVoxClientAccepted();}
	
	/**
	 * @see com.valvolor.tilimi.VoxClientListener#OnVoxClientDenied()
	 * */
	public void OnVoxClientDenied()    { voxCallHandler.OnVoxClientDenied();}

	/**
	 * @see com.valvolor.tilimi.VoxClientListener#OnVoxClientTerminated()
	 */
	public void OnVoxClientTerminated(){ voxCallHandler.OnVoxClientTerminated();}

	// --------------------------------------------------------------------------------------------------------------------------------
	//
	//  ATTRIBUTES
	//
	// --------------------------------------------------------------------------------------------------------------------------------

	/** Handler for incoming message changes */
	private StringMessageDispatcher messageDispatcher;

	/** Handler for user infos changes */
	private UserInfoDispatcher userInfoDispatcher;
	
	/** Handler for incoming control messages to voice calls */
	private VoxControllerBridge voxCallHandler;

	/** Broadcast talk events */
	private ListenerBroadcaster talkStateDispatcher;

	/** Users reported online when the connection is opened */
	private List onlineUsers;

	/**
	 * Wrapper che utilizza l'athena client
	 * */
	ClientJavaWrapper wrapper = new ClientJavaWrapper( this , this );


	/** Current location */
	private Location location;

	private int userId;

	private AssetManager assetManager;
	
	 /**
	  * The no-argument constructor binds this Handler to the Looper of the thread that constructs
	  * VoiceManager, so that thread must have one. IdlePingTask runs on that thread.
	  */
	 Handler handler = new Handler();
	 /**
	  * There is a single task instance, so removeCallbacks(idleTask) can find and cancel it.
	  */
	 private Runnable idleTask = new IdlePingTask(this);
}
