/*
 * Fetches a weather forecast for the current station and shows it in a daily list and an hourly
 * list. onCreate starts PostGetWeather only when a connection exists; otherwise it shows a toast.
 * The task posts the station id and token through modStatic.makeRequest and keeps the reply in
 * resultIndoor. onPostExecute passes that reply to SetWeather, which parses the nested response
 * and binds WeatherDailyAdaptor and WeatherHourlyAdaptor. The ListView lookups after execute()
 * still finish before onPostExecute, because that callback is queued on the same UI thread.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.com.brivolia.ht400e.android.Adaptors.WeatherDailyAdaptor;
import tr.com.brivolia.ht400e.android.Adaptors.WeatherHourlyAdaptor;
import tr.com.brivolia.ht400e.android.Model.WeatherNewModels;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.Static.modStatic;

public class WeatherActivity extends AppCompatActivity {

    ActionBar actionBar;
    String resultData;
    /**
     * Stays empty if the request throws, and SetWeather's empty check then skips all parsing.
     */
    private String resultIndoor = "";

    WeatherDailyAdaptor weatherDailyAdaptor;
    WeatherHourlyAdaptor weatherHourlyAdaptor;
    ListView list_hourly;
    ListView list_daily;
    TextView txtHourly,textView24;

    /**
     * Both lists are cleared and refilled on each successful reply, and the adapters hold these
     * same instances.
     */
    private ArrayList<WeatherNewModels> dailyList = new ArrayList<>();
    private ArrayList<WeatherNewModels> hourlyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        if (modStatic.isInternetAvailable(this)) {
            WeatherActivity.PostGetWeather postGetWeather = new WeatherActivity.PostGetWeather();
            postGetWeather.execute();

            list_hourly = (ListView) findViewById(R.id.list_hourly);
            list_daily = (ListView) findViewById(R.id.list_daily);

            actionBar=getSupportActionBar();

            txtHourly=(TextView)findViewById(R.id.txtHourly);
            textView24=(TextView)findViewById(R.id.textView24);

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses a two-digit day, two-digit month, four-digit year string and returns the full weekday
     * name in the default locale. A string that cannot be parsed is logged and gives null.
     */
    private String getDay(String date){
        final String DATE_FORMAT_NOW = "dd-MM-yyyy";
        Date dt = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        try
        {
            dt = sdf.parse(date);
        }
        catch(Exception e)
        {
            Log.e("Error:", "Exception "+e);
            return null;
        }
        SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
        return sdfDay.format(dt);
    }

    public void SetWeather(String res) {
        try {
            // A null or empty reply leaves both lists and adapters as they were.
            if (res != null && !res.equals("")) {
                JSONObject jObject = new JSONObject(res);
                // Any result other than "success" is ignored without a message.
                if (jObject.getString("result").equals("success")) {
                        dailyList.clear();
                        hourlyList.clear();
                        String result = jObject.getString("response");
                        // The response text is parsed again into an object holding the
                        // dailyTemperatures and hourlyTemperatures arrays.
                        JSONObject mainObject = new JSONObject(result);
                        String result_1 = mainObject.getString("dailyTemperatures");
                        JSONArray jArray = new JSONArray(result_1);

                        if (jArray.length() > 0) {
                            for (int a = 0; a < jArray.length(); a++) {
                                JSONObject jObject_1 = jArray.getJSONObject(a);
                                WeatherNewModels model = new WeatherNewModels();
                                model.date=jObject_1.getString("date");
                                // Replaces the raw date with its weekday name, or with null when
                                // getDay cannot parse it.
                                model.date = getDay(jObject_1.getString("date"));
                                model.icon=jObject_1.getString("icon");
                                // getDouble throws on a missing or non-numeric value, which aborts
                                // the whole update before either adapter is rebuilt.
                                model.temperatureMax=jObject_1.getDouble("temperatureMax");
                                model.temperatureMin=jObject_1.getDouble("temperatureMin");
                                dailyList.add(model);
                            }
                        }
                        weatherDailyAdaptor = new WeatherDailyAdaptor(this, dailyList);
                        list_daily.setAdapter(weatherDailyAdaptor);

                    // The hourly part is parsed only after the daily adapter is bound, so an error
                    // here still leaves the daily list showing.
                    String resultHourly = mainObject.getString("hourlyTemperatures");
                    JSONArray jArrayHourly = new JSONArray(resultHourly);
                    if (jArrayHourly.length() > 0) {
                        for (int a = 0; a < jArrayHourly.length(); a++) {
                            JSONObject jObject_1 = jArrayHourly.getJSONObject(a);
                            WeatherNewModels model = new WeatherNewModels();
                            model.date=jObject_1.getString("date");
                            model.icon=jObject_1.getString("icon");
                            // Hourly rows have a single reading, which is kept in temperatureMax;
                            // the raw date string is shown as-is.
                            model.temperatureMax=jObject_1.getDouble("temperature");
                            hourlyList.add(model);
                        }
                    }
                    weatherHourlyAdaptor = new WeatherHourlyAdaptor(this, hourlyList);
                    list_hourly.setAdapter(weatherHourlyAdaptor);

                }
            }
        } catch (Exception ex) {
            // Parse errors end up here, and the rows bound so far stay on screen.
            Log.e("Error==>", ex.getMessage());
        }
    }


    public class PostGetWeather extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            JSONObject jsonall = new JSONObject();
            try {
                // The token travels in the JSON body together with the station id, not in a
                // header.
                jsonall.put("stationID", modStatic.EspID);
                jsonall.put("token", modStatic.access_token);
                // On an exception resultIndoor keeps its previous value, and onPostExecute still
                // runs SetWeather with it.
                resultIndoor = modStatic.makeRequest(modStatic.urlPostWeather, jsonall.toString());
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            SetWeather(resultIndoor);
        }
    }

}
