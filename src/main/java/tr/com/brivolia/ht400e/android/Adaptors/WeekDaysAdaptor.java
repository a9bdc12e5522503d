/*
 * Uses the framework's one-line list layout and replaces the text ArrayAdapter sets from
 * toString() with the day field.
 */
package tr.com.brivolia.ht400e.android.Adaptors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tr.com.brivolia.ht400e.android.Model.WeekdaysModel;

/**
 * Shows each day's name in a plain one-line row.
 */
public class WeekDaysAdaptor extends ArrayAdapter<WeekdaysModel> {

    public WeekDaysAdaptor(Context context, List<WeekdaysModel> days) {
        super(context, android.R.layout.simple_list_item_1, days);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1's root is a single TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).day);
        return row;
    }
}
