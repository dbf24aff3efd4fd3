// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.mediaio, not served): a plain TextureView renderer
// that keeps its buffer type, pixel format and mirror setting; no frames are drawn.
package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.TextureView;

public class AgoraTextureView extends TextureView {
    private MediaIO.BufferType bufferType;
    private MediaIO.PixelFormat pixelFormat;
    private boolean mirror;

    public AgoraTextureView(Context context) {
        super(context);
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        this.bufferType = bufferType;
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }
}
