package com.valvolor.data.model;

/**
 * Within 20 to 26, states step in pairs: up 21→22, 23→24, 25→26; down 22→21, 24→23, 26→25.
 */
public class ModeState
{
    /** current state value */
    public int state;

    /** idle state value */
    private int stateIdle = 10;

    /** start of state range */
    private int stateRangeStart = 20;

    /** state value */
    private int stateUp1 = 21;

    /** state value */
    private int stateDown1 = 22;

    /** start of the upper part of the state range */
    private int stateRangeMid = 23;

    /** state value */
    private int stateDown2 = 24;

    /** state value */
    private int stateUp2 = 25;

    /** end of state range */
    private int stateRangeEnd = 26;

    /**
     * Check if state is in the upper part of the range.
     * @return true if in range
     */
    public boolean isInRange()
    {
        // Covers 23 to 26 inclusive.
        return state >= stateRangeMid && state <= stateRangeEnd;
    }

    /**
     * Check if state is idle.
     * @return true if idle
     */
    public boolean isIdle()
    {
        return state == stateIdle;
    }

    /**
     * Step the state up or down within the range.
     * @param isEnter true to step up, false to step down
     */
    public void advance(boolean isEnter)
    {
        // Outside 20 to 26 nothing changes, and 20 itself never moves.
        boolean middle = (state >= stateRangeStart && state <= stateRangeEnd);
        if (middle) {
            if (isEnter) {
                if (state == stateUp1 || state == stateRangeMid || state == stateUp2) {
                    state++;
                }
            }
            else {
                if (state == stateDown1 || state == stateDown2 || state == stateRangeEnd) {
                    state--;
                }
            }
        }
    }
}
