/*
 * Each test creates a teacher, opens MainActivity, switches to the my tab and clicks the head
 * image to capture the intent for PersonInfoActivity. The profile screen is then built from that
 * intent, edited and saved. saveAndReturn hands its result back to MainActivity as
 * startActivityForResult would. Afterwards the my tab and ShareUtil are checked against what
 * TeacherApiServer stored.
 */
package com.briretix.tiantong.teacher.activity;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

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
        // Kept so that the same request intent is passed back with the result in saveAndReturn.
        toProfile = shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private PersonInfoActivity saveAndReturn(PersonInfoActivity profile) {
        // Idling first lets the profile's queued work finish before the save click.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.save_edit).performClick();
        waitFor(profile::isFinishing);
        // The profile's result code and intent are delivered to MainActivity by hand, with the
        // original request intent, so the my tab shows the saved values.
        shadowOf(main).receiveResult(toProfile, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        return profile;
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The API service's teacher info update reaches the API and is answered, as the screen's own request is. */
    @Test
    public void theApiServiceSendsTheTeacherInfoUpdate() {
        // Calls the shared HTTP client's updatTeacherInfo with no arguments and expects code 0
        // from the server stub.
        assertEquals(0, HttpClient.INSTANCE.getApiService().updatTeacherInfo().blockingFirst().getCode());
    }

    @Test
    public void presetAvatarAndMailboxAreSavedAndShownOnTheMyTab() throws Exception {
        assertEquals(PersonInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, toProfile).setup().get();
        assertEquals("孙老师", ((TextView) profile.findViewById(R.id.tvTeacher_name)).getText().toString());
        assertEquals(account + "@school.example", ((EditText) profile.findViewById(R.id.mail_add)).getText().toString());

        profile.findViewById(R.id.head_img3).performClick();
        // Choosing a preset avatar shows its check mark, xuanze3 for head_img3.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.xuanze3).getVisibility());
        ((EditText) profile.findViewById(R.id.mail_add)).setText("sun@school.example");
        saveAndReturn(profile);

        JsonObject info = TestApi.server().infoOf(account);
        // A preset avatar is stored on the server as its relative path, while ShareUtil keeps it
        // behind the avatar store's base URL.
        assertEquals("P/cover/user/touxiang3.png", info.get("imageUrl").getAsString());
        assertEquals("sun@school.example", info.get("mailbox").getAsString());
        assertEquals("sun@school.example", shown(R.id.tv_mail));
        assertEquals("孙老师", shown(R.id.tv_name));
        assertEquals("http://avatar-store.example/P/cover/user/touxiang3.png", ShareUtil.getInstance(main).getHeadUrl());
    }

    @Test
    public void photoFromTheGalleryIsPutIntoStorageAndItsKeySaved() throws Exception {
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, toProfile).setup().get();
        profile.findViewById(R.id.head_img).performClick();
        // Clicking the head image opens a chooser popup; its photo entry starts ImageCropActivity
        // for a result, with ACTION set to action-gallery.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        chooser.getContentView().findViewById(R.id.photo).performClick();
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("action-gallery", crop.getStringExtra("ACTION"));

        // A 90 by 90 PNG in the cache directory is the cropped image that the crop result points
        // to through its image-path extra.
        File cropped = new File(profile.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", cropped.getPath()));
        // Receiving the crop result closes the chooser and marks the custom avatar as chosen.
        assertFalse(chooser.isShowing());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.xuanze).getVisibility());
        saveAndReturn(profile);

        String key = TestApi.server().infoOf(account).get("imageUrl").getAsString();
        // An uploaded photo is stored under a key starting with public/, and the object under that
        // key holds some bytes in the storage bucket.
        assertTrue(key, key.startsWith("public/"));
        assertTrue(TestApi.server().storage().get(TeacherApiServer.STORAGE_BUCKET, key).length > 0);
        // The stored head URL is that key behind the same base URL as a preset avatar.
        assertEquals("http://avatar-store.example/" + key, ShareUtil.getInstance(main).getHeadUrl());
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
        // No avatar was ever chosen, so the stored head URL is empty, not the base URL alone.
        assertEquals("", ShareUtil.getInstance(main).getHeadUrl());
    }
}
