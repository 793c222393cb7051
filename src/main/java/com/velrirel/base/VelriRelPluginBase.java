package com.velrirel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.VelriRelConfig;

import java.util.Map;

/**
 * What every plug-in offers: init, its extras from the config, and the activity's lifecycle,
 * which a plug-in overrides where it has work to do.
 */
public abstract class VelriRelPluginBase {

    public void init() {
    }

    public void applicationOnCreate(Context context) {
    }

    public Map<String, String> getExtrasParams() {
        return VelriRelConfig.getInstance().getExtrasParams();
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onFinish() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
