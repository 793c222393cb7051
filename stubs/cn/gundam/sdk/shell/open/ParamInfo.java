package cn.gundam.sdk.shell.open;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " orientation=" + orientation;
    }
}
