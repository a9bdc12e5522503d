/*
 * Lists the seven weekdays and opens ProgramDaysActivity for the one tapped. When a connection is
 * available, onCreate fills lst_Days with WeekdaysModel entries labelled from the day1 to day7
 * resources in order and binds them through WeekDaysAdaptor. Offline, only a toast shows and the
 * list stays empty.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tr.com.brivolia.ht400e.android.Adaptors.WeekDaysAdaptor;
import tr.com.brivolia.ht400e.android.Model.WeekdaysModel;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.Static.modStatic;

public class ProgramModeActivity extends AppCompatActivity {

    WeekDaysAdaptor weekDaysAdaptor;
    ArrayList<WeekdaysModel> lst_Days = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_mode);

        ListView lst_weekdays = (ListView) findViewById(R.id.lst_weekdays);

        if (modStatic.isInternetAvailable(this)) {
            // The loop index matches the list position, so day1 sits at position 0 and day7 at
            // position 6.
            for (int i = 0; i < 7; i++) {
                WeekdaysModel wd = new WeekdaysModel();
                switch (i) {
                    case 0:
                        wd.day = getResources().getString(R.string.day1);
                        break;

                    case 1:
                        wd.day = getResources().getString(R.string.day2);
                        break;

                    case 2:
                        wd.day = getResources().getString(R.string.day3);
                        break;

                    case 3:
                        wd.day = getResources().getString(R.string.day4);
                        break;

                    case 4:
                        wd.day = getResources().getString(R.string.day5);
                        break;
                    case 5:
                        wd.day = getResources().getString(R.string.day6);
                        break;
                    case 6:
                        wd.day = getResources().getString(R.string.day7);
                        break;
                }
                lst_Days.add(wd);
            }

            // The adapter receives the same list that the click handler indexes, so positions and
            // lst_Days entries line up.
            weekDaysAdaptor = new WeekDaysAdaptor(ProgramModeActivity.this, lst_Days);
            lst_weekdays.setAdapter(weekDaysAdaptor);

            lst_weekdays.setOnItemClickListener(new  AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View view,

                                        int position, long id) {

                    Intent intent = new Intent(getApplicationContext(), ProgramDaysActivity.class);
                    // "day" carries the position as text, e.g. the third row sends "2"; "gun"
                    // carries that row's label.
                    intent.putExtra("day", String.valueOf(position));
                    intent.putExtra("gun", lst_Days.get(position).day);

                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from
                    // ProgramDaysActivity does not return here.
                    finish();

                }
            });

        } else {
            Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.checkConnection), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
