/*
 * Repeats the nested shapes of ModelInitialBundle with two differences: ResponseTag has no
 * profilePhotoURL, and controller.temperature is a primitive double. The nested classes share no
 * state.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ModelStationBundle {
    public static class ResponseTag{
        public String name;
        public int code;
        public int intervalDuration;
        public Boolean status;
        public Boolean isUserControlling;
        public String[] users;
        public String[] invitedUsers;
    }
    /**
     * Not static, so creating one needs an enclosing ModelStationBundle instance.
     */
    public class SettingsTag{
        public  Boolean backLight;
        public  Double calibration;
        public  Double sensitivity;
    }
    public static class controller{
        public  String mode;
        /**
         * A primitive double, so an unset temperature reads as 0.0 rather than null.
         */
        public double temperature;
        public  String email;
        public  String name;
    }
    public static class outsideTemperature{
        public  Double temperature;
        public int[] date;
        public String icon;
    }
    public static class StationCoordinatesTag{

        public Double latitude;
        public Double longitude;
    }
    public static class StationTag{
        public String stationRFID;
        public String timezone;
        public Double temperature;
        public String locationName;
        public String imageURL;
        public Boolean connectionProblem;
        public String stationID;
        public Boolean status;
        public Boolean initialized;
        public String lastNTSTime;
        public String locationTitle;
    }
}
