/*
 * Drives the app under Robolectric the way the system would. It keeps its own back stack of
 * ActivityController entries and, on each step, turns the activities, results and services the app
 * asked for into lifecycle calls. run lets time pass in 50 ms slices of the main looper with short
 * real sleeps in between. After each slice, step starts newly requested activities in call order,
 * applies launch modes and FLAG_ACTIVITY_CLEAR_TASK, queues requests for other apps in external,
 * starts services from a per-class cache, and removes finishing activities while returning their
 * results to the parent. The UI helpers find views by id or exact text in the current activity,
 * its dialogs, popups and windows, act on them and then call run(300); the static helpers query
 * the test backend over HTTP, feed locations and read toasts.
 */
package com.velmelio.WQDriver;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it: one backend stand-in for the JVM (its url in the
 * wqdriver.backend setting), launching activities by the Intents the app sends, returning results,
 * and letting the main looper, its clock and the network run.
 */
public class AppHost {
    /**
     * Created once per JVM when the class loads. It comes before the static block below, so its
     * url is ready for the system property.
     */
    public static final BackendServer BACKEND = BackendServer.start(0);

    static {
        // Set in the static initializer, so it is in place before any test builds an AppHost or
        // launches app code that reads wqdriver.backend.
        System.setProperty("wqdriver.backend", BACKEND.url());
    }

    /** 向后端替身发一个请求（参数成对给出），返回它的 JSON 回答。 */
    public static com.google.gson.JsonObject backend(String path, String... params) throws Exception {
        StringBuilder q = new StringBuilder();
        // params are name/value pairs. Names go in as given and values are URL-encoded, and an odd
        // last name without a value is dropped: ("/a", "tel", "1 2") gives "/a?tel=1+2".
        for (int i = 0; i + 1 < params.length; i += 2) {
            q.append(q.length() == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BACKEND.url() + path + q).openConnection();
        // getInputStream throws IOException for an error status, so a failed request surfaces as
        // an exception rather than as JSON. The reply body must be a JSON object.
        try (java.io.Reader r = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new com.google.gson.JsonParser().parse(r).getAsJsonObject();
        }
    }

    /**
     * One activity in the simulated back stack. parent and requestCode are set only for activities
     * started for a result, and requestCode stays -1 otherwise; finishEntry uses both to send the
     * result back.
     */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity parent;
        Intent intent;
        int requestCode = -1;
    }

    /**
     * The back stack in launch order; the last element is the visible activity.
     */
    private final List<Entry> stack = new ArrayList<>();
    /** 应用向其他应用（相册、相机、拨号……）请求结果的 Intent，由测试扮演那个应用来回答。 */
    private final List<org.robolectric.shadows.ShadowActivity.IntentForResult> external = new ArrayList<>();

    /**
     * Hands out requests for other apps, oldest first, removing each one; returns null when none
     * is waiting.
     */
    public org.robolectric.shadows.ShadowActivity.IntentForResult externalRequest() {
        return external.isEmpty() ? null : external.remove(0);
    }
    /**
     * One instance per service class name, so starts and binds reach the same object.
     */
    private final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();

