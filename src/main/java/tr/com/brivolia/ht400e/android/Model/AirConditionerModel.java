/*
 * Plain holder for one air-conditioner remote entry: IDs, brand, model, data format, mark, space
 * and bit-length values, all kept as public strings.
 */
package tr.com.brivolia.ht400e.android.Model;

public class AirConditionerModel {
    public String ID;
    public String AirCondRemoteID;
    public String DataFormat;
    public String DataFormatClose;
    public String Brand;
    public String RemoteModel;
    public String Space;
    public String Mark;
    public String MarkStart;
    public String Mode;
    public String BitLenght;
    public String SpaceStart;
    public String Space0;
    public String Tekrar;
    public String Tekrar2;
    public String Durum;
 }
