/*
 * Holds doubles named home, outside, night, calendar and manual, an int radius, and inside and
 * outside temperatures.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ModesNewModel {
    public double home;
    public double outside;
    public double night;
    public double calendar;
    public int radius;
    public double inTemperature;
    public double outTemperature;
    public double manual;
}
