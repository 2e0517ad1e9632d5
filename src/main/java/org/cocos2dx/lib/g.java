package org.cocos2dx.lib;

final class g extends f {
    g(ADInterstialManager manager) {
        super(manager);
    }
}
