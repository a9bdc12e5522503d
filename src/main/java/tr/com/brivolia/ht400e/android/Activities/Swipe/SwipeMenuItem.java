package tr.com.brivolia.ht400e.android.Activities.Swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One menu button: a background, an icon resource (0 for none) and a width in pixels. The context
 * is not kept; the row that shows the button loads the icon.
 */
public class SwipeMenuItem {
    private Drawable mBackground;
    private int mWidth;
    private int mIcon;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }
}
