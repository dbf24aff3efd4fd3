/*
 * Checks the text-entry dialog. A prompt string given to the constructor leaves the field empty. A
 * note such as "第3题" is put in the field with the cursor after it. OK only calls the listener, and
 * cancel dismisses the dialog.
 */
package cn.briretix.zypizhu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.briretix.zypizhu.R;

@RunWith(RobolectricTestRunner.class)
public class SetTextDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void promptTitleStartsEmptyAndOkLeavesDialogToListener() {
        SetTextDialog dialog = new SetTextDialog(activity, activity.getString(R.string.click_enter_text));
        assertEquals("", dialog.edit_content.getText().toString());
        boolean[] ok = {false};
        dialog.setOnClickListener(() -> ok[0] = true);
        dialog.show();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(ok[0]);
        // The dialog is still showing after OK, so closing it is left to the listener.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void existingNoteIsPrefilledWithCursorAtEnd() {
        SetTextDialog dialog = new SetTextDialog(activity, "第3题");
        assertEquals("第3题", dialog.edit_content.getText().toString());
        // The note is three characters long, so a cursor at 3 sits after its last character.
        assertEquals(3, dialog.edit_content.getSelectionStart());
    }
}
