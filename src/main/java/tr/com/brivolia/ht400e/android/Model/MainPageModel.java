/*
 * Text fields for the main page: location, maxTemp, user, weather, havaIcon, rssi and
 * manuelModeChange.
 */
package tr.com.brivolia.ht400e.android.Model;

public class MainPageModel {
    public String Location;
    public String maxTemp;
    public String User;
    public String havaIcon;
    public String Weather;
    public String rssi;
    public String manuelModeChange;

}
