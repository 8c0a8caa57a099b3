/*
 * Checks the jobs that reach a server: remote config from the local GameServer, redeem codes
 * signed with a shared secret, and Base's GET and POST helpers against an echo server built in the
 * test. The app's requests reach GameServer through the proxy properties GameTest sets, so
 * changing gameserver.secret or http.proxyPort breaks the signature or the connection. Each
 * changed setting is restored in a finally block, so later tests keep working settings.
 */
package com.alnelia.huanzhuang;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.fentavik.utils.Base;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that talk to a server: remote config, redeem codes and the network helpers. */
public class ServerJobsTest extends GameTest {

    @Test
    public void remoteConfigFillsTheFieldsTheEngineReads() {
        // Every flag starts opposite to what the config holds, so each assertion below proves the
        // config overwrote it.
        Base.config_more = true;
        Base.config_VideoFrequency = 10;
        Base.config_Lottery = false;
        Base.config_video = false;
        Base.config_weixinShare = false;
        launch();
        // configLottery turning true is taken as the sign that the config answer has been applied.
        await(Base::configLottery);
        assertFalse(Base.android_canShowMore());
        assertEquals(5, Base.and_dayVideoFrequency());
        assertTrue(Base.android_canShowTV());
        assertTrue(Base.android_canShare());
        assertTrue(Base.android_DailReward());
        assertEquals("http://games.example/more/", Base.moreGameurl);
    }

    /** Enters a code in the redeem dialog and answers the message that the game shows for it. */
    private static String redeem(String code) {
        // Opens the redeem dialog; one idle lets it show before its text field is read.
        Base.c2d_redeem();
        idle();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(0)).setText(code);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for either the reward message or the error, the only two outcomes this helper
        // expects; anything else ends in a timeout.
        await(() -> latestMessage().startsWith("获得了") || latestMessage().equals("兑换码错误!"));
        return latestMessage();
    }

    @Test
    public void redeemCodeGivesItsRewardOrTheError() {
        launch();
        // The first reward message ends with "!" and the second does not, so each is matched
        // exactly.
        assertEquals("获得了100金币!", redeem("NUANNUAN100"));
        assertEquals("获得了20钻石", redeem("NUANNUAN20"));
        assertEquals("兑换码错误!", redeem("NOSUCHCODE"));
        // With a secret the app does not share, GameServer answers "key wrong", and the app shows
        // the same error as for an unknown code.
        System.setProperty("gameserver.secret", "another secret");
        try {
            assertEquals("兑换码错误!", redeem("NUANNUAN100"));
        } finally {
            System.clearProperty("gameserver.secret");
        }
        String proxyPort = System.getProperty("http.proxyPort");
        // Port 1 makes the proxied request fail to connect; the error still shows and no progress
        // dialog is left open.
        System.setProperty("http.proxyPort", "1");
        try {
            assertEquals("兑换码错误!", redeem("NUANNUAN100"));
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }

        ConnectivityManager cm = (ConnectivityManager) Base.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the no-network message is already the latest dialog when
        // c2d_redeem returns, without an idle.
        shadowOf(cm).setActiveNetworkInfo(null);
        Base.c2d_redeem();
        assertEquals("连接不到网络。", latestMessage());
    }

    @Test
    public void networkHelpersGetAndPostForms() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            // /stall waits two seconds before answering, longer than the 500 ms timeout used
            // below.
            if (exchange.getRequestURI().getPath().equals("/stall")) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Echoes the method and raw body, so the assertions see exactly how the form was
            // encoded.
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
        try {
            // A GET has an empty body, hence "GET " with its trailing space.
            assertEquals("GET ", Base.getData(RuntimeEnvironment.getApplication(), url));
            // Fields are URL-encoded in list order and joined by "&", and the space in "A 1"
            // becomes "+".
            assertEquals("POST code=A+1&udid=x", Base.Wra_send.send(url,
                    List.of(new BasicNameValuePair("code", "A 1"), new BasicNameValuePair("udid", "x")), 5000));
            // A 500 ms timeout against the two-second stall gives null rather than an exception.
            assertNull(Base.Wra_send.send(url + "stall", List.of(new BasicNameValuePair("code", "A 1")), 500));
        } finally {
            echo.stop(0);
        }
    }
}
