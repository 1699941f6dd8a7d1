package com.beltenor.xzccparent.common.net.event;

/**
 * EventBus event for a network change: the state is the network type, -1 when there is no network.
 */
public class NetworkStateEvent {
    private final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
