/*
 * Runs every game test under GameRunner, and starts the local GameServer once per JVM, routing the
 * app's HTTP traffic to it through the proxy system properties. It also records each line printed
 * to System.out in engine. launchGame builds the activity through create, start and resume, then
 * polls with await until the latest alert dialog shows the sign-in message.
 */
package com.alnelia.huanzhuang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;

/**
 * What every test shares: the stand-in server behind the proxy settings, the lines that the
 * engine stand-in prints, and the app launched the way its host launches it.
 */
@RunWith(GameRunner.class)
public abstract class GameTest {

    /**
     * Copy-on-write, so lines printed on background threads can be added while a test streams over
     * the list.
     */
    static final List<String> engine = new CopyOnWriteArrayList<>();
    private static int serverPort;

    @BeforeClass
    public static void startHost() throws IOException {
        // @BeforeClass runs once per test class, but the port is set only on the first run, so the
        // server, proxy settings and System.out wrapper are installed once.
        if (serverPort != 0) {
            return;
        }
        serverPort = GameServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
        // Autoflush wrapper that records only println(String); print and the other println
        // overloads reach the console without being recorded.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                engine.add(line);
                super.println(line);
            }
        });
    }

    @Before
    public void clearEngine() {
        engine.clear();
    }

    /** Creates, starts and resumes the game's activity, and waits for its sign-in. */
    static ActivityController<NuanNuanAndroid> launchGame() {
        ActivityController<NuanNuanAndroid> game = Robolectric.buildActivity(NuanNuanAndroid.class).setup();
        await(() -> "登录成功".equals(latestMessage()));
        return game;
    }

    static NuanNuanAndroid launch() {
        return launchGame().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) {
        // Ten-second deadline, checked after each pass, so the condition is tried at least once
        // after an idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs work posted to the main looper before each check, so callbacks posted from
            // background threads have run.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into the text "null" rather than null.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
