/*
 * Tests two things with Robolectric. The first is how LiveClassConfig parses a meeting query
 * string, including its defaults. The second is how the Globals singleton derives roles, the
 * meeting end time and the current user from the query and the token.
 */
package cn.briretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.briretix.data.LiveClassConfig;
import cn.briretix.data.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The meeting query as Globals and LiveClassConfig read it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {
    @Test
    public void queryIsParsedWithItsDefaults() {
        LiveClassConfig config = new LiveClassConfig();
        // onlineMode=x is not a number and falls back to 6.
        config.parseQuery("appId=a1&meetingId=m1&endTime=1700&userType=visitor&loginName=v1&onlineMode=x&d_sharpness=30&mediaType=video");
        assertEquals("m1", config.getMeetingId());
        assertEquals(Long.valueOf(1700), config.getEndTime());
        assertEquals(6, config.getOnlineMode());
        assertEquals("30", config.getVideoDimension());
        assertTrue(config.isVideo());

        // A second parse does not keep earlier values. Keys left out go back to their defaults:
        // endTime 0, dimension "20" and no media type.
        config.parseQuery("meetingId=m2");
        assertEquals(Long.valueOf(0), config.getEndTime());
        assertEquals("20", config.getVideoDimension());
        assertNull(config.getMediaType());
        assertFalse(config.isAudio() || config.isVideo());
    }

    @Test
    public void globalsFollowTheQuery() {
        Globals g = Globals.INSTANCE;
        // A meetingId is present here, and isLiveClass is true. After setQuery("userType=speaker")
        // below, which has no meetingId, it is false.
        g.setQuery("meetingId=m1&endTime=1000&userType=visitor&loginName=v1");
        assertTrue(g.isListener() && g.isVisitor() && g.isLiveClass());
        g.delayMeetting(5);
        // 1300000 equals 1000 × 1000 plus 5 × 60000.
        assertEquals(Long.valueOf(1300000), g.getEndTimeInMillis());
        g.delayMeetting(-5);
        // A negative delay leaves the end time unchanged.
        assertEquals(Long.valueOf(1300000), g.getEndTimeInMillis());
        g.setQuery("userType=speaker");
        assertTrue(g.isSpeaker());
        assertFalse(g.isLiveClass());

        // When a key repeats, the later value wins.
        assertEquals("2", g.parse("a=1&b=2&a=2").get("a"));

        // The token set here is kept across the next setQuery and ends up in toUser.
        g.setToken("tk");
        g.setQuery("loginName=t1&userType=speaker");
        User me = g.toUser();
        assertEquals("t1", me.getLoginName());
        assertEquals("tk", me.getAccess_token());
        assertEquals("www.briretix.cn", me.getEnv());
        assertTrue(me.isSpeaker() && me.isOnline());
    }
}
