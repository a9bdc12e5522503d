/*
 * Groups the shapes of an initial-bundle reply as nested classes: response metadata with user
 * lists, settings, controller state, outside temperature, coordinates and station details. The
 * nested classes share no state with each other or with the outer class. Wrapper types such as
 * Boolean and Double leave unset values null rather than false or 0.
 */
package tr.com.brivolia.ht400e.android.Model;

public class ModelInitialBundle {
    /**
     * code and intervalDuration are primitive ints and default to 0, while status and
     * isUserControlling stay null until set.
     */
    public static class ResponseTag{
        public String name;
        public int code;
        public int intervalDuration;
        public Boolean status;
        public String profilePhotoURL;
        public Boolean isUserControlling;
        public String[] users;
        public String[] invitedUsers;
    }
    /**
     * Not static, unlike its siblings, so an instance can only be made through an outer object,
     * for example bundle.new SettingsTag().
     */
    public class SettingsTag{
        public  Boolean backLight;
        public  Double calibration;
        public  Double sensitivity;
    }
    public static class controller{
        public  String mode;
        /**
         * Double, so an unset temperature is null; the matching field in
         * ModelStationBundle.controller is a primitive double.
         */
        public Double temperature;
        public  String email;
        public  String name;
    }
    public static class outsideTemperature{
        public  Double temperature;
        /**
         * The date is held as an int array, not as text.
         */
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
