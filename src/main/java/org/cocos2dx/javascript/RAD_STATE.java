/*
 * Rewarded-ad lifecycle as tracked by SdkMgr: none, loading or ready.
 */
package org.cocos2dx.javascript;

enum RAD_STATE {
    RAD_NONE,
    RAD_READY,
    RAD_LOADING
};
