/*
 * Checks the more-games web page opened from the engine and from Base, how the back key hides it
 * or ends the process, and the exits through the channel and through the confirm dialog. It also
 * checks showMessage. The end of the process is seen through ShadowProcess.wasKilled, and each key
 * event or posted message is followed by an idle so the work it causes has run.
 */
package com.alnelia.huanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.fentavik.utils.Base;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The more-games page, the ways out of the game, and the engine's message dialog. */
public class ScreensTest extends GameTest {

    private static void back(NuanNuanAndroid activity) {
        // Sends only the key-down event; the test relies on the activity acting on it without a
        // matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void moreGamesPageOpensAndTheBackKeyClosesIt() {
        NuanNuanAndroid activity = launch();
        // The URL is filled in from remote config after launch, so the test waits for it before
        // opening the page.
        await(() -> "http://games.example/more/".equals(Base.moreGameurl));
        NuanNuanAndroid.callMethod("showMoregames");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page is taken to be the last child added to the content view.
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("http://games.example/more/", shadowOf(page).getLastLoadedUrl());

        back(activity);
        // Back hides the page rather than removing it, and tells the engine closeMore().
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertTrue(engine.contains("closeMore()"));

        Base.android_showMore();
        idle();
        assertEquals(View.VISIBLE, page.getVisibility());
        // With the page shown, the first back only hides it; the second back, with no page shown,
        // ends the process.
        back(activity);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        back(activity);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitGameGoesThroughTheChannelsExit() {
        launch();
        // The channel SDK's exit callback answers during the call itself, so one idle is enough
        // for the process to end.
        Base.android_exitGame();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitConfirmEndsTheProcessOnOk() {
        launch();
        // Message 0 raises the exit confirmation, and the process must stay alive until its
        // positive button is clicked.
        Base.wraHandler.sendEmptyMessage(0);
        idle();
        assertEquals("您真的要离开了吗？", latestMessage());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void showMessageShowsItsDialog() {
        launch();
        NuanNuanAndroid.showMessage("提示", "衣服已保存");
        // No idle is needed: the dialog is already the latest one when showMessage returns.
        assertEquals("衣服已保存", latestMessage());
    }
}
