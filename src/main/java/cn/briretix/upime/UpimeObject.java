package cn.briretix.upime;

/**
 * A file put on the whiteboard: its title, where it is (info: a path or url) and its kind.
 */
public class UpimeObject {
    public static final int TYPE_UNSUPPORTED = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_PDF = 2;
    public static final int TYPE_PPT = 3;
    public static final int TYPE_WORD = 4;
    public static final int TYPE_EXCEL = 5;

    /**
     * Row k is type k + 1, so the row order must follow TYPE_IMAGE to TYPE_EXCEL.
     */
    private static final String[][] MIME_TYPES = {
            {"image/jpeg", "image/png", "image/bmp", "image/gif", "image/webp"},
            {"application/pdf"},
            {"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
    };

    public String title;
    public Object info;
    public int type;
    public boolean shouldConvertToPdf;

    /** The MIME types a local file may have (the file picker's filter). */
    public static String[] getSupportedTypeArray() {
        // The types are counted first so the array has exactly the right size, 12 in all.
        int n = 0;
        for (String[] types : MIME_TYPES) {
            n += types.length;
        }
        String[] all = new String[n];
        int i = 0;
        for (String[] types : MIME_TYPES) {
            for (String type : types) {
                all[i++] = type;
            }
        }
        return all;
    }

    /** The kind (TYPE_*) of a MIME type, TYPE_UNSUPPORTED when it is none of them. */
    public static int getSupportedType(String mime) {
        for (int kind = 0; kind < MIME_TYPES.length; kind++) {
            for (String type : MIME_TYPES[kind]) {
                // Case is ignored. A null mime matches nothing and gives TYPE_UNSUPPORTED.
                if (type.equalsIgnoreCase(mime)) {
                    // The kind is the row index plus one, e.g. "application/pdf" in row 1 gives
                    // TYPE_PDF (2).
                    return kind + 1;
                }
            }
        }
        return TYPE_UNSUPPORTED;
    }
}
