package org.cocos2dx.lib;

final class d_2 extends b_2 {
    d_2(ADInterstialManager manager) {
        super(manager);
    }
}
