/*
 * Checks that the launcher screen copies the riddle database into place and fills a three-column,
 * right-to-left grid with five riddles. It also provides the startLevels and open helpers that
 * GameActivityTest and AdTest reuse. open taps a real grid cell and builds the game screen from
 * the intent that tap started, so it follows the same path a user does.
 */
package com.valviro.bazihallemoama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    /** Starts the launcher activity, as the app starts, and lays out its grid. */
    static LevelsActivity startLevels() {
        LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        // Idling runs posted work so the grid has laid out its cells before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the cell at the position in the grid and starts the game screen it asks for. */
    static GameActivity open(LevelsActivity levels, int position) {
        RecyclerView grid = levels.findViewById(R.id.recycle);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out; all five
        // cells fit, so positions 0 to 4 work.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void startCopiesDatabaseAndGridOpensTappedRiddle() {
        LevelsActivity activity = startLevels();
        // The database file exists after start, copied from the bundled asset.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DbEnigma.DB_NAME).exists());

        RecyclerView grid = activity.findViewById(R.id.recycle);
        assertEquals(5, grid.getAdapter().getItemCount());
        // All five cells are bound at once, one child view per riddle.
        assertEquals(5, grid.getChildCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        View fourth = grid.findViewHolderForAdapterPosition(3).itemView;
        // The first cell is labelled for riddle one, so labels count from 1 while positions count
        // from 0.
        assertEquals("معمای ۱", ((TextView) first.findViewById(R.id.levelsText)).getText().toString());
        // Three to a row, right to left.
        assertTrue(first.getLeft() > second.getLeft());
        assertTrue(second.getLeft() > third.getLeft());
        assertEquals(first.getTop(), third.getTop());
        assertTrue(fourth.getTop() > first.getTop());
        // The fourth cell starts the second row in the rightmost column, directly below the first
        // cell.
        assertEquals(first.getLeft(), fourth.getLeft());

        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the zero-based position, not the riddle number.
        assertEquals(1, intent.getIntExtra("POSITION", -1));
    }
}
