// Game engine stand-in (the engine is not rebuilt): the activity that RateAppPrompt reads.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity sActivity;
}
