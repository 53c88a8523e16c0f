/*
 * Drives the riddle screen opened from the levels grid. It covers what the screen shows for a
 * position, the answer toggle, stepping with next and back, the notices at both ends, sharing and
 * closing. Ad frequency is measured by Pandora.get().endSplashShown, with the splash marked ready.
 * Expected texts and image colors match the bundled database's first riddles, and grid position p
 * shows riddle number p + 1.
 */
package com.valviro.bazihallemoama;

import static com.valviro.bazihallemoama.LevelsActivityTest.open;
import static com.valviro.bazihallemoama.LevelsActivityTest.startLevels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pandora.Pandora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so posted work, such as a notice or an ad, has run
     * before the asserts.
     */
    private static void click(GameActivity game, int id) {
        game.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Samples only the top-left pixel, so each expected color identifies a riddle's image by that
     * pixel alone.
     */
    private static int imageColor(GameActivity game) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) game.findViewById(R.id.imageAnswer)).getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    private static void assertShows(GameActivity game, int id, String question, String answer, int color) {
        assertEquals("معمای شماره " + id, text(game, R.id.playTitle));
        assertEquals(question, text(game, R.id.showQuestion));
        // The answer view's text carries a leading space before the answer.
        assertEquals(" " + answer, text(game, R.id.answer));
        assertEquals(color, imageColor(game));
    }

    @Test
    public void openingRiddleShowsItAndEverySecondOpeningShowsAnAd() {
        LevelsActivity levels = startLevels();
        Pandora.get().splashReady = true;
        GameActivity game = open(levels, 1);
        // Position 1 is riddle number 2.
        assertShows(game, 2, "آن چیست که دندان دارد ولی گاز نمی‌گیرد؟", "شانه", Color.rgb(229, 57, 53));
        assertEquals(View.GONE, game.findViewById(R.id.answerLayout).getVisibility());
        assertEquals(0, Pandora.get().endSplashShown);

        open(levels, 2);
        // The first opening showed no ad, the second shows one and the third none, so ads follow
        // every other opening.
        assertEquals(1, Pandora.get().endSplashShown);
        open(levels, 3);
        assertEquals(1, Pandora.get().endSplashShown);
    }

    @Test
    public void gameScreenRestoredInANewProcessShowsItsRiddle() {
        Intent intent = new Intent(startLevels(), GameActivity.class).putExtra("POSITION", 1);
        // A new process starts with the static list empty and restores the game screen directly.
        LevelsActivity.enigmaArrayList = new ArrayList<>();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        assertShows(game, 2, "آن چیست که دندان دارد ولی گاز نمی‌گیرد؟", "شانه", Color.rgb(229, 57, 53));
    }

    @Test
    public void answerButtonRevealsAndRepeatHides() {
        GameActivity game = open(startLevels(), 0);
        click(game, R.id.answerBtn);
        assertEquals(View.GONE, game.findViewById(R.id.questionLayout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.answerBtnLayout).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.answerLayout).getVisibility());

        click(game, R.id.repeatBtn);
        assertEquals(View.VISIBLE, game.findViewById(R.id.questionLayout).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.answerBtnLayout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.answerLayout).getVisibility());
    }

    @Test
    public void nextAndBackStepThroughRiddlesAndCloseTheAnswer() {
        GameActivity game = open(startLevels(), 0);
        click(game, R.id.answerBtn);
        // Stepping forward hides the open answer and shows the question again.
        click(game, R.id.btnNext);
        assertShows(game, 2, "آن چیست که دندان دارد ولی گاز نمی‌گیرد؟", "شانه", Color.rgb(229, 57, 53));
        assertEquals(View.GONE, game.findViewById(R.id.answerLayout).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.questionLayout).getVisibility());

        click(game, R.id.answerBtn);
        click(game, R.id.backBtn);
        assertShows(game, 1, "آن چیست که هرچه از آن برداری بزرگ‌تر می‌شود؟", "چاله", Color.rgb(121, 85, 72));
        assertEquals(View.GONE, game.findViewById(R.id.answerLayout).getVisibility());
    }

    @Test
    public void stepsStopAtEitherEndWithANotice() {
        GameActivity game = open(startLevels(), 0);
        // No notice view exists until a notice is first shown.
        assertNull(game.findViewById(R.id.txtCustomToast));
        click(game, R.id.backBtn);
        // Back at position 0 keeps riddle 1 on screen and shows the first-riddle notice.
        assertEquals("این اولین معماست", text(game, R.id.txtCustomToast));
        assertEquals("معمای شماره 1", text(game, R.id.playTitle));

        game = open(startLevels(), 4);
        click(game, R.id.btnNext);
        // Next at position 4, the last riddle, keeps riddle 5 on screen and shows the last-riddle
        // notice.
        assertEquals("این آخرین معماست", text(game, R.id.txtCustomToast));
        assertEquals("معمای شماره 5", text(game, R.id.playTitle));
        // Still at the last riddle: back steps to the one before it.
        click(game, R.id.backBtn);
        assertEquals("معمای شماره 4", text(game, R.id.playTitle));
    }

    @Test
    public void everyThirdStepEitherWayShowsAnAd() {
        GameActivity game = open(startLevels(), 0);
        Pandora.get().splashReady = true;
        // Ad count after each step. The third and sixth steps each add one whichever button was
        // pressed, so next and back share a single step count.
        int[] expected = {0, 0, 1, 1, 1, 2};
        int[] buttons = {R.id.btnNext, R.id.btnNext, R.id.backBtn, R.id.backBtn, R.id.btnNext, R.id.backBtn};
        for (int i = 0; i < buttons.length; i++) {
            click(game, buttons[i]);
            assertEquals("after step " + (i + 1), expected[i], Pandora.get().endSplashShown);
        }
    }

    @Test
    public void shareSendsQuestionAndStoreLinkThenShowsAnAd() {
        // Position 2 is riddle 3, whose question begins the shared text.
        GameActivity game = open(startLevels(), 2);
        Pandora.get().splashReady = true;
        click(game, R.id.shareGame);
        // The share goes through a chooser that wraps a plain-text ACTION_SEND intent.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("بازی حل معما", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("آن چیست که پا ندارد ولی راه می‌رود؟"));
        assertTrue(body.endsWith("https://play.google.com/store/apps/details?id=com.valviro.bazihallemoama"));
        // One ad follows the share.
        assertEquals(1, Pandora.get().endSplashShown);
    }

    @Test
    public void backControlsLeaveBothScreens() {
        LevelsActivity levels = startLevels();
        GameActivity game = open(levels, 0);
        // The game screen's own back control finishes it, and the levels screen's back control
        // finishes the list.
        click(game, R.id.backGame);
        assertTrue(game.isFinishing());
        levels.findViewById(R.id.backLevels).performClick();
        assertTrue(levels.isFinishing());
    }
}
