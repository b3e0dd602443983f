/* Stand-in for the native voice engine libMobilTeam: every native of ClientJavaWrapper is handed to com.valvolor.stub.VoiceServer. */
#include <jni.h>

/*
 * Each native calls the static VoiceServer method of the same job, passing the wrapper object
 * first, so the Java side keeps it (no global reference is needed here). The class is looked up
 * on every call, through the loader of ClientJavaWrapper (the caller), so nothing is cached
 * across class loaders. If the lookup fails, its Java exception is left pending and the native
 * returns a zero value.
 */

#define SERVER "com/valvolor/stub/VoiceServer"
#define W "Lcom/valvolor/tilimi/ClientJavaWrapper;"
#define STR "Ljava/lang/String;"
#define INFO "Lcom/valvolor/tilimi/ClientUserInfo;"
#define PREFIX(name) Java_com_valvolor_tilimi_ClientJavaWrapper_##name

static int find(JNIEnv *env, const char *name, const char *sig, jclass *cls, jmethodID *mid)
{
    *cls = (*env)->FindClass(env, SERVER);
    if (*cls == NULL)
        return 0;
    *mid = (*env)->GetStaticMethodID(env, *cls, name, sig);
    return *mid != NULL;
}

/* void method(wrapper) */
static void call0(JNIEnv *env, jobject thiz, const char *name)
{
    jclass cls;
    jmethodID mid;
    if (find(env, name, "(" W ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz);
}

/* void method(wrapper, int) */
static void callInt(JNIEnv *env, jobject thiz, const char *name, jint value)
{
    jclass cls;
    jmethodID mid;
    if (find(env, name, "(" W "I)V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, value);
}

/* void method(wrapper, float) */
static void callFloat(JNIEnv *env, jobject thiz, const char *name, jfloat value)
{
    jclass cls;
    jmethodID mid;
    jvalue args[2];
    args[0].l = thiz;
    args[1].f = value;
    if (find(env, name, "(" W "F)V", &cls, &mid))
        (*env)->CallStaticVoidMethodA(env, cls, mid, args);
}

/* int method(wrapper) */
static jint getInt(JNIEnv *env, jobject thiz, const char *name)
{
    jclass cls;
    jmethodID mid;
    if (find(env, name, "(" W ")I", &cls, &mid))
        return (*env)->CallStaticIntMethod(env, cls, mid, thiz);
    return 0;
}

/* float method(wrapper) */
static jfloat getFloat(JNIEnv *env, jobject thiz, const char *name)
{
    jclass cls;
    jmethodID mid;
    if (find(env, name, "(" W ")F", &cls, &mid))
        return (*env)->CallStaticFloatMethod(env, cls, mid, thiz);
    return 0;
}

/* Object method(wrapper) */
static jobject getObject(JNIEnv *env, jobject thiz, const char *name, const char *sig)
{
    jclass cls;
    jmethodID mid;
    if (find(env, name, sig, &cls, &mid))
        return (*env)->CallStaticObjectMethod(env, cls, mid, thiz);
    return NULL;
}

static void start(JNIEnv *env, jobject thiz, jstring host, jint port, jint userId, jstring username)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "start", "(" W STR "II" STR ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, host, port, userId, username);
}

/* ---- connection ---- */

JNIEXPORT void JNICALL PREFIX(initJniReference)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "initJniReference");
}

JNIEXPORT void JNICALL PREFIX(athenaJniStart)(JNIEnv *env, jobject thiz, jstring host, jint port, jint userId, jstring userNick)
{
    start(env, thiz, host, port, userId, userNick);
}

JNIEXPORT void JNICALL PREFIX(Open)(JNIEnv *env, jobject thiz, jstring host, jint port, jint userId, jstring username)
{
    start(env, thiz, host, port, userId, username);
}

JNIEXPORT void JNICALL PREFIX(athenaJniIdle)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "idle");
}

JNIEXPORT void JNICALL PREFIX(Close)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "close");
}

JNIEXPORT void JNICALL PREFIX(GotNetworkChanges)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "gotNetworkChanges");
}

JNIEXPORT jintArray JNICALL PREFIX(ReadPingStatistics)(JNIEnv *env, jobject thiz)
{
    return (jintArray) getObject(env, thiz, "readStatistics", "(" W ")[I");
}

JNIEXPORT jintArray JNICALL PREFIX(ReadCommStatistics)(JNIEnv *env, jobject thiz)
{
    return (jintArray) getObject(env, thiz, "readStatistics", "(" W ")[I");
}

/* ---- presence ---- */

JNIEXPORT void JNICALL PREFIX(UpdateUserInfo)(JNIEnv *env, jobject thiz, jobject userinfo)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "updateUserInfo", "(" W INFO ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, userinfo);
}

JNIEXPORT jobjectArray JNICALL PREFIX(ReadUsersList)(JNIEnv *env, jobject thiz)
{
    return (jobjectArray) getObject(env, thiz, "readUsersList", "(" W ")[" INFO);
}

JNIEXPORT jint JNICALL PREFIX(getOnlineCount)(JNIEnv *env, jobject thiz)
{
    return getInt(env, thiz, "getOnlineCount");
}

JNIEXPORT jobject JNICALL PREFIX(getOnlineStatus)(JNIEnv *env, jobject thiz, jint i)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "getOnlineStatus", "(" W "I)" INFO, &cls, &mid))
        return (*env)->CallStaticObjectMethod(env, cls, mid, thiz, i);
    return NULL;
}

