/*
 * A Runnable that asks the manager for a fresh load each time it is run. The invalid-ad test
 * depends on it to pick up an ad added later.
 */
package org.cocos2dx.lib;

/**
 * Starts a new load when the retry after a failed load or an ad error fires.
 */
final class AdLoadRetry implements Runnable {
    private final ADInterstialManager manager;

    AdLoadRetry(ADInterstialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadInterstial();
    }
}
