package com.alnelia.huanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** App start and game launch, as the host starts them; also the README's start command. */
public class LaunchTest extends GameTest {

    @Test
    public void launchesTheGame() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(MyApplication.appInfo);
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        assertEquals("xiaomi", meta.getString("PUBLISH_CHANNEL"));
        assertTrue(meta.containsKey("UMENG_CHANNEL") && meta.containsKey("CHANNEL"));

        launch();
        assertTrue(engine.contains("getChanelID(7)"));
        assertTrue(engine.contains("sendContent(欢迎来到暖暖的衣橱，今日上新)"));
        assertTrue(engine.stream().anyMatch(line -> line.startsWith("setLottery(")));
    }
}
