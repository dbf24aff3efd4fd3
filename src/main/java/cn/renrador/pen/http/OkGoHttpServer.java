/*
 * Builds signed HTTP requests for a note and stroke service and sends them asynchronously through
 * OkGo, handing each response to the caller's StringCallback. Each public method follows the same
 * path: it joins HttpConfig.baseUrl with the given path and takes a seconds timestamp from
 * getTimestamp. It turns any stroke bytes into Base64 text, then writes a content string of every
 * parameter except token, with keys in alphabetical order. getToken signs that string, and the
 * same values plus the token are posted, or sent with GET in one case. No mutable state is shared,
 * so calls need no particular order.
 */
package cn.renrador.pen.http;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, and every method is static and reads only HttpConfig, so callers never need an
 * instance.
 */
public class OkGoHttpServer {
    public OkGoHttpServer() {
    }

    //begin region 创建OCR空白笔记
    public static void createNoteClass(String url, String user_id, int source, int device_type, String schemeStr, int direct, String task, byte[] data, String language, StringCallback callback) {
        // Any exception thrown before execute is only printed, so in that case the callback is
        // never invoked and the caller gets no response at all.
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // A null or empty array gives an empty trails value, and that empty value is still
            // signed and sent.
            String trails = getTrails(data);
            // Keys appear in alphabetical order and values are raw, not encoded. Adding or
            // renaming a parameter in the request below needs the same change here, or the token
            // no longer covers what is actually sent.
            String content = "device_type=" + String.valueOf(device_type) + "&" + "direct=" + String.valueOf(direct) + "&" + "e=" + timestamp + "&" + "language=" + language + "&" + "source=" + strSource + "&" + "task=" + task + "&" + "trails=" + trails + "&" + "user_id=" + user_id;
            // The signed text is the method, the full URL including baseUrl, and this content.
            // Changing any one of them changes the token.
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("device_type", String.valueOf(device_type)).params("direct", String.valueOf(direct)).params("language", language).params("task", task).params("trails", trails).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 创建OCR多页笔记
    public static void appendNoteClass(String url, String user_id, int source, String note_key, byte[] data, int draw, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            String trails = getTrails(data);
            // Same pattern as the create call: draw, e, note_key, source, trails and user_id are
            // listed alphabetically and match the parameters posted below one for one.
            String content = "draw=" + String.valueOf(draw) + "&" + "e=" + timestamp + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "trails=" + trails + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("draw", String.valueOf(draw)).params("note_key", note_key).params("trails", trails).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 识别OCR花括号笔记
    public static void drawNoteClass(String url, String user_id, int source, String note_key, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // There is no payload here, so the signed content holds only the timestamp, the note
            // key and the caller identity.
            String content = "e=" + timestamp + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("note_key", note_key).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 获取数字笔记的私有推送
    public static void privateItemNoteClass(String url, int source, String note_key, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // user_id is neither signed nor sent for this request. The content holds just three
            // keys.
            String content = "e=" + timestamp + "&note_key=" + note_key + "&source=" + strSource;
            // "GET" is part of the signed text, so this token differs from a POST token over the
            // same content. OkGo places these params in the query string.
            String token = getToken(url_temp, content, "GET");
            OkGo.<String>get(url_temp).params("note_key", note_key).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void originalSingleClass(String url, String user_id, String source, String blocki_key, byte[] data2, String trails_key) {
    }

    //begin region 创建数字笔记
    public static void createBlockClass(String url, String user_id, int source, String note_key, String last_key, String language, int follow, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // follow is an int written as decimal text. The int overload of params below sends the
            // same decimal text, so the signed and sent values agree.
            String content = "e=" + timestamp + "&" + "follow=" + follow + "&" + "language=" + language + "&" + "last_key=" + last_key + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("follow", follow).params("language", language).params("last_key", last_key).params("note_key", note_key).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 数字笔记的实时推送（单笔画）
    public static void addSingleTrailsClass(String url, String block_key, String user_id, int source, int type, int color, String trails_key, byte[] data2, long start_at, long end_at, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // Here the Base64 stroke text travels under the key data rather than trails.
            String data = getTrails(data2);
            // ext and trails_key are signed as a single space, and the request below also sends "
            // " for both. The two places must stay identical.
            String content = "block_key=" + block_key + "&" + "color=" + color + "&" + "data=" + data + "&" + "e=" + timestamp + "&" + "end_at=" + end_at + "&" + "ext= " + "&" + "source=" + strSource + "&" + "start_at=" + start_at + "&" + "trails_key= " + "&" + "type=" + type + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("block_key", block_key).params("data", data).params("type", type).params("color", color).params("start_at", start_at).params("end_at", end_at).params("ext", " ").params("e", timestamp).params("trails_key", " ").params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 识别数字笔记内容
    public static void recogBlockClass(String url, String user_id, int source, String block_key, String language, int follow, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // The key set is block_key, e, follow, language, source and user_id, in alphabetical
            // order, matching the posted params.
            String content = "block_key=" + block_key + "&" + "e=" + timestamp + "&" + "follow=" + follow + "&" + "language=" + language + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("block_key", block_key).params("user_id", user_id).params("e", timestamp).params("language", language).params("follow", follow).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 提交OCR笔记标题和内容（小节）
    public static void recogNotesItemClass(String url, String user_id, int source, String note_key, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // Signed over e, note_key, source and user_id. These are exactly the four fields
            // posted with the token.
            String content = "e=" + timestamp + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("note_key", note_key).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 提交OCR笔记标题和内容（全文）
    public static void recogBlockKeyClass(String url, String user_id, int source, String block_key, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // Identical to the previous request, except that block_key replaces note_key in both
            // the content and the params.
            String content = "block_key=" + block_key + "&" + "e=" + timestamp + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("block_key", block_key).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 新建云笔记
    public static void createCloudNoteClass(String url, String user_id, int source, int device_type, int direct, String title, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // title is inserted raw. getToken URL-encodes the whole content once, so a title
            // containing & or = is still signed exactly as typed.
            String content = "device_type=" + String.valueOf(device_type) + "&" + "direct=" + String.valueOf(direct) + "&" + "e=" + timestamp + "&" + "source=" + strSource + "&" + "title=" + title + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("device_type", String.valueOf(device_type)).params("direct", String.valueOf(direct)).params("user_id", user_id).params("e", timestamp).params("title", title).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 获取云笔记列表
    public static void getNoteListClass(String url, String user_id, int source, String limit, String offset, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // limit and offset arrive as strings and pass through unchanged, so whatever
            // formatting the caller chose is what gets signed and sent.
            String content = "e=" + timestamp + "&" + "limit=" + limit + "&" + "offset=" + offset + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("limit", limit).params("offset", offset).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //begin region 根据关键字获取云笔记列表
    public static void searchNoteClass(String url, String user_id, int source, String key, String limit, String offset, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // The search key is signed raw, in the same way as the title when creating a note.
            String content = "e=" + timestamp + "&" + "key=" + key + "&" + "limit=" + limit + "&" + "offset=" + offset + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("key", key).params("limit", limit).params("offset", offset).params("user_id", user_id).params("e", timestamp).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Posts a request for the blocks of one note, signed over e, note_key, source and user_id.
     */
    public static void getBlocksNoteInfoClass(String url, String note_key, String user_id, int source, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            String content = "e=" + timestamp + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("e", timestamp).params("note_key", note_key).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Like the blocks request, but last_key is added both to the signed content, between e and
     * note_key, and to the params.
     */
    public static void createBlocksNoteInfoClass(String url, String note_key, String user_id, int source, String last_key, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            String content = "e=" + timestamp + "&" + "last_key=" + last_key + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("last_key", last_key).params("e", timestamp).params("note_key", note_key).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Uploads one stroke as a single JSON object, not an array. The raw bytes are Base64-encoded
     * inside the JSON, then the whole JSON text is Base64-encoded again into trails.
     */
    public static void addTrailsListClass(String url, String block_key, String user_id, int source, byte[] data2, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            // Start and end are the current time in seconds, to three decimals, with end 100 ms
            // after start. They are sent as strings inside the JSON, not as numbers.
            long startAt = System.currentTimeMillis();
            // BigDecimal.valueOf with scale 3 treats the millisecond count as thousandths. For
            // example, 1234567 becomes "1234.567".
            String start_at = BigDecimal.valueOf(startAt, 3).toPlainString();
            long endAt = startAt + 100L;
            String end_at = BigDecimal.valueOf(endAt, 3).toPlainString();
            String strSource = String.valueOf(source);
            String data = OkGoUtils.getBase64Byte(data2);
            JSONObject js = new JSONObject();
            js.put("block", block_key);
            // type and color are fixed at 0 and ext is empty for every stroke sent this way.
            js.put("type", 0);
            js.put("color", 0);
            js.put("ext", "");
            js.put("data", data);
            js.put("start_at", start_at);
            js.put("end_at", end_at);
            // Only this outer Base64 text goes into the signed content, so the token covers the
            // JSON as a whole.
            String trails = OkGoUtils.getBase64(js.toString());
            String content = "block_key=" + block_key + "&" + "e=" + timestamp + "&" + "source=" + strSource + "&" + "trails=" + trails + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("block_key", block_key).params("e", timestamp).params("trails", trails).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * trails is taken already encoded from the caller and is signed and sent unchanged. trails_num
     * takes no part in the request.
     */
    public static void addTrailsEntityClass(String url, String block_key, String user_id, int source, String trails, int trails_num, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            String content = "block_key=" + block_key + "&" + "e=" + timestamp + "&" + "source=" + strSource + "&" + "trails=" + trails + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("block_key", block_key).params("e", timestamp).params("trails", trails).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Parses text point lines into packed 20-byte records and groups them into strokes. Each
     * stroke becomes one JSON element, and the array is Base64-encoded into trails.
     */
    public static void addTrailsListClass(String url, String block_key, String user_id, int source, List<String> data2, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            // These times are computed once, so every element in the array carries the same
            // start_at and end_at.
            long startAt = System.currentTimeMillis();
            String start_at = BigDecimal.valueOf(startAt, 3).toPlainString();
            long endAt = startAt + 100L;
            String end_at = BigDecimal.valueOf(endAt, 3).toPlainString();
            String strSource = String.valueOf(source);
            // Stays null unless points remain after the last line that closed a stroke. Only then
            // is a trailing element added.
            byte[] resData = null;
            JSONArray jsonArray = new JSONArray();
            byte[] data;
            if (data2 != null) {
                int size = data2.size();
                List<Byte> bytes = new ArrayList<>();

                // each point packs x, y, pressure, orientation and time as 4 bytes each;
                // collected bytes go into one JSON element when field 5 is set and not "17"
                for(int i = 0; i < size; ++i) {
                    String point = data2.get(i);
                    // Float.valueOf and Integer.valueOf throw on a malformed field. The outer
                    // catch then abandons the whole upload, so no request is sent and the callback
                    // never runs.
                    String[] split = point.split(",");
                    // A line with fewer than five fields is skipped and adds no point; a missing
                    // field 5 counts as empty.
                    if (split.length > 4) {
                        byte[] x = OkGoUtils.floatToByte(Float.valueOf(split[0]));
                        byte[] y = OkGoUtils.floatToByte(Float.valueOf(split[1]));
                        byte[] pressure = OkGoUtils.floatToByte(Float.valueOf(split[2]));
                        byte[] orientation = OkGoUtils.floatToByte(Float.valueOf(split[3]));
                        // Field 4 must be an integer. Its four bytes come from OkGoUtils.tolh,
                        // while the other four fields use floatToByte.
                        byte[] time = OkGoUtils.tolh(Integer.valueOf(split[4]));
                        // Per point, the record is x, y, pressure, orientation and then time, at 4
                        // bytes each, giving 20 bytes.
                        bytes.add(x[0]);
                        bytes.add(x[1]);
                        bytes.add(x[2]);
                        bytes.add(x[3]);
                        bytes.add(y[0]);
                        bytes.add(y[1]);
                        bytes.add(y[2]);
                        bytes.add(y[3]);
                        bytes.add(pressure[0]);
                        bytes.add(pressure[1]);
                        bytes.add(pressure[2]);
                        bytes.add(pressure[3]);
                        bytes.add(orientation[0]);
                        bytes.add(orientation[1]);
                        bytes.add(orientation[2]);
                        bytes.add(orientation[3]);
                        bytes.add(time[0]);
                        bytes.add(time[1]);
                        bytes.add(time[2]);
                        bytes.add(time[3]);
                        // For example, "1,2,0.5,0,10" adds 20 bytes and "3,4,0.5,0,20,17" adds 20
                        // more with no flush. "5,6,0.5,0,30,18" then adds 20 and closes the
                        // stroke, so one element holds 60 bytes and the list is empty again.
                        if (split.length > 5 && !TextUtils.isEmpty(split[5]) && !split[5].equals("17")) {
                            if (bytes.size() > 0) {
                                data = new byte[bytes.size()];

                                for(int j = 0; j < bytes.size(); ++j) {
                                    data[j] = bytes.get(j);
                                }
                            } else {
                                data = null;
                            }

                            // The stroke's bytes, including the closing point, become the data of
                            // a new element that shares block_key and the common times.
                            String dataBase64 = OkGoUtils.getBase64Byte(data);
                            JSONObject element = new JSONObject();
                            element.put("block", block_key);
                            element.put("type", 0);
                            element.put("color", 0);
                            element.put("ext", "");
                            element.put("data", dataBase64);
                            element.put("start_at", start_at);
                            element.put("end_at", end_at);
                            jsonArray.put(element);
                            // A fresh list starts the next stroke, so bytes never carry over
                            // between elements.
                            bytes = new ArrayList<>();
                        }
                    }
                }

                // Points after the last closing line form one final element. If the last line
                // closed its stroke, this list is empty and nothing more is added.
                if (bytes.size() > 0) {
                    resData = new byte[bytes.size()];

                    for(int j = 0; j < bytes.size(); ++j) {
                        resData[j] = bytes.get(j);
                    }
                }
            }

            if (resData != null) {
                String resBase64 = OkGoUtils.getBase64Byte(resData);
                JSONObject element = new JSONObject();
                element.put("block", block_key);
                element.put("type", 0);
                element.put("color", 0);
                element.put("ext", "");
                element.put("data", resBase64);
                element.put("start_at", start_at);
                element.put("end_at", end_at);
                jsonArray.put(element);
            }

            // If data2 is null or no line has five fields, the array is empty. "[]" is then
            // encoded and the request is still sent.
            String trails = OkGoUtils.getBase64(jsonArray.toString());
            String content = "block_key=" + block_key + "&" + "e=" + timestamp + "&" + "source=" + strSource + "&" + "trails=" + trails + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("block_key", block_key).params("e", timestamp).params("trails", trails).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Requests a page of trails for one block of a note. offset and limit are strings, signed and
     * posted exactly as given.
     */
    public static void getTrailsBlockClass(String url, String note_key, String user_id, int source, String block_key, String offset, String limit, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            // Seven keys in alphabetical order. block_key and note_key are both signed even though
            // only one block is read.
            String content = "block_key=" + block_key + "&" + "e=" + timestamp + "&" + "limit=" + limit + "&" + "note_key=" + note_key + "&" + "offset=" + offset + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("block_key", block_key).params("user_id", user_id).params("limit", limit).params("e", timestamp).params("offset", offset).params("note_key", note_key).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Signed and posted over e, note_key, source and user_id only.
     */
    public static void deleteNoteClass(String url, String note_key, String user_id, int source, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            String content = "e=" + timestamp + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("e", timestamp).params("note_key", note_key).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Signed over e, note_key, source, title and user_id. As with note creation, title is signed
     * raw.
     */
    public static void renameNoteClass(String url, String note_key, String user_id, int source, String title, StringCallback callback) {
        try {
            String url_temp = HttpConfig.baseUrl + url;
            String timestamp = getTimestamp();
            String strSource = String.valueOf(source);
            String content = "e=" + timestamp + "&" + "note_key=" + note_key + "&" + "source=" + strSource + "&" + "title=" + title + "&" + "user_id=" + user_id;
            String token = getToken(url_temp, content, "POST");
            OkGo.<String>post(url_temp).params("user_id", user_id).params("title", title).params("e", timestamp).params("note_key", note_key).params("source", strSource).params("token", token).execute(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns standard Base64 text without line breaks, decoded as UTF-8. The output is pure
     * ASCII, so the charset does not alter it. Null or empty input gives "".
     */
    private static String getTrails(byte[] data) {
        if (data != null && data.length > 0) {
            Charset charset = Charset.forName("UTF-8");
            byte[] encode = Base64.encodeBase64(data);
            String trails = new String(encode, charset);
            return trails;
        } else {
            return "";
        }
    }

    /**
     * Keeps the first ten digits of the millisecond count, which equal whole seconds while that
     * count has thirteen digits. The same string is used for e in both the content and the params.
     */
    private static String getTimestamp() {
        String strTimes = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        return strTimes;
    }

    // signs the method, the encoded url and the encoded content with the secret key
    private static String getToken(String url, String content, String method) {
        // Stays empty if encoding or signing throws. The caller then still sends the request, with
        // an empty token.
        String token = "";

        try {
            // URLEncoder turns & into %26, = into %3D and spaces into +, so the three parts stay
            // separable by the raw & between them. For example, "e=1&source=2" becomes
            // "e%3D1%26source%3D2".
            String strings = method + "&" + URLEncoder.encode(url, "utf-8") + "&" + URLEncoder.encode(content, "utf-8");
            // The key passed is HttpConfig.secretKey with a single & appended, and the result
            // becomes the token value.
            token = MacSignature.macUrlSignature(strings, HttpConfig.secretKey + "&");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return token;
    }
}
