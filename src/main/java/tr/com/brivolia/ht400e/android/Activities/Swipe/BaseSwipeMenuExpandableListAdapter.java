/*
 * Turns the subclass's plain group and child views into swipeable rows. getGroupView and
 * getChildView unwrap a recycled row to its bare content, let the subclass bind or replace it,
 * then pass the result to wrap. wrap keeps the old SwipeMenuLayout only when the subclass reused
 * that content. Otherwise it builds a new layout, with a menu filled by the list's creator. Every
 * returned row gets its current swipable flag and is reset closed. mListView must be set before
 * wrap first builds a new row, and SwipeMenuExpandableListView.setAdapter does this.
 */
package tr.com.brivolia.ht400e.android.Activities.Swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Wraps each content view from the subclass in a {@link SwipeMenuLayout} carrying the menu from
 * the list's creator. A recycled row is kept when the subclass reports its content view reused.
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {
    SwipeMenuExpandableListView mListView;

    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The subclass gets the inner content view, not the wrapper, so it can reuse it as it
        // would in a plain adapter.
        ContentViewWrapper content = getGroupViewAndReUsable(groupPosition, isExpanded, contentOf(convertView), parent);
        return wrap(content, convertView, true, isGroupSwipable(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContentViewWrapper content = getChildViewAndReUsable(groupPosition, childPosition, isLastChild, contentOf(convertView), parent);
        return wrap(content, convertView, false, isChildSwipable(groupPosition, childPosition));
    }

    private static View contentOf(View row) {
        // The cast is unchecked, so every convertView must be a row this adapter built.
        return row == null ? null : ((SwipeMenuLayout) row).mContent;
    }

    private View wrap(ContentViewWrapper content, View convertView, boolean group, boolean swipable) {
        SwipeMenuLayout row;
        // Both conditions are needed: a reusable flag with a null convertView leaves no row to
        // keep, and a new content view must not be left out of its row.
        if (content.isReUsable() && convertView != null) {
            row = (SwipeMenuLayout) convertView;
        } else {
            SwipeMenu menu = new SwipeMenu();
            SwipeMenuExpandableCreator creator = mListView.mMenuCreator;
            // With no creator the menu stays empty, so the row's menu width is 0 and canSwipe is
            // false.
            if (creator != null && group) {
                creator.createGroup(menu);
            } else if (creator != null) {
                creator.createChild(menu);
            }
            row = new SwipeMenuLayout(content.getView(), menu, mListView.mMenuStickTo);
        }
        // Set on every call because a reused row object moves between positions whose swipability
        // may differ.
        row.mSwipable = swipable;
        // Without this, a recycled row could still show the menu it had open at its previous
        // position.
        row.setOpen(false);
        return row;
    }
}
