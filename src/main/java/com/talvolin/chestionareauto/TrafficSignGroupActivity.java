/*
 * Shows one group of traffic signs. It reads the group id from the launching intent, loads that
 * group's row and its signs from the quiz database, and then binds the views, fills the title and
 * list, wires the back button and requests a banner ad. The loaded group is state shared with
 * showAd, so loading has to finish before showAd runs; a missing row or a failed read leaves the
 * group null.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.AdBannerActivity;
import app.main.QuizDatabaseHelper;
import app.main.TrafficSign;
import app.main.TrafficSignAdapter;
import app.main.TrafficSignGroup;

import java.util.ArrayList;

public class TrafficSignGroupActivity extends AdBannerActivity {

    /**
     * Set from the intent extra; it is 0 when the extra is absent.
     */
    public long groupId;
    /**
     * Stays null if no row matches groupId or if the database read throws before a row is found.
     */
    public TrafficSignGroup group;
    public View backButton;
    public View.OnClickListener backClickListener;

    public TextView titleView;
    public RecyclerView signList;
    public TrafficSignAdapter adapter;

    /**
     * Called by the back button listener to close this screen.
     */
    public static void closeActivity(TrafficSignGroupActivity activity) {
        activity.finish();
    }

    @Override
    public void showAd() {
        showAdView();
        // When group is null, adapter keeps its current value, which is null on the first call, so
        // the list is given no adapter and stays empty.
        if (null != group) {
            titleView.setText(group.name);
            adapter = new TrafficSignAdapter(group.signs);
        }
        signList.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_sign_group);
        readIntentExtras();
        // Cleared before loading so showAd treats an empty or failed query as a missing group.
        group = null;

        try {
            QuizDatabaseHelper quizDatabaseHelper = new QuizDatabaseHelper(this);
            SQLiteDatabase db = quizDatabaseHelper.getReadableDatabase();

            // Fetches at most one group row for the id, passing the id as a selection argument
            // rather than placing it in the SQL text.
            Cursor cursor = db.query("trafficSignGroups",
                    new String[]{
                            "_id",
                            "name"
                    },
                    "_id = ?",
                    new String[]{String.valueOf(groupId)},
                    null, null, "_id ASC",
                    "1");

            if (cursor.moveToFirst()) {
                group = new TrafficSignGroup();
                group.groupId = cursor.getLong(cursor.getColumnIndex("_id"));
                group.name = cursor.getString(cursor.getColumnIndex("name"));
                group.signs = new ArrayList<>();
            }
            cursor.close();

            if (null != group) {
                // Signs are read only for a found group, matched on its groupId and kept in _id
                // order.
                cursor = db.query("trafficSigns",
                        new String[]{
                                "_id",
                                "name",
                                "description",
                                "imageResourceName"
                        },
                        "groupId" + " = ?",
                        new String[]{String.valueOf(group.groupId)},
                        null, null,
                        "_id ASC",
                        null);
                // moveToFirst guards the do-while, so an empty result adds no signs and leaves an
                // empty list.
                if (cursor.moveToFirst()) {
                    do {
                        TrafficSign sign = new TrafficSign();
                        sign.name = cursor.getString(cursor.getColumnIndex("name"));
                        sign.description = cursor.getString(cursor.getColumnIndex("description"));
                        sign.drawableName = cursor.getString(cursor.getColumnIndex("imageResourceName"));
                        group.signs.add(sign);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            db.close();
            quizDatabaseHelper.close();
        } catch (Exception e) {
            // do nothing
        }

        // Runs whether or not loading succeeded; initViews has to come first because showAd and
        // setupBackButton use the views it looks up.
        initViews();
        showAd();
        setupBackButton();
        loadAd("ca-app-pub-0000000000000000/0000000000");
    }

    public void initViews() {
        bindViews(R.id.llTrafficSignGroupBanner, R.id.saTrafficSignGroupSelfAd);
        backButton = findViewById(R.id.vTrafficSignGroupBack);
        titleView = findViewById(R.id.tvTrafficSignGroupTitle);
        signList = findViewById(R.id.rvTrafficSignGroup);
    }

    public void readIntentExtras() {
        Intent i = getIntent();
        // A missing extra yields 0, which then selects the group whose _id is 0, if there is one.
        groupId = i.getLongExtra("trafficSignGroupId", 0L);

    }
    public void setupBackButton() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(TrafficSignGroupActivity.this);
            }
        };
        backButton.setOnClickListener(backClickListener);
    }

}
