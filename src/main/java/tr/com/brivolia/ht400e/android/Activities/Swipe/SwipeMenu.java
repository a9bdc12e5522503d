package tr.com.brivolia.ht400e.android.Activities.Swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one row's swipe menu, in left-to-right order.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
