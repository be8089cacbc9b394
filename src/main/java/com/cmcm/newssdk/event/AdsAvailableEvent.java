package com.cmcm.newssdk.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Posted on the SDK's event bus when list-page ads become available.
 */
public class AdsAvailableEvent {
    /**
     * ThreadEnforcer.ANY lets register and post run on any thread. The bus is shared by every
     * event instance.
     */
    private static final Bus sBus = new Bus(ThreadEnforcer.ANY, "newssdk");
    private boolean mAvailable;

    /**
     * The bus the SDK posts its events on; subscribers register here.
     */
    public static Bus getBus() {
        return sBus;
    }

    public void setAvailable(boolean available) {
        mAvailable = available;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    /**
     * Otto delivers on the posting thread, and subscribers get this same instance.
     */
    public void post() {
        sBus.post(this);
    }
}
