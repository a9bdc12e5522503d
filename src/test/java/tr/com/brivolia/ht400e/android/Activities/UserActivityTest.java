/*
 * Exercises the user list screen and its swipe rows with touch events sent straight to the list.
 * start signs in, opens the screen, waits for the adapter and idles the looper so rows are laid
 * out. Each swipe is a down, two moves and an up: the first move crosses the slop and the second
 * drags further. A row counts as open when its first child, the menu, is shown and its content
 * sits at -300. Since drag clamps at the menu's width, -300 means fully open.
 */
package tr.com.brivolia.ht400e.android.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tr.com.brivolia.ht400e.android.Activities.Swipe.SwipeMenuExpandableListView;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;
import tr.com.brivolia.ht400e.android.Static.modStatic;

/**
 * The user list screen against the stand-in server: groups, roles and the child rows' swipe menu.
 */
public class UserActivityTest extends ScreenTest {
    private SwipeMenuExpandableListView list;

    /** Signs in as Ayşe (station ST-100), starts the screen and waits for the user list. */
    private void start() throws Exception {
        signIn("ayse@example.com", "pass-ayse");
        list = Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.userExpandlist);
        // A failed load leaves the adapter null, as the wrong-token test shows, so its presence
        // marks a finished load.
        await(() -> list.getExpandableListAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int flatPosition) {
        // getChildAt takes an index among visible children, so the flat position is shifted by the
        // first visible one.
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    private void touch(int action, View row, float x) {
        // Fixed at the row's vertical centre, so pointToPosition maps back to this row and all
        // travel is horizontal.
        MotionEvent ev = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void swipe(View row, float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, row, fromX);
        // For 250 to 50, the midway move at 150 gives dx -100, past the slop, which starts the
        // swipe. The last move drags to -200, and the up settles the row fully open at -300.
        touch(MotionEvent.ACTION_MOVE, row, (fromX + toX) / 2);
        touch(MotionEvent.ACTION_MOVE, row, toX);
        touch(MotionEvent.ACTION_UP, row, toX);
    }

    /** True when the row's content is moved off by the menu and the menu shows. */
    private static boolean open(View row) {
        View menu = ((ViewGroup) row).getChildAt(0);
        return menu.isShown() && row.findViewById(R.id.txtlist).getTranslationX() == -300;
    }

    @Test
    public void showsUsersWithRolesAndChildSwipeShowsEditAndDelete() throws Exception {
        start();
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        String[] names = {"Ayşe Kaya", "Can Demir", "Mert Yıldız"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.txtuser)).getText().toString());
        }

        // Only group 1 is expanded, so its first child sits right after it at flat position 2.
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        View child = row(2);
        assertEquals("User", ((TextView) child.findViewById(R.id.txtlist)).getText().toString());
        assertFalse(open(child));

        swipe(child, 250, 50);
        assertTrue(open(child));
        ViewGroup menu = (ViewGroup) ((ViewGroup) child).getChildAt(0);
        // The child menu's buttons keep the creator's order: green first, then red.
        assertEquals(Color.GREEN, ((ColorDrawable) menu.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) menu.getChildAt(1).getBackground()).getColor());

        // Group rows get no menu: the creator gives them no items.
        swipe(row(0), 250, 50);
        assertEquals(0f, row(0).findViewById(R.id.txtuser).getTranslationX(), 0);
    }

    @Test
    public void openRowClosesWhenSwipedBackOrAnotherRowIsTouched() throws Exception {
        start();
        list.expandGroup(0);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is group 0's first child; row 3 is another row further down.
        View first = row(1);
        View second = row(3);

        swipe(first, 250, 50);
        assertTrue(open(first));
        // Swiping back right gives a positive dx, so the up settles the row closed.
        swipe(first, 50, 250);
        assertFalse(open(first));

        swipe(first, 250, 50);
        // The down alone closes the open row; the up is sent after the check only to end the
        // gesture.
        touch(MotionEvent.ACTION_DOWN, second, 100);
        assertFalse(open(first));
        touch(MotionEvent.ACTION_UP, second, 100);
    }

    @Test
    public void wrongTokenLeavesListEmpty() throws Exception {
        signIn("ayse@example.com", "pass-ayse");
        // The stored token is replaced, so the user list request is refused.
        modStatic.access_token = "wrong";
        // The request then runs inside execute(), so idling delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        list = Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.userExpandlist);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused load leaves the list with no adapter and no rows.
        assertNull(list.getExpandableListAdapter());
        assertEquals(0, list.getChildCount());
    }
}
