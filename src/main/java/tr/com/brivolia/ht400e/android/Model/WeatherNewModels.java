/*
 * Holds doubles temperatureMax and temperatureMin, with a date string and an icon.
 */
package tr.com.brivolia.ht400e.android.Model;

public class WeatherNewModels {
    public double temperatureMax;
    public double temperatureMin;
    public String date;
    public String icon;
}
