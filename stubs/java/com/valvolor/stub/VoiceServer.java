// Stand-in for the native voice engine (libMobilTeam) and its voice server: in memory, no audio; stubs/native/mobilteam.c hands every native of ClientJavaWrapper to it.
package com.valvolor.stub;

import com.valvolor.tilimi.ClientJavaWrapper;
import com.valvolor.tilimi.ClientUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the client engine and the server it talks to. Each native of ClientJavaWrapper arrives
 * here with the wrapper; the events the engine would raise are queued and delivered to the
 * wrapper's On* methods from athenaJniIdle, on the thread that idles (the app's main thread).
 * Tests play the other users through the public "remote side" methods and read the records.
 */
public final class VoiceServer {

    /** A message the client sent (SendMessageWithStrings; SendMessageCode has null strings). */
    public static final class SentMessage {
        public final int to;
        public final int code;
        public final String[] strings;

        SentMessage(int to, int code, String[] strings) {
            this.to = to;
            this.code = code;
            this.strings = strings;
        }
    }

    public static final int CALL_IDLE = 0;
    /** The client called someone; the call was acknowledged, the answer is pending. */
    public static final int CALL_OUTGOING = 1;
    /** Someone called the client; it has not answered yet. */
    public static final int CALL_RINGING = 2;
    public static final int CALL_ACTIVE = 3;

    // ---- records (tests read them) ----
    public static final List<SentMessage> messages = Collections.synchronizedList(new ArrayList<SentMessage>());
    public static final List<String> playedResources = Collections.synchronizedList(new ArrayList<String>());
    public static int audioStops;
    public static boolean connected;
    public static String host;
    public static int port;
    public static int selfId;
    public static String selfNick;
    /** Last self info echoed back (mIsMe = true). */
    public static ClientUserInfo self;
    public static int channel = -1;
    public static boolean talking;
    public static boolean autoTalk;
    public static float[] autoTalkLevels;
    public static float inputGain = 1f;
    public static float outputGain = 1f;
    public static int callState = CALL_IDLE;
    public static int peerId;
    public static String peerNick;

    private static ClientJavaWrapper client;
    private static final List<Runnable> pending = new ArrayList<Runnable>();
    private static final Map<Integer, ClientUserInfo> users = new LinkedHashMap<Integer, ClientUserInfo>();
    private static final Map<Integer, String> names = new HashMap<Integer, String>();
    /** Who holds the floor, by channel. */
    private static final Map<Integer, Integer> floor = new HashMap<Integer, Integer>();

    private VoiceServer() {}

    // =============================================================================================
    // Remote side, for tests
    // =============================================================================================

    /** Forgets everything: no connection, no users, no records, nothing queued. */
    public static synchronized void reset() {
        messages.clear();
        playedResources.clear();
        audioStops = 0;
        connected = false;
        host = null;
        port = 0;
        selfId = 0;
        selfNick = null;
        self = null;
        channel = -1;
        talking = false;
        autoTalk = false;
        autoTalkLevels = null;
        inputGain = 1f;
        outputGain = 1f;
        callState = CALL_IDLE;
        peerId = 0;
        peerNick = null;
        pending.clear();
        users.clear();
        names.clear();
        floor.clear();
    }

    /** Another user appears, moves or goes offline; the client hears of it if connected. */
    public static synchronized void remoteUserInfo(int id, String name, float lat, float lon, boolean online, int userChannel) {
        ClientUserInfo info = users.get(id);
        if (info == null) {
            info = new ClientUserInfo();
            info.mUserId = id;
            users.put(id, info);
        }
        names.put(id, name);
        info.mLatitude = lat;
        info.mLongitude = lon;
        info.mOnline = online;
        info.mIsAlive = online;
        info.mChannel = userChannel;
        ClientUserInfo seen = seen(info);
        if (connected)
            post(() -> client.OnUserInfoUpdated(seen));
    }

    /** Another user (or the server, e.g. codes 121 [address], 150 [text, n, event id]) sends strings. */
    public static void remoteMessage(int from, int code, String[] strings) {
        post(() -> client.OnMessageCodeWithStrings(from, code, strings));
    }

