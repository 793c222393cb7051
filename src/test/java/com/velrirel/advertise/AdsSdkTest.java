/*
 * Tests that VelriRelAdsManager routes calls to its first ad plug-in, and how it fails. It also
 * checks that AdData keeps saved ad ids and that the channel id and version are read at start.
 * Calls are traced through the plug-in's log entries. A login callback that fails the test proves
 * that ad errors stay out of the login.
 */
package com.velrirel.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.hume.readapk.HumeSDK;
import com.velrirel.callback.VelriRelCallbackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.GameTestBase;
import org.junit.Test;

/** The ad manager, ad ids and the sub-package channel, after the game started. */
public class AdsSdkTest extends GameTestBase {

    @Test
    public void adCallsGoToTheFirstAdPlugin() {
        VelriRelAdsManager ads = VelriRelAdsManager.getInstance();
        ads.showSplashAd(null);
        ads.showBannerAd(2, null);
        assertTrue(ads.bindAdToView(activity, new NativeAdData(), null, null, null, null));
        // Each call leaves one entry in the plug-in's log, in call order, and the banner entry
        // carries position 2.
        assertEquals("[showSplashAd, showBannerAd at 2, bindAdToView]", logs("AdsPlugin").toString());
    }

    @Test
    public void aThrowingOrMissingPluginFailsTheListenerNotTheLogin() {
        List<String> results = new ArrayList<>();
        VelriRelCallbackManager.getInstance().setLoginCallback((code, message) -> fail("an ad failed the login"));
        IAdListener listener = (code, message) -> results.add(code + ":" + message);
        VelriRelAdsManager ads = VelriRelAdsManager.getInstance();
        // A String in the plug-in list makes the cast to an ad plug-in fail, and the cast error's
        // text reaches the listener with code 1.
        ads.getPluginList().set(0, "not an ad plugin");
        ads.showVideoAd(listener);
        assertTrue(results.get(0), results.get(0).startsWith("1:") && results.get(0).contains("cannot be cast"));
        // With an empty list, bindAdToView returns false and the listener hears code 1 with the
        // missing-plug-in message.
        ads.getPluginList().clear();
        assertFalse(ads.bindAdToView(activity, null, null, null, null, listener));
        assertEquals("1:Could not find a plugin,type=advertise", results.get(1));
    }

    @Test
    public void splashIdIsTheSavedOneOverTheManifests() {
        AdData adData = new AdData();
        // With no saved ids, the splash id is the manifest's value.
        assertEquals("YOUR_SPLASH_PLACEMENT_ID", adData.getSplashId(activity));
        Map<AdData.AdType, String> ids = new HashMap<>();
        ids.put(AdData.AdType.SPLAH, "splash-9");
        ids.put(AdData.AdType.REWARD_VIDEO, "reward-1");
        adData.setAdDataList(ids);
        // A new AdData reads splash-9, so setAdDataList saved the map, and the saved id wins over
        // the manifest's.
        assertEquals("splash-9", new AdData().getSplashId(activity));
        assertEquals("reward-1", adData.getAdId(AdData.AdType.REWARD_VIDEO));
    }

    @Test
    public void humeChannelAndVersionAreRead() {
        BytedanceUtils.getInstance().initHumeSdk(activity);
        // initHumeSdk reads the channel id, here "nine", and the version reported by HumeSDK.
        assertEquals("nine", BytedanceUtils.getInstance().getChannelId());
        assertEquals(HumeSDK.getVersion(), BytedanceUtils.getInstance().getVersion());
    }
}
