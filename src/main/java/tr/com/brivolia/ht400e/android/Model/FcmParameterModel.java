/*
 * Four string fields, Id, User_ID, Register_ID and Created_Date, with no logic.
 */
package tr.com.brivolia.ht400e.android.Model;

public class FcmParameterModel {
    public String Id;
    public String User_ID;
    public String Register_ID;
    public String Created_Date;
}
