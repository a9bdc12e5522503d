/*
 * Extends the chart library's Line with mode, temperature, insert time and fan fields; the
 * temperature and insert time are Float.
 */
package tr.com.brivolia.ht400e.android.Model;

import lecho.lib.hellocharts.model.Line;

public class ReportsModel extends Line {
    public String ModeTemp;
    public Float Temperature;
    public String Mode;
    public Float InsertTime;
    public String Fan;
}
