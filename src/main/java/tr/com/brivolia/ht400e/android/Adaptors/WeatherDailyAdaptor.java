/*
 * Binds each forecast entry to an lst_weather row, reusing the passed-in row or inflating a new
 * one. The minimum-temperature text comes from minimum(), so a subclass can change that one field
 * while sharing the rest of the binding.
 */
package tr.com.brivolia.ht400e.android.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tr.com.brivolia.ht400e.android.Model.WeatherNewModels;
import tr.com.brivolia.ht400e.android.R;

/**
 * Shows each day of the forecast: its date, icon name, maximum and minimum temperature.
 */
public class WeatherDailyAdaptor extends ArrayAdapter<WeatherNewModels> {

    public WeatherDailyAdaptor(Context context, List<WeatherNewModels> list) {
        super(context, R.layout.lst_weather, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout parameters
        // without adding it; the list adds it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.lst_weather, parent, false);
        WeatherNewModels model = getItem(position);
        ((TextView) row.findViewById(R.id.txtDate)).setText(model.date);
        ((TextView) row.findViewById(R.id.txtIcon)).setText(model.icon);
        ((TextView) row.findViewById(R.id.txtMax)).setText(model.temperatureMax + "°");
        ((TextView) row.findViewById(R.id.txtMin)).setText(minimum(model));
        return row;
    }

    /**
     * A package-private hook; WeatherHourlyAdaptor returns an empty string here, so hourly rows
     * leave the minimum field blank.
     */
    String minimum(WeatherNewModels model) {
        return model.temperatureMin + "°";
    }
}
