package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMService;
import com.tencent.trtc.TRTCCloud;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A classroom with one chapter and its students, set up over the backend's HTTP API as the teacher's app does. */
public abstract class LiveJobsTestBase extends AppTestBase {
    protected int curriculumId;
    protected int chapterId;

    @Before
    public void resetLiveStandIns() {
        V2TIMService.reset();
        TRTCCloud.reset();
    }

    /** POSTs a JSON body with the token header; returns the reply envelope. */
    protected static JsonObject api(String token, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String tokenOf(Store.User user) {
        return server.store().newToken(user.userId, 1);
    }

    /** The chapter's live-call body plus extra JSON fields. */
    protected String room(String extra) {
        return "{\"chapterId\":" + chapterId + ",\"curriculumId\":" + curriculumId + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    /** A classroom of the teacher with one chapter and the students on its roster. */
    protected void classroom(String teacherToken, Store.User... students) {
        JsonObject c = api(teacherToken, "curriculum/createCurriculum",
                "{\"curriculumName\":\"物理班\",\"gradeType\":2,\"gradeCode\":\"G201\",\"subjectsCode\":\"S02\"}");
        curriculumId = Integer.parseInt(c.get("data").getAsString());
        chapterId = api(teacherToken, "curriculumChapter/createCurriculumChapter", "{\"curriculumId\":" + curriculumId
                + ",\"chapterName\":\"第一章 力\",\"beginTime\":\"2030-01-01 09:00\"}").getAsJsonObject("data").get("chapterId").getAsInt();
        StringBuilder ids = new StringBuilder();
        for (Store.User s : students) {
            ids.append(ids.length() == 0 ? "" : ",").append(s.userId);
        }
        assertEquals(1, api(teacherToken, "curriculum/inviteStudent",
                "{\"curriculumId\":" + curriculumId + ",\"userIdList\":[" + ids + "]}").get("status").getAsInt());
    }

    protected Store.Room serverRoom() {
        return server.store().chapters.get(chapterId).room;
    }

    protected String group() {
        return "class" + (100000 + chapterId);
    }

    /** Opens the live screen the app started from the given activity, and lets it enter the room. */
    protected static CurriculumLiveActivity openLive(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CurriculumLiveActivity.class.getName(), next.getComponent().getClassName());
        CurriculumLiveActivity live = Robolectric.buildActivity(CurriculumLiveActivity.class, next).setup().get();
        idle();
        return live;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
