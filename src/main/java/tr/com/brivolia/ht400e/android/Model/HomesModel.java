/*
 * Flat record for one home: client, location, device, mode and temperature fields plus
 * coordinates. Everything is text except the int DeviceCount, including lat and lng.
 */
package tr.com.brivolia.ht400e.android.Model;

public class HomesModel {
    public String ClientName;
    public String ClientID;
    public String LocationName;
    public String Location;
    public String Temperature;
    public String DeviceID;
    public String DeviceState;
    public String City;
    public String Km;
    public String LocationOut;
    public String ModeName;
    public String OutsideTemp;
    public String Role;
    public int DeviceCount;
    public String ModeTemp;
    public String ModeFan;
    public String Images;
    public String lat;
    public String lng;
}
