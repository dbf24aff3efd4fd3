package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round image (avatars of the chat list, rubber sizes).
 */
public class CircleImage extends CircleImageView {

    /**
     * Adds nothing to CircleImageView; the two constructors allow creation in code and from XML.
     */
    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
