package tr.com.brivolia.ht400e.android.Activities.Swipe;

/**
 * Fills the swipe menu of each new group or child row; a menu left empty gives the row no swipe.
 */
public interface SwipeMenuExpandableCreator {
    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
