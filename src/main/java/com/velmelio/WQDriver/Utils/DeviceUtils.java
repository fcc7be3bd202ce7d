/*
 * Gathers facts about the phone for reporting. getDeviceInfo fills one DeviceInfo from Build,
 * system services, a sysfs file and the secure settings. queryAppList lists installed packages as
 * a Gson JsonArray of objects with appName, packageName and versionName.
 */
package com.velmelio.WQDriver.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velmelio.WQDriver.model.DeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {

    /**
     * 收集设备信息：型号、系统版本、内存、运营商、网络、CPU、硬件编码
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        info.setAndroidVersion(Build.VERSION.RELEASE);
        info.setSDKVersion(Build.VERSION.SDK_INT);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // totalMem is the device's total RAM, formatted as readable text such as "3.65 GB".
        info.setMemory(Formatter.formatFileSize(context, memoryInfo.totalMem));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is null when no telephony service exists.
        info.setOperator(tm == null ? null : tm.getNetworkOperatorName());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // "NONE" means there is no active network; otherwise the type name, such as "WIFI", is
        // used.
        info.setNetWork(network == null ? "NONE" : network.getTypeName());

        // CPU 核心数与最高频率（kHz）
        info.setCpu1(String.valueOf(Runtime.getRuntime().availableProcessors()));
        // Null when the file is missing or unreadable.
        info.setCpu2(readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));

        info.setHardwareCode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return info;
    }

    /**
     * Returns the first line, trimmed. An empty file or an IOException gives null, and the reader
     * is closed in every case.
     */
    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 已安装的非系统应用：名称、包名、版本
     */
    public static JsonArray queryAppList(Context context) {
        JsonArray array = new JsonArray();
        for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = pkg.applicationInfo;
            // System-flagged packages are skipped. A package without ApplicationInfo is kept, with
            // its package name used as the label.
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            JsonObject object = new JsonObject();
            object.addProperty("appName", app == null ? pkg.packageName
                    : String.valueOf(app.loadLabel(context.getPackageManager())));
            object.addProperty("packageName", pkg.packageName);
            object.addProperty("versionName", pkg.versionName);
            array.add(object);
        }
        return array;
    }
}
