/*
 * Describes one location: station IDs, names, title, timezone, image URL and three boolean flags,
 * with three double temperatures. Settings, controller, users and coordinates are kept as raw
 * strings.
 */
package tr.com.brivolia.ht400e.android.Model;

public class LocationsModel {
    public String settings;
    public String controller;
    public boolean connectionProblem;
    public String lastNTSTime;
    public String users;
    public String coordinates;
    public String timezone;
    public String imageURL;
    public boolean initialized;
    public String locationTitle;
    public String locationName;
    public String stationID;
    public String stationRFID;
    public boolean status;
    public String created_at;
    public double outsideTemperature;
    public double temperature;
    public double modTemperature;
}
