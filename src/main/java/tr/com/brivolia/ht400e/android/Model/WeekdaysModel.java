/*
 * Wraps a single day string, with no other fields or logic.
 */
package tr.com.brivolia.ht400e.android.Model;

public class WeekdaysModel {
    public String day;
}
