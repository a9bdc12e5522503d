/*
 * Pairs a String x with a float y; it has no methods or defaults.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ChartModels {

    public String x;
    public float y;

}
