/*
 * Collects device, network, screen, battery and system readings and flattens them into one JSON
 * object for reporting. It also keeps a small amount of shared static state that other calls read.
 * Three registration calls keep this state current, each guarded by its own once-only flag: a
 * screen receiver feeds screenOn, a phone-state listener feeds signalStrength, and a package
 * receiver appends events to shared preferences. buildDeviceInfoJson pulls from nearly every
 * helper here plus the injected utility classes, while saveDeviceStatus persists a separate
 * battery, storage and developer-mode snapshot. Access to Wi-Fi, location and phone state is
 * checked against the custom controller before those readings are taken.
 */
package com.bytedance.sdk.openadsdk.core.device;

import sdk.component.base.common.stats.event.report.ReportKeys;
import sdk.component.base.common.text.keys.EventKeys;
import sdk.component.base.common.text.keys.ResourceStrings;
import sdk.component.base.common.utils.DeviceUtils;
import sdk.component.base.common.utils.ElapsedTimeUtils;
import sdk.component.base.common.utils.LogUtils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.core.AppConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.ControllerHolder;
import com.bytedance.sdk.openadsdk.core.DeviceStatusProvider;
import com.bytedance.sdk.openadsdk.core.GlobalSettingsManager;
import com.bytedance.sdk.openadsdk.core.SharedPreferenceManager;
import com.bytedance.sdk.openadsdk.core.env.EnvironmentInfo;
import com.bytedance.sdk.openadsdk.core.strings.CommonStrings;
import com.bytedance.sdk.openadsdk.core.strings.FallbackStrings;
import com.bytedance.sdk.openadsdk.core.strings.SystemStrings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so state set by the receivers and listener is visible to every caller
 * without an instance.
 */
public class DeviceInfo {

    /**
     * Integer.MIN_VALUE marks that no signal callback has arrived yet, and getSignalStrengthText
     * then returns its default text instead of a converted value.
     */
    public static int signalStrength = Integer.MIN_VALUE;
    /**
     * Each registered flag becomes true only after its registration call returns without throwing,
     * so a failed attempt is retried on the next call.
     */
    public static volatile boolean screenReceiverRegistered = false;
    public static volatile boolean packageReceiverRegistered = false;
    public static volatile boolean signalListenerRegistered = false;
    /**
     * Starts true, so before the screen receiver is registered or seeded, isScreenInteractive
     * reports the screen as on without querying.
     */
    public static volatile boolean screenOn = true;
    /**
     * Elapsed-realtime timestamp of the last PowerManager query in isScreenInteractive. Starting
     * at 0 lets the first off-state check query at once.
     */
    public static long lastScreenCheckTime = 0L;
    /**
     * Filled lazily by getCachedAddress, first from persisted settings and then from the device,
     * and reused for the life of the process.
     */
    public static String cachedAddress;

    /**
     * Returns the value it stores, which lets the phone-state callback set and pass on the reading
     * in one expression.
     */
    public static int setSignalStrength(int signal) {
        signalStrength = signal;
        return signal;
    }

