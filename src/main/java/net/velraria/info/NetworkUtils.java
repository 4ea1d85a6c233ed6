/*
 * Reports the device's network state as small codes and strings: whether a network, Wi-Fi,
 * roaming, a proxy or a VPN is present, a numeric connection type, interface hardware addresses,
 * the Wi-Fi identity and a user-agent string. The type code flows from getNetworkTypeCode through
 * an active-network or telephony lookup into mapNetworkType, which for LTE asks refineNetworkType
 * to inspect the service state. Two static caches are shared: the interface list, filled on the
 * first scan that finds anything, and the user agent, seeded at once and later replaced by a
 * background thread. Many lookups swallow exceptions and fall back to a default.
 */
package net.velraria.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

import org.corelab.fornax.Fornax;

import app.strings.StringDecoder;
import app.env.AppContext;
import app.detect.ContextHelper;
import app.detect.DeviceChecks;
import app.detect.PermissionChecks;
import app.detect.ReflectionUtils;

public class NetworkUtils {
    /**
     * Volatile so the double-checked read in loadUserAgent sees the value the background thread
     * stores through setUserAgent.
     */
    public static volatile String userAgent = null;

    public static class InterfaceInfo {
        public String name;
        public byte[] hardwareAddress;
        public boolean up;

        @Override
        public String toString() {
            // Gives Object's identity string; the fields are not included.
            return super.toString();
        }
    }

    /**
     * Shared mutable cache handed straight to callers; getMacInterfaces only adds to it while it
     * is empty.
     */
    public static ArrayList<InterfaceInfo> macInterfaces = new ArrayList<>();


    /**
     * Check whether current device is in roaming
     *
     * @param context context
     * @return whether the device is roaming
     */
    public static boolean isRoaming(Context context) {
        // No null check here, so a missing telephony service throws instead of returning false.
        TelephonyManager telephonyManager = (TelephonyManager) ContextHelper.getSystemService(context, StringDecoder.decode(""));
        return telephonyManager.isNetworkRoaming();
    }

    /**
     * Get network type code: -1 when no network is available, 9 on Wi-Fi,
     * otherwise the mobile network type code.
     *
     * @param ctx context
     * @return network type code
     */
    public static byte getNetworkTypeCode(Context ctx) {
        // Possible results: -1 no active network, 9 Wi-Fi, 2 to 5 from mapNetworkType, -2 for an
        // unlisted mobile type, and 0 when no manager or network info is found.
        if (!isNetworkAvailable(ctx))
            return -1;
        if (isWifiConnected(ctx)) {
            return 9;
        }

        // From API 29 the subtype of the active network is used, below it the telephony network
        // type; both go through mapNetworkType.
        byte type = Build.VERSION.SDK_INT >= 29 ? getMobileNetworkType(ctx) : getNetworkTypeFromTelephony(ctx);

        return type;
    }

