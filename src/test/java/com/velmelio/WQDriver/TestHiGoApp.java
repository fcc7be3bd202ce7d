package com.velmelio.WQDriver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The host's part: Robolectric runs every test in one JVM, where Android would start a new process.
 * Before the app's own onCreate, this puts back the static fields of the app's classes as a new
 * process has them (as they were before the first test ran any app code), and ends the timers the
 * earlier process's objects started, as Android ends them with the process. The backend stand-in is
 * up before the app starts, as a server is before a phone starts the app.
 */
public class TestHiGoApp extends HiGoApp {
    private static List<Object[]> fresh;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            if (fresh == null) {
                fresh = new ArrayList<>();
                File dir = new File(HiGoApp.class.getResource("HiGoApp.class").toURI()).getParentFile();
                snapshot(dir.getParentFile().getParentFile().getParentFile(), dir);
            } else {
                java.util.Set<Object> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
                for (Object[] f : fresh) {
                    cancelTimers(((Field) f[0]).get(null), seen);
                }
                for (Object[] f : fresh) {
                    Field field = (Field) f[0];
                    if (Modifier.isFinal(field.getModifiers())) {
                        // 静态 final 的集合：放回初始内容
                        Collection<Object> c = (Collection<Object>) field.get(null);
                        c.clear();
                        c.addAll((Collection<?>) f[1]);
                    } else {
                        field.set(null, f[1]);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Umeng 的 UMConfigure 也在这个 JVM 里：给它新进程的初始化标志，让每次启动都走它的首启检查
        com.umeng.commonsdk.UMConfigure.isInit = false;
        AppHost.BACKEND.url();
        super.onCreate();
    }

    private static void cancelTimers(Object o, java.util.Set<Object> seen) throws IllegalAccessException {
        if (o instanceof java.util.Timer) {
            ((java.util.Timer) o).cancel();
            return;
        }
        if (o == null || !o.getClass().getName().startsWith("com.velmelio.") || !seen.add(o)) {
            return;
        }
        for (Class<?> c = o.getClass(); c.getName().startsWith("com.velmelio."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    cancelTimers(field.get(o), seen);
                }
            }
        }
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
                if (!Modifier.isStatic(m) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (!Modifier.isFinal(m)) {
                    fresh.add(new Object[]{field, value});
                } else if (value instanceof ArrayList || value instanceof java.util.HashSet
                        || value instanceof java.util.LinkedList) {
                    fresh.add(new Object[]{field, new ArrayList<>((Collection<?>) value)});
                }
            }
        }
    }
}
