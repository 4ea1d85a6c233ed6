/*
 * Keeps one process-wide snapshot of the last known position, nearby Wi-Fi networks and the
 * serving cell, saved to a raw-deflate file so a new process can reuse it. refreshCache is the
 * entry point. It fills the singleton from readCache, which uses the file if it is under an hour
 * old and otherwise does a live read. After that it re-queries location providers and radios at
 * most every 15 minutes. toBytes and fromBytes define the Parcel layout that writeCache stores
 * after an 8-byte timestamp and readCache reads back, so the two must change together. File access
 * is serialized on the class lock.
 */
package app.detect;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.io.CacheDeserializer;
import app.strings.StringDecoder;
import net.velraria.info.NetworkUtils;

public class LocationCache {
    public static final String GSM_TYPE = StringDecoder.decode("");
    public static final String CDMA_TYPE = StringDecoder.decode("");
    /**
     * Shared snapshot, null until the first refreshCache call creates it.
     */
    public static LocationCache instance;
    public double altitude;
    public double accuracy;
    /**
     * Two entries written by loadCellAndWifi. fromBytes rebuilds networkType and the cellPart
     * fields from them, because those fields are not stored directly.
     */
    public String[] cellStrings;
    public double latitude;

    public double longitude;

    public String networkType = StringDecoder.decode("");
    /**
     * -1 means no cell value has been read or parsed.
     */
    public int cellPart1 = -1;
    public int cellPart2 = -1;
    public int cellPart3 = -1;
    /**
     * Wall-clock millis of the last refresh. It is not stored in the file, so a snapshot loaded
     * from disk starts at 0 and its first refresh always re-queries.
     */
    public long lastUpdate = 0L;
    /**
     * Each entry is an SSID joined to a BSSID from a scan, or one id for the connected network.
     */
    public String[] wifiIds;
    /**
     * Fix time taken from Location.getTime and persisted as the last Parcel field.
     */
    public long time;

    /**
     * Passes no location and refreshWifi true, so a stale snapshot reads the full Wi-Fi scan list.
     */
    public static LocationCache getInstance(Context context) {
        return refreshCache(context, null, true);
    }

    /**
     * The name is Build.HARDWARE with pattern matches removed. If that is empty, or nothing
     * remains, a fixed fallback name is used. Both resolve inside the app's private files
     * directory.
     */
    public static File getCacheFile(Context context) {
        if (!TextUtils.isEmpty(Build.HARDWARE)) {
            String hardwareName = Build.HARDWARE.replaceAll(StringDecoder.decode(""), "");
            if (!TextUtils.isEmpty(hardwareName)) {
                return context.getFileStreamPath(hardwareName);
            }
        }
        return context.getFileStreamPath(StringDecoder.decode(""));
    }

    /**
     * Returns the saved snapshot only if the file decodes, its stored time is not in the future
     * and is at most 3,600,000 ms old, and either refreshWifi is set or the saved Wi-Fi list has
     * at most one entry. Otherwise it builds a new instance from live cell and Wi-Fi data, which
     * has no position until refreshCache adds one.
     */
    public static LocationCache readCache(Context context, boolean hasLocationPerm, boolean refreshWifi) {
        File cacheFile = getCacheFile(context);
        if (cacheFile.isFile()) {
            synchronized (LocationCache.class) {
                DataInputStream in = null;
                try {
                    in = new DataInputStream(new InflaterInputStream(new FileInputStream(cacheFile), new Inflater(true)));
                    long cacheTime = in.readLong();
                    long now = System.currentTimeMillis();
                    // the cached entry is only used for one hour
                    if (now >= cacheTime && now - cacheTime <= 3600000) {
                        // Any parse or Parcel error is swallowed by the empty catch below, which
                        // also leads to a fresh snapshot.
                        byte[] data = CacheDeserializer.deserialize(in);
                        LocationCache cachedLocation = fromBytes(data);
                        // A saved full scan list is discarded when the caller does not want a
                        // scan. For example, 5 saved networks with refreshWifi false are dropped,
                        // and the new instance records only the connected network.
                        if (refreshWifi || cachedLocation.wifiIds == null || cachedLocation.wifiIds.length <= 1) {
                            return cachedLocation;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e1) {
                        }
                    }
                }
            }
        }
        LocationCache newCache = new LocationCache();
        newCache.loadCellAndWifi(context, hasLocationPerm, refreshWifi);
        return newCache;
    }

