// Stand-in for the teacher API server (not available here): the endpoints the app calls (login, unread
// count, password update, SDK signature, STS keys naming the object-storage stand-in it starts, file
// registration; the messages screens': received / sent pages, read, delete, supervision detail, new message,
// class list; teacher info update, feedback, class detail, student password show / reset, live lesson
// rename, lesson sign-in), with accounts, tokens, classes, lessons and messages kept in memory.
// Answers are {code, msg, data}; code 502 means the token is not (or no longer) valid.
package com.briretix.tiantong.teacher.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TeacherApiServer {
    public static final String BASE_PATH = "/api";

    private static class Teacher {
        String teacherId, password, nick, mailbox, imageUrl;
        final List<JsonObject> sent = new CopyOnWriteArrayList<>();
        final JsonArray classes = new JsonArray();
        /** password that a reset gives the teacher's students (what showStudentPassword shows) */
        String studentPassword = "123456";
        final java.util.List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
        final Map<String, String> studentPasswords = new ConcurrentHashMap<>();
        final Map<String, String> lessons = new ConcurrentHashMap<>();
        final Map<String, String> signIns = new ConcurrentHashMap<>();
    }

    /** messageType of a reminder (MessageBean.isRemindMessageType) and of a supervision report. */
    private static final int REMIND = 7, SUPERVISE = 1;
    /** Received messages of each person (teacher or student) by id. */
    private final Map<String, List<JsonObject>> inboxes = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> superviseDetails = new ConcurrentHashMap<>();
    private final AtomicInteger nextMessageId = new AtomicInteger(1);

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

    /** New reminders for the account, counted as unread until read. */
    public void deliverMessages(String account, int count) {
        Teacher t = accounts.get(account);
        for (int i = 0; i < count; i++) {
            inbox(t.teacherId).add(message(REMIND, 0, "教务处", "请按时提交第" + (i + 1) + "周教学周报", t.teacherId, t.nick));
        }
    }

    /** A supervision report on one class for the account; returns the message id. */
    public int deliverSupervise(String account, String className, int score, String comment, String... badStudents) {
        Teacher t = accounts.get(account);
        JsonObject m = message(SUPERVISE, 0, "督导组", comment, t.teacherId, t.nick);
        inbox(t.teacherId).add(m);
        JsonObject d = new JsonObject();
        int id = m.get("messageId").getAsInt();
        d.addProperty("messageId", id);
        d.addProperty("messageContent", comment);
        d.addProperty("superviseDate", m.get("createDate").getAsString());
        d.addProperty("superviseTeacher", "督导组");
        d.addProperty("score", score);
        d.addProperty("className", className);
        d.addProperty("badStudentsNum", badStudents.length);
        d.addProperty("badStudentName", String.join(",", badStudents));
        d.addProperty("speedEd", 100);
        superviseDetails.put(id, d);
        return id;
    }

    /** A class of the account with the named students; returns the students' ids. */
    public String[] addClass(String account, String className, String... studentNames) {
        JsonObject grade = new JsonObject();
        grade.addProperty("classId", nextId.getAndIncrement());
        grade.addProperty("className", className);
        JsonArray students = new JsonArray();
        String[] ids = new String[studentNames.length];
        for (int i = 0; i < ids.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("studentId", ids[i] = String.valueOf(nextId.getAndIncrement()));
            s.addProperty("studentName", studentNames[i]);
            students.add(s);
        }
        grade.add("list", students);
        accounts.get(account).classes.add(grade);
        return ids;
    }

    /** Unread messages of a teacher or a student. */
    public int unreadOf(String personId) {
        int n = 0;
        for (JsonObject m : inbox(personId)) if (m.get("status").getAsInt() == 0) n++;
        return n;
    }

    public String passwordOf(String account) {
        return accounts.get(account).password;
    }

    /** The teacher's profile as the server holds it: {nick, mailbox, imageUrl}. */
    public JsonObject infoOf(String account) {
        Teacher t = accounts.get(account);
        JsonObject o = new JsonObject();
        o.addProperty("nick", t.nick);
        o.addProperty("mailbox", t.mailbox);
        o.addProperty("imageUrl", t.imageUrl);
        return o;
    }

    public java.util.List<String> feedbackOf(String account) {
        return accounts.get(account).feedback;
    }

    /** Id of the account's class of that name (-1 if none). */
    public int classIdOf(String account, String className) {
        for (JsonElement c : accounts.get(account).classes) {
            if (className.equals(str(c.getAsJsonObject(), "className"))) return c.getAsJsonObject().get("classId").getAsInt();
        }
        return -1;
    }

    /** A student's password after a reset (null before). */
    public String studentPasswordOf(String account, String studentId) {
        return accounts.get(account).studentPasswords.get(studentId);
    }

    /** Adds a live lesson of the account; returns its id. */
    public String addLesson(String account, String liveName) {
        String id = String.valueOf(nextId.getAndIncrement());
        accounts.get(account).lessons.put(id, liveName);
        return id;
    }

    public String lessonNameOf(String account, String liveId) {
        return accounts.get(account).lessons.get(liveId);
    }

    /** When the teacher signed in for the lesson ("HH:mm"), or null. */
    public String signInOf(String account, String liveId) {
        return accounts.get(account).signIns.get(liveId);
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
                return answer(0, "成功", gson.toJsonTree(unreadOf(t.teacherId)));
            case "/teacher/message/phoneMessage":
                return messagePage(t, query);
            case "/teacher/message/superviseMessage": {
                JsonObject m = find(inbox(t.teacherId), intParam(query, "messageId", 0));
                JsonObject detail = m == null ? null : superviseDetails.get(m.get("messageId").getAsInt());
                return detail == null ? answer(1, "消息不存在", null) : answer(0, "成功", detail);
            }
            case "/teacher/message/readMessage": {
                JsonObject req = parse(body);
                JsonObject m = find(inbox(t.teacherId), req.has("messageId") ? req.get("messageId").getAsInt() : 0);
                if (m == null) return answer(1, "消息不存在", null);
                m.addProperty("status", 1);
                return answer(0, "成功", null);
            }
            case "/teacher/message/deleteMessage": {
                JsonObject req = parse(body);
                int id = req.has("messageId") ? req.get("messageId").getAsInt() : 0;
                JsonObject m = find(inbox(t.teacherId), id);
                if (m != null) inbox(t.teacherId).remove(m);
                else if ((m = find(t.sent, id)) != null) t.sent.remove(m);
                return m == null ? answer(1, "消息不存在", null) : answer(0, "删除成功", null);
            }
            case "/teacher/message/insertMessage":
                return insertMessage(t, parse(body));
            case "/teacher/class/classList":
                return answer(0, "成功", t.classes);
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
            case "/teacher/info/updateTeacherInfo":
                return updateTeacherInfo(t, parse(body));
            case "/teacher/info/userFeedback": {
                String msg = str(parse(body), "msg");
                if (msg == null || msg.isEmpty()) return answer(1, "反馈内容不能为空", null);
                t.feedback.add(msg);
                return answer(0, "感谢您的反馈", null);
            }
            case "/teacher/class/classDetail": {
                int classId = intOf(form(query).get("classId"));
                for (JsonElement c : t.classes) {
                    if (c.getAsJsonObject().get("classId").getAsInt() == classId) return answer(0, "成功", c);
                }
                return answer(1, "班级不存在", null);
            }
            case "/teacher/class/showStudentPassword":
                return answer(0, "成功", gson.toJsonTree(t.studentPassword));
            case "/teacher/class/resetStudentPassword": {
                String studentId = form(body).get("studentId");
                if (studentId == null || !hasStudent(t, studentId)) return answer(1, "学生不存在", null);
                t.studentPasswords.put(studentId, t.studentPassword);
                return answer(0, "密码已重置为 " + t.studentPassword, null);
            }
            case "/teacher/classroom/updateLiveName": {
                Map<String, String> req = form(body);
                String liveId = req.get("liveId"), liveName = req.get("liveName");
                if (liveId == null || !t.lessons.containsKey(liveId)) return answer(1, "课程不存在", null);
                if (liveName == null || liveName.isEmpty()) return answer(1, "课程名称不能为空", null);
                t.lessons.put(liveId, liveName);
                return answer(0, "修改成功", null);
            }
            case "/teacher/info/offlineSignIn": {
                String liveId = form(body).get("liveId");
                if (liveId == null || !t.lessons.containsKey(liveId)) return answer(1, "课程不存在", null);
                SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
                String time = t.signIns.computeIfAbsent(liveId, k -> hm.format(new Date()));
                return answer(0, "签到成功", gson.toJsonTree(time));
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

    /** Fields left out of the request keep their value; teacherId must be the caller's own. */
    private JsonObject updateTeacherInfo(Teacher t, JsonObject req) {
        String teacherId = str(req, "teacherId");
        if (teacherId != null && !teacherId.equals(t.teacherId)) return answer(1, "无权修改该教师信息", null);
        if (str(req, "mailbox") != null) t.mailbox = str(req, "mailbox");
        if (str(req, "imageUrl") != null) t.imageUrl = str(req, "imageUrl");
        return answer(0, "修改成功", null);
    }

    private static boolean hasStudent(Teacher t, String studentId) {
        for (JsonElement c : t.classes) {
            for (JsonElement st : c.getAsJsonObject().getAsJsonArray("list")) {
                if (studentId.equals(str(st.getAsJsonObject(), "studentId"))) return true;
            }
        }
        return false;
    }

    /** Form fields of a query string or an x-www-form-urlencoded body. */
    private static Map<String, String> form(String text) {
        Map<String, String> m = new java.util.HashMap<>();
        if (text == null) return m;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    public static final String STORAGE_BUCKET = "teacher-files";

    /** messageType 0: the sent list; 1 all received, 2 supervision reports, 3 reminders; newest first. */
    private JsonObject messagePage(Teacher t, String query) {
        int type = intParam(query, "messageType", 1);
        int pageNo = Math.max(1, intParam(query, "pageNo", 1)), pageSize = Math.max(1, intParam(query, "pageSize", 10));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : type == 0 ? t.sent : inbox(t.teacherId)) {
            int kind = m.get("messageType").getAsInt();
            if (type <= 1 || (type == 2 && kind == SUPERVISE) || (type == 3 && kind == REMIND)) all.add(0, m);
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.add("list", list);
        return answer(0, "成功", page);
    }

    /** One message to each student (unread in their inbox), one entry naming them all in the sender's sent list. */
    private JsonObject insertMessage(Teacher t, JsonObject req) {
        String text = str(req, "message");
        JsonArray students = req.has("students") && req.get("students").isJsonArray() ? req.getAsJsonArray("students") : new JsonArray();
        if (text == null || text.trim().isEmpty()) return answer(1, "消息内容不能为空", null);
        if (students.size() == 0) return answer(1, "请选择接收人", null);
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (JsonElement e : students) {
            JsonObject s = e.getAsJsonObject();
            ids.add(str(s, "studentId"));
            names.add(str(s, "studentName"));
            inbox(str(s, "studentId")).add(message(REMIND, Integer.parseInt(t.teacherId), t.nick, text, str(s, "studentId"), str(s, "studentName")));
        }
        JsonObject sent = message(REMIND, Integer.parseInt(t.teacherId), t.nick, text, String.join(",", ids), String.join(",", names));
        sent.addProperty("status", 1);
        t.sent.add(sent);
        return answer(0, "发送成功", gson.toJsonTree(true));
    }

    private JsonObject message(int type, int sendPerson, String sendName, String text, String receivePerson, String receiveName) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", nextMessageId.getAndIncrement());
        m.addProperty("sendPerson", sendPerson);
        m.addProperty("sendName", sendName);
        m.addProperty("createUserName", sendName);
        m.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        m.addProperty("messageContent", text);
        m.addProperty("receivePerson", receivePerson);
        m.addProperty("receiveName", receiveName);
        m.addProperty("messageType", type);
        m.addProperty("status", 0);
        return m;
    }

    private List<JsonObject> inbox(String personId) {
        return inboxes.computeIfAbsent(personId, k -> new CopyOnWriteArrayList<>());
    }

    private static JsonObject find(List<JsonObject> messages, int messageId) {
        for (JsonObject m : messages) if (m.get("messageId").getAsInt() == messageId) return m;
        return null;
    }

    private static int intParam(String query, String name, int fallback) {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith(name + "=")) {
                    try {
                        return Integer.parseInt(kv.substring(name.length() + 1));
                    } catch (NumberFormatException e) {
                        return fallback;
                    }
                }
            }
        }
        return fallback;
    }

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
