package cn.briretix.zypizhu.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okio.Okio;

/**
 * Stand-in for the annotation upload server (https://www.briretix.cn/sdk/annotation/upload) that
 * DataService posts to, on 127.0.0.1. POST /sdk/annotation/upload stores each multipart upload
 * (form fields and files) and answers {"code":0,"obj":{"recordId":"..."}}, a missing appId, exerciseId
 * or query gets code 1. GET serves the files put with putFile (the homework page images).
 */
public class AnnotationServer {
    public static final String UPLOAD_PATH = "/sdk/annotation/upload";
    private static final Pattern DISPOSITION = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** One upload: its form fields and its files in the order sent. */
    public static class Upload {
        public final String recordId;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Upload(String recordId) {
            this.recordId = recordId;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> servedFiles = new ConcurrentHashMap<>();

    public AnnotationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String uploadUrl() {
        return url(UPLOAD_PATH);
    }

    public void putFile(String path, byte[] data) {
        servedFiles.put(path, data);
    }

    public List<Upload> getUploads() {
        return new ArrayList<>(uploads);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && UPLOAD_PATH.equals(path)) {
                upload(exchange);
            } else if ("GET".equals(exchange.getRequestMethod()) && servedFiles.containsKey(path)) {
                send(exchange, 200, servedFiles.get(path));
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            send(exchange, 400, "{\"code\":1,\"msg\":\"not multipart\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Upload upload = new Upload(String.valueOf(System.nanoTime()));
        try (InputStream in = exchange.getRequestBody();
             MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(in)), boundary.group(1))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Map<String, String> disposition = parseDisposition(part.headers());
                byte[] body = part.body().readByteArray();
                if (disposition.containsKey("filename")) {
                    upload.files.put(disposition.get("filename"), body);
                } else {
                    upload.fields.put(disposition.get("name"), new String(body, StandardCharsets.UTF_8));
                }
            }
        }
        String answer;
        if (upload.fields.get("appId") == null || upload.fields.get("exerciseId") == null
                || upload.fields.get("query") == null || upload.files.isEmpty()) {
            answer = "{\"code\":1,\"msg\":\"missing appId, exerciseId, query or file\"}";
        } else {
            uploads.add(upload);
            answer = "{\"code\":0,\"obj\":{\"recordId\":\"" + upload.recordId + "\"}}";
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseDisposition(Headers headers) {
        Map<String, String> values = new LinkedHashMap<>();
        Matcher m = DISPOSITION.matcher(String.valueOf(headers.get("Content-Disposition")));
        while (m.find()) {
            values.put(m.group(1), m.group(2));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
