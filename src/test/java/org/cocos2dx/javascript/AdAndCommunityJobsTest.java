/*
 * Drives PackageUtils' rewarded-video and community calls and checks the JS strings the game's
 * scripts receive, along with the community plug-in's log. The rewarded video must be preloaded
 * before it shows. Load results arrive only after the main looper idles, and showing uses up the
 * loaded ad, so another preload is needed. Failures come back as result code 1 without reaching
 * the login callback, whether they come from a plug-in's error code, a thrown exception or an
 * empty plug-in list.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velrirel.VelriRel;
import com.velrirel.advertise.IRewardedAdListener;
import com.velrirel.advertise.VelriRelAdsManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.stubs.AdsPlugin;

import org.junit.Test;

/** The rewarded video, and real name, achievements, community account, share and update check through the community plug-in. */
public class AdAndCommunityJobsTest extends GameTestBase {

    @Test
    public void rewardedVideoLoadsShowsAndRewardsOnce() {
        PackageUtils.PreLoadRAD();
        // The load result is posted to the looper, so the ad is not ready until idle() runs the
        // queued work.
        assertFalse(PackageUtils.IsRADReady());
        idle();
        assertTrue(jsContains("window.NotifyRADPreLoadResult(0);"));
        assertTrue(PackageUtils.IsRADReady());
        PackageUtils.ShowRAD();
        // Showing reports NotifyRADFinish(0) at once and clears the ready flag, so a second
        // preload is needed to make it ready again.
        assertTrue(jsContains("window.NotifyRADFinish(0);"));
        assertFalse(PackageUtils.IsRADReady());
        PackageUtils.PreLoadRAD();
        idle();
        assertTrue(PackageUtils.IsRADReady());
    }

    /**
     * Puts in place of the first ad plug-in one whose load fails straight away with the given code
     * and "no fill".
     */
    private void failLoadsWith(final String code) {
        VelriRelAdsManager.getInstance().getPluginList().set(0, new AdsPlugin() {
            @Override
            public void loadRewardVideoAd(String rewardName, int amount, IRewardedAdListener l) {
                l.onFailed(code, "no fill");
            }
        });
    }

    @Test
    public void failedLoadIsReportedExceptCode4006() {
        failLoadsWith("4006");
        PackageUtils.PreLoadRAD();
        // Code 4006 sends no JS at all, while the 5001 failure reports NotifyRADPreLoadResult(1)
        // and leaves the ad not ready.
        assertTrue(js().isEmpty());
        failLoadsWith("5001");
        PackageUtils.PreLoadRAD();
        assertTrue(jsContains("window.NotifyRADPreLoadResult(1);"));
        assertFalse(PackageUtils.IsRADReady());
        VelriRelCallbackManager.getInstance().setLoginCallback((code, message) -> fail("an ad failed the login"));
        VelriRelAdsManager.getInstance().getPluginList().set(0, new AdsPlugin() {
            @Override
            public void loadRewardVideoAd(String rewardName, int amount, IRewardedAdListener l) {
                throw new IllegalStateException("no network");
            }
        });
        // A plug-in that throws while loading is reported like a failed load; each of the two
        // preloads adds one JS call, which with the 5001 report makes three.
        PackageUtils.PreLoadRAD();
        PackageUtils.PreLoadRAD();
        assertEquals(3, js().size());
    }

    @Test
    public void bindAndCheckBindGoToTheCommunity() {
        // Not bound before CreateAndBindTDS; once that reports 0, the check answers true.
        assertFalse(PackageUtils.CheckBindTDS());
        PackageUtils.CreateAndBindTDS();
        assertTrue(jsContains("window.NotifyCreateAndBindTDSResult(0);"));
        assertTrue(PackageUtils.CheckBindTDS());
    }

    @Test
    public void shareToTopicSucceeds() {
        PackageUtils.ShareToTopic();
        assertTrue(jsContains("window.NotifyShareToTopicResult(0);"));
        // The share reaches the community plug-in with a fixed text and group id, as its log line
        // shows.
        assertTrue(logs("CommunityPlugin").contains("shareThird TapTap成就系统上线！ to group 1377694"));
    }

    @Test
    public void achievementsReachTheCommunityWithIdsAndSteps() {
        PackageUtils.ReachAchievement("first_win");
        PackageUtils.GrowStepsAchievement("ten_wins", 3);
        PackageUtils.ShowAchievementPage();
        String page = logs("CommunityPlugin").get(2);
        // The page entry, third in the log, carries the reached achievement with step -1 and the
        // grown one with its step count of 3.
        assertTrue(page, page.startsWith("showAchievementPage") && page.contains("first_win=-1")
                && page.contains("ten_wins=3"));
    }

    @Test
    public void checkUpdateAndRealNameReachTheCommunity() {
        PackageUtils.CheckUpdate();
        assertTrue(logs("CommunityPlugin").contains("updateGameService"));
        PackageUtils.RealName();
        // RealName's result reaches the SDK log as code 0 with a JSON message marking the user as
        // verified.
        assertTrue(logs("VelriRel").contains("code:0,message:{\"verified\":true,\"showDialog\":true}"));
    }

    @Test
    public void withoutACommunityPluginTheCallbacksHearAFailure() {
        // With the community plug-in list emptied, each call fails: the JS results report 1, and
        // the SDK log shows code 1 with the missing-plug-in message.
        VelriRel.getInstance().getCommunityManager().getPluginList().clear();
        assertFalse(PackageUtils.CheckBindTDS());
        PackageUtils.CreateAndBindTDS();
        PackageUtils.ShareToTopic();
        PackageUtils.RealName();
        PackageUtils.ReachAchievement("first_win");
        assertTrue(jsContains("window.NotifyCreateAndBindTDSResult(1);"));
        assertTrue(jsContains("window.NotifyShareToTopicResult(1);"));
        assertTrue(logs("VelriRel").contains("code:1,message:"));
        assertTrue(logs("VelriRel").contains("Could not find a plugin,type=community"));
    }
}
