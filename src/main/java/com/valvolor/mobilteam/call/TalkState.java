/*
 * The three push-to-talk states that PttButton records and draws.
 */
package com.valvolor.mobilteam.call;

enum TalkState {
   CAN_TALK,
   TALK_GRANTED,
   CANNOT_TALK;
}
