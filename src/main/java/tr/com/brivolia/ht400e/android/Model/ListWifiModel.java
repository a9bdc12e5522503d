/*
 * Holds a network ssid, its rssi and a value, all as strings.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ListWifiModel {

    public String ssid;
    public String rssi;
    public String value;
}
