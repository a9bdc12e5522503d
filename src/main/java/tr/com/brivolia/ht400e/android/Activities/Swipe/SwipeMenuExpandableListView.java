/*
 * Handles touches before the list sees them, deciding on each gesture whether a row is being
 * swiped. ACTION_DOWN records the start point, takes the touched row if it can swipe, and closes
 * any other open row. ACTION_MOVE becomes a swipe once horizontal travel beats both vertical
 * travel and the touch slop; later moves drag the row and are kept from the list. ACTION_UP or
 * ACTION_CANCEL settles the row open if it ended left of the start, else closed. mOpenRow
 * remembers the one open row between gestures.
 */
package tr.com.brivolia.ht400e.android.Activities.Swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * An expandable list whose rows open their swipe menu when dragged left and close when dragged
 * back right or when another row is touched. Stick mode 0 slides the menu in with the content;
 * 1 keeps it fixed at the right edge under the content.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {
    /**
     * The adapter reads this only when it builds a new row, so changing it affects only rows built
     * afterwards.
     */
    SwipeMenuExpandableCreator mMenuCreator;
    /**
     * Handed to each new SwipeMenuLayout: 0 slides the menu with the content, and any other value
     * keeps it fixed.
     */
    int mMenuStickTo;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /**
     * Null when the down fell on no row or on a row that cannot swipe; only this row is ever
     * dragged.
     */
    private SwipeMenuLayout mTouchRow;
    private SwipeMenuLayout mOpenRow;

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setmMenuStickTo(int menuStickTo) {
        mMenuStickTo = menuStickTo;
    }

    /**
     * This overloads ExpandableListView.setAdapter rather than overriding it, so only calls with
     * this adapter type set the back link.
     */
    public void setAdapter(BaseSwipeMenuExpandableListAdapter adapter) {
        adapter.mListView = this;
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Measured from the last down's x, so it is only meaningful on move, up and cancel. For
        // example, down at 250 and move to 50 gives -200, negative for leftward travel.
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition gives a flat position, or -1 off any row, and subtracting the
                // first visible position makes it a child index. getChildAt returns null out of
                // range, which the instanceof test treats as no row.
                View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = row instanceof SwipeMenuLayout && ((SwipeMenuLayout) row).canSwipe() ? (SwipeMenuLayout) row : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.setOpen(false);
                    mOpenRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical-dominant moves stay list scrolls, and moves shorter than the slop stay
                // taps.
                if (!mSwiping && mTouchRow != null && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // The list stops its own scroll or click for the rest of this gesture.
                    mSwiping = true;
                    // The list gets a cancelled copy of this event, and the copy is recycled
                    // because obtain hands out pooled events.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchRow.drag(dx);
                    // Returning true without calling super keeps the move from the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Only the sign of the net travel decides: 250 to 50 opens, and 50 to 250
                    // closes a row that was open.
                    mTouchRow.setOpen(dx < 0);
                    mOpenRow = dx < 0 ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
