/*
 * Connects FlutterUpimeActivity's view fields to views found by id, either in the window's decor
 * view or in a given root. Each lookup is required and typed, so a missing id or a view of another
 * class throws during binding. unbind clears the target reference and every bound field, and a
 * second call throws.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.view.DragView;
import com.briretix.plasoliveclassandroidsdk.view.UpimeMap;

public class FlutterUpimeActivity_ViewBinding implements Unbinder {

    private FlutterUpimeActivity target;

    @UiThread
    public FlutterUpimeActivity_ViewBinding(FlutterUpimeActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlutterUpimeActivity_ViewBinding(FlutterUpimeActivity target, View source) {
        this.target = target;

        target.viewMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'viewMain'", ConstraintLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", ConstraintLayout.class);
        target.flPdfContainer = Utils.findRequiredViewAsType(source, R.id.flPdfContainer, "field 'flPdfContainer'", FrameLayout.class);
        target.flFullScreenContainer = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flFullScreenContainer'", DragView.class);
        target.btnCast = Utils.findRequiredViewAsType(source, R.id.bt_cast, "field 'btnCast'", Button.class);
        target.upimeMapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'upimeMapView'", UpimeMap.class);
        target.mFlContinerC = Utils.findRequiredViewAsType(source, R.id.fl_containerc, "field 'mFlContinerC'", ConstraintLayout.class);
        // Bound as a plain View, with no type check beyond finding it.
        target.examLayout = Utils.findRequiredView(source, R.id.examLayout, "field 'examLayout'");
        target.mClCamera = Utils.findRequiredViewAsType(source, R.id.cl_camera, "field 'mClCamera'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlutterUpimeActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity drop its references to these views.
        target.viewMain = null;
        target.flContainer = null;
        target.flPdfContainer = null;
        target.flFullScreenContainer = null;
        target.btnCast = null;
        target.upimeMapView = null;
        target.mFlContinerC = null;
        target.examLayout = null;
        target.mClCamera = null;
    }
}
