/*
 * Groups a brand's format values with separate fields for the heat, cold and hum modes, the fan
 * settings and Close; only Addvalue is an int.
 */
package tr.com.brivolia.ht400e.android.Model;

public class AirCondsModel {
    public String Brand;
    public String DataFormat;
    public String MarkStart;
    public String Mark;
    public String Space;
    public String SpaceStart;
    public String Space0;
    public String BitLenght;
    public String HeatMode;
    public String ColdMode;
    public String HumMode;
    public String FanAuto;
    public String Fan1;
    public String Fan2;
    public String Fan3;
    public String FanMode;
    public String Close;
    public int Addvalue;
}
