/*
 * Helpers for tests that drive curriculum screens: they seed data by posting straight to the test
 * backend with a user's token, then open activities and read their views. api is the single
 * seeding path, and curriculum builds on it. The view helpers pair with idle: row scrolls and
 * idles before it looks for a bound holder. next takes started activities off the queue one intent
 * at a time.
 */
package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.*;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.*;

import okhttp3.*;

/** Seeds curricula through the backend's API. */
public abstract class CurriculumTestBase extends AppTestBase {
    /**
     * The id goes in as a String extra; the tests read curriculumId back with getStringExtra, the
     * same form the home list sends.
     */
    protected static Intent of(int curriculumId) {
        return new Intent().putExtra("curriculumId", String.valueOf(curriculumId));
    }

    /**
     * The token is minted under the store's monitor, the same lock the tests take before they edit
     * store state directly.
     */
    protected static String tokenOf(Store.User u) {
        synchronized (server.store()) {
            return server.store().newToken(u.userId, 1);
        }
    }

    protected static Store.User student(String name) {
        return server.store().addUser(newPhone(), name, 1);
    }

    /** Calls the backend as the token's user; returns data (the status must be 1). */
    protected static JsonElement api(String token, String path, String json) {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        // Each call uses a new client, and the body is read fully inside try-with-resources. An
        // IOException becomes an AssertionError, so callers need no throws clause. The assert
        // message is the whole reply, shown when status is not 1.
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(o.toString(), 1, o.get("status").getAsInt());
            return o.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static int curriculum(String token, String name, Integer... students) {
        int id = api(token, "curriculum/createCurriculum", "{\"curriculumName\":\"" + name
                + "\",\"gradeType\":2,\"gradeCode\":\"G201\",\"subjectsCode\":\"S02\"}").getAsInt();
        // The invite is sent only when there are students; Arrays.toString of 5 and 7 gives "[5,
        // 7]", which is already a JSON array.
        if (students.length > 0) {
            api(token, "curriculum/inviteStudent", "{\"curriculumId\":" + id + ",\"userIdList\":"
                    + java.util.Arrays.toString(students) + "}");
        }
        return id;
    }

    /** Waits until no app request is running, then delivers their callbacks. */
    protected static void quiet() {
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Scrolls and idles before the lookup so the holder is bound. It returns null while the
     * position is not laid out, which lets callers wait on it.
     */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /**
     * Counts adapter data, not laid-out rows, so a load-more footer is not counted.
     */
    protected static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so successive calls check
     * successive starts.
     */
    protected static Intent next(Activity from, Class<?> to) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), i.getComponent().getClassName());
        return i;
    }
}
