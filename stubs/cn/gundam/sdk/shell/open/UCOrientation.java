package cn.gundam.sdk.shell.open;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
