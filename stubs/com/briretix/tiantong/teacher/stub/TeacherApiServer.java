// Stand-in for the teacher API server (not available here): the endpoints the app's start calls (login,
// unread count, password update, SDK signature, STS keys naming the object-storage stand-in it starts, file
// registration), with accounts, tokens and counts kept in memory.
// Answers are {code, msg, data}; code 502 means the token is not (or no longer) valid.
package com.briretix.tiantong.teacher.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TeacherApiServer {
    public static final String BASE_PATH = "/api";

    private static class Teacher {
        String teacherId, password, nick, mailbox, imageUrl;
        int unread;
    }

    private final HttpServer server;
    private final Map<String, Teacher> accounts = new ConcurrentHashMap<>();
    private final Map<String, Teacher> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1001);
    private final byte[] signSecret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final ObjectStorageServer storage;
    private final Map<String, java.util.List<String>> files = new ConcurrentHashMap<>();

    private TeacherApiServer() throws IOException {
        random.nextBytes(signSecret);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE_PATH + "/", this::handle);
        storage = ObjectStorageServer.start();
    }

    /** Starts on 127.0.0.1 on a free port. */
    public static TeacherApiServer start() throws IOException {
        TeacherApiServer s = new TeacherApiServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        storage.stop();
    }

    /** The object storage the STS keys of this server name. */
    public ObjectStorageServer storage() {
        return storage;
    }

    /** The object keys registered (OPERATION_FILE) by the teacher with this id. */
    public java.util.List<String> filesOf(String teacherId) {
        return files.getOrDefault(teacherId, new java.util.ArrayList<>());
    }

    /** The API base (what the app's EnvConfig host is pointed at). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Adds a teacher account; returns its teacher id. */
    public String addTeacher(String account, String password, String nick, String mailbox, String imageUrl) {
        Teacher t = new Teacher();
        t.teacherId = String.valueOf(nextId.getAndIncrement());
        t.password = password;
        t.nick = nick;
        t.mailbox = mailbox;
        t.imageUrl = imageUrl;
        accounts.put(account, t);
        return t.teacherId;
    }

    /** New messages for the account, counted as unread until read. */
    public void deliverMessages(String account, int count) {
        accounts.get(account).unread += count;
    }

    public String passwordOf(String account) {
        return accounts.get(account).password;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        URI uri = ex.getRequestURI();
        String path = uri.getPath().substring(BASE_PATH.length());
        JsonObject res;
        if ("/frameUser/login".equals(path)) {
            res = login(body);
        } else {
            Teacher t = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Access-Token")));
            if (t == null) {
                res = answer(502, "登录已失效，请重新登录", null);
            } else {
                res = withTeacher(t, path, uri.getQuery(), body);
            }
        }
        byte[] out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject login(String body) {
        JsonObject req = parse(body);
        String account = str(req, "username");
        Teacher t = account == null ? null : accounts.get(account);
        if (t == null || !t.password.equals(str(req, "password"))) {
            return answer(1, "账号或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("teacherId", t.teacherId);
        data.addProperty("nick", t.nick);
        data.addProperty("mailbox", t.mailbox);
        data.addProperty("imageUrl", t.imageUrl);
        return answer(0, "登录成功", data);
    }

    private JsonObject withTeacher(Teacher t, String path, String query, String body) {
        switch (path) {
            case "/teacher/message/unReadNum":
                return answer(0, "成功", gson.toJsonTree(t.unread));
            case "/frameUser/updatePWD": {
                JsonObject req = parse(body);
                String oldPassword = str(req, "oldPassword"), newPassword = str(req, "newPassword");
                if (!t.password.equals(oldPassword)) return answer(1, "原密码错误", null);
                if (newPassword == null || newPassword.isEmpty()) return answer(1, "新密码不能为空", null);
                t.password = newPassword;
                return answer(0, "修改成功", null);
            }
            case "/SDKRestful/getSDKSign":
                return answer(0, "成功", gson.toJsonTree(sign(t.teacherId + ":" + body)));
            case "/stsOssFile/getPubSts":
                return answer(0, "成功", stsKeys("public/" + t.teacherId));
            case "/stsOssFile/getPriSts": {
                String fileType = query != null && query.startsWith("fileType=") ? query.substring(9) : "0";
                return answer(0, "成功", stsKeys("private/" + fileType + "/" + t.teacherId));
            }
            case "/stsOssFile/operationFile": {
                JsonObject req = parse(body);
                String key = str(req, "ossFilePath");
                if (key == null || storage.get(STORAGE_BUCKET, key) == null) return answer(1, "文件不存在", null);
                files.computeIfAbsent(t.teacherId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(key);
                return answer(0, str(req, "fileOriginalName") + " 上传成功", null);
            }
            default:
                return answer(404, "接口不存在", null);
        }
    }

    public static final String STORAGE_BUCKET = "teacher-files";

    /** Temporary keys for one hour, accepted by the object storage stand-in they name. */
    private JsonElement stsKeys(String uploadPath) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject keys = new JsonObject();
        keys.addProperty("accessKeyId", "STS." + hex(bytes(8)));
        keys.addProperty("accessKeySecret", hex(bytes(16)));
        keys.addProperty("stsToken", hex(bytes(32)));
        keys.addProperty("uploadPath", uploadPath);
        keys.addProperty("expire", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        keys.addProperty("endPoint", storage.endpoint());
        keys.addProperty("bucket", STORAGE_BUCKET);
        keys.addProperty("region", "local");
        keys.addProperty("provider", "sts");
        storage.allow(keys.get("accessKeyId").getAsString(), keys.get("accessKeySecret").getAsString(), keys.get("stsToken").getAsString());
        return keys;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signSecret, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) bos.write(buf, 0, len);
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
