package tr.com.brivolia.ht400e.android.Adaptors;

import android.content.Context;

import java.util.List;

import tr.com.brivolia.ht400e.android.Model.WeatherNewModels;

/**
 * Shows each hour of the forecast: its time, icon name and temperature, which the weather screen
 * keeps in temperatureMax.
 */
public class WeatherHourlyAdaptor extends WeatherDailyAdaptor {

    public WeatherHourlyAdaptor(Context context, List<WeatherNewModels> list) {
        super(context, list);
    }

    @Override
    String minimum(WeatherNewModels model) {
        return "";
    }
}
