package tr.com.brivolia.ht400e.android.Activities.Swipe;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A list row: the content view over a strip of menu buttons at the row's right edge. Dragging
 * moves the content left by at most the menu's width; the menu is invisible while closed.
 */
class SwipeMenuLayout extends FrameLayout {
    final View mContent;
    private final LinearLayout mMenu;
    private final int mStickTo;
    private int mMenuWidth;
    boolean mSwipable;
    boolean mOpen;

    SwipeMenuLayout(View content, SwipeMenu menu, int stickTo) {
        super(content.getContext());
        mContent = content;
        mStickTo = stickTo;
        mMenu = new LinearLayout(getContext());
        for (SwipeMenuItem item : menu.getMenuItems()) {
            ImageView button = new ImageView(getContext());
            button.setBackground(item.getBackground());
            button.setImageResource(item.getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            mMenu.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            mMenuWidth += item.getWidth();
        }
        // Added first, so in stick mode 1 the content is drawn over the menu.
        addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        drag(0);
    }

    boolean canSwipe() {
        return mSwipable && mMenuWidth > 0;
    }

    /**
     * Moves the content dx pixels from where it rests (closed or open), kept within the menu's width.
     */
    void drag(float dx) {
        float x = Math.max(-mMenuWidth, Math.min(0, (mOpen ? -mMenuWidth : 0) + dx));
        mContent.setTranslationX(x);
        mMenu.setTranslationX(mStickTo == 0 ? mMenuWidth + x : 0);
        mMenu.setVisibility(x == 0 ? INVISIBLE : VISIBLE);
    }

    void setOpen(boolean open) {
        mOpen = open;
        drag(0);
    }
}
