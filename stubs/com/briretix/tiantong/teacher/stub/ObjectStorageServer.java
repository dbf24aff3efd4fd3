// Stand-in for the object storage service (Aliyun OSS, not reachable here) that the real OSS SDK talks to:
// PUT, GET and HEAD of objects at /<bucket>/<key> (path style, as the SDK addresses an IP endpoint), the
// bytes kept in memory. Requests are checked against the STS keys handed out (V1 "OSS id:signature" header
// and the security token); objects put with x-oss-object-acl public-read can be read without a signature.
// Errors are the XML bodies the SDK parses (Code, Message, RequestId, HostId).
package com.briretix.tiantong.teacher.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ObjectStorageServer {
    private static class StoredObject {
        byte[] bytes;
        String contentType, etag, lastModified;
        boolean publicRead;
    }

    private final HttpServer server;
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    /** access key id -> {secret, security token} */
    private final Map<String, String[]> keys = new ConcurrentHashMap<>();

    private ObjectStorageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 on a free port. */
    public static ObjectStorageServer start() throws IOException {
        ObjectStorageServer s = new ObjectStorageServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The endpoint an OSS client is pointed at. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Accepts requests signed with these temporary keys. */
    public void allow(String accessKeyId, String accessKeySecret, String securityToken) {
        // Keys never expire here, whereas OSS refuses an STS token after its expiry.
        keys.put(accessKeyId, new String[]{accessKeySecret, securityToken});
    }

    /** The stored bytes, or null. */
    public byte[] get(String bucket, String key) {
        StoredObject o = objects.get(bucket + "/" + key);
        return o == null ? null : o.bytes;
    }

    /** Stores an object as an upload would (used to seed downloads). */
    public void put(String bucket, String key, byte[] bytes, boolean publicRead) {
        StoredObject o = new StoredObject();
        o.bytes = bytes;
        o.contentType = "application/octet-stream";
        o.etag = md5Hex(bytes);
        o.lastModified = httpDate(new Date());
        o.publicRead = publicRead;
        objects.put(bucket + "/" + key, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        ex.getResponseHeaders().set("Date", httpDate(new Date()));
        byte[] body = read(ex.getRequestBody());
        String rawPath = ex.getRequestURI().getRawPath();
        String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        int slash = path.indexOf('/', 1);
        if (slash < 0 || slash == path.length() - 1) {
            error(ex, requestId, 400, "InvalidObjectName", "No bucket or object key in " + path);
            return;
        }
        // Any bucket name is served without being created, whereas OSS answers NoSuchBucket for a
        // bucket that does not exist.
        String bucket = path.substring(1, slash), key = path.substring(slash + 1);
        String method = ex.getRequestMethod();
        StoredObject o = objects.get(bucket + "/" + key);
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null) {
            if ("PUT".equals(method) || (o != null && !o.publicRead)) {
                error(ex, requestId, 403, "AccessDenied", "You have no right to access this object.");
                return;
            }
        } else {
            String fault = checkSignature(method, h, "/" + bucket + "/" + key, auth);
            if (fault != null) {
                error(ex, requestId, 403, fault, "The request signature or keys are not accepted.");
                return;
            }
        }
        switch (method) {
            case "PUT": {
                StoredObject n = new StoredObject();
                // Content-MD5 is not compared with the body, whereas OSS refuses a mismatch with
                // InvalidDigest.
                n.bytes = body;
                n.contentType = h.getFirst("Content-Type") == null ? "application/octet-stream" : h.getFirst("Content-Type");
                n.etag = md5Hex(body);
                n.lastModified = httpDate(new Date());
                // User metadata (x-oss-meta-*) is not stored or returned, unlike OSS.
                n.publicRead = "public-read".equals(h.getFirst("x-oss-object-acl"));
                objects.put(bucket + "/" + key, n);
                ex.getResponseHeaders().set("ETag", "\"" + n.etag + "\"");
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            }
            case "GET":
            case "HEAD": {
                if (o == null) {
                    error(ex, requestId, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                Headers r = ex.getResponseHeaders();
                r.set("ETag", "\"" + o.etag + "\"");
                r.set("Content-Type", o.contentType);
                r.set("Last-Modified", o.lastModified);
                if ("HEAD".equals(method)) {
                    r.set("Content-Length", String.valueOf(o.bytes.length));
                    ex.sendResponseHeaders(200, -1);
                    ex.close();
                    return;
                }
                // A Range header is ignored and the whole object comes back with 200, whereas OSS
                // answers a satisfiable range with 206 and only those bytes.
                ex.sendResponseHeaders(200, o.bytes.length == 0 ? -1 : o.bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(o.bytes);
                }
                return;
            }
            default:
                // DELETE also ends here with 405, whereas OSS deletes an object on DELETE.
                error(ex, requestId, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /** V1 signature: base64(HmacSHA1(secret, VERB, Content-MD5, Content-Type, Date, x-oss- headers, resource)). */
    private String checkSignature(String method, Headers h, String resource, String auth) {
        // The request Date is not checked against the clock, whereas OSS rejects a request more
        // than 15 minutes off with RequestTimeTooSkewed; query sub-resources are also left out of
        // the signed resource, unlike OSS.
        if (!auth.startsWith("OSS ") || auth.indexOf(':') < 0) return "InvalidArgument";
        String id = auth.substring(4, auth.lastIndexOf(':')), signature = auth.substring(auth.lastIndexOf(':') + 1);
        String[] key = keys.get(id);
        if (key == null) return "InvalidAccessKeyId";
        if (key[1] != null && !key[1].equals(h.getFirst("x-oss-security-token"))) return "InvalidSecurityToken";
        StringBuilder s = new StringBuilder(method).append('\n')
                .append(value(h, "Content-MD5")).append('\n')
                .append(value(h, "Content-Type")).append('\n')
                .append(value(h, "Date")).append('\n');
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.US);
            if (name.startsWith("x-oss-")) oss.put(name, e.getValue().get(0).trim());
        }
        for (Map.Entry<String, String> e : oss.entrySet()) s.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        s.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            return "SignatureDoesNotMatch";
        }
    }

    private static String value(Headers h, String name) {
        String v = h.getFirst(name);
        return v == null ? "" : v.trim();
    }

    private void error(HttpExchange ex, String requestId, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n";
        byte[] out = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    private static String md5Hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) bos.write(buf, 0, len);
        return bos.toByteArray();
    }
}
