package com.velrirel.stubs;

import android.util.Log;

import com.velrirel.callback.Callback;
import com.velrirel.callback.VelriRelBindIDCardCallback;
import com.velrirel.community.VelriRelCommunityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the community services' plug-in (account bind, share, achievements, update check,
 * real name; not rebuilt here). Binding succeeds and is remembered, a share succeeds, achievements
 * are kept (id to steps, -1 once reached) and logged, the page and the update check are logged,
 * and the real-name check answers 0 with a JSON result.
 */
public class CommunityPlugin extends VelriRelCommunityBase {
    private static final String TAG = "CommunityPlugin";

    private boolean bound;
    private final Map<String, Integer> achievements = new HashMap<>();

    @Override
    public void bindTDS(Callback callback) {
        bound = true;
        Log.d(TAG, "bindTDS");
        callback.onSuccess("bound");
    }

    @Override
    public boolean checkBind() {
        return bound;
    }

    @Override
    public void shareThird(String title, String content, String imageUrl, String url, String groupId,
                           String extra, Callback callback) {
        Log.d(TAG, "shareThird " + title + " to group " + groupId);
        callback.onSuccess(groupId);
    }

    @Override
    public void reachAchievement(String achievementId) {
        achievements.put(achievementId, -1);
        Log.d(TAG, "reachAchievement " + achievementId + " " + achievements);
    }

    @Override
    public void growStepsAchievement(String achievementId, int currentSteps) {
        achievements.put(achievementId, currentSteps);
        Log.d(TAG, "growStepsAchievement " + achievementId + " " + achievements);
    }

    @Override
    public void showAchievementPage() {
        Log.d(TAG, "showAchievementPage " + achievements);
    }

    @Override
    public void updateGameService() {
        Log.d(TAG, "updateGameService");
    }

    @Override
    public void bindIDCard(boolean showDialog, VelriRelBindIDCardCallback callback) {
        Log.d(TAG, "bindIDCard");
        callback.onBindIDCardResult(0, "{\"verified\":true,\"showDialog\":" + showDialog + "}");
    }
}