    /** A plain code from the server or a user (e.g. 116 force login, 120 update all, 125 banned). */
    public static void remoteCode(int from, int code) {
        post(() -> client.OnMessageCode(from, code));
    }

    /** The same for a user of a type (the server's user_type: 1 user, 2 transport, 3 taxi). */
    public static synchronized void remoteUserInfo(int id, String name, int userType, float lat, float lon, boolean online, int userChannel) {
        if (!users.containsKey(id)) {
            ClientUserInfo info = new ClientUserInfo();
            info.mUserId = id;
            users.put(id, info);
        }
        users.get(id).mUserType = userType;
        remoteUserInfo(id, name, lat, lon, online, userChannel);
    }

    /** The server ends the session with a message (OnLogoutWithMessage). */
    public static void remoteLogout(String message) {
        post(() -> client.OnLogoutWithMessage(message, true));
    }

    /** Another user starts or stops talking on the client's channel. */
    public static synchronized void remoteTalk(int userId, boolean start) {
        ClientUserInfo info = users.get(userId);
        if (start) {
            floor.put(channel, userId);
            post(() -> client.OnListenStart(userId));
            post(() -> client.OnCannotTalk());
        } else {
            if (Integer.valueOf(userId).equals(floor.get(channel)))
                floor.remove(channel);
            post(() -> client.OnListenEnd(userId));
            post(() -> client.OnCanTalk());
        }
        if (info != null) {
            info.mIsTalking = start;
            ClientUserInfo seen = seen(info);
            post(() -> client.OnUserInfoUpdated(seen));
        }
    }

    /** Another user calls the client. */
    public static synchronized void incomingCall(int userId, String nick) {
        peerId = userId;
        peerNick = nick;
        callState = CALL_RINGING;
        post(() -> client.OnVoxClientCalled());
    }

    /** The user the client called answers. */
    public static synchronized void remoteAccept() {
        callState = CALL_ACTIVE;
        post(() -> client.OnVoxClientAccepted());
    }

    /** The user the client called refuses. */
    public static synchronized void remoteDeny() {
        callState = CALL_IDLE;
        post(() -> client.OnVoxClientDenied());
    }

    /** The other party hangs up. */
    public static synchronized void remoteTerminate() {
        callState = CALL_IDLE;
        post(() -> client.OnVoxClientTerminated());
    }

    // =============================================================================================
    // The natives of ClientJavaWrapper (called from mobilteam.c)
    // =============================================================================================

    public static void initJniReference(ClientJavaWrapper wrapper) {
        client = wrapper;
    }

    /** athenaJniStart and Open: a new session; connecting, then opened. */
    public static synchronized void start(ClientJavaWrapper wrapper, String serverHost, int serverPort, int userId, String userNick) {
        client = wrapper;
        host = serverHost;
        port = serverPort;
        selfId = userId;
        selfNick = userNick;
        self = null;
        connected = true;
        post(() -> client.OnConnecting());
        post(() -> client.OnOpened());
    }

    /** Delivers what is queued so far; events raised while delivering wait for the next idle. */
    public static void idle(ClientJavaWrapper wrapper) {
        List<Runnable> due;
        synchronized (VoiceServer.class) {
            client = wrapper;
            due = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable event : due)
            event.run();
    }

    public static synchronized void close(ClientJavaWrapper wrapper) {
        client = wrapper;
        if (talking)
            floor.remove(channel);
        talking = false;
        callState = CALL_IDLE;
        connected = false;
        post(() -> client.OnClosed());
    }

    public static void gotNetworkChanges(ClientJavaWrapper wrapper) {
        client = wrapper;
    }

    public static int[] readStatistics(ClientJavaWrapper wrapper) {
        return new int[4];
    }

