/*
 * Contract of a community plug-in. VelriRel and TopSDKAPI reach it only through the community
 * manager's first plug-in. When there is none, callers that hold a callback answer it with code 1,
 * and the rest do nothing.
 */
package com.velrirel.community;

import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.callback.Callback;
import com.velrirel.callback.VelriRelBindIDCardCallback;

/**
 * A community plug-in: account bind, share, achievements, update check and real name.
 */
public abstract class VelriRelCommunityBase extends VelriRelPluginBase {

    public abstract void bindTDS(Callback callback);

    /**
     * Its result becomes VelriRel.checkBind's answer, which is false when no plug-in responds.
     */
    public abstract boolean checkBind();

    public abstract void shareThird(String title, String content, String imageUrl, String url,
                                    String groupId, String extra, Callback callback);

    public abstract void reachAchievement(String achievementId);

    public abstract void growStepsAchievement(String achievementId, int currentSteps);

    public abstract void showAchievementPage();

    public abstract void updateGameService();

    public abstract void bindIDCard(boolean showDialog, VelriRelBindIDCardCallback callback);
}
