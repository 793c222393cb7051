package com.velrirel.base;

import com.velrirel.VelriRelConfig;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-ins of one type, created from the class names that the config gives for it. Calls go
 * to the first one.
 */
public class VelriRelPluginManager {
    protected String pluginType;
    protected List<Object> pluginList;

    public VelriRelPluginManager() {
    }

    public VelriRelPluginManager(String pluginType) {
        this.pluginType = pluginType;
    }

    public interface PluginCall<T> {
        void run(T plugin);
    }

    /**
     * Creates the configured plug-ins anew; a class that can't be created is logged and left out.
     */
    public void loadPlugins() {
        pluginList = new ArrayList<>();
        for (String className : VelriRelConfig.getInstance().getPluginClasses(pluginType)) {
            try {
                pluginList.add(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "load plugin failed: " + className);
            }
        }
    }

    public List<Object> getPluginList() {
        return pluginList == null ? new ArrayList<>() : pluginList;
    }

    /**
     * Runs the call on the first plug-in. False when there is none or the call throws, a wrong
     * plug-in class included; both are logged.
     */
    @SuppressWarnings("unchecked")
    public <T> boolean callPlugin(String name, PluginCall<T> call) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                call.run((T) pluginList.get(0));
                return true;
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, name + "+++++调用失败+++++");
                return false;
            }
        }
        LogUtil.d("Could not find a plugin,type=" + pluginType);
        return false;
    }
}
