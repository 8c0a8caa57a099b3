/*
 * Checks what launching the game sets up: the application's info and channel meta-data, the calls
 * the engine prints, the interstitial ad loading and showing, analytics reports, and the online
 * parameters. Results are read from ShadowLog by tag and from the engine list that GameTest fills.
 */
package com.alnelia.huanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.fentavik.utils.Fad;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** App start and game launch, as the host starts them (also the README's start command), with what rests on them. */
public class LaunchTest extends GameTest {

    @Test
    public void launchesTheGame() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Set by the application itself, before any activity is launched.
        assertNotNull(MyApplication.appInfo);
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        assertEquals("xiaomi", meta.getString("PUBLISH_CHANNEL"));
        assertTrue(meta.containsKey("UMENG_CHANNEL") && meta.containsKey("CHANNEL"));

        launch();
        // Engine calls appear as printed lines, with the name and its argument in parentheses, so
        // they are matched as exact text.
        assertTrue(engine.contains("getChanelID(7)"));
        assertTrue(engine.contains("sendContent(欢迎来到暖暖的衣橱，今日上新)"));
        assertTrue(engine.stream().anyMatch(line -> line.startsWith("setLottery(")));
    }

    private static List<String> logs(String tag) {
        // The message text of each item logged under the tag, in the order logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void interstitialLoadsAndShowsOnResumeAndOnRequest() {
        launch();
        // Launching both loads the interstitial and shows it.
        assertTrue(logs(Fad.TAG).contains("ad loaded"));
        assertTrue(logs(Fad.TAG).contains("onAdPresent"));
        // Clearing the log makes the next check see only the show requested below.
        ShadowLog.clear();
        Fad.android_showChaping();
        // await idles the main looper before each check, so a show posted there is also seen.
        await(() -> logs(Fad.TAG).contains("onAdPresent"));
    }

    @Test
    public void analyticsGetsEventsAndResumeAndPause() {
        ActivityController<NuanNuanAndroid> game = launchGame();
        NuanNuanAndroid.onEvent("open_wardrobe");
        game.pause();
        // List.of requires exactly these three reports in this order: the resume from launch, the
        // event, then the pause.
        assertEquals(List.of("onResume NuanNuanAndroid", "onEvent open_wardrobe", "onPause NuanNuanAndroid"), logs("MobclickAgent"));
    }

    @Test
    public void onlineParametersAnswerFromTheirData() {
        launch();
        assertEquals("欢迎来到暖暖的衣橱，今日上新", NuanNuanAndroid.config_str("yys_huanzhuang_1.0"));
        // A missing key gives an empty string from config_str and 0 from and_get_config.
        assertEquals("", NuanNuanAndroid.config_str("no_such_key"));
        assertEquals(3, NuanNuanAndroid.and_get_config("lottery_times"));
        assertEquals(0, NuanNuanAndroid.and_get_config("no_such_key"));
        assertTrue(NuanNuanAndroid.canShowAd());
    }
}
