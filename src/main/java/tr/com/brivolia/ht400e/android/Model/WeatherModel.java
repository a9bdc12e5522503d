/*
 * All-string weather record: two temperatures, humidity, icon, summary, time and day, plus
 * coordinates, city and town.
 */
package tr.com.brivolia.ht400e.android.Model;

public class WeatherModel {
    public String Temperature;
    public String Icon;
    public String Summary;
    public String Time;
    public String Day;
    public String Longi;
    public String Lat;
    public String City;
    public String Town;
    public String Temperature2;
    public String Humidity;
}
