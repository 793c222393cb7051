package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public class SDKParams extends HashMap<String, Object> {
}
