package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.oblavia.ilie.aligames.R;
import com.velrirel.VelriRel;
import com.velrirel.utils.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * What the bridge answers from Android itself (device, network, package, launch intent), the
 * start video, and the JS that tells the game's scripts of results.
 */
public class PackageUtilsCommon {
    private static VideoView startVideo;

    /**
     * Evaluates the JS on the engine's GL thread.
     */
    public static void notifyToJSRunOnGLThread(final String runCode) {
        SdkMgr.getInstance().activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(runCode);
            }
        });
    }

    public static void notifySDKLogin(String userName, String memberToken, String extra, String sdkToken) {
        String runCode = String.format(
                "if (window.NotifySDKLogin) window.NotifySDKLogin('%s', '%s', '%s', '%s');",
                userName, memberToken, extra, sdkToken);
        notifyToJSRunOnGLThread(runCode);
    }

    public static void notifyRADFinish(int error) {
        notifyToJSRunOnGLThread(String.format("if (window.NotifyRADFinish) window.NotifyRADFinish(%d);", error));
    }

    public static void notifyBackPressed() {
        notifyToJSRunOnGLThread("if (window.NotifyBackPressed) window.NotifyBackPressed();");
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) SdkMgr.getInstance().activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean IsUseWifi() {
        NetworkInfo network = activeNetwork();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...); "NONE" when offline.
     */
    public static String GetNetworkType() {
        NetworkInfo network = activeNetwork();
        return network == null || !network.isConnected() ? "NONE" : network.getTypeName();
    }

    public static String GetDeviceModel() {
        return Build.MODEL;
    }

    public static String GetDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String GetDeviceID() {
        return VelriRel.getInstance().getDeviceUDID();
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        AppActivity activity = SdkMgr.getInstance().activity;
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
    }

    public static String GetPackageVersion() {
        try {
            return packageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String GetPackageBuild() {
        try {
            return String.valueOf(packageInfo().versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The path of the uri that launched the game, e.g. "/room" for "ilie://game/room?id=7"; "" for
     * none.
     */
    public static String GetIntentPath() {
        Uri data = SdkMgr.getInstance().activity.getIntent().getData();
        return data == null || data.getPath() == null ? "" : data.getPath();
    }

    /**
     * The query of the uri that launched the game, e.g. "id=7"; "" for none.
     */
    public static String GetIntentSearch() {
        Uri data = SdkMgr.getInstance().activity.getIntent().getData();
        return data == null || data.getQuery() == null ? "" : data.getQuery();
    }

    /**
     * Plays res/raw/start_video full screen over the game: "1" when it shows, "0" when one already
     * does. Its end, a failure to play or SkipStartVideo removes it and tells the scripts.
     */
    public static String ShowStartVideo(String slotId) {
        if (startVideo != null) {
            return "0";
        }
        AppActivity activity = SdkMgr.getInstance().activity;
        LogUtil.d("ShowStartVideo: ", slotId);
        startVideo = new VideoView(activity);
        startVideo.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.start_video));
        startVideo.setOnCompletionListener(player -> SkipStartVideo());
        startVideo.setOnErrorListener((player, what, extra) -> {
            SkipStartVideo();
            return true;
        });
        activity.addContentView(startVideo, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startVideo.start();
        return "1";
    }

    public static void SkipStartVideo() {
        if (startVideo == null) {
            return;
        }
        startVideo.stopPlayback();
        ((ViewGroup) startVideo.getParent()).removeView(startVideo);
        startVideo = null;
        notifyToJSRunOnGLThread("if (window.NotifyStartVideoEnd) window.NotifyStartVideoEnd();");
    }
}
