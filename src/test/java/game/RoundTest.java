/*
 * Ends rounds by zeroing the clock and checks where the win screen (state 3) and the lose screen
 * (state 4) lead: replay, next level, play again and home. It also checks what each of these does
 * to the puzzle, the words found and the score.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class RoundTest {
    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void roundEndsLostShortOfTheTargetWithANewBestAndWonAtIt() throws Exception {
        // Starting from a best of zero makes the first losing round's score the new high score.
        game().midlet.resetHighScore();
        play();
        lose(1);
        assertEquals(4, game().state);
        assertTrue(number("score") > 0);
        assertEquals(number("score"), game().midlet.highScore);

        play();
        // win submits words up to targetCount, so reaching the target ends the round won.
        win();
        assertEquals(3, game().state);
    }

    @Test
    public void winScreenNextLevelKeepsTheScoreReplayTakesTheRoundBackHomeGoesToTheMenu() throws Exception {
        play();
        win();
        String puzzle = answer();
        assertTrue(number("score") > 0);
        tap((Button) field("replayButton"));
        assertEquals(1, game().state);
        assertTrue(flag("waitingForInput"));
        assertEquals(puzzle, answer());
        assertTrue(submitted().isEmpty());
        assertEquals(0, number("score"));
        // a second replay takes back only its own round
        win();
        tap((Button) field("replayButton"));
        assertEquals(0, number("score"));

        win();
        int score = number("score");
        tap((Button) field("nextLevelButton"));
        assertEquals(1, game().state);
        assertEquals(score, number("score"));
        // Next level keeps the running score but deals another puzzle.
        assertNotEquals(puzzle, answer());

        win();
        tap((Button) field("homeButton"));
        waitFor("the menu", () -> game().state == 0);
        assertEquals(1, menu().state);
        assertFalse(menu().expandedMenu);
    }

    @Test
    public void loseScreenPlaysAgainFromNoughtAndGoesHomeWithPlayFocused() throws Exception {
        play();
        win();
        tap((Button) field("nextLevelButton"));
        String puzzle = answer();
        reach(1);
        endRound();
        // a tap in the lose screen's first frames is not taken
        tap((Button) field("playAgainButton"));
        assertEquals(4, game().state);
        waitFor("the lose screen", () -> !flag("gameOverFlag") && game().frameCounter > 25);

        // The score carried from the won round before is above roundScore.
        assertTrue(number("score") > number("roundScore"));
        tap((Button) field("playAgainButton"));
        assertEquals(1, game().state);
        assertEquals(puzzle, answer());
        assertTrue(submitted().isEmpty());
        // Play again restarts the same puzzle from a score of 0.
        assertEquals(0, number("score"));

        // the menu by touch in play, Continue, then a loss
        press(265, 225);
        assertEquals(1, ((Button) field("menuButton")).state);
        assertEquals(0, ((Button) field("enterButton")).state);
        release(265, 225);
        assertEquals(0, game().state);
        assertTrue(menu().expandedMenu);
        assertEquals(0, menu().selectedItem);
        key(FIRE);
        // Continue passes through the start screen, which takes taps only after frame 15.
        waitFor("the start screen to take taps", () -> game().state == 5 && game().frameCounter > 15);
        tap(160, 120);
        waitFor("play", () -> game().state == 1);
        endRound();
        waitFor("the lose screen", () -> !flag("gameOverFlag") && game().frameCounter > 25);
        tap((Button) field("homeButton"));
        assertEquals(0, game().state);
        assertFalse(menu().expandedMenu);
        // Home after a loss focuses Play, item 1, and UP wraps from there to item 5.
        assertEquals(1, menu().selectedItem);
        key(UP);
        assertEquals(5, menu().selectedItem);
    }
}
