/*
 * Launches the game, then sets device values through Robolectric shadows of the telephony and
 * Wi-Fi services and checks which identifiers the app reports. It also checks the version,
 * channel, order id and MD5 helpers, and the photo folder with its media-scan broadcast. Both
 * tests start from GameTest's launch(), so sign-in has already finished.
 */
package com.alnelia.huanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.fentavik.utils.Base;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Device and package info for the engine, and the photo folder. */
public class DeviceTest extends GameTest {

    @Test
    public void deviceAndPackageInfo() {
        NuanNuanAndroid activity = launch();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Before any device id is set, Base reports this fixed text rather than an empty or null
        // id.
        assertEquals("cannotgetimei", Base.android_get_only_id());
        String mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // With no device id, phoneImei falls back to the Wi-Fi MAC address.
        assertEquals(mac, NuanNuanAndroid.getParam("phoneImei"));
        // An empty device id still counts as absent, so the MAC is reported again.
        shadowOf(tm).setDeviceId("");
        assertEquals(mac, NuanNuanAndroid.getParam("phoneImei"));
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setLine1Number("13800000000");
        shadowOf(tm).setSubscriberId("460001234567890");
        // Once a device id is set it wins over the MAC; phoneType carries the subscriber id, and
        // an unknown key gives an empty string.
        assertEquals("861234567890123", NuanNuanAndroid.getParam("phoneImei"));
        assertEquals("13800000000", NuanNuanAndroid.getParam("phoneNumber"));
        assertEquals("460001234567890", NuanNuanAndroid.getParam("phoneType"));
        assertEquals("", NuanNuanAndroid.getParam("other"));
        // android_get_only_id now follows the device id set above instead of its fixed text.
        assertEquals("861234567890123", Base.android_get_only_id());

        assertEquals("1.0", Base.android_get_game_version());
        assertEquals("1", Base.android_get_game_code());
        assertEquals("xiaomi", Base.android_get_umeng_channel());
        assertEquals("xiaomi", Base.android_get_channel());
        String order = Base.get_order_id();
        // The channel name, an underscore and 4 + 13 + 4 = 21 digits; consecutive ids must differ.
        assertTrue(order.matches("xiaomi_\\d{4}\\d{13}\\d{4}"));
        assertFalse(order.equals(Base.get_order_id()));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Base.md5("123456"));
    }

    @Test
    public void photosFolderAndMediaScan() {
        launch();
        File dir = new File(NuanNuanAndroid.makeDir());
        assertTrue(dir.isDirectory());
        assertEquals("NuanNuan", dir.getName());
        String photo = new File(dir, "look.png").getPath();
        NuanNuanAndroid.notifyPhoto(photo);
        // get(0) takes the first broadcast the application recorded, so the test relies on
        // notifyPhoto's scan being the first one sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(photo)), scan.getData());
    }
}
