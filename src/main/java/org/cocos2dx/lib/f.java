package org.cocos2dx.lib;

import java.util.TimerTask;

/**
 * Starts a new load when the retry after a failed load (g: after an ad error) fires.
 */
class f extends TimerTask {
    private final ADInterstialManager manager;

    f(ADInterstialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadInterstial();
    }
}