    /**
     * The first two provider names are allowed by one permission. The third name is checked
     * against a different permission, and that result overrides the first. Any other provider name
     * fails the check and returns null. A status of 0 counts as granted.
     */
    public static Location getLocation(Context context, String provider) {
        boolean ok = ((provider.equals(StringDecoder.decode(""))) || (provider.equals(StringDecoder.decode(""))))
                && (PermissionChecks.checkPermissionStatus(context, StringDecoder.decode("")) == 0);

        if (provider.equals(StringDecoder.decode(""))) {
            ok = PermissionChecks.checkPermissionStatus(context, StringDecoder.decode("")) == 0;
        }

        if (!ok) {
            return null;
        }

        Location location = null;
        // Any exception from getLastKnownLocation leaves the result null rather than reaching the
        // caller.
        if (((LocationManager) context.getSystemService(StringDecoder.decode(""))).isProviderEnabled(provider)) {
            try {
                location = ((LocationManager) ContextHelper.getSystemService(context, StringDecoder.decode("")))
                        .getLastKnownLocation(provider);
            } catch (Exception e) {
            }
        }
        return location;
    }

    /**
     * Example: on the first call lastUpdate is 0, so now − 0 exceeds 900,000 ms and both the
     * providers and the radios are queried. A location passed in by the caller replaces the
     * provider lookup, but the radios are still refreshed only when stale. The check now <
     * lastLocationUpdate also forces a refresh if the clock moved backwards.
     */
    public static LocationCache refreshCache(Context context, Location location, boolean refreshWifi) {
        boolean hasLocationPerm = PermissionChecks.checkPermissionStatus(context,
                StringDecoder.decode("")) == 0;
        if (instance == null) {
            synchronized (LocationCache.class) {
                if (instance == null) {
                    instance = readCache(context, hasLocationPerm, refreshWifi);
                }
            }
        }
        long now = System.currentTimeMillis();
        long lastLocationUpdate = instance.lastUpdate;
        // refresh at most every 15 minutes
        if ((now < lastLocationUpdate || now - lastLocationUpdate > 900000) && location == null) {
            location = getBestLocation(context);
        }
        if (location != null) {
            instance.longitude = location.getLongitude();
            instance.latitude = location.getLatitude();
            instance.altitude = location.getAltitude();
            instance.accuracy = location.getAccuracy();
            instance.time = location.getTime();
        }
        // This uses the timestamp captured before the update, so it agrees with the earlier
        // staleness check.
        if (now < lastLocationUpdate || now - lastLocationUpdate > 900000) {
            instance.loadCellAndWifi(context, hasLocationPerm, refreshWifi);
        }
        // The stamp is set even when nothing was found, so a failed lookup is not retried for
        // another 15 minutes.
        instance.lastUpdate = System.currentTimeMillis();
        // Only snapshots that got a position are saved, so cell-only or Wi-Fi-only data never
        // replaces the file.
        if (location != null) {
            instance.writeCache(context);
        }
        return instance;
    }

