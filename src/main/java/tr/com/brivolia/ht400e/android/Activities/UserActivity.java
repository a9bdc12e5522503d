/*
 * Fetches the user list for the current client and shows each user as a swipeable expandable group
 * whose child row is that user's role. onCreate starts GetData only when modStatic reports a
 * connection. GetData's background step does an authenticated GET and keeps the raw body in
 * resultData. onPostExecute then hands that body to SetData on the UI thread. SetData rebuilds
 * lstUser, list_parent and list_child from the JSON array, then attaches a swipe menu creator and
 * an AppAdapter that reads those two lists directly, so they must be filled before setAdapter
 * runs.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.com.brivolia.ht400e.android.Activities.Swipe.BaseSwipeMenuExpandableListAdapter;
import tr.com.brivolia.ht400e.android.Activities.Swipe.ContentViewWrapper;
import tr.com.brivolia.ht400e.android.Activities.Swipe.SwipeMenu;
import tr.com.brivolia.ht400e.android.Activities.Swipe.SwipeMenuExpandableCreator;
import tr.com.brivolia.ht400e.android.Activities.Swipe.SwipeMenuExpandableListView;
import tr.com.brivolia.ht400e.android.Activities.Swipe.SwipeMenuItem;
import tr.com.brivolia.ht400e.android.Model.UserModel;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.Static.modStatic;

public class UserActivity extends AppCompatActivity {
    /**
     * Written by the background task and read in onPostExecute. If the request fails it stays
     * empty, new JSONArray("") throws inside SetData, the error is logged and no list is bound.
     */
    private String resultData = "";
    ArrayList<UserModel> lstUser = new ArrayList<>();

    SwipeMenuExpandableListView expandlist_view;
    /**
     * Group labels in server order; each entry is also the key into list_child.
     */
    public List<String> list_parent;
    /**
     * Maps a user name to its role list. Two users with the same name give two groups that share
     * the role of the later one, because put overwrites.
     */
    public HashMap<String, List<String>> list_child;
    private List<ApplicationInfo> mAppList;
    public LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        getActionBar();
        // Without a connection no request is made and the screen stays empty with no message.
        if (modStatic.isInternetAvailable(this)) {
            // Runs the fetch off the UI thread; the result comes back through onPostExecute.
            new UserActivity.GetData("", "").execute();
        }
    }

    public class GetData extends AsyncTask<Void, Void, Void> {
        private final String mC_CODE;
        private final String mH_CODE;

        GetData(String c_code, String h_code) {
            mC_CODE = c_code;
            mH_CODE = h_code;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                URL obj = new URL(modStatic.urlGetUserList + "ClientName=" + modStatic.EspID);
                HttpURLConnection urlConnection = (HttpURLConnection) obj.openConnection();
                urlConnection.setRequestMethod("GET");
                // The bearer token from modStatic authorises the request; a rejected token makes
                // getInputStream throw, which lands in the outer catch.
                urlConnection.setRequestProperty("Authorization", "Bearer " + modStatic.access_token);

                // A connect or read that exceeds the shared timeout throws and is handled like any
                // other failure.
                urlConnection.setConnectTimeout(modStatic.timeout);
                urlConnection.setReadTimeout(modStatic.timeout);
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder result = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a multi-line JSON body is joined into one
                    // string, which is still valid for parsing.
                    while ((line = in.readLine()) != null) {
                        result.append(line);
                    }
                    in.close();

                    resultData = result.toString();

                } finally {
                    // Runs even when reading throws, so the connection is released on every path.
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Any failure leaves resultData unchanged, and onPostExecute still calls SetData
                // with it.
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Called on the UI thread, so SetData can touch views.
            SetData(resultData);
        }
    }

    /**
     * Expects an array of objects with "Name" and "RoleName". For example,
     * [{"Name":"A","RoleName":"Admin"}] yields one group "A" with one child "Admin". A missing key
     * throws mid-loop, so the lists stay partly filled and no adapter is set.
     */
    public void SetData(String res) {
        try {
            lstUser.clear();
            // Fresh collections on each call keep earlier entries out of the new adapter.
            list_parent = new ArrayList<>();
            list_child = new HashMap<>();
            JSONArray jsonArray = new JSONArray(res);

            // An empty array skips all view setup, leaving whatever the list view already showed.
            if (jsonArray.length() > 0) {
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(a);

                    UserModel userModel = new UserModel();
                    userModel.NameSurname = jsonObject.getString("Name");
                    userModel.UserRoles = jsonObject.getString("RoleName");

                    lstUser.add(userModel);
                    list_parent.add(userModel.NameSurname);
                    // An immutable one-element list, so every group has exactly one child row.
                    list_child.put(userModel.NameSurname, java.util.Collections.singletonList(userModel.UserRoles));
                }
                // Only child rows get the edit and delete buttons; createGroup adds nothing, so
                // group rows have no menu items.
                SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {
                    private void createMenu(SwipeMenu menu) {
                        SwipeMenuItem item1 = new SwipeMenuItem(
                                getApplicationContext());
                        item1.setBackground(new ColorDrawable(Color.GREEN));
                        item1.setWidth(150);
                        item1.setIcon(R.drawable.listedit);
                        menu.addMenuItem(item1);

                        SwipeMenuItem item2 = new SwipeMenuItem(
                                getApplicationContext());
                        item2.setBackground(new ColorDrawable(Color.RED));
                        item2.setWidth(150);
                        item2.setIcon(R.drawable.listdelete);
                        menu.addMenuItem(item2);
                    }

                    @Override
                    public void createGroup(SwipeMenu menu) {

                    }

                    @Override
                    public void createChild(SwipeMenu menu) {
                        createMenu(menu);
                    }
                };
                expandlist_view = (SwipeMenuExpandableListView) findViewById(R.id.userExpandlist);

                expandlist_view.setMenuCreator(creator);
                // The stick mode is changed only when the launching intent sets stick_mode;
                // otherwise the view's default is kept.
                if (getIntent().getBooleanExtra("stick_mode", false)) {
                    expandlist_view.setmMenuStickTo(1);
                }

                // A new adapter is built on every successful parse, and it reads the lists that
                // were just rebuilt.
                mAppAdapter = new UserActivity.AppAdapter();
                expandlist_view.setAdapter(mAppAdapter);
                expandlist_view.setClickable(true);

                // A null indicator hides the default expand arrow on group rows.
                expandlist_view.setGroupIndicator(null);
            }
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
        }
    }

    AppAdapter mAppAdapter;

    /**
     * Groups are user names and children are role strings, both read live from the activity's
     * list_parent and list_child.
     */
    class AppAdapter extends BaseSwipeMenuExpandableListAdapter {
        public ArrayList<Integer> days = new ArrayList<Integer>();

        public int getChildType(int groupPosition, int childPosition) {
            // Cycles three view types by position; for example, child 4 gives type 1. Any result
            // must stay below getChildTypeCount, so both values have to change together.
            return childPosition % 3;
        }

        public int getGroupType(int groupPosition) {
            return groupPosition % 3;
        }

        public int getGroupCount() {
            return list_parent.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks the child list up by the group's name, so with singletonList the count is 1.
            return list_child.get(list_parent.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list_parent.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list_child.get(list_parent.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public int getGroupTypeCount() {
            return 3;
        }

        public int getChildTypeCount() {
            return 3;
        }

        public boolean hasStableIds() {
            return false;
        }


        @Override
        public ContentViewWrapper getGroupViewAndReUsable(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            boolean reUsable = false;
            if (convertView == null) {
                reUsable = false;
                convertView = View.inflate(getApplicationContext(), R.layout.lst_usersparent, null);

                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                reUsable = true;
            }

            String txtuser = (String) getGroup(groupPosition);

            View view = convertView;
            if(view == null){
                UserActivity.this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = UserActivity.this.inflater.inflate(R.layout.listview_child, null);
            }

            // The name TextView comes from lst_usersparent, so that layout must contain txtuser.
            TextView textview_userName = (TextView) view.findViewById(R.id.txtuser);

            textview_userName.setText(txtuser);

            return new ContentViewWrapper(convertView, reUsable);
        }

        @Override
        public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            boolean reUsable = false;
            if (convertView == null) {
                reUsable = false;
                convertView = View.inflate(getApplicationContext(), R.layout.listview_child, null);
            } else {
                reUsable = true;
            }

            String txtlist = (String) getChild(groupPosition, childPosition);

            View view = convertView;
            if(view == null){
                UserActivity.this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = UserActivity.this.inflater.inflate(R.layout.listview_child, null);
            }
            ((TextView) view.findViewById(R.id.txtlist)).setText(txtlist);

            return new ContentViewWrapper(convertView, reUsable);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        @Override
        public boolean isGroupSwipable(int groupPosition) {
            return true;
        }

        @Override
        public boolean isChildSwipable(int groupPosition, int childPosition) {
            return true;
        }

        public ArrayList<Integer> getCurrentEditTextContent() {
            return days;
        }

        class ViewHolder {

            ImageView iv_icon;
            TextView tv_name;

            public ViewHolder(View view) {
                view.setTag(this);
            }
        }
    }
}
