package org.cocos2dx.lib;

/**
 * Starts a new load when the retry after a failed load (g: after an ad error) fires.
 */
class f implements Runnable {
    private final ADInterstialManager manager;

    f(ADInterstialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadInterstial();
    }
}
