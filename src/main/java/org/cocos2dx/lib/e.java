package org.cocos2dx.lib;

final class e extends b_2 {
    e(ADInterstialManager manager) {
        super(manager);
    }
}
