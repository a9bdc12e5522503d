/*
 * Primitive settings that default to zero and false, unlike the nullable wrappers in the bundle
 * SettingsTag classes.
 */
package tr.com.brivolia.ht400e.android.Model;

public class SettingsNewModel {
    public float sensitivity;
    public boolean backLight;
    public double calibration;
}
