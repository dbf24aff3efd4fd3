/*
 * A plain View with no drawing of its own. The AttributeSet constructor is the one layout
 * inflation uses.
 */
package cn.briretix.prtcw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音量指示（head_view 中的位置）
 */
public class VoiceVolumeView extends View {

    public VoiceVolumeView(Context context) {
        super(context);
    }

    public VoiceVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
