/*
 * Checks what the game keeps in its record stores: the best score, written on exit and read at the
 * next start, and the recent puzzles that a new round avoids.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StoreTest {
    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void exitSavesTheHighScoreThatTheNextStartReadsAndResetClearsIt() throws Exception {
        play();
        lose(1);
        int best = game().midlet.highScore;
        assertTrue(best >= number("score") && best > 0);
        key(MENU);
        // Walks up to item 5, Exit, whose FIRE writes the best score to the store.
        while (menu().selectedItem != 5) {
            key(UP);
        }
        key(FIRE);
        assertEquals(best, storedScore());

        // A second midlet started on the same store stands for the next launch.
        ALineThreeMidlet next = new ALineThreeMidlet();
        next.startApp();
        assertEquals(best, next.highScore);
        next.resetHighScore();
        assertEquals(0, next.highScore);
        assertEquals(0, storedScore());
        // Leaves the shared game at the menu for the tests that follow.
        toMenu();
    }

    @Test
    public void aNewRoundNeverDealsOneOfTheLast25Puzzles() throws Exception {
        // Plays 27 rounds, two more than the 25 kept, so the list fills and then drops its oldest
        // entry.
        for (int round = 0; round < 27; round++) {
            List<String> recent = recentPuzzles();
            toMenu();
            tap(menu().playButton);
            assertFalse(recent.contains(answer()));
            List<String> kept = recentPuzzles();
            assertEquals(Math.min(recent.size() + 1, 25), kept.size());
            assertEquals(answer(), kept.get(kept.size() - 1));
        }
    }
}