    public static synchronized void updateUserInfo(ClientJavaWrapper wrapper, ClientUserInfo info) {
        client = wrapper;
        ClientUserInfo me = copy(info);
        me.mUserId = selfId;
        me.mIsMe = true;
        me.mOnline = connected;
        me.mIsAlive = connected;
        me.mChannel = channel;
        me.mInChannel = channel != -1;
        me.mIsTalking = talking;
        self = me;
        ClientUserInfo echo = copy(me);
        post(() -> client.OnUserInfoUpdated(echo));
    }

    public static synchronized ClientUserInfo[] readUsersList(ClientJavaWrapper wrapper) {
        List<ClientUserInfo> list = new ArrayList<ClientUserInfo>();
        if (self != null)
            list.add(copy(self));
        for (ClientUserInfo info : users.values())
            list.add(seen(info));
        return list.toArray(new ClientUserInfo[list.size()]);
    }

    public static synchronized int getOnlineCount(ClientJavaWrapper wrapper) {
        return online().size();
    }

    /** Never null: an index out of range gives an empty entry. */
    public static synchronized ClientUserInfo getOnlineStatus(ClientJavaWrapper wrapper, int index) {
        List<ClientUserInfo> list = online();
        if (index < 0 || index >= list.size())
            return new ClientUserInfo();
        return list.get(index);
    }

    public static synchronized void selectChannel(ClientJavaWrapper wrapper, int selected) {
        client = wrapper;
        if (talking && selected != channel) {
            floor.remove(channel);
            talking = false;
            post(() -> client.OnTalkEnd());
        }
        channel = selected;
        post(() -> client.OnChannelSelected());
        if (floor.containsKey(channel))
            post(() -> client.OnCannotTalk());
        else
            post(() -> client.OnCanTalk());
        if (self != null)
            updateUserInfo(wrapper, self);
    }

    public static synchronized int getSelectedChannel(ClientJavaWrapper wrapper) {
        return channel;
    }

    /** Requested, then granted unless someone else holds the floor of the channel. */
    public static synchronized void talkStart(ClientJavaWrapper wrapper) {
        client = wrapper;
        post(() -> client.OnTalkStartRequested());
        Integer holder = floor.get(channel);
        if (holder != null && holder.intValue() != selfId) {
            post(() -> client.OnTalkStartDenied());
        } else {
            floor.put(channel, selfId);
            talking = true;
            post(() -> client.OnTalkStartGranted());
        }
    }

    public static synchronized void talkStop(ClientJavaWrapper wrapper) {
        client = wrapper;
        if (talking) {
            floor.remove(channel);
            talking = false;
            post(() -> client.OnTalkEnd());
        }
    }

    public static synchronized void talkToggle(ClientJavaWrapper wrapper) {
        if (talking)
            talkStop(wrapper);
        else
            talkStart(wrapper);
    }

    public static synchronized void setAutoTalk(ClientJavaWrapper wrapper, boolean auto, float threshold, float threshold2, float contentionDelay, float mixThreshold) {
        autoTalk = auto;
        autoTalkLevels = new float[] { threshold, threshold2, contentionDelay, mixThreshold };
    }

    public static synchronized void setInputGain(ClientJavaWrapper wrapper, float gain) {
        inputGain = gain;
    }

    public static synchronized void setOutputGain(ClientJavaWrapper wrapper, float gain) {
        outputGain = gain;
    }

    public static synchronized float getInputGain(ClientJavaWrapper wrapper) {
        return inputGain;
    }

    public static synchronized float getOutputGain(ClientJavaWrapper wrapper) {
        return outputGain;
    }

    public static float getLevel(ClientJavaWrapper wrapper) {
        return 0f;
    }

    public static synchronized void audioPlayResource(ClientJavaWrapper wrapper, String name) {
        client = wrapper;
        playedResources.add(name);
        post(() -> client.OnLoadResource(name));
    }

    public static synchronized void audioPlayStop(ClientJavaWrapper wrapper) {
        audioStops++;
    }

    /** Recorded; one addressed to the client itself comes back to it. */
    public static synchronized void sendMessageWithStrings(ClientJavaWrapper wrapper, int to, int code, String[] strings) {
        client = wrapper;
        messages.add(new SentMessage(to, code, strings));
        if (to == selfId)
            post(() -> client.OnMessageCodeWithStrings(to, code, strings));
    }

