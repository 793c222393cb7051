/*
 * Checks that VelriRelData parses the hub's login JSON into typed fields. It also checks that the
 * raw text and the game user name survive a restart, and that a payload lacking a key neither
 * discards the saved login nor leaves the changed user id behind.
 */
package com.velrirel;

import static org.junit.Assert.assertEquals;

import com.velrirel.utils.util.SPUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The login and role data that the SDK keeps. */
public class VelriRelDataTest extends GameTestBase {
    private static final String LOGIN = "{\"topUserID\":7,\"topUserName\":\"a\",\"sdkUserID\":\"9\","
            + "\"sdkUserName\":\"b\",\"platformID\":14,\"token\":\"t\"}";

    @Test
    public void loginIsParsedSavedAndReadBackAfterARestart() throws Exception {
        VelriRelData.getInstance().setTopLoginData(LOGIN);
        VelriRelData.getInstance().setGameUserName("Hero");
        assertEquals(7, VelriRelData.getInstance().getTopUserID());
        // platformID arrives as the number 14 but is read back as the string "14"; getSaveUserId
        // returns the sdkUserID "9".
        assertEquals("14", VelriRelData.getInstance().getTopPlatformID());
        assertEquals("9", VelriRelData.getInstance().getSaveUserId());

        // A reset and a fresh activity build new singletons, so the two reads below go through a
        // newly made instance.
        resetSingletons();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(LOGIN, VelriRelData.getInstance().getTopLoginData());
        assertEquals("Hero", SPUtils.getInstance().getString("game_user_name", ""));
    }

    @Test
    public void payloadMissingAKeyKeepsTheLaterFieldsAndTheOldLogin() throws Exception {
        VelriRelData data = VelriRelData.getInstance();
        data.setTopLoginData(LOGIN);
        // The payload changes topUserID to 8, adds an extra deletedAt key and drops sdkUserName.
        JSONObject partial = new JSONObject(LOGIN).put("topUserID", 8).put("deletedAt", 1);
        partial.remove("sdkUserName");
        data.parseJsonData(partial.toString());
        assertEquals(8, data.getTopUserID());
        assertEquals("t", data.getTopToken());
        assertEquals("9", data.getSaveUserId());
        // parseJsonData leaves the stored login text as setTopLoginData saved it.
        assertEquals(LOGIN, data.getTopLoginData());
    }
}
