package cn.briretix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartReader;
import okio.Okio;

/**
 * Stand-in for the live-class server (Globals.host, default https://www.briretix.cn) on 127.0.0.1,
 * plain JDK HTTP server, with its two services the SDK calls:
 * - the meeting service: POST /liveclass/getMeetingConfig (form fields of the meeting query) answers
 *   {"code":0,"obj":{"host","port","query"}} for a meeting it holds (putMeeting), code 1 for an
 *   unknown meeting id; it keeps the access-token header of each call;
 * - the log upload: POST /liveclass/uploadLog (multipart: meetingId and the log files) stores the
 *   files per meeting id.
 * The settings briretix.liveclass.host and log4j.upload.url point the SDK at it.
 */
public class LiveClassServer {
    public static final String MEETING_CONFIG_PATH = "/liveclass/getMeetingConfig";
    public static final String UPLOAD_LOG_PATH = "/liveclass/uploadLog";
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** What a meeting's config answers. */
    public static class Meeting {
        public final String host;
        public final int port;
        public final String query;

        public Meeting(String host, int port, String query) {
            this.host = host;
            this.port = port;
            this.query = query;
        }
    }

    private final HttpServer server;
    private final Map<String, Meeting> meetings = new ConcurrentHashMap<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> logs = new ConcurrentHashMap<>();

    public LiveClassServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, for Globals.host (with a trailing slash, as Retrofit wants). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void putMeeting(String meetingId, Meeting meeting) {
        meetings.put(meetingId, meeting);
    }

    /** The access-token headers of the meeting-config calls, in order. */
    public List<String> getTokens() {
        return new ArrayList<>(tokens);
    }

    /** The log files uploaded for a meeting: file name to text. */
    public Map<String, String> getLogs(String meetingId) {
        return logs.get(meetingId);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"code\":1,\"msg\":\"POST only\"}");
            } else if (MEETING_CONFIG_PATH.equals(path)) {
                meetingConfig(exchange);
            } else if (UPLOAD_LOG_PATH.equals(path)) {
                uploadLog(exchange);
            } else {
                send(exchange, 404, "{\"code\":1,\"msg\":\"not found\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private void meetingConfig(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("access-token");
        tokens.add(String.valueOf(token));
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Meeting meeting = form.get("meetingId") == null ? null : meetings.get(form.get("meetingId"));
        if (meeting == null) {
            send(exchange, 200, "{\"code\":1,\"msg\":\"meeting not found\"}");
            return;
        }
        send(exchange, 200, "{\"code\":0,\"obj\":{\"host\":\"" + meeting.host + "\",\"port\":" + meeting.port
                + ",\"query\":\"" + meeting.query + "\"}}");
    }

    private void uploadLog(HttpExchange exchange) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(contentType);
        if (!boundary.find()) {
            send(exchange, 400, "{\"code\":1,\"msg\":\"not multipart\"}");
            return;
        }
        String meetingId = null;
        Map<String, String> files = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody();
             MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(in)), boundary.group(1))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String text = part.body().readUtf8();
                Matcher file = FILENAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (file.find()) {
                    files.put(file.group(1), text);
                } else {
                    meetingId = text;
                }
            }
        }
        if (meetingId == null || files.isEmpty()) {
            send(exchange, 200, "{\"code\":1,\"msg\":\"missing meetingId or files\"}");
            return;
        }
        // a whole new map per upload, so a reader never sees one half filled
        logs.compute(meetingId, (k, old) -> {
            Map<String, String> all = old == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(old);
            all.putAll(files);
            return all;
        });
        send(exchange, 200, "{\"code\":0}");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
