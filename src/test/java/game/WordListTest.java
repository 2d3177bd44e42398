package game;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The lists the rounds are dealt from: a bad one hangs, throws or can't be won. */
public class WordListTest {
    static List<String> lines(String path) throws Exception {
        try (InputStream in = WordListTest.class.getResourceAsStream(path)) {
            assertNotNull(path, in);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The file is read whole and only then decoded as UTF-8, so multi-byte letters are
            // never split.
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
            String text = bytes.toString("UTF-8");
            // split drops the empty string after the final newline, so no empty word is listed.
            assertTrue(path + " ends its last line", text.endsWith("\n"));
            return Arrays.asList(text.split("\n"));
        }
    }

    @Test
    public void everyPuzzleFillsTheTenSlotsAndItsListCanWinARoundWithinTheColumns() throws Exception {
        for (int level = 1; level <= 3; level++) {
            List<String> puzzles = lines("/res/wordlist/puz" + level + ".txt");
            // more than the 25 recent puzzles a new round must avoid
            assertTrue(puzzles.size() > 25);
            for (String puzzle : puzzles) {
                // Ten capital letters, one for each slot.
                assertTrue(puzzle, puzzle.matches("[A-Z]{10}"));
                List<String> words = lines("/res/wordlist/newdicr/" + puzzle.toLowerCase() + ".txt");
                // a round asks up to 16 words; past 40 they run out of tiles
                assertTrue(puzzle, words.size() >= 16 && words.size() <= 40);
                for (String word : words) {
                    // Three to eight letters is the range the game scores.
                    assertTrue(word, word.matches("[a-z]{3,8}"));
                    StringBuilder letters = new StringBuilder(puzzle.toLowerCase());
                    for (char letter : word.toCharArray()) {
                        // Each letter crosses out one matching slot, so a word may use a letter
                        // only as often as the puzzle has it. For example, "eel" needs two e's.
                        int slot = letters.indexOf(String.valueOf(letter));
                        assertTrue(word + " from " + puzzle, slot >= 0);
                        letters.setCharAt(slot, ' ');
                    }
                }
            }
        }
    }
}
