package cn.gundam.sdk.shell.exception;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
