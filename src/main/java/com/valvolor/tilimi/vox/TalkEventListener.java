package com.valvolor.tilimi.vox;

/**
 * Receives the talk events that VoiceManager hands on through its ListenerBroadcaster.
 */
public interface TalkEventListener
{
    void onTalkStartRequested();

    void onTalkStartGranted();

    void onTalkStartDenied();

    void onTalkEnd();

    void onCanTalk();

    void onCannotTalk();

    void onListenStart(int userId);

    void onListenEnd(int userId);
}
