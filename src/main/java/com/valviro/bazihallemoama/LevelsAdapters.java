/*
 * Binds each riddle of the given list to a grid cell showing its title. Tapping a cell opens
 * GameActivity with that cell's position in the POSITION extra, which GameActivity uses as an
 * index into LevelsActivity.enigmaArrayList. Each bind also makes sure the database file exists. A
 * separate "ads" preference counter, independent of GameActivity's, shows an ad on every second
 * level opened.
 */
package com.valviro.bazihallemoama;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class LevelsAdapters extends RecyclerView.Adapter<LevelsAdapters.SecondCollectionViewHolder> {

    /**
     * Kept by reference, so positions here match GameActivity's indexes when the shared list is
     * the one passed in.
     */
    private List<Enigma> enigmas;
    private DbEnigma dbEnigma;
    private Context context;
    private SharedPreferences sharedPreferences;

    public LevelsAdapters(Context context, List<Enigma> enigmaList) {
        this.context = context;
        this.enigmas = enigmaList;

    }

    @Override
    public SecondCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View secondCollectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_item, parent, false);
        return new SecondCollectionViewHolder(secondCollectionView);
    }


    @Override
    public void onBindViewHolder(final SecondCollectionViewHolder secondHolder, final int position) {

        final Enigma enigma = enigmas.get(position);
        secondHolder.levelsText.setText(enigma.getTitle());

        sharedPreferences = context.getApplicationContext().getSharedPreferences("ads" , Context.MODE_PRIVATE);

        Log.i("mhs",enigma.getTitle());
        // A new helper is made on every bind. When the file is missing, it is opened readable and
        // closed first, then the copy is made. If the copy fails, the bind returns before setting
        // a click listener on that cell.
        dbEnigma = new DbEnigma(context);
        File database = context.getApplicationContext().getDatabasePath(DbEnigma.DB_NAME);
        if (!database.exists()) {
            // Database does not exist so copy it from assets here

            dbEnigma.getReadableDatabase();
            dbEnigma.close();

            if (!Apps.copyDatabase(context)) {
                Log.i("PostActivity", "Copy database fail");
                return;
            } else {
                Log.i("PostActivity", "Copy database success");
            }

        }


        secondHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent postIntent = new Intent(context, GameActivity.class);
                // position is the index captured at bind time, and GameActivity reads its riddle
                // at that index.
                postIntent.putExtra("POSITION", position);
                context.startActivity(postIntent);

                // Show an ad on every second level opened
                sharedPreferences.edit().putInt("ads",sharedPreferences.getInt("ads",0)+1).apply();

                // Incremented before the check, so the ad shows on the 2nd, 4th, 6th open, after
                // GameActivity has been started.
                if(sharedPreferences.getInt("ads",0)%2==0)
                {  ads(v);}

            }

        });

    }

    @Override
    public int getItemCount()
    {
        return enigmas.size();
    }

    public class SecondCollectionViewHolder extends RecyclerView.ViewHolder {

        public TextView levelsText;
        public RelativeLayout mainLayout;

        public SecondCollectionViewHolder(View itemView) {
            super(itemView);
            levelsText = itemView.findViewById(R.id.levelsText);
            mainLayout = itemView.findViewById(R.id.main);
            levelsText.setTypeface(Apps.font1);


        }
    }

    public void ads(View view) {

        Ad.ShowMiddleSplash(context);

    }

}