    /** 设备能放声音：应用放的每段音频（资源、assets、网址）都当作 1 秒长、立即可播的媒体。 */
    {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** 应用自己的服务中持有 Binder 的，像 Android 那样在绑定时交出它（BIND_AUTO_CREATE）。 */
    public AppHost() {
        // For each service declared in the manifest whose class has a field of a Binder type, the
        // service is created and its onBind result is registered, so bindService calls from the
        // app connect to it. Any failure, including reflection, is rethrown as
        // IllegalStateException.
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            for (android.content.pm.ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_SERVICES).services) {
                Class<?> cls = Class.forName(info.name);
                for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
                    if (android.os.Binder.class.isAssignableFrom(f.getType())) {
                        Intent intent = new Intent(app, cls);
                        android.app.Service service = service(intent);
                        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private android.app.Service service(Intent intent) throws Exception {
        android.app.Service service = services.get(intent.getComponent().getClassName());
        if (service == null) {
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            // create() runs onCreate once; later start intents only reach onStartCommand on this
            // cached instance.
            service = Robolectric.buildService(cls, intent).create().get();
            services.put(intent.getComponent().getClassName(), service);
        }
        return service;
    }

    /** 按 Android 启动器的方式找出入口 Activity（car 为 true 时是车机版入口）。 */
    public static Intent launcherIntent(boolean car) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The leading dot matches only a class named exactly SplashActivity, not any name that
        // ends in SplashActivity; the car entry is matched by suffix alone.
        String wanted = car ? "Splash4CarActivity" : ".SplashActivity";
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.endsWith(wanted)) {
                return main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        // Fails the test early when the manifest has no matching launcher activity.
        throw new IllegalStateException("no launcher " + wanted);
    }

    public Activity launch(Intent intent) throws Exception {
        // Starts the activity as a root, with no parent and no request code.
        start(intent, null, -1);
        // 200 ms of run lets activities started during startup open, so current() may already be a
        // later screen than the one in intent.
        run(200);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity parent, int requestCode) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // launchMode singleTask / singleTop：已有的实例收到 onNewIntent，其上的界面关闭
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        // Standard mode skips this search. For the other modes the stack is searched from the top
        // for a live instance of the same class, and singleTop accepts only the topmost entry.
        // Example: with stack [Home, Order] and a singleTask Home, Order is finished, then Home is
        // paused, gets onNewIntent and resumes.
        for (int i = stack.size() - 1; i >= 0 && mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().getClass() == cls && !e.controller.get().isFinishing()
                    && (mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP || i == stack.size() - 1)) {
                while (top() != e) {
                    finishEntry(top());
                }
                e.controller.pause().newIntent(intent).resume();
                return;
            }
        }
        // The old top is paused before the new activity is created, in the same order Android
        // uses. A top that is already finishing is left for step to remove.
        if (!stack.isEmpty() && !top().controller.get().isFinishing()) {
            top().controller.pause();
        }
        // CLEAR_TASK finishes every current entry first, so the new activity becomes the only one
        // in the stack.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) {
                finishEntry(e);
            }
        }
        Entry entry = new Entry();
        entry.parent = parent;
        entry.intent = intent;
        entry.requestCode = requestCode;
        // The entry is pushed before setup, so it is already on the stack while the activity's
        // onCreate, onStart and onResume run.
        stack.add(entry);
        entry.controller = Robolectric.buildActivity(cls, intent).setup();
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    /** 让应用自己运行 ms 毫秒：主线程、它的时钟、网络回调，以及应用启动或结束的 Activity。 */
    public void run(long ms) throws Exception {
        // ms is measured in wall-clock time, while each pass advances the looper clock by 50 ms
        // and sleeps at least 10 ms. The app's clock can therefore run ahead of ms: run(100) makes
        // at most about ten passes and can move the looper forward by up to roughly 500 ms.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            step();
            // The real sleep gives background threads, such as network calls to the backend, time
            // to finish and post their callbacks to the main looper.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever is due at the current looper time, and step picks up anything
        // it started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        step();
    }

    private void step() throws Exception {
        org.robolectric.shadows.ShadowApplication instrumentation = shadowOf(RuntimeEnvironment.getApplication());
        // 一次启动的多个界面按调用顺序打开（Robolectric 先交出最后启动的那个）
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = instrumentation.getNextStartedActivity()) != null) {
            // Inserting each one at the front reverses the order in which they were drained, which
            // restores call order.
            started.add(0, next);
        }
        Activity parent = current();
        List<org.robolectric.shadows.ShadowActivity.IntentForResult> forResults = new ArrayList<>();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult;
        // Only requests made by the current top activity are collected. Each is matched below, by
        // identity, to a started intent.
        while (parent != null && (forResult = shadowOf(parent).getNextStartedActivityForResult()) != null) {
            forResults.add(forResult);
        }
        for (Intent intent : started) {
            if (intent.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                // Implicit intents are resolved through the package manager. Those that resolve to
                // nothing or to another package are skipped; if they were sent for a result, they
                // stay in forResults and end up in external.
                if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    continue; // 其他应用的界面（拨号、设置等）不在这里
                }
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            int requestCode = -1;
            for (org.robolectric.shadows.ShadowActivity.IntentForResult r : forResults) {
                // The comparison is by object identity, not by equal contents, because the
                // for-result record holds the very Intent the app started.
                if (r.intent == intent) {
                    requestCode = r.requestCode;
                }
            }
            forResults.removeIf(r -> r.intent == intent);
            start(intent, parent, requestCode);
        }
        // What is left are for-result requests that no activity here handled; the test answers
        // them through externalRequest.
        external.addAll(forResults);
        Intent serviceIntent;
        while ((serviceIntent = instrumentation.getNextStartedService()) != null) {
            if (serviceIntent.getComponent() != null) {
                // Every start command gets flags 0 and start id 1. Only explicit intents are
                // started, and implicit service starts are dropped.
                service(serviceIntent).onStartCommand(serviceIntent, 0, 1);
            }
        }
        // Walking from the top down means removing an entry does not shift the ones still to
        // visit. Activities that called finish() are torn down here and their results delivered.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                finishEntry(e);
            }
        }
    }

    private void finishEntry(Entry e) {
        // Read before removal, because only when the top leaves does the new top get resumed.
        boolean wasTop = top() == e;
        stack.remove(e);
        Activity a = e.controller.get();
        // Drives the lifecycle to destroyed; an activity that is already destroyed is not touched
        // again.
        if (!a.isDestroyed()) {
            if (!a.isFinishing()) {
                a.finish();
            }
            e.controller.pause().stop().destroy();
        }
        // A result is delivered only for entries started for a result whose parent is still alive.
        // It carries the code and data the activity set with setResult, the way onActivityResult
        // would receive them.
        if (e.requestCode >= 0 && e.parent != null && !e.parent.isFinishing()) {
            shadowOf(e.parent).receiveResult(e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        // Resumes the activity that becomes visible, unless it is itself finishing.
        if (wasTop && !stack.isEmpty() && !top().controller.get().isFinishing()) {
            top().controller.resume();
        }
    }

    public <T extends View> T view(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing latest dialog that contains id wins over the activity behind it. The cast is
        // unchecked, so asking for the wrong type fails at the caller with ClassCastException.
        if (d != null && d.isShowing() && d.findViewById(id) != null) {
            return (T) d.findViewById(id);
        }
        return (T) current().findViewById(id);
    }

    public void type(int id, String text) {
        EditText e = view(id);
        // Sets the text directly, which fires TextWatchers but sends no key events.
        e.setText(text);
    }

    public void click(int id) throws Exception {
        View v = view(id);
        v.performClick();
        // 300 ms lets the click's effects, such as a started activity or a dialog, appear before
        // the test looks.
        run(300);
    }

    /** 让应用运行，直到 done 成立，最多 ms 毫秒（每步 100 毫秒）；返回 done 最后的结果。 */
    public boolean until(long ms, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // done is checked before each 100 ms run: with ms 1000 there are at most ten runs, and
        // with ms 0 only the final check below is made.
        for (long waited = 0; waited < ms && !done.call(); waited += 100) {
            run(100);
        }
        return done.call();
    }

    /** 后端替身里这个手机号的司机（运营看到的全部状态）。 */
    public static com.google.gson.JsonObject driver(String tel) throws Exception {
        // Returns the data member of the backend's reply for this phone number.
        return backend("/standin/driver", "tel", tel).getAsJsonObject("data");
    }

    /** 点击屏幕上（或显示着的对话框里）写着 text 的那个看得见的控件。 */
    public void clickText(String text) throws Exception {
        View v = null;
        // Showing dialogs are searched before the activity, and the first dialog with a match
        // wins. Matching is on the whole text, not a substring.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && v == null) {
                v = withText(d.getWindow().getDecorView(), text);
            }
        }
        if (v == null) {
            v = withText(current().getWindow().getDecorView(), text);
        }
        if (v == null) {
            // The failure message lists everything visible, to show what was on screen instead.
            throw new AssertionError("no \"" + text + "\" on screen: " + screenText());
        }
        v.performClick();
        run(300);
    }

    /** 当前界面弹出的窗口（PopupWindow）里看得见的控件，后弹出的优先；没有时为 null。 */
    public <T extends View> T popupView(int id) {
        // The views the activity's WindowManager added, such as popup contents; the last one added
        // is searched first.
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(current().getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return (T) v;
            }
        }
        return null;
    }

    /** 点列表里写着 text 的那一行：行里的控件有点击监听就点它，否则是列表的条目点击。 */
    public void clickItem(String text) throws Exception {
        View v = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && v == null) {
                v = withText(d.getWindow().getDecorView(), text);
            }
        }
        if (v == null) {
            v = withText(current().getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + screenText());
        }
        // Climbs from the matched text toward its row. It stops at the first ancestor with a click
        // listener, or at the row view that is a direct child of an AdapterView.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            // Goes through the AdapterView so that its OnItemClickListener gets the row's position
            // and id, as a real tap on the row would.
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        }
        run(300);
    }

    /** 所有窗口（连同 PopupWindow）里从最上层起第一个看得见、写着 text 的控件，没有则为 null。 */
    public View inWindows(String text) {
        android.view.WindowManagerGlobal g = android.view.WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        // Covers every root view in the process, including dialogs and popups; the last name is
        // taken as the topmost window.
        for (int i = names.length - 1; i >= 0; i--) {
            View found = withText(g.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 长按列表里写着 text 的那一行（列表的条目长按）。 */
    public void longClickItem(String text) throws Exception {
        // Searches all windows, so the row may sit in a popup or a dialog; the text must be
        // visible on screen.
        View v = inWindows(text);
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        // Calls the item long-click listener directly with the row's position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
        run(300);
    }

    /** 在控件 id 上按下，竖直拖动 dy 像素（负数向上）后松手，像手指那样。 */
    public void drag(int id, float dy) throws Exception {
        View v = view(id);
        long t = android.os.SystemClock.uptimeMillis();
        // Coordinates are in the view's own frame and start at its center.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves spread the drag evenly, 20 ms apart: dy -300 gives y offsets of -60, -120,
        // -180, -240 and -300, and UP lands at the full dy at 120 ms.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        run(300);
    }

    private static View withText(View v, String text) {
        // isShown checks the view and its ancestors, so hidden subtrees are skipped whole.
        if (!v.isShown()) {
            return null;
        }
        // Depth-first search where the first match wins; the whole text must equal text exactly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 屏幕上第一个 cls 类型的控件。 */
    public <T extends View> T find(Class<T> cls) {
        return find(current().getWindow().getDecorView(), cls);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Unlike withText, this does not check visibility, so a hidden view of the type can be
        // returned.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 联网时高德定位 SDK 交给首页定位监听的那种带地址的定位点（离线时 SDK 解析不出省市区）。
     */
    public void addressedFix(double lat, double lon, String province, String city, String district) throws Exception {
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setProvince(province);
        fix.setCity(city);
        fix.setDistrict(district);
        ((com.velmelio.WQDriver.business.home.activity.HomeActivity) current()).getLocationPresenter().myListener.onLocationChanged(fix);
        run(300);
    }

    /** 设备的 GPS 报出一个位置 */
    public static void gps(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // 5 m accuracy and current timestamps make this a fresh, precise fix, which the shadow
        // LocationManager delivers to registered listeners.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    public static String toast() {
        // The text of the most recent toast shown during the test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** 屏幕上看得见的文字：当前界面和它上面显示着的对话框。 */
    public String screenText() {
        StringBuilder sb = new StringBuilder();
        if (current() != null) {
            // Activity text comes first, then each showing dialog after a [dialog] marker, and
            // every piece ends in " | ", e.g. "Login | Phone | [dialog] OK | ".
            collect(current().getWindow().getDecorView(), sb);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append("[dialog] ");
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                // Empty fields report their hint, so input boxes still appear in the dump.
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                sb.append(t).append(" | ");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** 把当前界面（连同显示着的对话框）画成 PNG。 */
    public void screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        // At least 1x1, because Bitmap.createBitmap rejects a zero width or height, as happens
        // before layout.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View dv = d.getWindow().getDecorView();
                // Each showing dialog first darkens what is under it with 40% black and is then
                // drawn centered on the activity.
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
        }
        // Creates any missing parent folders before the file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
