/*
 * Reads parameters synchronously from a local file, where Umeng's agent fetches them from its
 * servers over the network.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for Umeng's online parameters: updateOnlineConfig loads key=value pairs from the file
 * named by the system property "onlineconfig.file" (default stubs/data/onlineconfig.properties).
 */
public class OnlineConfigAgent {
	private static final OnlineConfigAgent instance = new OnlineConfigAgent();
	private final Properties params = new Properties();

	public static OnlineConfigAgent getInstance() {
		return instance;
	}

	public void updateOnlineConfig(Context context) {
		String file = System.getProperty("onlineconfig.file", "stubs/data/onlineconfig.properties");
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			params.clear();
			params.load(reader);
		} catch (Exception e) {
			Log.e("OnlineConfigAgent", "cannot read " + file, e);
		}
	}

	public String getConfigParams(Context context, String key) {
		return params.getProperty(key, "");
	}
}
