/*
 * Base type joining talk-event and vox-client callbacks in one controller.
 */
package com.valvolor.tilimi.vox;

import com.valvolor.tilimi.VoxClientListener;

public abstract class VoxController
implements TalkEventListener, VoxClientListener
{

}
