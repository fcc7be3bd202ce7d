/*
 * Decides whether the app runs on an emulator using three checks: build properties, device files
 * that emulators create, and the network operator name. CheckEmulator returns true as soon as any
 * one check matches, so a device counts as real only when all three find nothing.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * 模拟器检测：系统属性、模拟器特有的设备文件、模拟器的默认运营商名
 */
public class AntiEmulator {

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd"
    };

    public static boolean CheckEmulator(Context context) {
        // Short-circuit order: the cheap Build checks run first, the file probes second, and the
        // TelephonyManager lookup only when both earlier checks found nothing.
        return checkBuild() || checkFiles() || checkOperator(context);
    }

    private static boolean checkBuild() {
        String product = Build.PRODUCT;
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(product)
                || product.startsWith("sdk")
                || product.contains("vbox86p")
                || product.contains("emulator")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.HARDWARE.contains("vbox86");
    }

    private static boolean checkFiles() {
        // Stops at the first path that exists. A path that cannot be read counts as absent.
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as not emulated. The name is compared ignoring case,
        // so "Android" and "ANDROID" both match.
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
