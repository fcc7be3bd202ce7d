package com.velmelio.WQDriver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: Robolectric runs every test in one JVM, where Android would start a new process.
 * Before the app's own onCreate, this puts back the static fields of the app's classes as a new
 * process has them (as they were before the first test ran any app code).
 */
public class TestHiGoApp extends HiGoApp {
    private static List<Object[]> fresh;

    @Override
    public void onCreate() {
        try {
            if (fresh == null) {
                fresh = new ArrayList<>();
                File dir = new File(HiGoApp.class.getResource("HiGoApp.class").toURI()).getParentFile();
                snapshot(dir.getParentFile().getParentFile().getParentFile(), dir);
            } else {
                for (Object[] f : fresh) {
                    ((Field) f[0]).set(null, f[1]);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void snapshot(File root, File dir) throws Exception {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                snapshot(root, file);
                continue;
            }
            String path = root.toURI().relativize(file.toURI()).getPath();
            if (!path.endsWith(".class") || path.contains("$$ViewBinder")) {
                continue;
            }
            Class<?> cls;
            try {
                cls = Class.forName(path.replace(".class", "").replace('/', '.'), true, HiGoApp.class.getClassLoader());
            } catch (Throwable e) {
                continue;
            }
            for (Field field : cls.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fresh.add(new Object[]{field, field.get(null)});
                }
            }
        }
    }
}
