/*
 * Checks DeviceInfo's static device queries under Robolectric, from network and signal readings to
 * screen, battery and cached values. DeviceInfo keeps static flags and caches that outlive a test,
 * so setUp puts each one back before every test. Platform services are faked through Robolectric
 * shadows or a wrapping Context, and the shadow clock drives the time-based checks.
 */
package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ControllerHolder;
import com.bytedance.sdk.openadsdk.core.GlobalSettingsManager;
import com.bytedance.sdk.openadsdk.core.SharedPreferenceManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

// The hidden strings decode to themselves, the empty string, so keys, actions and extras here are "" as in the code.
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * The Robolectric application, fetched again before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Helpers in this package, such as ConnectivityUtils and GlobalSettingsManager, take the
        // Context from AppContextHolder, so it is set before any call.
        AppContextHolder.setContext(context);
        // Each test starts with no controller restricting what may be read.
        ControllerHolder.customController = null;
        // Integer.MIN_VALUE here gives an empty signal text, as the first assertion of the signal
        // test shows.
        DeviceInfo.signalStrength = Integer.MIN_VALUE;
        // Clearing the registered flags lets each test register the receivers and the listener
        // again.
        DeviceInfo.screenReceiverRegistered = false;
        DeviceInfo.packageReceiverRegistered = false;
        DeviceInfo.signalListenerRegistered = false;
        // The screen starts as on and never checked, so a test that turns it off gets a fresh
        // check on its first query.
        DeviceInfo.screenOn = true;
        DeviceInfo.lastScreenCheckTime = 0L;
        // Clears the in-memory address so that getCachedAddress goes to the preferences.
        DeviceInfo.cachedAddress = null;
    }

    /**
     * A connected Robolectric NetworkInfo with the given type and subtype, set as the active
     * network that every Context here reports.
     */
    private void setActiveNetwork(int type, int subtype) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void signalStrengthTextIsInDbmForTheMobileNetworkType() {
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // Before any level has been stored the text is empty.
        assertEquals("", DeviceInfo.getSignalStrengthText(context, 1));
        DeviceInfo.setSignalStrength(50);
        // The expected values fit -140 + level for LTE and -113 + 2 × level for GPRS: a level of
        // 50 gives -90 and -13.
        assertEquals("-90", DeviceInfo.getSignalStrengthText(context, 1));
        // With 0 as the second argument the text stays empty even though a level is stored.
        assertEquals("", DeviceInfo.getSignalStrengthText(context, 0));

        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        assertEquals("-13", DeviceInfo.getSignalStrengthText(context, 1));

        // A wifi network, and then no network at all, both give empty text.
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("", DeviceInfo.getSignalStrengthText(context, 1));

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("", DeviceInfo.getSignalStrengthText(context, 1));
    }

    @Test
    public void signalStrengthIsListenedToOnceOverRepeatedMobileCalls() {
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        List<PhoneStateListener> listeners = new ArrayList<>();
        // A TelephonyManager that only records each listen call, so the number of registrations
        // can be counted.
        TelephonyManager tm = new TelephonyManager(context) {
            @Override
            public void listen(PhoneStateListener listener, int events) {
                listeners.add(listener);
            }
        };
        // the phone service's hidden name is "" here
        Context phoneContext = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                // Only the phone service is swapped; connectivity still comes from the real
                // Context, so the LTE network set above is seen.
                return name.isEmpty() ? tm : super.getSystemService(name);
            }
        };
        DeviceInfo.getSignalStrengthText(phoneContext, 1);
        DeviceInfo.getSignalStrengthText(phoneContext, 1);
        // The second call must not listen again.
        assertEquals(1, listeners.size());
    }

    @Test
    public void macAddressOfNoSuchInterfaceIsEmpty() {
        // An unknown interface gives "" rather than null.
        assertEquals("", DeviceInfo.getMacAddress("no-such-interface"));
    }

    @Test
    public void ipAddressIsANonLoopbackAddressOfItsFamilyWhereTheMachineHasOne() throws Exception {
        boolean hasIpv4 = false;
        boolean hasIpv6 = false;
        for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                hasIpv4 |= !addr.isLoopbackAddress() && addr instanceof Inet4Address;
                hasIpv6 |= !addr.isLoopbackAddress() && addr instanceof Inet6Address;
            }
        }
        String ipv4 = DeviceInfo.getIpAddress(true);
        String ipv6 = DeviceInfo.getIpAddress(false);
        assertEquals(hasIpv4, !ipv4.isEmpty());
        assertEquals(hasIpv6, !ipv6.isEmpty());
        // getByName on a literal address only parses it; no DNS lookup is made.
        assertTrue(ipv4.isEmpty() || InetAddress.getByName(ipv4) instanceof Inet4Address);
        // No scope suffix such as "%eth0" may be left on an IPv6 address.
        assertFalse(ipv6.contains("%"));
        assertTrue(ipv6.isEmpty() || InetAddress.getByName(ipv6) instanceof Inet6Address);
    }

    @Test
    public void screenReceiverTurnsTheScreenOn() {
        DeviceInfo.registerScreenReceiver(context);
        DeviceInfo.setScreenOn(false);
        context.sendBroadcast(new Intent(""));
        // Robolectric queues broadcasts on the main looper, and idle() delivers them before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceInfo.isScreenInteractive());
    }

    @Test
    public void screenOffIsCheckedAgainAtMostEveryTenSeconds() {
        DeviceInfo.setScreenOn(false);
        // The clock moves well past ten seconds, so the next query checks again and stamps the
        // time of that check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(DeviceInfo.isScreenInteractive());
        long checkedAt = SystemClock.elapsedRealtime();
        assertEquals(checkedAt, DeviceInfo.lastScreenCheckTime);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        // Nine seconds after the check it is still within the window, so the stamp stays.
        DeviceInfo.isScreenInteractive();
        assertEquals(checkedAt, DeviceInfo.lastScreenCheckTime);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Exactly 10000 ms later a new check happens, so the window closes once at least ten
        // seconds have passed.
        DeviceInfo.isScreenInteractive();
        assertEquals(checkedAt + 10000L, DeviceInfo.lastScreenCheckTime);
    }

    @Test
    @Config(instrumentedPackages = "com.bytedance.sdk.openadsdk.core")
    public void cachedAddressLastsTwoDays() {
        GlobalSettingsManager.putString("", "02:00:00:00:00:01");
        ShadowSystemClock.advanceBy(Duration.ofHours(47));
        // 47 hours is younger than two days, so the saved value comes back.
        assertEquals("02:00:00:00:00:01", DeviceInfo.getCachedAddress());

        // The value is saved again at the new time and the in-memory copy is cleared; after
        // exactly 48 hours, the strict age check in GlobalSettingsManager.getString gives null,
        // and getCachedAddress returns "".
        GlobalSettingsManager.putString("", "02:00:00:00:00:01");
        DeviceInfo.cachedAddress = null;
        ShadowSystemClock.advanceBy(Duration.ofHours(48));
        assertEquals("", DeviceInfo.getCachedAddress());
    }

    @Test
    public void deviceTypeIsPhoneByDefault() {
        // The default Robolectric device is a phone, which gives 1.
        assertEquals(1, DeviceInfo.getDeviceType(context));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void deviceTypeIsTabletOnALargeScreen() {
        assertTrue(DeviceInfo.isTabletLayout(context));
        assertEquals(2, DeviceInfo.getDeviceType(context));
    }

    @Test
    @Config(qualifiers = "television")
    public void deviceTypeIsTvInTelevisionUiMode() {
        assertTrue(DeviceInfo.isTvUiMode(context));
        assertEquals(3, DeviceInfo.getDeviceType(context));
    }

    @Test
    public void languageTagIsTheDefaultLocales() {
        Locale saved = Locale.getDefault();
        // The default locale is restored in finally so that later tests keep their own; Canadian
        // French gives the tag "fr-CA".
        Locale.setDefault(Locale.CANADA_FRENCH);
        try {
            assertEquals("fr-CA", DeviceInfo.getLanguageTag());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void screenBrightnessIsScaledToOneDecimal() {
        // With no brightness setting the result is -1.
        assertEquals(-1.0F, DeviceInfo.getScreenBrightness(), 0.0F);
        Settings.System.putInt(context.getContentResolver(), "", 128);
        // 128 of 255 is 0.50196, which kept to one decimal gives 0.5.
        assertEquals(0.5F, DeviceInfo.getScreenBrightness(), 0.0F);
        AppContextHolder.setContext(null);
        // With no Context the result falls back to -1 again.
        assertEquals(-1.0F, DeviceInfo.getScreenBrightness(), 0.0F);
    }

    @Test
    public void accessibilityStateIsUnknownWithoutItsService() {
        assertEquals(-1, DeviceInfo.getAccessibilityState());
    }

    @Test
    public void deviceInfoJsonRunsToItsLastLineWhateverTheCpuFrequencyFileSays() throws Exception {
        File cpuFile = File.createTempFile("cpuinfo_max_freq", null);
        String saved = SystemInfoUtils.cpuMaxFrequencyFile;
        try {
            // A number and a non-number in turn, then a missing file below; each time the whole
            // JSON must be built to its last line.
            for (String content : new String[] {"1800000\n", "unknown\n"}) {
                Files.write(cpuFile.toPath(), content.getBytes());
                // The path field is redirected to the temp file; finally restores it and deletes
                // the file.
                SystemInfoUtils.cpuMaxFrequencyFile = cpuFile.getPath();
                // every key is "", so the value left under it is the last line's
                assertEquals(0, DeviceInfo.buildDeviceInfoJson(context).get(""));
            }
            SystemInfoUtils.cpuMaxFrequencyFile = new File(cpuFile.getParentFile(), "no-such-file").getPath();
            assertEquals(0, DeviceInfo.buildDeviceInfoJson(context).get(""));
        } finally {
            SystemInfoUtils.cpuMaxFrequencyFile = saved;
            cpuFile.delete();
        }
    }

    @Test
    public void savedDeviceStatusEndsWithTheDeveloperModeFlag() {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        DeviceInfo.saveDeviceStatus();
        // The flag, 1, is read straight from the "tt_sdk_preferences" file that
        // SharedPreferenceManager writes.
        assertEquals(1, context.getSharedPreferences("tt_sdk_preferences", Context.MODE_PRIVATE).getInt("", -1));
    }

    @Test
    public void packageReceiverAppendsEachChange() throws Exception {
        DeviceInfo.registerPackageReceiver(context);
        // Two package broadcasts should give two entries in the JSON array stored under "".
        context.sendBroadcast(new Intent(""));
        context.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        String changes = SharedPreferenceManager.getInstance(context).getString("", "");
        assertEquals(2, new JSONArray(changes).length());
    }

    @Test
    public void batteryChargingStateAndLevelComeFromTheStickyBroadcast() {
        // With no sticky battery broadcast yet, the state is -1 and the level 0.
        assertEquals(-1, DeviceInfo.BatteryInfo.getChargingState(context));
        assertEquals(0.0F, DeviceInfo.BatteryInfo.getBatteryLevel(context), 0.0F);

        // Every extra name is "", so this one extra answers every lookup, and the same value 2
        // gives state 1 and level 100.0.
        context.sendStickyBroadcast(new Intent("").putExtra("", 2));
        assertEquals(1, DeviceInfo.BatteryInfo.getChargingState(context));
        assertEquals(100.0F, DeviceInfo.BatteryInfo.getBatteryLevel(context), 0.0F);

        // The value 1 gives state 0, not charging.
        context.sendStickyBroadcast(new Intent("").putExtra("", 1));
        assertEquals(0, DeviceInfo.BatteryInfo.getChargingState(context));
    }
}
