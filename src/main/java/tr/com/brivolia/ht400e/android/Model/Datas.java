/*
 * One record with ESP_ID, client, location, mode and insert time as text, plus a nullable Double
 * temperature.
 */
package tr.com.brivolia.ht400e.android.Model;

public class Datas {
    public String ESP_ID;
    public String ClientName;
    public String LocationName;
    public Double Temperature;
    public String Mode;
    public String InsertTime;
}
