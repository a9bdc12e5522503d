/*
 * Groups espid, location, lat, lon and page as strings.
 */
package tr.com.brivolia.ht400e.android.Model;

public class PageModel {
    public String espid;
    public String location;
    public String lat;
    public String lon;
    public String page;
}
