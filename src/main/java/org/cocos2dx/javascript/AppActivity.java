package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs in it, and its lifecycle goes to the SDK bridge.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageUtils.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PackageUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PackageUtils.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PackageUtils.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PackageUtils.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PackageUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The SDK's exit dialog or the game decides what a back press does.
     */
    @Override
    public void onBackPressed() {
        PackageUtils.onBackPressed();
    }
}
