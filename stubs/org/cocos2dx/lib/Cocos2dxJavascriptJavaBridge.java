package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's JS bridge: no JS engine runs here, so a script is only logged
 * (tag "Cocos2dxJS").
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJS", script);
    }
}
