/*
 * String settings record: OnOff, Home, Outside and Sleep with their fan fields, Hysterisis,
 * Calibration, AirConMode and Location.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ParamModel {
    public String OnOff;
    public String Home;
    public String Outside;
    public String Sleep;
    public String HomeFan;
    public String OutsideFan;
    public String SleepFan;
    public String Hysterisis;
    public String Calibration;
    public String AirConMode;
    public String Location;
}