    public static synchronized void sendMessageCode(ClientJavaWrapper wrapper, int to, int code) {
        client = wrapper;
        messages.add(new SentMessage(to, code, null));
        if (to == selfId)
            post(() -> client.OnMessageCode(to, code));
    }

    /** sendMessage(dest, code, i, text, from, to): recorded as strings [i, text, from, to]. */
    public static void sendMessage(ClientJavaWrapper wrapper, int to, int code, int number, String text, String from, String toName) {
        sendMessageWithStrings(wrapper, to, code, new String[] { Integer.toString(number), text, from, toName });
    }

    /** The call is acknowledged; remoteAccept/remoteDeny answer it. */
    public static synchronized void callerCall(ClientJavaWrapper wrapper, int userId, String nick) {
        client = wrapper;
        peerId = userId;
        peerNick = names.containsKey(userId) ? names.get(userId) : nick;
        callState = CALL_OUTGOING;
        post(() -> client.OnVoxClientCallAck());
    }

    /** The client answers an incoming call (the app opens the call screen itself). */
    public static synchronized void callerAccept(ClientJavaWrapper wrapper) {
        if (callState == CALL_RINGING)
            callState = CALL_ACTIVE;
    }

    /** The client refuses an incoming call: the call ends (the app closes its dialogs itself). */
    public static synchronized void callerDeny(ClientJavaWrapper wrapper) {
        client = wrapper;
        if (callState == CALL_RINGING) {
            callState = CALL_IDLE;
            post(() -> client.OnVoxClientTerminated());
        }
    }

    /** The client hangs up; terminated only if a call was going on. */
    public static synchronized void callerTerminate(ClientJavaWrapper wrapper) {
        client = wrapper;
        if (callState != CALL_IDLE) {
            callState = CALL_IDLE;
            post(() -> client.OnVoxClientTerminated());
        }
    }

    public static synchronized int callerReadIncomingUserId(ClientJavaWrapper wrapper) {
        return peerId;
    }

    public static synchronized String callerReadIncomingUserNickName(ClientJavaWrapper wrapper) {
        return peerNick;
    }

    private static synchronized void post(Runnable event) {
        pending.add(event);
    }

    // =============================================================================================
    // Helpers
    // =============================================================================================

    /** Online users as the client sees them: itself first when connected. */
    private static List<ClientUserInfo> online() {
        List<ClientUserInfo> list = new ArrayList<ClientUserInfo>();
        if (connected && self != null)
            list.add(copy(self));
        for (ClientUserInfo info : users.values())
            if (info.mOnline)
                list.add(seen(info));
        return list;
    }

    /** Another user as the client sees it: in its channel or not. */
    private static ClientUserInfo seen(ClientUserInfo info) {
        ClientUserInfo c = copy(info);
        c.mIsMe = false;
        c.mInChannel = channel != -1 && info.mChannel == channel;
        return c;
    }

    private static ClientUserInfo copy(ClientUserInfo from) {
        ClientUserInfo c = new ClientUserInfo();
        if (from == null)
            return c;
        c.mUserId = from.mUserId;
        c.mUserType = from.mUserType;
        c.mOnline = from.mOnline;
        c.mIsMe = from.mIsMe;
        c.mInChannel = from.mInChannel;
        c.mIsTalking = from.mIsTalking;
        c.mIsAlive = from.mIsAlive;
        c.mLatitude = from.mLatitude;
        c.mLongitude = from.mLongitude;
        c.mHeading = from.mHeading;
        c.mSpeed = from.mSpeed;
        c.mElevation = from.mElevation;
        c.mChannel = from.mChannel;
        c.mUserFlags = from.mUserFlags;
        c.mUnused0 = from.mUnused0;
        c.mUnused1 = from.mUnused1;
        c.mRoll = from.mRoll;
        c.mPitch = from.mPitch;
        c.mCompass = from.mCompass;
        c.mJaw = from.mJaw;
        return c;
    }
}