    /**
     * The type argument selects which reading is wanted: 0 is honoured only on the branch for
     * network type 4, and 1 only on the connected non-type-4 branch. Every other combination
     * yields the decoded default text.
     */
    public static String getSignalStrengthText(Context context, int type) {
        int netType = DeviceUtils.getNetworkType(AppContextHolder.getContext());
        if (netType == 4) {
            try {
                // The Wi-Fi RSSI is read only when no custom controller is set or when it allows
                // Wi-Fi state access.
                if (type == 0 && (ControllerHolder.customController == null || ControllerHolder.customController.isCanUseWifiState())) {
                    WifiInfo connectionInfo = ((WifiManager) context.getSystemService(CommonStrings.decode("")))
                            .getConnectionInfo();
                    return connectionInfo == null ? CommonStrings.decode("") : connectionInfo.getRssi() + CommonStrings.decode("");
                }
                return CommonStrings.decode("");
            } catch (Throwable e) {
                return FallbackStrings.decode("");
            }
        } else if (!ConnectivityUtils.isConnected()) {
            return CommonStrings.decode("");
        } else {
            // Registers the listener on first use, so the very first call usually still sees the
            // MIN_VALUE sentinel and returns the default.
            listenSignalStrength(context);
            if (type == 1 && Integer.MIN_VALUE != signalStrength) {
                // converts the reported signal strength into dBm depending on the network type
                switch (netType) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                        // Network type 2 uses the ASU-to-dBm mapping. For example, a reading of 20
                        // gives 20*2-113 = -73, while types 1, 3, 5 and 6 subtract 140, so 20
                        // gives -120.
                        if (netType != 2) {
                            return signalStrength - 140 + CommonStrings.decode("");
                        }
                        return signalStrength * 2 - 113 + CommonStrings.decode("");
                }
            }

            return CommonStrings.decode("");
        }
    }

    /**
     * Picks the first interface whose name matches interfaceName ignoring case, or the first
     * interface at all when the name is null. It then formats each hardware address byte with a
     * decoded pattern. Returns an empty string when no interface matches, the interface has no
     * hardware address, or anything throws.
     */
    @SuppressLint({"NewApi"})
    @Keep
    public static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator<NetworkInterface> interfaceIterator = all.iterator();

            NetworkInterface intf;
            // The do-while advances until a name match. A null interfaceName ends the loop after
            // the first interface.
            do {
                if (!interfaceIterator.hasNext()) {
                    return "";
                }

                intf = interfaceIterator.next();
            } while (interfaceName != null && !intf.getName().equalsIgnoreCase(interfaceName));

            byte[] mac = intf.getHardwareAddress();
            if (mac == null) {
                return "";
            } else {
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format(ResourceStrings.decode(""), aMac));
                }

                // Drops the trailing character appended after the last byte, so separators appear
                // only between bytes.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }

                return buf.toString();
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first
     * non-loopback address of the requested family, upper-cased. Returns an empty string if none
     * is found or enumeration throws.
     */
    @Keep
    public static String getIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator<NetworkInterface> interfaceIterator = interfaces.iterator();

            while (interfaceIterator.hasNext()) {
                NetworkInterface intf = interfaceIterator.next();
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                Iterator<InetAddress> addressIterator = addrs.iterator();

                while (addressIterator.hasNext()) {
                    InetAddress addr = addressIterator.next();
                    if (!addr.isLoopbackAddress()) {
                        boolean isIPv4 = addr instanceof Inet4Address;
                        String ip = addr.getHostAddress().toUpperCase();
                        if (useIPv4) {
                            if (isIPv4) {
                                return ip;
                            }
                        } else if (!isIPv4) {
                            // strips the IPv6 zone suffix
                            int delim = ip.indexOf('%');
                            // For example, "FE80::1%WLAN0" becomes "FE80::1". An address without
                            // '%' is returned unchanged.
                            return delim < 0 ? ip : ip.substring(0, delim);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            return "";
        }

        return "";
    }

    /**
     * Seeds screenOn from PowerManager before registering, so the state is right even before the
     * first screen broadcast arrives. The two decoded actions must match the ones
     * ScreenStateReceiver tests for.
     */
    public static void registerScreenReceiver(Context context) {
        if (!screenReceiverRegistered) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(CommonStrings.decode(""));
                if (pm != null) {
                    screenOn = pm.isScreenOn();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                ScreenStateReceiver screenReceiver = new ScreenStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(CommonStrings.decode(""));
                filter.addAction(CommonStrings.decode(""));
                context.registerReceiver(screenReceiver, filter);
                screenReceiverRegistered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * While screenOn is true, this returns the cached value with no system call and relies on the
     * receiver to switch it off. Only the off state is re-verified. For example, a call 12 s after
     * the last check queries again, while one made 4 s after it just returns false.
     */
    public static boolean isScreenInteractive() {
        // while the screen is considered off, the power state is queried again at most every 10 seconds
        if (!screenOn && SystemClock.elapsedRealtime() - lastScreenCheckTime >= 10000L) {
            lastScreenCheckTime = SystemClock.elapsedRealtime();

            try {
                PowerManager pm = (PowerManager) AppContextHolder.getContext().getSystemService(SystemStrings.decode(""));
                if (pm != null) {
                    // isInteractive exists from API 20 (KITKAT_WATCH); older releases fall back to
                    // isScreenOn.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        screenOn = pm.isInteractive();
                    } else {
                        screenOn = pm.isScreenOn();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return screenOn;
    }

    /**
     * Resolution order is the in-memory field, then the persisted setting (read with 172800000 ms,
     * that is 48 hours, as its second argument), then a fresh hardware read. Whatever is resolved
     * is written back to both the field and the settings store.
     */
    @Keep
    @NonNull
    public static String getCachedAddress() {
        if (TextUtils.isEmpty(cachedAddress)) {
            cachedAddress = GlobalSettingsManager.getString(CommonStrings.decode(""), 172800000L);
            if (TextUtils.isEmpty(cachedAddress)) {
                String address = CommonStrings.decode("");

                TTCustomController customController = GlobalSettingsManager.getInstance().getCustomController();
                // The hardware address is read only when a custom controller exists and allows
                // both Wi-Fi state and location. Otherwise the decoded default is kept.
                if (customController != null && customController.isCanUseWifiState() && customController.isCanUseLocation()) {
                    // A second interface name is tried only when the first yields an empty result.
                    address = getMacAddress(CommonStrings.decode(""));
                    if (TextUtils.isEmpty(address)) {
                        address = getMacAddress(ResourceStrings.decode(""));
                    }
                }

                // An empty lookup result is replaced by the decoded default before it is cached
                // and persisted.
                cachedAddress = TextUtils.isEmpty(address) ? CommonStrings.decode("") : address;

                GlobalSettingsManager.putString(CommonStrings.decode(""), cachedAddress);
            }
        }

        return cachedAddress;
    }

    /**
     * True when the screen-size class is LARGE or bigger, which covers XLARGE. Any exception while
     * reading the configuration leaves the result false.
     */
    public static boolean isTabletLayout(Context context) {
        boolean isTablet = false;

        try {
            isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
        }

        return isTablet;
    }

    public static boolean setScreenOn(boolean on) {
        screenOn = on;
        return on;
    }

    /**
     * On API 21+ this returns a full tag such as "en-US", or "" if the tag is empty. Older
     * releases return only the language code, such as "en".
     */
    public static String getLanguageTag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String languageTag = Locale.getDefault().toLanguageTag();
            if (!TextUtils.isEmpty(languageTag)) {
                return languageTag;
            }
        } else {
            return Locale.getDefault().getLanguage();
        }

        return "";
    }

    /**
     * True only when the UI mode type equals TELEVISION. Errors read as false.
     */
    public static boolean isTvUiMode(Context context) {
        boolean isTv = false;

        try {
            isTv = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable e) {
        }

        return isTv;
    }

    /**
     * Returns -1 when there is no application context, when the setting is missing, or when the
     * read throws, because brightness then stays -1.
     */
    public static float getScreenBrightness() {
        int brightness = -1;

        try {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return -1.0F;
            }

            brightness = Settings.System.getInt(context.getContentResolver(), SystemStrings.Secondary.decode(""), -1);
        } catch (Throwable e) {
            LogUtils.error(SystemStrings.Secondary.decode(""), e.getMessage());
        }

        // scales 0..255 to 0..1 rounded to one decimal
        return brightness < 0 ? -1.0F : Math.round(brightness / 255.0F * 10.0F) / 10.0F;
    }

    /**
     * TV is checked first, so a TV with a large layout still reports 3. Otherwise it reports 2 for
     * a large layout and 1 for everything else.
     */
    public static int getDeviceType(Context context) {
        if (isTvUiMode(context)) {
            return 3;
        } else {
            return isTabletLayout(context) ? 2 : 1;
        }
    }

    /**
     * Returns -1 when the accessibility service is unavailable, 1 when accessibility is enabled
     * and 0 otherwise.
     */
    public static int getAccessibilityState() {
        AccessibilityManager am = (AccessibilityManager) AppContextHolder.getContext().getSystemService(SystemStrings.Secondary.decode(""));
        if (am == null) {
            return -1;
        } else {
            boolean isOn = am.isEnabled();
            return isOn ? 1 : 0;
        }
    }

    /**
     * Every put sits in one try block, so the first throw skips all remaining keys. The caller
     * then gets an object holding only the keys added before the failure, never null.
     */
    @Keep
    public static JSONObject buildDeviceInfoJson(Context context) {
        JSONObject deviceInfo = new JSONObject();

        try {
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getDeviceId(context));
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getAndroidId(context));
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getSubscriberId(context));
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getSimSerialNumber(context));
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getNetworkOperatorName(context));
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getSimOperator(context));
            // Wall-clock time minus elapsed realtime approximates the boot timestamp in
            // milliseconds.
            deviceInfo.put(ReportKeys.decode(""), "" + (System.currentTimeMillis() - SystemClock.elapsedRealtime()));
            deviceInfo.put(ReportKeys.decode(""), "" + SystemClock.elapsedRealtime());
            deviceInfo.put(ReportKeys.decode(""), ClockUtils.getTimeInfo());
            deviceInfo.put(ReportKeys.decode(""), DeviceStatusProvider.getRomVersion(context));
            deviceInfo.put(ReportKeys.decode(""), getDeviceType(context));
            deviceInfo.put(ReportKeys.decode(""), 1);
            deviceInfo.put(ReportKeys.decode(""), Build.VERSION.SDK_INT);
            deviceInfo.put(ReportKeys.decode(""), "" + Build.VERSION.RELEASE);
            deviceInfo.put(ReportKeys.decode(""), Build.MANUFACTURER);
            deviceInfo.put(ReportKeys.decode(""), Build.MODEL);
            deviceInfo.put(ReportKeys.decode(""), Locale.getDefault().getLanguage());
            deviceInfo.put(ReportKeys.decode(""), DeviceUtils.getNetworkTypeName(context));
            deviceInfo.put(ReportKeys.decode(""), getCachedAddress());
            deviceInfo.put(ReportKeys.decode(""), MemoryInfoUtils.getTotalMemory(context));
            deviceInfo.put(ReportKeys.decode(""), MemoryInfoUtils.getAvailableMemory(context));
            deviceInfo.put(ReportKeys.decode(""), RuntimeUtils.getRuntimeInfo());
            deviceInfo.put(ReportKeys.decode(""), SdkInfo.sdkVersion);
            deviceInfo.put(ReportKeys.decode(""), AdConfigManager.getInstance().getState());
            deviceInfo.put(ReportKeys.decode(""), AppConfigManager.getInstance().getState());
            deviceInfo.put(ReportKeys.decode(""), getLanguageTag());
            float brightness = getScreenBrightness();
            // Rounds up to one decimal. For example, 0.5 stays 0.5 and the -1 sentinel stays -1.0.
            double dBrightness = Math.ceil(brightness * 10.0F) / 10.0D;
            deviceInfo.put(ReportKeys.decode(""), dBrightness);
            // The encoding is inverted: 0 means the screen is interactive and 1 means it is not.
            deviceInfo.put(ReportKeys.decode(""), isScreenInteractive() ? 0 : 1);
            deviceInfo.put(ReportKeys.decode(""), SystemInfoUtils.getScreenWidth(context));
            deviceInfo.put(ReportKeys.decode(""), SystemInfoUtils.getScreenHeight(context));
            deviceInfo.put(ReportKeys.decode(""), SystemInfoUtils.getDensityDpi(context));
            // The cast truncates the percentage, so 57.9 becomes 57.
            deviceInfo.put(ReportKeys.decode(""), (int) BatteryInfo.getBatteryLevel(context));
            deviceInfo.put(ReportKeys.decode(""), BatteryInfo.getChargingState(context));
            String clk = SystemInfoUtils.getCpuFrequency(context);
            // A non-numeric string from getCpuFrequency makes parseLong throw, which ends the
            // object at this key. For example, "1800000" becomes "1843200000".
            deviceInfo.put(ReportKeys.decode(""), String.valueOf(Long.parseLong(clk) * 1024L));
            deviceInfo.put(ReportKeys.decode(""), String.valueOf(SystemInfoUtils.getTotalStorage(context)));
            deviceInfo.put(ReportKeys.decode(""), String.valueOf(SystemInfoUtils.getFreeStorage(context)));
            deviceInfo.put(ReportKeys.decode(""), String.valueOf(SystemInfoUtils.getSdcardSize(context)));
            deviceInfo.put(ReportKeys.decode(""), SystemInfoUtils.getCpuAbi(context));
            deviceInfo.put(ReportKeys.decode(""), getAccessibilityState());
            deviceInfo.put(ReportKeys.decode(""), ConnectivityUtils.getConnectionState());
            deviceInfo.put(ReportKeys.decode(""), ConnectivityUtils.getConnectionDetail());
            deviceInfo.put(ReportKeys.decode(""), EnvironmentInfo.collect(context));
            deviceInfo.put(ReportKeys.decode(""), AdConfigManager.getInstance().getState());
            deviceInfo.put(ReportKeys.decode(""), AppConfigManager.getInstance().getState());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return deviceInfo;
    }

    /**
     * Does nothing without an application context. The battery level is read three times, once raw
     * and once for each of two derived buckets.
     */
    public static void saveDeviceStatus() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            SharedPreferenceManager.getInstance(context).putInt(EventKeys.Decoder.decode(""), SystemInfoUtils.getBatteryLevel());
            SharedPreferenceManager.getInstance(context).putInt(EventKeys.Decoder.decode(""), SystemInfoUtils.toLevelCategory(SystemInfoUtils.getBatteryLevel()));
            SharedPreferenceManager.getInstance(context).putInt(EventKeys.Decoder.decode(""), SystemInfoUtils.toLevelRange(SystemInfoUtils.getBatteryLevel()));
            String netType = SystemInfoUtils.readProperty(context, EventKeys.Decoder.decode(""));
            // A null property leaves any previously stored value untouched rather than clearing
            // it.
            if (netType != null) {
                SharedPreferenceManager.getInstance(context).putString(EventKeys.Decoder.decode(""), netType);
            }

            SharedPreferenceManager.getInstance(context).putLong(EventKeys.Decoder.decode(""), SystemInfoUtils.getUsableInternalStorage());
            SharedPreferenceManager.getInstance(context).putLong(EventKeys.Decoder.decode(""), ElapsedTimeUtils.getElapsedTime());
            SharedPreferenceManager.getInstance(context).putLong(EventKeys.Decoder.decode(""), SystemInfoUtils.getUsableExternalStorage());
            int isOpen = SystemInfoUtils.isDeveloperModeOpen() ? 1 : 0;
            SharedPreferenceManager.getInstance(context).putInt(EventKeys.Decoder.decode(""), isOpen);
        }

    }

    /**
     * The decoded data scheme is added alongside the action, so only broadcasts whose data matches
     * it are delivered. Registration failures are swallowed, and the flag is left false so a later
     * call can retry.
     */
    public static void registerPackageReceiver(Context context) {
        if (!packageReceiverRegistered) {
            try {
                PackageChangeReceiver packageReceiver = new PackageChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(CommonStrings.decode(""));
                filter.addDataScheme(CommonStrings.decode(""));
                context.registerReceiver(packageReceiver, filter);
                packageReceiverRegistered = true;
            } catch (Throwable e) {
            }
        }

    }

    /**
     * A null controller counts as permission. Only an existing controller that denies phone-state
     * access stops the listener from being registered.
     */
    public static void listenSignalStrength(Context context) {
        try {
            if (ControllerHolder.customController != null && !ControllerHolder.customController.isCanUsePhoneState()) {
                return;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(CommonStrings.decode(""));
            // The flag keeps a single listener alive. Repeated calls from getSignalStrengthText do
            // nothing once it is set.
            if (tm != null && !signalListenerRegistered) {
                tm.listen(new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        if (signalStrength != null) {
                            // Inside the callback the parameter shadows the static field, so the
                            // update is made through DeviceInfo.setSignalStrength.
                            DeviceInfo.setSignalStrength(signalStrength.getGsmSignalStrength());
                        }

                    }
                }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                signalListenerRegistered = true;
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Records each matching package broadcast into a JSON array stored as a string in shared
     * preferences.
     */
    static class PackageChangeReceiver extends BroadcastReceiver {

        public PackageChangeReceiver() {
        }

        /**
         * Works as a read-modify-write: it loads the stored array, appends one object with the
         * data string and a timestamp, then writes the array back. Unparsable stored text throws,
         * and the event is then dropped silently.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(EventKeys.Decoder.decode(""))) {
                    JSONObject jObj = new JSONObject();
                    String pkgName = intent.getDataString();
                    jObj.put(EventKeys.Decoder.decode(""), pkgName);
                    jObj.put(EventKeys.Decoder.decode(""), System.currentTimeMillis());
                    String jArrayStr = SharedPreferenceManager.getInstance(context).getString(EventKeys.Decoder.decode(""), "");
                    JSONArray jArray;
                    if (!TextUtils.isEmpty(jArrayStr)) {
                        jArray = new JSONArray(jArrayStr);
                    } else {
                        jArray = new JSONArray();
                    }

                    jArray.put(jObj);
                    SharedPreferenceManager.getInstance(context).putString(EventKeys.Decoder.decode(""), jArray.toString());
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Switches screenOn on for one decoded action and off for the other. Any other action is
     * ignored.
     */
    static class ScreenStateReceiver extends BroadcastReceiver {

        public ScreenStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SystemStrings.Secondary.decode("").equals(intent.getAction())) {
                setScreenOn(true);
                LogUtils.info(SystemStrings.Secondary.decode(""), SystemStrings.Secondary.decode(""));
            } else if (SystemStrings.Secondary.decode("").equals(intent.getAction())) {
                setScreenOn(false);
                LogUtils.info(SystemStrings.Secondary.decode(""), SystemStrings.Secondary.decode(""));
            }

        }
    }

    /**
     * Both methods pass a null receiver to registerReceiver, which returns the current sticky
     * battery intent without keeping a registration.
     */
    public static class BatteryInfo {

        public static final IntentFilter batteryFilter = new IntentFilter(ResourceStrings.decode(""));

        /**
         * Returns -1 when there is no sticky intent, the plugged extra is missing, or anything
         * throws. It returns 1 for USB power and 0 for every other value, including unplugged and
         * AC.
         */
        public static int getChargingState(Context context) {
            try {
                Intent status = context.registerReceiver(null, batteryFilter);
                if (status != null) {
                    int plugged = status.getIntExtra(ResourceStrings.decode(""), -1);
                    if (plugged == -1) {
                        return plugged;
                    }

                    return plugged == BatteryManager.BATTERY_PLUGGED_USB ? 1 : 0;
                }
            } catch (Throwable e) {
            }

            return -1;
        }

        /**
         * Returns 0.0 when there is no sticky intent or an exception is thrown.
         */
        public static float getBatteryLevel(Context context) {
            try {
                Intent status = context.registerReceiver(null, batteryFilter);
                if (status != null) {
                    int batteryRemaining = status.getIntExtra(ResourceStrings.decode(""), -1);
                    int batteryScale = status.getIntExtra(ResourceStrings.decode(""), -1);
                    // remaining charge as a percentage of the scale
                    return (float) (batteryRemaining * 100) / batteryScale;
                }
            } catch (Throwable e) {
            }

            return 0.0F;
        }
    }
}
