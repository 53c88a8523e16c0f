/*
 * Shows one riddle at a time from the shared list in LevelsActivity, starting at the index passed
 * in the POSITION extra, with its title, question, asset image and a hidden answer. The answer
 * button swaps the question panels for the answer panel, and the repeat button swaps them back.
 * Next and back move the index id by one within the list and redraw the same views, showing a
 * custom snackbar at either end. Both navigation buttons raise one persisted counter that shows an
 * ad on every third press, and share sends the current question as plain text.
 */
package com.valviro.bazihallemoama;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GameActivity extends Activity {

    /**
     * Used to refill the shared list when it is empty, and called again in a log line on each next
     * press.
     */
    DbEnigma dbEnigma;
    private RelativeLayout mainLayout, answerLayout, questionLayout,answerBtnLayout;
    /**
     * Index of the riddle on screen in LevelsActivity.enigmaArrayList; it starts from the POSITION
     * extra, and the next and back handlers keep it within 0 to size-1.
     */
    int id;
    private TextView showQuestion, playTitle, answerTitle, answer;
    private ImageView imageAnswer, answerBtn, nextBtn, backBtn, repeatBtn;
    /**
     * Static and reassigned on each next or back step, so it holds the riddle on screen, which
     * share() reads.
     */
    public static Enigma itemModals;
    /**
     * Preferences file "counter" with one int key of the same name; because it persists across
     * launches, the every-third-press ad cycle carries over between sessions.
     */
    public SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        sp = getApplicationContext().getSharedPreferences("counter", MODE_PRIVATE);

        Ad.ShowBanner(this, findViewById(R.id.Banner));




        mainLayout = findViewById(R.id.main);
        dbEnigma = new DbEnigma(this);
        showQuestion = findViewById(R.id.showQuestion);

        imageAnswer = findViewById(R.id.imageAnswer);
        playTitle = findViewById(R.id.playTitle);


        answerBtn = findViewById(R.id.answerBtn);
        nextBtn = findViewById(R.id.btnNext);
        backBtn = findViewById(R.id.backBtn);
        answerTitle = findViewById(R.id.answerTitle);
        answer = findViewById(R.id.answer);
         repeatBtn = findViewById(R.id.repeatBtn);
        answerLayout = findViewById(R.id.answerLayout);
        questionLayout = findViewById(R.id.questionLayout);
        answerBtnLayout = findViewById(R.id.answerBtnLayout);


        // The POSITION extra indexes the shared static list that LevelsActivity fills; a process
        // restored straight into this screen starts with it empty, so it is read again here. A
        // missing extra falls back to 0, and an index outside the list throws before anything is
        // shown.
        if (LevelsActivity.enigmaArrayList.isEmpty()) {
            LevelsActivity.enigmaArrayList = dbEnigma.getEnigma();
        }
        itemModals = LevelsActivity.enigmaArrayList.get(getIntent().getIntExtra("POSITION", 0));

        // Kept apart from itemModals so next and back can step through the list; the log below
        // prints the extra and id, which are equal at this point.
        id = getIntent().getIntExtra("POSITION", 0);
        Log.i("mhsssssssss", getIntent().getIntExtra("POSITION", 0) + "____" + id);

        // The title uses the riddle's stored id, not the list index held in id.
        playTitle.setText(getString(R.string.titleplay) + " " + itemModals.getId());
        showQuestion.setText(itemModals.getQuestion());



        playTitle.setTypeface(Apps.font1);
        showQuestion.setTypeface(Apps.font2);
        answerTitle.setTypeface(Apps.font2);
        answer.setTypeface(Apps.font2);


        // The image is read from assets/img by the riddle's file name; if open fails the stream
        // stays null, decodeStream returns null for it, and the ImageView is cleared instead of
        // throwing.
        InputStream is = null;
        AssetManager assetManager = getAssets();
        try {
            is = assetManager.open("img/" + itemModals.getImage());

        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            // Closing comes after decoding because decodeStream needs the open stream; a failed
            // close is only logged.
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageAnswer.setImageBitmap(bitmap);
        Log.i("mmmm", itemModals.getImage());
        showQuestion.setText(itemModals.getQuestion());
        answer.setText(" " + itemModals.getAnswer());


        // If the database file is absent it is copied in; when the copy fails, onCreate returns
        // here, before any button listener is attached.
        File database = getApplicationContext().getDatabasePath(DbEnigma.DB_NAME);
        if (!database.exists()) {

            if (!Apps.copyDatabase(this)) {
                Log.i("PostActivity", "Copy database fail");
                return;
            } else {
                Log.i("PostActivity", "Copy database success");
            }
        }


        // Undoes answerBtn by hiding the answer panel and showing the question panel and button
        // row again.
        repeatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionLayout.setVisibility(View.VISIBLE);
                answerBtnLayout.setVisibility(View.VISIBLE);

                answerLayout.setVisibility(View.GONE);

            }
        });
        // The question panel and button row are hidden together so only answerLayout shows.
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionLayout.setVisibility(View.GONE);
                answerBtnLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.VISIBLE);
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Show an ad on every third navigation
                sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).apply();
                // The counter is written before it is read, so the ad fires on the 3rd, 6th, 9th
                // press; apply() updates the in-memory value at once, so this read sees the new
                // count. Next and back share this counter, so presses of either count toward the
                // same cycle.
                if (sp.getInt("counter", 0) % 3 == 0) {
                    ads(view);
                }
                // The last index is size-1: with 10 riddles and id 9, 9+1 equals 10, so a "last"
                // notice is shown and id stays 9.
                if (LevelsActivity.enigmaArrayList.size() == id + 1) {
                    // The snackbar's own text is blank and hidden; the inflated toast layout is
                    // added at index 0 and the padding is removed, so only the custom text shows.
                    Snackbar snackbar = Snackbar.make(mainLayout, "", Snackbar.LENGTH_LONG);


                    Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                    TextView textViewSnack = layout.findViewById(R.id.snackbar_text);
                    textViewSnack.setVisibility(View.INVISIBLE);

                    LayoutInflater snackInflater = LayoutInflater.from(GameActivity.this);
                    View snackView = snackInflater.inflate(R.layout.toast, null, false);

                    TextView txtCustomToast = snackView.findViewById(R.id.txtCustomToast);


                    txtCustomToast.setText(getResources().getString(R.string.last));
                    txtCustomToast.setTypeface(Apps.font2);
                    layout.setPadding(0, 0, 0, 0);
                    layout.addView(snackView, 0);
                    snackbar.show();

                } else {
                    // id is raised before the lookup, so the riddle shown is the next one in the
                    // list.
                    id++;

                    itemModals = LevelsActivity.enigmaArrayList.get(id);

                    Log.i("MH----", id + "---" + dbEnigma.getEnigma().size());

                    // If the answer was open, the view resets to the question so the new riddle's
                    // answer is not shown at once.
                    if (answerBtnLayout.getVisibility() == View.GONE) {
                        questionLayout.setVisibility(View.VISIBLE);
                        answerBtnLayout.setVisibility(View.VISIBLE);

                        answerLayout.setVisibility(View.GONE);

                    }

                    playTitle.setText(getString(R.string.titleplay) + " " + itemModals.getId());
                    showQuestion.setText(itemModals.getQuestion());

                    // Same asset loading as in onCreate: a failed open leaves a null bitmap and
                    // clears the image.
                    InputStream is = null;
                    AssetManager assetManager = getAssets();
                    try {
                        is = assetManager.open("img/" + itemModals.getImage());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageAnswer.setImageBitmap(bitmap);
                    Log.i("mmmm", itemModals.getImage());
                    answer.setText(" " + itemModals.getAnswer());


                }


            }
        });

        // Mirrors next: it raises the same ad counter, then steps id down unless it is already 0.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).apply();
                if (sp.getInt("counter", 0) % 3 == 0) {
                    ads(view);
                }

                // With id 0, id-1 is -1, so a "first" notice is shown and id stays 0.
                if (id - 1 < 0) {


                    Snackbar snackbar = Snackbar.make(mainLayout, "", Snackbar.LENGTH_LONG);


                    Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                    TextView textViewSnack = layout.findViewById(R.id.snackbar_text);
                    textViewSnack.setVisibility(View.INVISIBLE);

                    LayoutInflater snackInflater = LayoutInflater.from(GameActivity.this);
                    View snackView = snackInflater.inflate(R.layout.toast, null, false);

                    TextView txtCustomToast = snackView.findViewById(R.id.txtCustomToast);


                    txtCustomToast.setText(getResources().getString(R.string.first));
                    txtCustomToast.setTypeface(Apps.font2);
                    layout.setPadding(0, 0, 0, 0);
                    layout.addView(snackView, 0);
                    snackbar.show();


                } else {
                    // Here the title and question are set before the panels are reset; the order
                    // does not change what ends up on screen.
                    id--;
                    itemModals = LevelsActivity.enigmaArrayList.get(id);
                    Log.i("MH----///", id + "");
                    playTitle.setText(getString(R.string.titleplay) + " " + itemModals.getId());
                    showQuestion.setText(itemModals.getQuestion());

                    if (answerBtnLayout.getVisibility() == View.GONE) {
                        questionLayout.setVisibility(View.VISIBLE);
                        answerBtnLayout.setVisibility(View.VISIBLE);

                        answerLayout.setVisibility(View.GONE);

                    }

                    InputStream is = null;
                    AssetManager assetManager = getAssets();
                    try {
                        is = assetManager.open("img/" + itemModals.getImage());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageAnswer.setImageBitmap(bitmap);
                    Log.i("mmmm", itemModals.getImage());
                    answer.setText(" " + itemModals.getAnswer());

                }


            }
        });




    }

    /**
     * Called from both navigation handlers and from share(); it shows the mid-screen splash ad in
     * this activity.
     */
    public  void ads(View v) {

        Ad.ShowMiddleSplash(this);

    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Builds a plain-text share from the riddle on screen, the app name and a store address made
     * from the package name, then opens the system chooser. The ad after it shows on every share,
     * outside the every-third counter.
     */
    public void share(View view) {
        Intent sharing = new Intent(Intent.ACTION_SEND);
        sharing.setType("text/plain");
        String shareSubText = getString(R.string.app_name);
        String shareBodyText = itemModals.getQuestion() + "\n\n" + "برای دریافت برنامه" + " " + getString(R.string.app_name) + " " + "می توانید از لینک زیر استفاده کنید" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharing.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
        sharing.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharing, "اشتراک گذاری با"));
        ads(view);
    }


}
