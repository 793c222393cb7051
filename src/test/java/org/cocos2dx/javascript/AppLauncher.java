package org.cocos2dx.javascript;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * Starts the game as Android would (not a test; the test run leaves it out): the hub stand-in,
 * AppActivity, VelriRel's url pointed at the stand-in after init, then the no-argument bridge
 * calls that -Dcalls names, comma separated, as the game's scripts would make them. See README.
 */
public class AppLauncher extends GameTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("> started, hub stand-in at " + hub.getUrl());
        for (String call : System.getProperty("calls", "").split(",")) {
            if (!call.trim().isEmpty()) {
                System.out.println("> PackageUtils." + call.trim() + "()");
                Method method = PackageUtils.class.getDeclaredMethod(call.trim());
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (method.getReturnType() != void.class) {
                    System.out.println("< " + result);
                }
                for (int i = 0; i < 100; i++) {
                    Thread.sleep(10);
                    idle();
                }
            }
        }
    }
}