    /**
     * Check whether device is wifi connected
     *
     * @param context Context
     * @return wifi is / not connected
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connService = (ConnectivityManager) ContextHelper.getSystemService(context, StringDecoder.decode(""));
        NetworkInfo info = null;
        try {
            // Any failure leaves info null, which reads as not connected.
            info = connService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
        }
        return info != null && info.isConnected();
    }

    /**
     * Get current mobile network type from the active network
     *
     * @param ctx Context
     * @return network type code
     */
    public static byte getMobileNetworkType(Context ctx) {
        // Stays 0 when there is no connectivity manager or no active network info.
        byte returnType = 0;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecoder.decode(""));
        if (cm == null)
            return returnType;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null)
            returnType = mapNetworkType(ctx, info.getSubtype());
        return returnType;
    }

    /**
     * Get network type code for a host address
     *
     * @param ctx  Context
     * @param addr InetAddress
     * @return 8 or 9 on Wi-Fi depending on the address, otherwise the telephony network type code
     */
    public static byte getNetworkTypeForAddress(Context ctx, InetAddress addr) {
        if (isWifiConnected(ctx)) {
            // On Wi-Fi, an IPv4 address matching either prefix in isPrivateIpv4 gives 8; anything
            // else, including IPv6, gives 9.
            return isPrivateIpv4(ctx, addr) ? (byte) 8 : (byte) 9;
        } else {
            return getNetworkTypeFromTelephony(ctx);
        }
    }

    /**
     * Returns 20 when the service state of the default data subscription
     * contains one of the markers checked by hasVirtualMarker, else the detected value.
     *
     * @param ctx         context
     * @param detectedVal detected value
     * @return new detected value
     */
    @SuppressLint("MissingPermission")
    public static int refineNetworkType(Context ctx, int detectedVal) {
        int newVal = detectedVal;
        if (Build.VERSION.SDK_INT >= 29) {
            // Below API 29 or without the permission the detected value passes through unchanged.
            // Any exception below also leaves it unchanged.
            if (ctx.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tMgr = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(""));
                    int subId = NetworkUtils.getDefaultDataSubId();
                    ServiceState ss = null;
                    // getDefaultDataSubId gives -1 below API 24, and also when the platform
                    // reports no default data subscription.
                    if (subId == -1) {
                        // no default data subscription id available
                        ss = tMgr == null ? null : tMgr.getServiceState();
                    } else {
                        // Apps targeting API 28 or lower reach the per-subscription method by
                        // direct reflection. Higher targets go through ReflectionUtils with two
                        // decoded strings, and a result of any other type counts as none.
                        if (ctx.getApplicationInfo().targetSdkVersion <= 28) {
                            Method method = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(""), int.class);
                            method.setAccessible(true);
                            ss = (ServiceState) method.invoke(tMgr, subId);
                        } else {
                            Object invokeResult = ReflectionUtils.invokeMethod(tMgr, StringDecoder.decode(""),
                                    StringDecoder.decode(""), new Class[]{int.class}, subId);
                            ss = invokeResult instanceof ServiceState ? (ServiceState) invokeResult : null;
                        }
                        // If the per-subscription lookup yields nothing, the default service state
                        // is used instead.
                        ss = ss != null ? ss : tMgr == null ? null : tMgr.getServiceState();
                    }
                    // The whole state is matched as text, so only its string form decides whether
                    // 20 is returned.
                    if (ss != null && NetworkUtils.hasVirtualMarker(ss.toString())) {
                        newVal = 20;
                    }

                } catch (Throwable e) {
                }
            }
        }
        return newVal;
    }

    public static boolean isVpnActive(Context context) {
        return isVpnActive(context, null);
    }

    public static boolean isVpnActive(Context context, String netIfName) {
        ConnectivityManager cm = (ConnectivityManager) ContextHelper.getSystemService(context, StringDecoder.decode(""));
        boolean isVpn = false;
        // Three strategies by API level: the active network's capabilities from 23, a scan of all
        // connected networks on 21 and 22, and a prefix test on a type name below 21.
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities nc = null;
            android.net.Network an = cm.getActiveNetwork();
            if (an != null && (nc = cm.getNetworkCapabilities(an)) != null)
                isVpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else if (Build.VERSION.SDK_INT >= 21) {
            NetworkInfo ni = null;
            NetworkCapabilities nc = null;
            android.net.Network[] allNetworks = cm.getAllNetworks();
            if (allNetworks != null) {
                // Each connected network that has capabilities overwrites isVpn, so the last one
                // checked decides the result.
                for (android.net.Network an : allNetworks) {
                    // Below API is deprecated in API level 29
                    ni = cm.getNetworkInfo(an);
                    if (ni == null || !ni.isConnected())
                        continue;
                    nc = cm.getNetworkCapabilities(an);
                    if (nc != null)
                        isVpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        } else {
            // Below API 21 a given interface name is tested directly. Only when it is empty is the
            // active network's type name read, and only with the permission granted.
            String tTypeName = netIfName;
            if (TextUtils.isEmpty(tTypeName)) {
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (PermissionChecks.checkPermissionStatus(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    NetworkInfo cni = conMgr.getActiveNetworkInfo();
                    tTypeName = cni == null ? "" : cni.getTypeName();
                }
            }
            isVpn = !TextUtils.isEmpty(tTypeName) && tTypeName.startsWith(StringDecoder.decode(""));
        }
        return isVpn;
    }

    /**
     * Replaces characters outside the printable ASCII range (0x20-0x7E)
     * with an escaped form.
     *
     * @param str string to escape
     * @return escaped string
     */
    public static String escapeNonPrintable(String str) {
        StringBuffer buf = new StringBuffer();
        char c;
        for (int i = 0, len = str.length(); i < len; i++) {
            c = str.charAt(i);
            // Only 0x20 to 0x7E are kept. Example: "a\tb" keeps 'a' and 'b' and formats the tab as
            // the int 9 with the decoded pattern. str must not be null.
            if (c > 0x1f && c < 0x7f)
                buf.append(c);
            else
                buf.append(String.format(StringDecoder.decode(""), (int) c));
        }
        return buf.toString();
    }

    public static byte getNetworkTypeFromTelephony(Context ctx) {
        // Stays 0 when the telephony service is missing.
        byte returnType = 0;
        TelephonyManager te = (TelephonyManager) ContextHelper.getSystemService(ctx, StringDecoder.decode(""));
        if (te != null) {
            returnType = mapNetworkType(ctx, te.getNetworkType());
        }
        return returnType;
    }

    /**
     * Maps a telephony network type to the internal type code, -2 for unknown types.
     */
    public static byte mapNetworkType(Context ctx, int systemNetworkType) {
        byte returnType;
        switch (systemNetworkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                returnType = 2;
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                returnType = 3;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                // LTE is reported as 5 only when refineNetworkType returns 20, that is, when the
                // service state text carries a marker; otherwise it is 4.
                int tRefinedVal = refineNetworkType(ctx, TelephonyManager.NETWORK_TYPE_LTE);
                returnType = (tRefinedVal == 20) ? (byte) 5 : (byte) 4;
                break;

            // The raw value 19 has no named constant here and is mapped to 4.
            case 19:
                returnType = 4;
                break;

            case TelephonyManager.NETWORK_TYPE_NR:
                returnType = 5;
                break;

            default:
                // Every type not listed above yields -2.
                returnType = -2;
                break;
        }

        return returnType;
    }

    /* Default data subscription id, or -1 below API 24 */
    public static int getDefaultDataSubId() {
        int subId = -1;

        if (Build.VERSION.SDK_INT >= 24) {
            subId = SubscriptionManager.getDefaultDataSubscriptionId();
        }

        return subId;
    }

    /**
     * Sanitize a given string. Currently only used for User-Agent.
     *
     * @param origin string.
     * @return sanitized string.
     */
    public static String sanitize(final String origin) {
        return escapeNonPrintable(origin);
    }

    public static boolean isPrivateIpv4(Context ctx, InetAddress addr) {
        boolean isPrivate = false;

        // Only IPv4 addresses are tested, by the prefix of their dotted text; other addresses
        // always give false.
        if (addr instanceof Inet4Address)
            isPrivate = ((Inet4Address) addr).getHostAddress().startsWith(StringDecoder.decode(""))
                    || ((Inet4Address) addr).getHostAddress().startsWith(StringDecoder.decode(""));

        return isPrivate;
    }

    public static ArrayList<InterfaceInfo> getMacInterfaces() {
        // Once any interface is collected, the list is returned without a rescan. An empty result
        // means a fresh scan on every call.
        if (!macInterfaces.isEmpty())
            return macInterfaces;

        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface iface;
            String name;
            byte[] macAddr;
            HashSet<String> wantedIfaces = new HashSet<>(7);
            wantedIfaces.add(StringDecoder.decode(""));
            wantedIfaces.add(StringDecoder.decode(""));
            wantedIfaces.add(StringDecoder.decode(""));
            wantedIfaces.add(StringDecoder.decode(""));
            wantedIfaces.add(StringDecoder.decode(""));
            InterfaceInfo info;

            while (ifaces.hasMoreElements()) {
                iface = ifaces.nextElement();

                name = iface.getDisplayName();
                if (TextUtils.isEmpty(name))
                    continue;

                // Lower-cased before the lookup in the set of five wanted names.
                name = name.toLowerCase();

                if (!wantedIfaces.contains(name))
                    continue;

                macAddr = iface.getHardwareAddress();

                // Interfaces that report no hardware address are skipped.
                if (macAddr == null)
                    continue;

                info = new InterfaceInfo();
                info.name = name;
                info.hardwareAddress = macAddr;
                info.up = iface.isUp(); //api level >= 9

                // A SocketException part-way through keeps the entries added so far, and they are
                // then served from the cache.
                macInterfaces.add(info);
            }
        } catch (SocketException e) {
        }

        return macInterfaces;
    }


    /**
     * Whether a default proxy host is set.
     *
     * @return proxy host set or not
     */
    public static boolean isProxyEnabled() {
        // Reads the global default proxy host; a null or empty host counts as no proxy.
        boolean enabled = !TextUtils.isEmpty(Proxy.getDefaultHost());

        return enabled;
    }

    /**
     * Get user agent.
     *
     * @param ctx Context
     * @return The instance user agent string.
     */
    public static String getUserAgent(Context ctx) {
        if (!DeviceChecks.isSuspiciousDevice())
            return loadUserAgent(ctx);

        // Devices flagged by DeviceChecks get a fixed decoded string instead of the cached user
        // agent.
        return StringDecoder.decode("");
    }

    public static String loadUserAgent(Context ctx) {
        // Double-checked locking on the volatile field, so one caller seeds the value and starts a
        // UserAgentThread.
        if (userAgent == null) {
            synchronized (NetworkUtils.class) {
                if (userAgent == null) {
                    String origin = System.getProperty(StringDecoder.decode(""));
                    if (TextUtils.isEmpty(origin)) origin = "";
                    // The escaped system property is returned at once. The thread later replaces
                    // it, so callers before and after it finishes may see different strings.
                    userAgent = escapeNonPrintable(origin);
                    Thread thread = new UserAgentThread(ctx);
                    ShadowThread.setThreadName(thread, StringDecoder.decode(""));
                    thread.start();
                }
            }
        }
        return userAgent;
    }

    /**
     * Set user agent.
     *
     * @param userAgent Instance user agent.
     * @return User agent.
     */
    public static String setUserAgent(String userAgent) {
        // Overwrites unconditionally. Storing null makes the next loadUserAgent call seed the
        // value again and start another thread.
        NetworkUtils.userAgent = userAgent;
        return userAgent;
    }


    /**
     * Whether the given text contains either of the two markers.
     */
    public static boolean hasVirtualMarker(String dbgInfo) {
        // Null or empty text never matches.
        return !TextUtils.isEmpty(dbgInfo) && (dbgInfo.contains(StringDecoder.decode("")) || dbgInfo.contains(StringDecoder.decode("")));
    }


    /**
     * @param ctx Context
     * @return whether there is an active network
     */
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager con = (ConnectivityManager) ContextHelper.getSystemService(ctx, StringDecoder.decode(""));
            // The presence of active network info is enough; its connected state is not checked.
            // Any failure reports false.
            NetworkInfo ni = con.getActiveNetworkInfo();
            return ni != null;
        } catch (Throwable e) {
        }
        return false;
    }

    public static String getWifiId(Context context) {
        String id = "";
        if (PermissionChecks.checkPermissionStatus(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // read the connected wifi ssid and bssid
            if (!AppContext.isRestricted() || !Fornax.instance.isActive()) {
                try {
                    WifiManager wifiManager = (WifiManager) ContextHelper.getSystemService(context, StringDecoder.decode(""));
                    WifiInfo winfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
                    if (winfo != null)
                        return winfo.getSSID() + StringDecoder.decode("") + winfo.getBSSID();
                } catch (Throwable e) {
                }
            }
        }

        // Reached when the permission is missing, access is blocked, there is no connection info
        // or the read threw.
        return StringDecoder.decode(id);
    }
}
