/*
 * Holds an id, a time and a temperature, all as strings.
 */
package tr.com.brivolia.ht400e.android.Model;

public class DayModels {

    public String id;
    public String time;
    public String temperature;
}
