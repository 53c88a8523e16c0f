package com.valviro.bazihallemoama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads all puzzles into a static list that GameActivity reads by index, so this screen must
 * populate the list before any level is opened.
 */
public class LevelsActivity extends AppCompatActivity{


RecyclerView recyclerView;
LevelsAdapters levelsAdapters;
/**
 * The list is static so GameActivity can reach it without passing data through the intent; it is
 * replaced on each onCreate.
 */
public static  List<Enigma> enigmaArrayList = new ArrayList<>();
private TextView levelsText;
DbEnigma dbEnigma;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        Ad.ShowBanner(this,findViewById(R.id.Banner));
        levelsText = findViewById(R.id.lvls);
        levelsText.setTypeface(Apps.font1);
        dbEnigma = new DbEnigma(this);
        File database = getApplicationContext().getDatabasePath(DbEnigma.DB_NAME);
        // On first run the database is created with getReadableDatabase, closed, and then
        // overwritten with the bundled copy; if the copy fails, the list stays as it was and no
        // grid is built.
        if (!database.exists()) {
            // Database does not exist so copy it from assets here
             dbEnigma.getReadableDatabase();
            dbEnigma.close();
            if (!Apps.copyDatabase(this)) {
                Log.i("SecondActivity", "Copy database fail");
                return;
            } else {
                Log.i("SecondActivity", "Copy database success");
            }

        }

        enigmaArrayList =dbEnigma.getEnigma();
        onBindSecondActivity();


    }

    public void onBindSecondActivity(){
        recyclerView = findViewById(R.id.recycle);
        // The grid shows three levels per row.
        recyclerView.setLayoutManager(new RtlLinearLayoutManager(this,3));
        recyclerView.setHasFixedSize(true);
        levelsAdapters = new LevelsAdapters(this, enigmaArrayList);

        recyclerView.setAdapter(levelsAdapters);

    }

    public  void ads(View v) {

        Ad.ShowMiddleSplash(this);

    }

    public void back(View view) {
        onBackPressed();
    }

}
