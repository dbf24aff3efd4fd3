/*
 * A blue text label standing for a video on a page, showing whatever text setVideoText gives it.
 * It carries the video's path, sign, file id, position and page; DragView plays the path on a tap
 * and looks up the delete button by the sign on a long press.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 页面上的视频图标，显示视频时长
 */
public class VideoImageView extends TextView {
    private int pageId;
    private String path;
    /**
     * The key the activity uses to find this icon's delete button and to delete it.
     */
    private String sign;
    private int xPosition;
    private int yPosition;
    private String fileId;
    private int time;

    public VideoImageView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(22, 149, 243));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Converts 8 dp to px and truncates, e.g. 24 px at density 3, used as equal padding on all
        // sides.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setVideoText(String text) {
        setText(text);
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
