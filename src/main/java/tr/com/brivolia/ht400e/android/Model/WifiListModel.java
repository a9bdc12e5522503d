/*
 * Pairs a WifiName string with an int WifiRSSI value.
 */
package tr.com.brivolia.ht400e.android.Model;

public class WifiListModel {


    public String WifiName;
    public int WifiRSSI;

}
