/*
 * Holds the signed-in account and game-role data as one process-wide instance. Login JSON enters
 * through setTopLoginData, which stores the raw string in SPUtils under "top_login_data" and then
 * hands it to parseJsonData to fill the account fields. parseJsonData then passes the SDK user id
 * by reflection to PbProxySdk's updateUserInfo when that class can be called. The game-role
 * setters write their value to SPUtils before setting the field. The getters read only the fields,
 * except getTopLoginData, which falls back to the stored copy.
 */
package com.velrirel;

import android.text.TextUtils;

import com.velrirel.utils.ReflectUtils;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;
import com.velrirel.utils.util.SPUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

/*
 * @Description : Sdk功能数据：用户数据缓存
 */

public class VelriRelData {

    /**
     * Created lazily by getInstance without locking, so there is one instance only if the first
     * access happens on a single thread.
     */
    private static VelriRelData _instance;

    private int _topUserID;
    private String _topUserName;
    private String _topToken;
    private String _topLoginData;
    private String _sdkUserID;
    private String _sdkUserName;
    private String _topPlatformID;
    private String _gameUserID;
    private String _gameUserName;
    /**
     * Set from "sdkUserID" only when the login JSON lacks a "deletedAt" key. Data that carries
     * "deletedAt" leaves the previous value here, while _sdkUserID is still replaced.
     */
    private String saveUserId;

    private String _gameUserLevel;
    private String _gameUserCreateTime;

    private String _serverId;
    private String _serverName;

    private final String TOP_USER_ID = "top_user_id";
    private final String TOP_USER_NAME = "top_user_name";
    private final String TOP_USER_TOKEN = "top_user_name";

    private VelriRelData() {
    }

    public static VelriRelData getInstance() {
        if (_instance == null) {
            _instance = new VelriRelData();
        }
        return _instance;
    }

    public String getSaveUserId() {
        return saveUserId;
    }

    public void setSaveUserId(String saveUserId) {
        this.saveUserId = saveUserId;
    }

    /**
     * Empty or null input returns before any field changes and before the reflective call. Keys
     * are read in order and getInt/getString throw on a missing key, so fields already assigned
     * keep their new values and later ones keep old values. For example, {"topUserID":5} with no
     * "deletedAt" throws at the first "sdkUserID" read, so nothing is assigned. _topLoginData is
     * not updated either.
     */
    public void parseJsonData(String data) {
        LogUtil.d("parseJsonData");
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            if (dataObj.has("topUserID")) {

                if(!dataObj.has("deletedAt")){
                    saveUserId = dataObj.getString("sdkUserID");
                }
                _topUserID = dataObj.getInt("topUserID");
                _topUserName = dataObj.getString("topUserName");
                _sdkUserID = dataObj.getString("sdkUserID");
                _sdkUserName = dataObj.getString("sdkUserName");
                // platformID is read as a number and kept as its decimal string, so 3 becomes "3".
                _topPlatformID = String.valueOf(dataObj.getInt("platformID"));
                _topToken = dataObj.getString("token");
            }

            // Reached only when parsing did not throw, which includes valid JSON without
            // "topUserID". That input replaces the cached string but keeps the old account fields.
            _topLoginData = data;
        } catch (Throwable t) {
            VelriRelLog.getInstance().e(t);
        }


        // Runs even when parsing failed or was skipped, passing whatever _sdkUserID currently
        // holds, which may be from an earlier login or null. Any failure, including the class not
        // being loadable, is only logged.
        try {
            ReflectUtils.reflect("com.velrirel.pbsdk.PbProxySdk")
                    .method("getInstance")
                    .method("updateUserInfo", _sdkUserID)
                    .get();
        } catch (Throwable e) {
            LogUtil.d("" + e);
        }
    }

    public int getTopUserID() {
        return _topUserID;
    }

    public void setTopUserID(int topUserID) {
        _topUserID = topUserID;
    }

    public String getTopUserName() {
        return _topUserName;
    }

    public void setTopUserName(String topUserName) {
        _topUserName = topUserName;
    }

    public String getTopToken() {
        return _topToken;
    }

    public void setTopToken(String topToken) {
        this._topToken = topToken;
    }

    public String getTopLoginData() {
        // The in-memory field wins. The SPUtils copy, defaulting to "", is used only while the
        // field is null or empty, for example in a new process before setTopLoginData runs.
        if (TextUtils.isEmpty(_topLoginData)) {
            return SPUtils.getInstance().getString("top_login_data", "");
        }
        return _topLoginData;
    }

    /**
     * Persists first, then parses. A null argument removes the saved copy.
     */
    public void setTopLoginData(String topLoginData) {
        this._topLoginData = topLoginData;
        SPUtils.getInstance().put("top_login_data", topLoginData);
        // parseJsonData returns early on empty input, so a null or empty value clears the cached
        // string but leaves the account fields and the reflective update untouched.
        parseJsonData(topLoginData);
    }

    public String getSdkUserID() {
        return _sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this._sdkUserID = sdkUserID;
    }

    public String getSdkUserName() {
        return _sdkUserName;
    }

    public void setSdkUserName(String sdkUserName) {
        this._sdkUserName = sdkUserName;
    }

    public String getTopPlatformID() {
        return _topPlatformID;
    }

    public void setTopPlatformID(String topPlatformID) {
        this._topPlatformID = topPlatformID;
    }

    public String getGameUserID() {
        return _gameUserID;
    }

    public void setGameUserID(String _gameUserID) {
        SPUtils.getInstance().put("game_user_id", _gameUserID);
        this._gameUserID = _gameUserID;
    }

    public String getGameUserName() {
        return _gameUserName;
    }

    public void setGameUserName(String _gameUserName) {
        SPUtils.getInstance().put("game_user_name", _gameUserName);
        this._gameUserName = _gameUserName;
    }

    public String getGameUserLevel() {
        // A null or empty level is reported as "0".
        if (TextUtils.isEmpty(_gameUserLevel)) {
            return "0";
        }
        return _gameUserLevel;
    }

    public void setGameUserLevel(String _gameUserLevel) {
        SPUtils.getInstance().put("game_user_level", _gameUserLevel);
        this._gameUserLevel = _gameUserLevel;
    }

    public String getGameUserCreateTime() {
        return _gameUserCreateTime;
    }

    /**
     * Unlike the other game-role setters, this value is not written to SPUtils.
     */
    public void setGameUserCreateTime(String _gameUserCreateTime) {
        this._gameUserCreateTime = _gameUserCreateTime;
    }

    public String getServerId() {
        return _serverId;
    }

    public void setServerId(String _serverId) {
        SPUtils.getInstance().put("game_serverId", _serverId);
        this._serverId = _serverId;
    }

    public String getServerName() {
        return _serverName;
    }

    public void setServerName(String _serverName) {
        SPUtils.getInstance().put("game_serverName", _serverName);
        this._serverName = _serverName;
    }


    /**
     * Parameter types come from each argument's runtime class, so the lookup matches only a method
     * declared with exactly those types. An int parameter does not match an Integer argument, and
     * a null argument throws NullPointerException. getDeclaredMethod sees only methods declared on
     * that class itself. The null receiver requires a static method.
     */
    private static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        // 加载类
        Class<?> ownerClass = Class.forName(className);
        // 参数值类型
        Class[] argsClass = new Class[args.length];
        // 取得各参数的类型
        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
        }
        // 获取到方法
        Method method = ownerClass.getDeclaredMethod(methodName, argsClass);
        // 允许访问非公开方法
        method.setAccessible(true);
        // 反射执行方法，得到返回值
        return method.invoke(null, args);
    }
}
