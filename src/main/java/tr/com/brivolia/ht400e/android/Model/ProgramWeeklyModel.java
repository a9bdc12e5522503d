/*
 * Pairs a Day with int Mode and TimePart, and keeps one string for each weekday from Monday to
 * Sunday.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ProgramWeeklyModel {
    public String Day;
    public int Mode;
    public int TimePart;
    public String Monday;
    public String Tuesday;
    public String Wednesday;
    public String Thursday;
    public String Friday;
    public String Saturday;
    public String Sunday;
}
