/*
 * Robolectric base for game tests, which starts each test from a fresh process-like state. Before
 * each test it nulls the SDK's and game's static state, starts a local HubServer, runs AppActivity
 * through its startup and drains the main looper. It then keeps the URL the SDK held after startup
 * and points the SDK at the hub for the rest of the test. The helpers pump the looper while
 * waiting, read the scripts the engine bridge logged, and search the hub's recorded requests. The
 * hub is stopped after each test.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrirel.VelriRel;
import com.velrirel.stubs.HubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android would, with the hub stand-in, and reads what reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * These classes are loaded by name with Class.forName, so every entry must be on the test
     * classpath or setup fails. Their non-final static fields must be reference types, because
     * setting null into a primitive field throws.
     */
    private static final String[] SINGLETONS = {"org.cocos2dx.javascript.SdkMgr",
            "org.cocos2dx.javascript.PackageUtilsCommon", "com.velrirel.VelriRel", "com.velrirel.VelriRelData",
            "com.velrirel.VelriRelConfig", "com.velrirel.gameapi.TopSDKAPI",
            "com.velrirel.callback.VelriRelCallbackManager", "com.velrirel.advertise.VelriRelAdsManager",
            "com.velrirel.uc.UCSDK", "cn.uc.gamesdk.UCGameSdk"};

    protected HubServer hub;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected String urlAfterInit;

    @Before
    public void startGame() throws Exception {
        // The reset comes before the activity is built, so startup code sees empty singletons
        // rather than ones left by an earlier test.
        resetSingletons();
        hub = new HubServer();
        // Robolectric's setup() drives the activity through create, start, postCreate, resume and
        // visible.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Startup work posted to the main looper, such as the UC init event, only runs once the
        // looper is idled.
        idle();
        // The URL from startup is kept so tests can check it. The SDK is then redirected to the
        // hub, so only later requests reach it.
        urlAfterInit = VelriRel.getInstance().getUrl();
        VelriRel.getInstance().setUrl(hub.getUrl());
    }

    @After
    public void stopHub() {
        hub.stop();
    }

    /** A new process: the SDK's and the game's singletons start empty. */
    protected static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the hub answers on its own threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 500 rounds of 10 ms, about 5 s, and returns without failing. The
        // caller must assert the condition itself.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts the engine was given. */
    protected static List<String> js() {
        // The bridge stub logs each evaluated script under this tag, so the list holds the scripts
        // in the order the engine got them.
        return logs("Cocos2dxJS");
    }

    protected static boolean jsContains(String text) {
        return js().stream().anyMatch(script -> script.contains(text));
    }

    protected boolean hubGot(String path, String key, String value) {
        // The list is a synchronizedList that hub threads add to, and streaming over it needs the
        // list's own lock.
        synchronized (hub.requests) {
            // A request lacking the key gives null, which never equals value.
            return hub.requests.stream().anyMatch(r -> path.equals(r.get("path")) && value.equals(r.get(key)));
        }
    }
}
