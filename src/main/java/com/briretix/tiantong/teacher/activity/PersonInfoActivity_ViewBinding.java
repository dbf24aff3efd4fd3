/*
 * ButterKnife binder that connects PersonInfoActivity to its layout. The constructor finds each
 * required view under a root view, casts it to the field's type and assigns it to the activity.
 * Eight clickable views also get a DebouncingOnClickListener that forwards to onViewClicked, and
 * those views are kept in the view fields. unbind reverses this: it nulls every bound field in the
 * activity, removes those listeners and clears target, so a second unbind throws. Binding must
 * happen after the layout is set.
 */
package com.briretix.tiantong.teacher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private PersonInfoActivity target;

    /**
     * References to the eight views that received click listeners, kept only so unbind can remove
     * those listeners; views bound without a listener are not stored.
     */
    private View view2131296920;
    private View view2131296534;
    private View view2131296535;
    private View view2131296536;
    private View view2131296537;
    private View view2131297078;
    private View view2131296533;
    private View view2131296520;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // Uses the window's decor view as the search root, so every id in the content layout can
        // be found; this constructor runs when the activity calls ButterKnife.bind(this) after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout and names the field and
        // method in its message; castView then checks the type, here TextView.
        view = Utils.findRequiredView(source, R.id.photo_choose, "field 'photoChoose' and method 'onViewClicked'");
        target.photoChoose = Utils.castView(view, R.id.photo_choose, "field 'photoChoose'", TextView.class);
        view2131296920 = view;
        // DebouncingOnClickListener suppresses a rapid repeat click before handing the view to the
        // activity's switch in onViewClicked(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img1, "field 'headImg1' and method 'onViewClicked'");
        target.headImg1 = Utils.castView(view, R.id.head_img1, "field 'headImg1'", CircleImageView.class);
        view2131296534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img2, "field 'headImg2' and method 'onViewClicked'");
        target.headImg2 = Utils.castView(view, R.id.head_img2, "field 'headImg2'", CircleImageView.class);
        view2131296535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img3, "field 'headImg3' and method 'onViewClicked'");
        target.headImg3 = Utils.castView(view, R.id.head_img3, "field 'headImg3'", CircleImageView.class);
        view2131296536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img4, "field 'headImg4' and method 'onViewClicked'");
        target.headImg4 = Utils.castView(view, R.id.head_img4, "field 'headImg4'", CircleImageView.class);
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which finds and casts in one step and
        // attaches no listener.
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacher_name, "field 'teacherName'", TextView.class);
        target.mailAdd = Utils.findRequiredViewAsType(source, R.id.mail_add, "field 'mailAdd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save_edit, "field 'saveEdit' and method 'onViewClicked'");
        target.saveEdit = Utils.castView(view, R.id.save_edit, "field 'saveEdit'", Button.class);
        view2131297078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.xuanze1 = Utils.findRequiredViewAsType(source, R.id.xuanze1, "field 'xuanze1'", ImageView.class);
        target.xuanze2 = Utils.findRequiredViewAsType(source, R.id.xuanze2, "field 'xuanze2'", ImageView.class);
        target.xuanze3 = Utils.findRequiredViewAsType(source, R.id.xuanze3, "field 'xuanze3'", ImageView.class);
        target.xuanze4 = Utils.findRequiredViewAsType(source, R.id.xuanze4, "field 'xuanze4'", ImageView.class);
        // head_img has two @OnClick handlers in the activity, so its listener calls both: the
        // switch handler first, then the empty no-argument one.
        view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg', method 'onViewClicked', and method 'onViewClicked'");
        target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
        view2131296533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
        target.xuanze = Utils.findRequiredViewAsType(source, R.id.xuanze, "field 'xuanze'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photoLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // Reading target into a local first makes this check possible; after the first unbind
        // target is null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's view references; any later use of them in the
        // activity would meet null.
        target.photoChoose = null;
        target.headImg1 = null;
        target.headImg2 = null;
        target.headImg3 = null;
        target.headImg4 = null;
        target.teacherName = null;
        target.mailAdd = null;
        target.saveEdit = null;
        target.xuanze1 = null;
        target.xuanze2 = null;
        target.xuanze3 = null;
        target.xuanze4 = null;
        target.headImg = null;
        target.xuanze = null;
        target.goBack = null;
        target.photoLayout = null;

        // Listeners are removed before the references are dropped, so a click after unbind no
        // longer calls into the activity.
        view2131296920.setOnClickListener(null);
        view2131296920 = null;
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
        view2131296535.setOnClickListener(null);
        view2131296535 = null;
        view2131296536.setOnClickListener(null);
        view2131296536 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
        view2131297078.setOnClickListener(null);
        view2131297078 = null;
        view2131296533.setOnClickListener(null);
        view2131296533 = null;
        view2131296520.setOnClickListener(null);
        view2131296520 = null;

        this.target = null;
    }
}
