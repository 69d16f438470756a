/*
 * Builds a classroom through the backend's HTTP API, opens the detail and live screens under
 * Robolectric, and gives tests helpers for reading views and answering dialogs. classroom must run
 * first, because it fills curriculumId and chapterId, and room, serverRoom, group and openDetail
 * all read those fields. openLive keeps its activity controller in a static field so that
 * closeLive can tear the live screen down after each test. resetLiveStandIns calls reset on
 * V2TIMService and TRTCCloud before each test.
 */
package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMService;
import com.tencent.trtc.TRTCCloud;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** A classroom with one chapter and its students, set up over the backend's HTTP API as the apps do. */
public abstract class LiveJobsTestBase extends AppTestBase {
    /**
     * Zero until classroom runs, so every helper that builds a request or looks up the room needs
     * classroom called first.
     */
    protected int curriculumId;
    protected int chapterId;
    protected CurriculumLiveActivity live;
    /**
     * Static because the static openLive sets it. It holds at most one live screen at a time, and
     * closeLive clears it.
     */
    private static ActivityController<CurriculumLiveActivity> liveController;

    @Before
    public void resetLiveStandIns() {
        // Runs before every test, so each test starts from reset V2TIMService and TRTCCloud state.
        V2TIMService.reset();
        TRTCCloud.reset();
    }

    /** Leaves the room as the system would when the screen goes away. */
    @After
    public void closeLive() {
        if (liveController != null) {
            // The pause, stop, destroy order drives the activity's normal teardown callbacks, so
            // the screen leaves the room. Setting the field to null stops a later test that never
            // opened a live screen from destroying this one a second time.
            liveController.pause().stop().destroy();
            liveController = null;
        }
    }

    /** POSTs JSON with the token header; returns the reply. */
    protected static JsonObject api(String token, String path, String json) {
        // The path is appended directly to the base URL (for example "live/joinRoom"), and the
        // token goes in a header named "token".
        Request request = new Request.Builder().url(server.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try {
            // execute runs synchronously on the test thread, so the reply is complete when this
            // returns; a reply that is not a JSON object makes getAsJsonObject throw.
            return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Rethrown as an AssertionError so callers need no throws clause and a network failure
            // fails the test.
            throw new AssertionError(e);
        }
    }

    protected static String tokenOf(Store.User user) {
        // Gets the token straight from the store, with no login request.
        return server.store().newToken(user.userId, 1);
    }

    /** A classroom of the teacher with one chapter and the students on its roster. */
    protected void classroom(String teacherToken, Store.User... students) {
        // For this call the reply's "data" is the new curriculum id itself.
        curriculumId = api(teacherToken, "curriculum/createCurriculum",
                "{\"curriculumName\":\"物理班\",\"gradeType\":2,\"gradeCode\":\"G201\",\"subjectsCode\":\"S02\"}").get("data").getAsInt();
        // Here "data" is an object, and the chapter id is read from it.
        chapterId = api(teacherToken, "curriculumChapter/createCurriculumChapter", "{\"curriculumId\":" + curriculumId
                + ",\"chapterName\":\"第一章 力\",\"beginTime\":\"2030-01-01 09:00\"}").getAsJsonObject("data").get("chapterId").getAsInt();
        StringBuilder ids = new StringBuilder();
        for (Store.User s : students) {
            // Joins the ids with commas: users 7 and 9 give "7,9", and no students give an empty
            // list "[]".
            ids.append(ids.length() == 0 ? "" : ",").append(s.userId);
        }
        // The reply is not checked, so a failed invite only shows up later, when a student is
        // missing from the roster.
        api(teacherToken, "curriculum/inviteStudent", "{\"curriculumId\":" + curriculumId + ",\"userIdList\":[" + ids + "]}");
    }

    protected String room(String extra) {
        // With chapterId 5, curriculumId 3 and an empty extra this gives
        // {"chapterId":5,"curriculumId":3}. A non-empty extra must be bare key-value pairs,
        // because it is placed after a comma inside these braces.
        return "{\"chapterId\":" + chapterId + ",\"curriculumId\":" + curriculumId + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    protected Store.Room serverRoom() {
        // Null while no lesson has been started; the low-balance test asserts exactly that.
        return server.store().chapters.get(chapterId).room;
    }

    protected String group() {
        // For chapterId 5 this gives "class100005".
        return "class" + (100000 + chapterId);
    }

    protected CurriculumDetailActivity openDetail() {
        // The curriculum id is passed as a String extra, not an int.
        Intent intent = new Intent().putExtra("curriculumId", String.valueOf(curriculumId));
        return Robolectric.buildActivity(CurriculumDetailActivity.class, intent).setup().get();
    }

    /** Opens the live screen the app started from the given activity, and lets it enter the room. */
    protected static CurriculumLiveActivity openLive(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call on the same activity will
        // not see it again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CurriculumLiveActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the screen through create, start and resume; idle then gives it the chance to
        // enter the room before the caller looks at it.
        liveController = Robolectric.buildActivity(CurriculumLiveActivity.class, next).setup();
        idle();
        return liveController.get();
    }

    protected int shown(int id) {
        // Throws NullPointerException if the id is not in the live screen's layout.
        return live.findViewById(id).getVisibility();
    }

    protected void tap(int id) {
        click(live.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest dialog while it shows, else null. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one. Checking isShowing makes this return
        // null, so callers never act on a dialog that has closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static boolean dialogWith(int id) {
        return dialog() != null && dialog().findViewById(id) != null;
    }

    /** The tip dialog now showing: checks its message and taps one of its options. */
    protected static void answer(String message, int option) {
        // Fails with a NullPointerException, not an assertion, if no dialog is showing.
        assertEquals(message, text(dialog().findViewById(R.id.tv_message)));
        click(dialog().findViewById(option));
    }
}
