package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity: a plain Activity, no renderer.
 * The game itself is the native library "game" (stubs/native/game.c).
 */
public class Cocos2dxActivity extends Activity {
}
