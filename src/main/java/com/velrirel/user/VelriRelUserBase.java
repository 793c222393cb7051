package com.velrirel.user;

import com.velrirel.VelriRelData;
import com.velrirel.base.VelriRelPluginBase;

/**
 * A user plug-in: the channel's sign-in, exit and tool bar, and the role report.
 */
public abstract class VelriRelUserBase extends VelriRelPluginBase {

    public abstract void login();

    public abstract int getLogoutType();

    public abstract void logout();

    public abstract int getExitType();

    public abstract void exit();

    public abstract void checkVersion();

    public abstract boolean hasToolBar();

    public abstract void showToolBar();

    public abstract void hideToolBar();

    public abstract boolean hasService();

    public abstract void openService();

    public abstract boolean hasForum();

    public abstract void openForum();

    public abstract boolean hasCenter();

    public abstract void openCenter();

    /**
     * Sends the game's role (id, name, level, zone) to the channel.
     */
    public abstract void reportRoleData(VelriRelData data);
}