/* ---- channel and floor ---- */

JNIEXPORT void JNICALL PREFIX(SelectChannel)(JNIEnv *env, jobject thiz, jint channel)
{
    callInt(env, thiz, "selectChannel", channel);
}

JNIEXPORT void JNICALL PREFIX(selectChannel)(JNIEnv *env, jobject thiz, jint channel)
{
    callInt(env, thiz, "selectChannel", channel);
}

JNIEXPORT jint JNICALL PREFIX(GetSelectedChannel)(JNIEnv *env, jobject thiz)
{
    return getInt(env, thiz, "getSelectedChannel");
}

JNIEXPORT jint JNICALL PREFIX(getSelectedChannel)(JNIEnv *env, jobject thiz)
{
    return getInt(env, thiz, "getSelectedChannel");
}

JNIEXPORT void JNICALL PREFIX(TalkStart)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "talkStart");
}

JNIEXPORT void JNICALL PREFIX(athenaJniTalkStart)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "talkStart");
}

JNIEXPORT void JNICALL PREFIX(TalkStop)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "talkStop");
}

JNIEXPORT void JNICALL PREFIX(athenaJniTalkEnd)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "talkStop");
}

JNIEXPORT void JNICALL PREFIX(TalkToggle)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "talkToggle");
}

JNIEXPORT void JNICALL PREFIX(SetAutoTalk)(JNIEnv *env, jobject thiz, jboolean autoTalk, jfloat threshold,
        jfloat threshold2, jfloat contentionDelay, jfloat mixThreshold)
{
    jclass cls;
    jmethodID mid;
    jvalue args[6];
    args[0].l = thiz;
    args[1].z = autoTalk;
    args[2].f = threshold;
    args[3].f = threshold2;
    args[4].f = contentionDelay;
    args[5].f = mixThreshold;
    if (find(env, "setAutoTalk", "(" W "ZFFFF)V", &cls, &mid))
        (*env)->CallStaticVoidMethodA(env, cls, mid, args);
}

/* ---- audio ---- */

JNIEXPORT void JNICALL PREFIX(SetInputGain)(JNIEnv *env, jobject thiz, jfloat input)
{
    callFloat(env, thiz, "setInputGain", input);
}

JNIEXPORT void JNICALL PREFIX(SetOutputGain)(JNIEnv *env, jobject thiz, jfloat output)
{
    callFloat(env, thiz, "setOutputGain", output);
}

JNIEXPORT jfloat JNICALL PREFIX(GetInputGain)(JNIEnv *env, jobject thiz)
{
    return getFloat(env, thiz, "getInputGain");
}

JNIEXPORT jfloat JNICALL PREFIX(GetOutputGain)(JNIEnv *env, jobject thiz)
{
    return getFloat(env, thiz, "getOutputGain");
}

JNIEXPORT jfloat JNICALL PREFIX(getLevel)(JNIEnv *env, jobject thiz)
{
    return getFloat(env, thiz, "getLevel");
}

JNIEXPORT void JNICALL PREFIX(AudioPlayResource)(JNIEnv *env, jobject thiz, jstring rname)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "audioPlayResource", "(" W STR ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, rname);
}

JNIEXPORT void JNICALL PREFIX(AudioPlayStop)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "audioPlayStop");
}

/* ---- messages ---- */

JNIEXPORT void JNICALL PREFIX(SendMessageCode)(JNIEnv *env, jobject thiz, jint destId, jint messageCode)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "sendMessageCode", "(" W "II)V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, destId, messageCode);
}

JNIEXPORT void JNICALL PREFIX(SendMessageWithStrings)(JNIEnv *env, jobject thiz, jint destId, jint messageCode, jobjectArray strings)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "sendMessageWithStrings", "(" W "II[" STR ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, destId, messageCode, strings);
}

JNIEXPORT void JNICALL PREFIX(sendMessage)(JNIEnv *env, jobject thiz, jint destId, jint codeId, jint i,
        jstring string, jstring from, jstring to)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "sendMessage", "(" W "III" STR STR STR ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, destId, codeId, i, string, from, to);
}

/* ---- calls ---- */

JNIEXPORT void JNICALL PREFIX(CallerCall)(JNIEnv *env, jobject thiz, jint userId, jstring nicknameFrom)
{
    jclass cls;
    jmethodID mid;
    if (find(env, "callerCall", "(" W "I" STR ")V", &cls, &mid))
        (*env)->CallStaticVoidMethod(env, cls, mid, thiz, userId, nicknameFrom);
}

JNIEXPORT void JNICALL PREFIX(CallerAccept)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "callerAccept");
}

JNIEXPORT void JNICALL PREFIX(CallerDeny)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "callerDeny");
}

JNIEXPORT void JNICALL PREFIX(CallerTerminate)(JNIEnv *env, jobject thiz)
{
    call0(env, thiz, "callerTerminate");
}

JNIEXPORT jint JNICALL PREFIX(CallerReadIncomingUserId)(JNIEnv *env, jobject thiz)
{
    return getInt(env, thiz, "callerReadIncomingUserId");
}

JNIEXPORT jstring JNICALL PREFIX(CallerReadIncomingUserNickName)(JNIEnv *env, jobject thiz)
{
    return (jstring) getObject(env, thiz, "callerReadIncomingUserNickName", "(" W ")" STR);
}
