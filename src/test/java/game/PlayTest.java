/*
 * Plays rounds through the shared game and checks the start screen, how letters are taken and
 * given back, how submitted words are scored or rejected, pausing through the menu, and scrolling
 * of the word columns. Each test starts a fresh round with Phone.play and reads the canvas's
 * fields (score, letterUsed, tile positions) to see what the round did.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void playShowsTheTargetThenStartsOnALaterTap() throws Exception {
        toMenu();
        tap(menu().playButton);
        assertEquals(5, game().state);
        // each level deals from its own list
        assertTrue(WordListTest.lines("/res/wordlist/puz" + number("level") + ".txt").contains(answer()));
        int target = number("targetCount");
        assertTrue(target >= 10 && target <= 16);

        // the tap that opened the start screen must not start play too
        tap(160, 120);
        assertEquals(5, game().state);
        waitFor("the start screen to take taps", () -> game().frameCounter > 15);
        tap(160, 120);
        waitFor("play", () -> game().state == 1);
        assertFalse(flag("waitingForInput"));
        int clock = number("timeLeft");
        // The clock starts at no more than 180 and must then count down.
        assertTrue(clock <= 180);
        waitFor("the clock", () -> number("timeLeft") < clock);
    }

    @Test
    public void lettersComeByTypingAndTappingAndClearFreesTheirSlots() throws Exception {
        play();
        String answer = answer();
        // The array is held by reference, so later reads see its slots being taken and freed.
        boolean[] used = (boolean[]) field("letterUsed");
        type(answer.substring(0, 1).toLowerCase());
        assertEquals(answer.substring(0, 1), word());
        assertTrue(used[0]);

        // a letter that no slot holds is not taken
        char absent = 'a';
        while (answer.indexOf(Character.toUpperCase(absent)) >= 0) {
            absent++;
        }
        // Sent with key rather than type, because type waits for the word to grow and would time
        // out on a refused letter.
        key(absent);
        assertEquals(answer.substring(0, 1), word());

        // The point x 3 + 9*31 + 15 = 297, y 190 is where the test expects the tenth slot, index
        // 9.
        tap(3 + 9 * 31 + 15, 190);
        assertEquals("" + answer.charAt(0) + answer.charAt(9), word());
        assertTrue(used[9]);
        // a slot in use can't be taken twice
        tap(3 + 9 * 31 + 15, 190);
        assertEquals(2, word().length());

        key(CLEAR);
        assertEquals(answer.substring(0, 1), word());
        assertFalse(used[9]);
        key(CLEAR);
        assertEquals("", word());
        assertFalse(used[0]);

        // all ten letters, one taken back and typed again, then taken back
        type(answer.toLowerCase());
        key(CLEAR);
        // Retyping only the last letter must take slot 9 again, the slot just freed.
        type(answer.substring(9).toLowerCase());
        assertTrue(used[9]);
        key(CLEAR);
        assertEquals(answer.substring(0, 9), word());
        assertFalse(used[9]);
    }

    private static String unlisted() throws Exception {
        String letters = answer().toLowerCase();
        List<String> words = words();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Builds three letters from slots i, j and j+1, with j+1 wrapping to 0. The index
                // checks keep any slot from being used twice; for example, i 0 and j 1 give slots
                // 0, 1 and 2.
                String word = "" + letters.charAt(i) + letters.charAt(j) + letters.charAt((j + 1) % 10);
                if (i != j && i != (j + 1) % 10 && !words.contains(word)) {
                    return word;
                }
            }
        }
        throw new AssertionError("every word is listed");
    }

    @Test
    public void submitScoresListedWordsByLengthAndBannersTheRest() throws Exception {
        play();
        String three = listed(3, 4);
        submit(three);
        // A 3 or 4 letter word scores 4. A 5 or 6 letter word then adds 5, for 9, and a 7 or 8
        // letter word adds 6, for 15.
        assertEquals(4, number("score"));
        assertEquals(18, tile(1).offsetX);
        // The first word's tile sits at x offset 18 and y 56; the next word's tile goes 16 lower,
        // at 72.
        assertEquals(56, tile(1).anchorY);

        type(listed(5, 6));
        key(SUBMIT);
        assertEquals(9, number("score"));
        assertEquals(72, tile(2).anchorY);

        type(listed(7, 8));
        press(50, 225);
        // While held, the point 50,225 presses the enter button and not the menu button; the
        // release submits the word.
        assertEquals(1, ((Button) field("enterButton")).state);
        assertEquals(0, ((Button) field("menuButton")).state);
        release(50, 225);
        assertEquals(15, number("score"));
        assertEquals(3, submitted().size());
        assertTrue(submitted().contains(three.toUpperCase()));
        // A submit frees every letter slot.
        for (boolean used : (boolean[]) field("letterUsed")) {
            assertFalse(used);
        }

        submit(three);
        assertTrue(flag("duplicateWord"));
        submit(unlisted());
        assertTrue(flag("wrongWordFlag"));
        type(three.substring(0, 2));
        key(FIRE);
        assertTrue(flag("limitFlag"));
        key(CLEAR);
        key(CLEAR);
        submit(answer().toLowerCase());
        assertTrue(flag("masterWordFlag"));
        // None of the rejected submits changes the score or the list of words.
        assertEquals(15, number("score"));
        assertEquals(3, submitted().size());
    }

    @Test
    public void menuKeyInPlayOffersContinueWhichResumesTheRound() throws Exception {
        play();
        submit(listed(3, 8));
        String answer = answer();
        List<String> words = submitted();
        int score = number("score");

        key(MENU);
        assertEquals(0, game().state);
        assertTrue(menu().expandedMenu);
        // The paused round's menu opens on item 0, the Continue button at the top.
        assertEquals(0, menu().selectedItem);
        assertEquals(15, menu().continueButton.y);
        assertEquals(190, menu().exitButton.y);
        int clock = number("timeLeft");

        key(FIRE);
        // Continue goes back through the start screen rather than straight into play.
        assertEquals(5, game().state);
        assertEquals(529, ((Image) field("touchImage")).getWidth());
        tap(160, 120);
        waitFor("play", () -> game().state == 1);
        assertEquals(answer, answer());
        assertEquals(words, submitted());
        assertEquals(score, number("score"));
        // Resuming keeps the puzzle, the words and the score; the clock may have moved by at most
        // one.
        assertTrue(number("timeLeft") <= clock && number("timeLeft") >= clock - 1);
    }

    @Test
    public void columnsShiftPastTwelveWordsAndKeysAndDragsScrollThem() throws Exception {
        play();
        reach(13);
        assertEquals(1, number("hintsAvailable"));
        // Past twelve words the columns shift left by 110: tile 1 goes from 18 to -92, and tile 13
        // sits at 238.
        assertEquals(-92, tile(1).offsetX);
        assertEquals(238, tile(13).offsetX);
        assertEquals(56, tile(13).anchorY);

        press(100, 100);
        game().pointerDragged(80, 100);
        release(80, 100);
        // A 20 pixel drag to the left moves the columns 110 back, to 18 and 348; the drag to the
        // right undoes it.
        assertEquals(18, tile(1).offsetX);
        assertEquals(348, tile(13).offsetX);
        press(80, 100);
        game().pointerDragged(100, 100);
        release(100, 100);
        assertEquals(-92, tile(1).offsetX);
        assertEquals(238, tile(13).offsetX);

        // LEFT and RIGHT do what the leftward and rightward drags did.
        key(LEFT);
        assertEquals(18, tile(1).offsetX);
        assertEquals(348, tile(13).offsetX);
        key(RIGHT);
        assertEquals(-92, tile(1).offsetX);
        assertEquals(238, tile(13).offsetX);
    }
}
