/*
 * Four strings, Name, Password, PasswordA and Ssid, with no checks.
 */
package tr.com.brivolia.ht400e.android.Model;

public class WlanParameter {
    public String Name;
    public String Password;
    public String PasswordA;
    public String Ssid;
}
