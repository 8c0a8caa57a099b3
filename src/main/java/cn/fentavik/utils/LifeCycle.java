/*
 * Declares one method for each Activity lifecycle callback, plus one that relays
 * onActivityResult's request code, result code and intent.
 */
package cn.fentavik.utils;

import android.content.Intent;

/**
 * 渠道与广告随 Activity 生命周期调用的接口
 */
public interface LifeCycle {

	void Create();

	void Start();

	void Resume();

	void Pause();

	void Restart();

	void Stop();

	void Destroy();

	void ActivityResult(int requestCode, int resultCode, Intent data);
}
