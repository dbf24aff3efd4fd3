/*
 * An image button placed beside a voice or video icon; the host shows or hides it and reads back
 * the sign, position and page it was given. deleteIsVisible follows each show and dismiss call, so
 * callers can check it without querying the view.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.widget.ImageView;

import cn.briretix.zypizhu.R;

/**
 * 语音/视频图标旁的删除按钮，sign 是对应图标的id
 */
public class DeleteView extends ImageView {
    /**
     * Starts true to match a new view, which is visible until dismissDeleteIcon runs.
     */
    public boolean deleteIsVisible = true;
    private String sign;
    private int xPosition;
    private int yPosition;
    private int pageId;

    public DeleteView(Context context) {
        super(context);
        setImageResource(R.drawable.delete_icon);
    }

    public void showDeleteIcon() {
        deleteIsVisible = true;
        setVisibility(VISIBLE);
    }

    public void dismissDeleteIcon() {
        deleteIsVisible = false;
        // INVISIBLE keeps the button's place in the layout, so showing it again needs no new
        // layout position.
        setVisibility(INVISIBLE);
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

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
