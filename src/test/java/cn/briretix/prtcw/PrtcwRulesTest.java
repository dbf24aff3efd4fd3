/*
 * Unit checks for prtcw rules that run without a Flutter engine. They cover which command class
 * each code parses to and how header places convert between board pixels and the 1280-wide
 * standard space. They also cover the smallest size a pinch leaves a DragView and the rule that a
 * slow drag is not taken as a tap. UpimeHelper holds the board rect used for the conversions, so
 * tearDown disposes it after every test.
 */
package cn.briretix.prtcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;


import cn.briretix.prtcw.cmd.ClassInfoCmd;
import cn.briretix.prtcw.cmd.HeadHeightCmd;
import cn.briretix.prtcw.cmd.HeaderLocCmd;
import cn.briretix.prtcw.cmd.MediaCountCmd;
import cn.briretix.prtcw.cmd.MirrorChangeCmd;
import cn.briretix.prtcw.cmd.NewHeadCmd;
import cn.briretix.prtcw.cmd.RemoveHeadCmd;
import cn.briretix.prtcw.cmd.ReportSelfCmd;
import cn.briretix.prtcw.cmd.ThemeChangeCmd;
import cn.briretix.prtcw.cmd.UpdateHeadStateCmd;
import cn.briretix.prtcw.cmd.UpimeRectCmd;
import cn.briretix.prtcw.model.HeaderLocation;
import cn.briretix.prtcw.model.UpimeRect;
import cn.briretix.prtcw.views.single.DragView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrtcwRulesTest {

    @After
    public void tearDown() {
        // The header test sets a board rect here, which would otherwise scale places in later
        // tests.
        UpimeHelper.getInstance().dispose();
    }

    @Test
    public void parseCmdMapsEachCodeToItsCommandAndNothingElse() {
        // FlutterApi is inited with the application before any parsing; the second argument is
        // left null.
        FlutterApi.init(RuntimeEnvironment.getApplication(), null);
        // Each pair is a code and the class that parseCmd must return for a list holding only that
        // code.
        Object[][] cases = {
                {2015, ClassInfoCmd.class}, {2014, ReportSelfCmd.class}, {2024, UpimeRectCmd.class},
                {2017, ThemeChangeCmd.class}, {2004, MediaCountCmd.class}, {2010, NewHeadCmd.class},
                {2011, UpdateHeadStateCmd.class}, {2012, RemoveHeadCmd.class}, {2013, HeaderLocCmd.class},
                {37, HeadHeightCmd.class}, {3003, MirrorChangeCmd.class}};
        for (Object[] c : cases) {
            assertEquals(c[1], FlutterApi.parseCmd(Collections.singletonList(c[0])).getClass());
        }
        // 2016 is the code native sends for a header place, not one it parses, and an empty list
        // has no code, so both give null.
        assertNull(FlutterApi.parseCmd(Arrays.asList(2016, 1)));
        assertNull(FlutterApi.parseCmd(new ArrayList()));
    }

    @Test
    public void headerPlacesScaleBetweenBoardPixelsAndTheStandardSpaceBothWays() {
        HeaderLocation location = new HeaderLocation();
        location.uid = 12;
        location.left = 420;
        location.top = 230;
        location.width = 160;
        location.height = 90;
        // without a board the values pass unscaled
        assertEquals(Arrays.asList(420.0, 230.0), new HeaderLocCmd(location).encode().get(2));

        UpimeRect rect = new UpimeRect();
        rect.left = 100;
        rect.top = 50;
        rect.width = 640;
        // The rect is left 100, top 50 and width 640; its height stays unset.
        UpimeHelper.getInstance().setUpimeRect(rect);
        List sent = new HeaderLocCmd(location).encode();
        // Encoding subtracts the rect's offset and scales by 1280 / 640 = 2: left (420 - 100) x 2
        // = 640, top (230 - 50) x 2 = 360, and the 160x90 size becomes 320x180.
        assertEquals(Arrays.asList(2016, 12, Arrays.asList(640.0, 360.0), Arrays.asList(320.0, 180.0)), sent.subList(0, 4));

        // Decoding runs the other way and accepts ints and doubles alike: 640 / 2 + 100 = 420, 360
        // / 2 + 50 = 230, 320 / 2 = 160, 180 / 2 = 90, and z-index 4.
        HeaderLocCmd got = new HeaderLocCmd(Arrays.asList(2013, 12, Arrays.asList(640, 360.0), Arrays.asList(320, 180), 4));
        got.decode();
        HeaderLocation back = got.location;
        assertEquals(Arrays.asList(12.0, 420.0, 230.0, 160.0, 90.0, 4.0),
                Arrays.asList((double) back.uid, back.left, back.top, back.width, back.height, (double) back.zindex));

        // no place and size: only the uid goes
        assertEquals(Arrays.asList(2016, 12), new HeaderLocCmd(new HeaderLocation() {{ uid = 12; }}).encode());
    }

    @Test
    public void aPinchShrinksTheViewNoFurtherThanThePhoneOrTabletMinimum() {
        // The pinch asks for far less than either result, so these sizes are the floors: 168x94 on
        // a phone.
        assertEquals(Arrays.asList(168, 94), pinchIn());
        // The large qualifier switches the configuration, and the same pinch then stops at
        // 182x102.
        RuntimeEnvironment.setQualifiers("+large");
        assertEquals(Arrays.asList(182, 102), pinchIn());
    }

    @Test
    public void aSlowDragIsNoTapOnTheViewUnderTheFinger() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DragView view = new DragView(activity);
        View child = new View(activity);
        List<View> clicked = new ArrayList<>();
        child.setOnClickListener(clicked::add);
        // The child fills the 200x112 view, so every touch lands on it.
        view.addView(child, new FrameLayout.LayoutParams(200, 112));
        activity.setContentView(view);
        // Idling completes the layout pass before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        // 5 px a step, each within the touch slop, 40 px in all
        for (int x = 5; x <= 40; x += 5) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + x, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No click: the finger moved 40 px in all, so the drag counts even though no single step
        // passed the slop.
        assertEquals(Collections.emptyList(), clicked);
    }

    /** Two fingers 300 px apart close to 10 px on a 200x112 view; gives its new size. */
    private static List<Integer> pinchIn() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DragView view = new DragView(parent.getContext());
        parent.addView(view, new FrameLayout.LayoutParams(200, 112));
        // The first finger goes down at (10, 10); the second goes down 300 px to its right as
        // pointer index 1.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
        // The move brings the fingers to 10 px apart, a thirtieth of their starting spread.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10));
        return Arrays.asList(view.getLayoutParams().width, view.getLayoutParams().height);
    }

    private static MotionEvent event(int action, float spread) {
        // Only a plain ACTION_DOWN has one pointer; the pointer-down and move events carry two.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer i sits at x = 10 + i x spread, so a spread of 300 puts the fingers at 10 and
            // 310, both at y = 10.
            coords[i].x = 10 + i * spread;
            coords[i].y = 10;
        }
        // Every event has down and event time 0, and x and y precision 1.
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
