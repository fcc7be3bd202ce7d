/*
 * Starts the app from its launcher entry under Robolectric, as a device would, and lets it run for
 * a while. It then prints the screen it reached, that screen's visible text, the last toast and
 * the cached client id, and renders the screen to a PNG under target/. For the car entry, the
 * resource qualifiers are switched to landscape before launch.
 */
package com.velmelio.WQDriver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * 启动命令（README）：像 Android 一样启动清单里的入口 Activity，让应用自己运行，
 * 然后打印到达的界面和它上面看得见的文字，并把这一屏画成 target/ 下的 PNG。
 * -Dlauncher=car 启动车机版入口；-Dseconds=N 让应用运行 N 秒（默认 8）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Only the exact value "car" picks the car entry; a missing or other value starts the
        // phone entry.
        boolean car = "car".equals(System.getProperty("launcher"));
        if (car) {
            RuntimeEnvironment.setQualifiers("land");
        }
        System.out.println("backend stand-in: " + AppHost.BACKEND.url());
        AppHost host = new AppHost();
        host.launch(AppHost.launcherIntent(car));
        // Long.getLong reads the system property "seconds" and falls back to 8, so -Dseconds=3
        // runs the app for 3000 ms.
        host.run(Long.getLong("seconds", 8) * 1000);
        Activity screen = host.current();
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getName()));
        System.out.println("text: " + host.screenText());
        System.out.println("toast: " + AppHost.toast());
        System.out.println("getui client id: " + com.velmelio.WQDriver.Utils.CacheUtils.getClientId(RuntimeEnvironment.getApplication()));
        File png = new File("target/screen-" + (car ? "car" : "phone") + ".png");
        host.screenshot(png);
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
