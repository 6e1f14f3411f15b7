/*
 * Immutable after construction; VcoolingActivity posts 1 and VrepairActivity posts 2.
 */
package com.obdebex.guard.ui.event;

/**
 * EventBus event of the battery tools: TYPE 1 cooling, 2 repair.
 */
public class batteryN {
    private final int TYPE;

    public batteryN(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getTYPE() {
        return TYPE;
    }
}