    /**
     * Reads fields in exactly the order toBytes writes them. A count of 0 gives a null array, and
     * a single null element throws away its whole array. lastUpdate stays 0.
     */
    public static LocationCache fromBytes(byte[] bytes) {
        LocationCache cache = new LocationCache();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        cache.longitude = parcel.readDouble();
        cache.latitude = parcel.readDouble();
        cache.altitude = parcel.readDouble();
        cache.accuracy = parcel.readDouble();
        int wifiCnt = parcel.readInt();
        if (wifiCnt > 0) {
            cache.wifiIds = new String[wifiCnt];
            // The array was sized from the count just read, which matches the length that
            // writeStringArray stored.
            parcel.readStringArray(cache.wifiIds);
            if (cache.wifiIds != null) {
                for (String wifiId : cache.wifiIds) {
                    if (wifiId == null) {
                        cache.wifiIds = null;
                        break;
                    }
                }
            }
        } else {
            cache.wifiIds = null;
        }
        int cellCnt = parcel.readInt();
        if (cellCnt > 0) {
            cache.cellStrings = new String[cellCnt];
            parcel.readStringArray(cache.cellStrings);
            if (cache.cellStrings != null) {
                for (String cellString : cache.cellStrings) {
                    if (cellString == null) {
                        cache.cellStrings = null;
                        break;
                    }
                }
            }
            // Parses the layout loadCellAndWifi produces, with the type as the first token of
            // element 1. For GSM, element 1's second token goes to cellPart3 and element 0's two
            // tokens go to cellPart1 and cellPart2. For CDMA, element 1's tokens 1 and 2 go to
            // cellPart1 and cellPart2, and element 0's token 1 goes to cellPart3.
            if (cache.cellStrings != null && cache.cellStrings.length > 1) {
                String part = cache.cellStrings[1];
                if (!TextUtils.isEmpty(part)) {
                    String[] cellPartStrings = part.split(StringDecoder.decode(""));
                    if (cellPartStrings != null && cellPartStrings.length > 1) {
                        String cellType = cellPartStrings[0];
                        if (!TextUtils.isEmpty(cellType)) {
                            if (cellType.equals(GSM_TYPE)) {
                                cache.networkType = GSM_TYPE;
                                try {
                                    // Each parse has its own try, so a bad number leaves that
                                    // field at -1 without stopping the others.
                                    cache.cellPart3 = Integer.parseInt(cellPartStrings[1]);
                                } catch (Exception ignored) {
                                }
                                cellPartStrings = cache.cellStrings[0].split(StringDecoder.decode(""));
                                if (cellPartStrings != null && cellPartStrings.length > 1) {
                                    try {
                                        cache.cellPart1 = Integer.parseInt(cellPartStrings[0]);
                                        cache.cellPart2 = Integer.parseInt(cellPartStrings[1]);
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else if (cellType.equals(CDMA_TYPE)) {
                                cache.networkType = CDMA_TYPE;
                                if (cellPartStrings.length > 2) {
                                    try {
                                        cache.cellPart1 = Integer.parseInt(cellPartStrings[1]);
                                        cache.cellPart2 = Integer.parseInt(cellPartStrings[2]);
                                    } catch (Exception ignored) {
                                    }
                                    cellPartStrings = cache.cellStrings[0].split(StringDecoder.decode(""));
                                    if (cellPartStrings != null && cellPartStrings.length > 1) {
                                        try {
                                            cache.cellPart3 = Integer.parseInt(cellPartStrings[1]);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            cache.cellStrings = null;
        }
        // Read last, after both arrays, to match the write order.
        cache.time = parcel.readLong();
        parcel.recycle();
        return cache;
    }

    /**
     * Tries three providers in a fixed order and returns the first non-null result, or null if
     * every one fails or is not permitted.
     */
    public static Location getBestLocation(Context context) {
        if (context == null) {
            return null;
        }
        Location location = getLocation(context, StringDecoder.decode(""));
        if (location == null) {
            location = getLocation(context, StringDecoder.decode(""));
        }
        if (location == null) {
            location = getLocation(context, StringDecoder.decode(""));
        }
        return location;
    }

    /**
     * Returns the four cell fields as a JSON string, or "" if building the JSON fails.
     */
    public String toCellJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), cellPart1);
            json.put(StringDecoder.decode(""), cellPart2);
            json.put(StringDecoder.decode(""), cellPart3);
            json.put(StringDecoder.decode(""), networkType);
            return json.toString();
        } catch (JSONException ex) {
            return "";
        }
    }

    /**
     * Includes only the three coordinates; accuracy and time are left out.
     */
    public String toLocationJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), longitude);
            json.put(StringDecoder.decode(""), latitude);
            json.put(StringDecoder.decode(""), altitude);
            return json.toString();
        } catch (JSONException ex) {
        }
        return "";
    }

    /**
     * Writes the current time, then the toBytes payload, as raw deflate at level 9 into a
     * temporary file that then replaces the cache file. Holding the class lock keeps this from
     * overlapping with readCache.
     */
    public final void writeCache(Context context) {
        File cacheFile = getCacheFile(context);
        File tmpFile = new File(cacheFile.getAbsolutePath() + StringDecoder.decode(""));
        synchronized (LocationCache.class) {
            DataOutputStream out = null;
            FileOutputStream fileOut = null;
            Deflater deflater = new Deflater(9, true);
            try {
                fileOut = new FileOutputStream(tmpFile);
                DeflaterOutputStream deflaterOut = new DeflaterOutputStream(fileOut, deflater);
                out = new DataOutputStream(deflaterOut);
                out.writeLong(System.currentTimeMillis());
                out.write(toBytes());
                out.flush();
                // finish flushes the last compressed block before the rename. Without it the file
                // would be truncated and fail to inflate.
                deflaterOut.finish();
                // The old file is deleted first so the rename can take its name.
                cacheFile.delete();
                tmpFile.renameTo(cacheFile);
                tmpFile.delete();
            } catch (Exception ignored) {
                tmpFile.delete();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                if (fileOut != null) {
                    try {
                        fileOut.close();
                    } catch (IOException e) {
                    }
                }
                // The Deflater was supplied to the stream, so closing the stream does not release
                // its native memory; end does that.
                deflater.end();
            }
        }
    }

    /**
     * Without location permission the fields are left unchanged. With refreshWifi set, the full
     * scan list replaces wifiIds only if it is non-empty. Without it, wifiIds becomes the
     * connected network's id or null. Cell data needs a SIM and a non-null cell location. Any
     * exception stops the rest silently, so Wi-Fi data can be updated while cell data is not.
     */
    public final void loadCellAndWifi(Context context, boolean hasLocationPerm, boolean refreshWifi) {
        if (!hasLocationPerm) {
            return;
        }
        try {
            if (refreshWifi) {
                WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.decode(""));
                if (wm != null) {
                    List<ScanResult> scanResults = wm.getScanResults();
                    if (scanResults != null) {
                        int wifiCount = scanResults.size();
                        if (wifiCount > 0) {
                            wifiIds = new String[wifiCount];
                            int i = 0;
                            for (ScanResult scanResult : scanResults) {
                                wifiIds[i++] = scanResult.SSID + StringDecoder.decode("") + scanResult.BSSID;
                            }
                        }
                    }
                }
            } else if (NetworkUtils.isWifiConnected(context)) {
                wifiIds = new String[1];
                wifiIds[0] = NetworkUtils.getWifiId(context);
            } else {
                wifiIds = null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null && tm.hasIccCard()) {
                CellLocation location = tm.getCellLocation();
                if (location != null) {
                    List<CellInfo> allCellInfo = null;
                    try {
                        allCellInfo = tm.getAllCellInfo();
                    } catch (Exception ignored) {
                    }
                    if (allCellInfo != null) {
                        allCellInfo.size();
                    }
                    List<String> strings = new ArrayList<String>(10);
                    if (location instanceof GsmCellLocation) {
                        GsmCellLocation gsm = (GsmCellLocation) location;
                        networkType = GSM_TYPE;
                        cellPart1 = gsm.getLac();
                        cellPart2 = gsm.getCid();
                        cellPart3 = gsm.getPsc();
                        // Element 0 is the two location parts and element 1 carries the third.
                        // fromBytes splits them back in this layout.
                        strings.add(cellPart1 + StringDecoder.decode("") + cellPart2);
                        strings.add(StringDecoder.decode("") + cellPart3);
                    } else if (location instanceof CdmaCellLocation) {
                        CdmaCellLocation cdma = (CdmaCellLocation) location;
                        networkType = CDMA_TYPE;
                        cellPart1 = cdma.getBaseStationLatitude();
                        cellPart2 = cdma.getBaseStationLongitude();
                        cellPart3 = cdma.getBaseStationId();
                        // For CDMA, element 0 holds the network id and base station id, and
                        // element 1 holds the two coordinates.
                        strings.add(cdma.getNetworkId() + StringDecoder.decode("") + cellPart3);
                        strings.add(StringDecoder.decode("") + cellPart1 + StringDecoder.decode("") + cellPart2);
                    }
                    // If the location is neither GSM nor CDMA, the array becomes empty. toBytes
                    // then stores a count of 0, which fromBytes reads back as null.
                    cellStrings = new String[strings.size()];
                    strings.toArray(cellStrings);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Layout: four doubles, a Wi-Fi count and array, a cell count and array, then a long for time.
     * Each count is written ahead of writeStringArray's own length so that fromBytes can size its
     * array first.
     */
    public byte[] toBytes() {
        Parcel parcel = Parcel.obtain();
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeDouble(altitude);
        parcel.writeDouble(accuracy);
        if (wifiIds != null) {
            parcel.writeInt(wifiIds.length);
            parcel.writeStringArray(wifiIds);
        } else {
            parcel.writeInt(0);
        }
        if (cellStrings != null) {
            parcel.writeInt(cellStrings.length);
            parcel.writeStringArray(cellStrings);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeLong(time);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
