package cn.gundam.sdk.shell.even;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public abstract class SDKEventReceiver {
}
