/*
 * Holds brand, model, mode and format values as strings; every field also appears in
 * AirConditionerModel, which adds IDs and extras.
 */
package tr.com.brivolia.ht400e.android.Model;

public class CodesModel {
    public String DataFormat;
    public String Brand;
    public String RemoteModel;
    public String Space;
    public String Mark;
    public String MarkStart;
    public String Mode;
    public String BitLenght;
    public String SpaceStart;
    public String Space0;
}
