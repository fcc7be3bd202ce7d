/*
 * Reports a rooted device when the build is signed with test keys or any listed su or Superuser
 * path exists.
 */
package com.velmelio.WQDriver.Utils;

import android.os.Build;

import java.io.File;

/**
 * ROOT 检测：测试签名的系统，或系统目录下存在 su / Superuser.apk
 */
public class RootUtils {

    private static final String[] ROOT_FILES = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
            "/system/app/Superuser.apk"
    };

    public static Boolean CheckRoot() {
        String tags = Build.TAGS;
        // A null TAGS skips this check. The result is never null, even though the return type is
        // boxed.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // The first existing path ends the scan with true.
        for (String path : ROOT_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
