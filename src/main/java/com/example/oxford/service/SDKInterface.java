/*
 * Declares the hooks an SDK wrapper takes from its host. These are init with a Context, the Cocos
 * GL surface view, and one method for each Activity lifecycle or result callback, matching that
 * Activity method's name and parameters.
 */
package com.example.oxford.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {

    void init(Context context);

    void setGLSurfaceView(GLSurfaceView cocos2dxGLSurfaceView);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onResume();

    void onNewIntent(Intent intent);

    void onPause();

    void onStop();

    void onBackPressed();

    void onRestart();

    void onDestroy();
}
