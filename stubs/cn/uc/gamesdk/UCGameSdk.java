package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the UC channel SDK, a sign-in and billing service that can't be had here. Each
 * call answers as an event, posted on the main looper to the registered receivers' private
 * {@code @Subscribe(event = N)} methods: initSdk 1, login 4 with a new session id, logout 13,
 * pay 8 (the user closed the pay window: nothing is paid), exit 15. submitRoleData logs the role.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static UCGameSdk defaultSdk;

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean initialised;

    public static UCGameSdk defaultSdk() {
        if (defaultSdk == null) {
            defaultSdk = new UCGameSdk();
        }
        return defaultSdk;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        Log.d(TAG, "initSdk " + params);
        initialised = true;
        postEvent(1);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        postEvent(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        postEvent(13);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        Log.d(TAG, "pay " + params);
        postEvent(8, new OrderInfo((String) params.get("cpOrderId"), Float.parseFloat((String) params.get("amount"))));
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        Log.d(TAG, "submitRoleData " + params);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        postEvent(15, "exit");
    }

    private static void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("no activity");
        }
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        if (!initialised) {
            throw new AliNotInitException("sdk not initialised");
        }
    }

    /**
     * Delivers an event to the receivers on the main looper. Public so that a run can play the UC
     * side, e.g. its menu's account switch (event 23 with a session id).
     */
    public void postEvent(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, args);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException("event " + event, e);
                        }
                    }
                }
            }
        });
    }
}
