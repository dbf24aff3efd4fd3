package com.briretix.tiantong.teacher.activity;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile opened from the "my" tab, saved to the teacher API and shown back on the tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    private String account;
    private MainActivity main;
    private Intent toProfile;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("孙老师");
        main = Robolectric.buildActivity(MainActivity.class, TestApi.logIn(account)).setup().get();
        main.findViewById(R.id.my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_head).performClick();
        toProfile = shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private PersonInfoActivity saveAndReturn(PersonInfoActivity profile) {
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.save_edit).performClick();
        waitFor(profile::isFinishing);
        shadowOf(main).receiveResult(toProfile, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        return profile;
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void presetAvatarAndMailboxAreSavedAndShownOnTheMyTab() throws Exception {
        assertEquals(PersonInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, toProfile).setup().get();
        assertEquals("孙老师", ((TextView) profile.findViewById(R.id.tvTeacher_name)).getText().toString());
        assertEquals(account + "@school.example", ((EditText) profile.findViewById(R.id.mail_add)).getText().toString());

        profile.findViewById(R.id.head_img3).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.xuanze3).getVisibility());
        ((EditText) profile.findViewById(R.id.mail_add)).setText("sun@school.example");
        saveAndReturn(profile);

        JsonObject info = TestApi.server().infoOf(account);
        assertEquals("P/cover/user/touxiang3.png", info.get("imageUrl").getAsString());
        assertEquals("sun@school.example", info.get("mailbox").getAsString());
        assertEquals("sun@school.example", shown(R.id.tv_mail));
        assertEquals("孙老师", shown(R.id.tv_name));
        assertEquals("http://avatar-store.example/P/cover/user/touxiang3.png", ShareUtil.getInstance(main).getHeadUrl());
    }

    @Test
    public void emptyMailboxAndNoAvatarAreLeftOutOfTheUpdate() throws Exception {
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, toProfile).setup().get();
        ((EditText) profile.findViewById(R.id.mail_add)).setText("");
        saveAndReturn(profile);

        // the server keeps what it had; the app keeps the empty mailbox it was given
        JsonObject info = TestApi.server().infoOf(account);
        assertEquals(account + "@school.example", info.get("mailbox").getAsString());
        assertEquals("", info.get("imageUrl").getAsString());
        assertEquals("", shown(R.id.tv_mail));
        assertEquals("", ShareUtil.getInstance(main).getHeadUrl());
    }
}
