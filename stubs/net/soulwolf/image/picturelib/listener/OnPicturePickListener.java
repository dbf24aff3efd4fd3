// Stand-in for PictureChooseLib's OnPicturePickListener (net.soulwolf.image:pictureChoose, no longer served).
package net.soulwolf.image.picturelib.listener;

import java.util.List;

public interface OnPicturePickListener {
    void onSuccess(List<String> pictures);

    void onError(Exception e);
}
