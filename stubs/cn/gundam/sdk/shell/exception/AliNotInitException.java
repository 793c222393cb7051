package cn.gundam.sdk.shell.exception;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
