package com.evnevia.courselive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevia.courselive.util.PrefUtils;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/**
 * Starts the backend stand-in once on a free loopback port and points AppConst.BASE_URL at it
 * before the App is created; helpers to wait for replies and to log a user in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private static int phones;
    /** Requests whose URL contains one of these parts fail as with no network. */
    protected static final Set<String> offline = ConcurrentHashMap.newKeySet();
    /** The URL of every request the app sent in this test. */
    protected static final List<String> sent = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("courselive.baseUrl", server.baseUrl());
            Field client = OkGo.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            client.set(OkGo.getInstance(), OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
                String url = chain.request().url().toString();
                sent.add(url);
                for (String part : offline) {
                    if (url.contains(part)) {
                        throw new IOException("offline: " + part);
                    }
                }
                return chain.proceed(chain.request());
            }).build());
        }
    }

    /**
     * No update offered over the tabs; no captcha drawn, so a wait for one is met by the login
     * screen's own and not by an earlier test's (the placeholder is a bitmap too); ButterKnife's
     * debounce re-enables clicks by a main-looper task that the end of the previous test may have
     * dropped.
     */
    @Before
    public void reset() throws Exception {
        server.setUpdateOffer("", "0", null, null);
        synchronized (server.store()) {
            server.store().captcha = null;
        }
        offline.clear();
        sent.clear();
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen as the app would; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes the screens this test opened (their timers and subscriptions end), lets its requests
     * finish and takes what is left off the shared EventBus, so that no late tick, reply or event
     * reaches the next test.
     */
    @After
    public void quiesce() throws Exception {
        for (ActivityController<?> controller : opened) {
            try {
                controller.close();
            } catch (RuntimeException alreadyDestroyed) {
            }
        }
        // Replies are left on the main looper, which Robolectric clears between tests.
        awaitRequests();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Waits until no OkGo request is in flight, without running the main looper. */
    protected static void awaitRequests() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and runs what the click posted (ButterKnife clicks need this before the next one). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens the date picker from the view, sets the wheels it has and confirms. */
    protected static void choose(View dateView, Calendar when) {
        click(dateView);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        String[] tags = {"year", "month", "day", "hour", "minute"};
        for (int i = 0; i < tags.length; i++) {
            NumberPicker wheel = picker.findViewWithTag(tags[i]);
            if (wheel != null) {
                wheel.setValue(when.get(fields[i]) + (i == 1 ? 1 : 0));
            }
        }
        click(picker.findViewWithTag("confirm"));
    }

    /**
     * Lets the list's next page fail as with no network, waits for the retry row, taps it with
     * the network back and waits until the list holds the given number of rows.
     */
    protected static void failThenRetryLoadMore(RecyclerView list, String path, int rows) {
        offline.add(path);
        waitFor(() -> loadMoreRow(list).getText().toString().equals("加载失败，点击重试"));
        offline.remove(path);
        click((View) loadMoreRow(list).getParent());
        // Each look lays the list out again, which binds the load-more row and so sends the request.
        waitFor(() -> loadMoreRow(list) != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
    }

    /** Scrolls to the list's last row, the load-more row, and returns its text. */
    private static TextView loadMoreRow(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        idle();
        return (TextView) ((ViewGroup) row.itemView).getChildAt(1);
    }

    /** Runs the main looper until the condition holds; replies arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("1390000%04d", ++phones);
    }

    /** A new user of the given type, logged in on this device as LoginActivity stores it. */
    protected static Store.User loginAs(int userType) {
        Store.User user = server.store().addUser(newPhone(), null, userType);
        if (userType == 2) {
            server.store().makeTeacher(user.userId, "G201", "S02", 100000);
        }
        PrefUtils.getMineAppSP().edit()
                .putString("token", server.store().newToken(user.userId, 1))
                .putString("user_name", user.userName)
                .putInt("loginedUserId", user.userId)
                .putInt("userType", userType)
                .commit();
        return user;
    }

    /** Text of the latest toast, also for utilcode's custom-view toasts. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        View view = toast.getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
