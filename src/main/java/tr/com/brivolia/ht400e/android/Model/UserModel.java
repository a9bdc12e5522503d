/*
 * Account and station record with login fields, token, verification and initialization text, and
 * roles. DeviceCount, UserNumbers and invited are primitives, so they default to 0 and false.
 */
package tr.com.brivolia.ht400e.android.Model;

public class UserModel {
    public String UserID;
    public String UserName;
    public String NameSurname;
    public String Email;
    public String Password;
    public String ConfirmPassword;
    public String stationRFID;
    public String stationID;
    public String DeviceState;
    public String token;
    public String verified;
    public String initialized;
    public String code;
    public int DeviceCount;
    public int UserNumbers;
    public String UserRoles;
    public String shouldVerify;
    public String shouldWifi;
    public boolean invited;
}
