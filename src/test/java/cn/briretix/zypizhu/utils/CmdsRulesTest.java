/*
 * Checks the command lists built for page uploads and for voice notes by comparing their string
 * forms against the expected text.
 */
package cn.briretix.zypizhu.utils;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CmdsRulesTest {

    @Test
    public void pageCommandsPutTextCommandsAroundEachPageOnlyForASingleUpload() {
        // With false, a 202 command wraps each page: page 10 gets one at 9, page 13 one at 12, and
        // one more follows the last page at 14. Each 201 keeps only the file name from its path.
        String all = MethodUtil.initCmds(Arrays.asList(10, 13), Arrays.asList("/x/a.jpg", "/x/b.jpg"), false).toString();
        assertEquals("[[0,202,9,0,\"\",[0,0],[0,0]],[0,201,10,0,[\"a.jpg\",\"a.jpg\"],[0,0]],"
                + "[0,202,12,0,\"\",[0,0],[0,0]],[0,201,13,0,[\"b.jpg\",\"b.jpg\"],[0,0]],"
                + "[0,202,14,0,\"\",[0,0],[0,0]]]", all);
        // With true, only the 201 page commands are built.
        String perPage = MethodUtil.initCmds(Arrays.asList(10, 13), Arrays.asList("/x/a.jpg", "/x/b.jpg"), true).toString();
        assertEquals("[[0,201,10,0,[\"a.jpg\",\"a.jpg\"],[0,0]],[0,201,13,0,[\"b.jpg\",\"b.jpg\"],[0,0]]]", perPage);
        assertEquals("[0,207,13,0,[\"b.jpg\",\"b.jpg\"],[0,0],[0,0]]", MethodUtil.add207Cmd(13, "b.jpg").toString());
    }

    @Test
    public void voiceCommandIsScaledToThe500WidePageAndDeletedById() {
        CmdsUtils cmds = CmdsUtils.getInstance();
        // The instance is shared, so both lists are emptied before the test.
        cmds.cmdsList.clear();
        cmds.indexPoint.clear();
        cmds.saveAudioCmds("7", 10, "7.mp3", 300, 150, 1.5f, 12);
        cmds.saveAudioCmds("8", 13, "8.mp3", 30, 60, 1.5f, 3);
        // The position 300,150 divided by the scale 1.5 gives the 200.0,100.0 in the expected
        // string.
        assertEquals("[0, 203, 7, 10, [7.mp3,7.mp3,,,,12], [200.0,100.0], [280,80]]", cmds.cmdsList.get(0).toString());
        // Deleting "7" drops both its command and its id, which leaves only "8".
        cmds.deleteCmds("7");
        assertEquals(1, cmds.cmdsList.size());
        assertEquals("[8]", cmds.indexPoint.toString());
    }
}
