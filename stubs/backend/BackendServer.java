// Stand-in for the app's backend server, which is not available: a small working replacement on
// the JDK HTTP server (127.0.0.1) with its state in memory (Store). Every path the app calls is
// answered with the {status, message, data} envelope its callers parse; files, exports, APKs and
// pictures it hands out are served from here too. Live-room notices go out through the IM
// stand-in (com.tencent.imsdk.v2.V2TIMService).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    interface Api {
        Object call(Req r);
    }

    /** A reply with another status than 1: 0 error, 10 logged out, 12 balance too low, 15 teacher profile incomplete. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A success whose envelope also carries spareData. */
    static final class Reply {
        final Object data;
        final Object spareData;

        Reply(Object data, Object spareData) {
            this.data = data;
            this.spareData = spareData;
        }
    }

    /** A reply that is not JSON (the captcha picture). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Integer> pictures = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        AccountApi.register(this);
        ClassApi.register(this);
        LiveApi.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ------------------------------------------------------------------ accessors for tests

    public Store store() {
        return store;
    }

    /** The text of the captcha last drawn by sms/getRandCode (null once used or before any). */
    public String captcha() {
        synchronized (store) {
            return store.captcha;
        }
    }

    /** The SMS code currently kept for the phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Issues a new SMS code for the phone as sms/getSmsCode does, and returns it. */
    public String issueSmsCode(String phone) {
        synchronized (store) {
            return AccountApi.issueSmsCode(store, phone);
        }
    }

    /**
     * Sets the update system/getAppSettings offers: version name, androidUpdateStatus ("0" none,
     * other values as the app's update dialog reads them) and the APK, served from this server.
     * Returns the APK's URL (empty when apk is null).
     */
    public String setUpdateOffer(String version, String androidUpdateStatus, String apkName, byte[] apk) {
        synchronized (store) {
            store.appVersion = version == null ? "" : version;
            store.androidUpdateStatus = androidUpdateStatus == null ? "0" : androidUpdateStatus;
            store.androidDownloadUrl = apk == null ? ""
                    : fileUrl(store.addFile(apkName == null ? "app.apk" : apkName, "application/vnd.android.package-archive", apk));
            return store.androidDownloadUrl;
        }
    }

    // ------------------------------------------------------------------ helpers for the handlers

    void route(String path, Api api) {
        routes.put(path, api);
    }

    static ApiError error(String message) {
        return new ApiError(0, message);
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** URL of a generated picture (icon, banner), drawn once per key and served as a file. */
    String pictureUrl(String key, String text, int w, int h, int rgb) {
        Integer id = pictures.get(key);
        if (id == null) {
            id = store.addFile(key + ".png", "image/png", Images.png(text, w, h, rgb, false, store.random)).fileId;
            pictures.put(key, id);
        }
        return fileUrl(store.files.get(id));
    }

    String fileUrl(Store.FileRec f) {
        return baseUrl() + "files/" + f.fileId + "/" + encode(f.fileName);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String contentTypeOf(String fileName, String declared) {
        if (declared != null && !declared.isEmpty() && !declared.startsWith("application/octet-stream")) {
            return declared;
        }
        String guess = URLConnection.guessContentTypeFromName(fileName);
        if (guess == null && fileName.toLowerCase().endsWith(".mp4")) {
            guess = "video/mp4";
        }
        return guess != null ? guess : "application/octet-stream";
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            Raw staticReply = serveStatic(path);
            if (staticReply != null) {
                send(ex, 200, staticReply.contentType, staticReply.bytes);
                return;
            }
            Api api = routes.get(path);
            if (api == null) {
                send(ex, 404, "application/json;charset=utf-8", json(map("status", 0, "message", "接口不存在")));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Object out;
            Req req = null;
            synchronized (store) {
                try {
                    req = new Req(this, ex.getRequestHeaders().getFirst("token"), ex.getRequestURI().getRawQuery(),
                            ex.getRequestHeaders().getFirst("Content-Type"), body);
                    Object result = api.call(req);
                    if (result instanceof Raw) {
                        out = result;
                    } else if (result instanceof Reply) {
                        out = map("status", 1, "message", "成功", "data", ((Reply) result).data,
                                "spareData", ((Reply) result).spareData);
                    } else {
                        out = map("status", 1, "message", "成功", "data", result);
                    }
                } catch (ApiError e) {
                    out = map("status", e.status, "message", e.getMessage());
                    req = null;
                }
            }
            if (req != null) {
                for (Runnable r : req.after) {
                    try {
                        r.run();
                    } catch (Throwable t) {
                        System.err.println("[backend] IM notice failed: " + t);
                    }
                }
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).contentType, ((Raw) out).bytes);
            } else {
                send(ex, 200, "application/json;charset=utf-8", json(out));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", json(map("status", 0, "message", "服务器错误：" + e)));
        } finally {
            ex.close();
        }
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Files served without a token: files/ID/NAME (uploads, exports, APKs, pictures, playbacks),
     * download/homework/ID.zip (a homework's attachments), courseware/DOC/PAGE.png, share/CODE.
     */
    private Raw serveStatic(String path) {
        String[] seg = path.split("/");
        synchronized (store) {
            try {
                if (seg.length >= 2 && seg[0].equals("files")) {
                    Store.FileRec f = store.files.get(Integer.parseInt(seg[1]));
                    return f == null ? null : new Raw(f.contentType, f.bytes);
                }
                if (seg.length == 3 && seg[0].equals("download") && seg[1].equals("homework")) {
                    Store.Homework h = store.homework.get(Integer.parseInt(seg[2].replace(".zip", "")));
                    return h == null ? null : new Raw("application/zip", zip(h));
                }
                if (seg.length == 3 && seg[0].equals("courseware")) {
                    int page = Integer.parseInt(seg[2].replace(".png", ""));
                    return new Raw("image/png", Images.png("P" + page, 320, 180, 0x4A6FA5, false, store.random));
                }
                if (seg.length == 2 && seg[0].equals("share")) {
                    String code = URLDecoder.decode(seg[1], "UTF-8");
                    Store.User u = store.userByInvitation(code);
                    String html = "<html><head><meta charset=\"utf-8\"><title>邀请您一起上课</title></head><body>"
                            + "<h2>" + (u == null ? "邀请码无效" : u.userName + "邀请您一起上课") + "</h2>"
                            + "<p>登录时填写邀请码：<b>" + code.replace("<", "") + "</b></p></body></html>";
                    return new Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            } catch (NumberFormatException | UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    private byte[] zip(Store.Homework h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8)) {
            for (int id : h.fileIds) {
                Store.FileRec f = store.files.get(id);
                zip.putNextEntry(new ZipEntry(f.fileId + "_" + f.fileName));
                zip.write(f.bytes);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
