/*
 * Starts one game per JVM and shares it with every test class through static state, so start must
 * run before any other helper; start also records what the first launch showed. Each input is
 * timed against the loop's frame counter so that it lands just after a frame change. The canvas's
 * private fields are read by reflection. The scripted flows (toMenu, play, reach, win, lose,
 * endRound) chain these inputs and waits to reach a game state from wherever the last test left
 * off.
 */
package game;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's headless launcher and drives it as the phone does: key codes and
 * pointer events into the live canvas, one input per frame of the game's loop.
 */
final class Phone {
    /**
     * Key codes for the soft keys and directions; letters are sent as their own character codes.
     */
    static final int FIRE = -5, SUBMIT = -6, MENU = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, CLEAR = -8;

    /** What the first start showed: the splash, the frame the main menu came at and its layout. */
    static boolean splashSeen;
    static int menuFrame;
    static boolean menuExpanded;
    static List<Integer> menuRows = new ArrayList<>();

    static synchronized void start() throws Exception {
        // A second caller returns at once, so every test class may call start and all of them
        // share the running game.
        if (ALineThreeMidlet.canvas != null) {
            return;
        }
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "320", "240", "game.ALineThreeMidlet"});
        MenuController menu = game().screenManager;
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds. The splash counts as seen if, while the menu is still in
        // state 0, the game is in state 0 with the logo loaded.
        while (menu.state == 0 && System.currentTimeMillis() < end) {
            splashSeen |= game().state == 0 && menu.logoImage != null;
            Thread.sleep(1);
        }
        menuFrame = game().frameCounter;
        menuExpanded = menu.expandedMenu;
        for (Button b : new Button[] {menu.playButton, menu.optionButton, menu.helpButton, menu.aboutButton, menu.exitButton}) {
            // Each button gives its y, or -1 if its first image is missing or it is not at x 173.
            menuRows.add(b.images[0] != null && b.x == 173 ? b.y : -1);
        }
    }

    static WordGameCanvas game() {
        return ALineThreeMidlet.canvas;
    }

    static MenuController menu() {
        return game().screenManager;
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Polls every millisecond and, after 15 seconds, fails with a message naming what it was
        // waiting for.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(1);
        }
    }

    static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            // Each step waits for frameCounter to move past the value read at its start, so count
            // steps span at least count frame changes.
            int frame = game().frameCounter;
            waitFor("a frame", () -> game().frameCounter != frame);
        }
    }

    /** Presses between two frames, lets the loop take the key, then releases it. */
    static void key(int code) throws InterruptedException {
        // The press lands just after a frame change and is held through two more changes, so the
        // loop sees it before the release.
        frames(1);
        Thread.sleep(5);
        game().keyPressed(code);
        frames(2);
        game().keyReleased(code);
    }

    static void press(int x, int y) throws InterruptedException {
        frames(1);
        Thread.sleep(5);
        game().pointerPressed(x, y);
    }

    static void tap(int x, int y) throws InterruptedException {
        press(x, y);
        release(x, y);
    }

    static void release(int x, int y) throws InterruptedException {
        // Waits two frames after the release so the game has acted on it before the caller
        // asserts.
        game().pointerReleased(x, y);
        frames(2);
    }

    static void tap(Button button) throws InterruptedException {
        // Aims at the centre of the button: one at x 10 with width 40 is hit at x 30.
        tap(button.x + button.width / 2, button.y + button.height / 2);
    }

    /** Types each letter and waits until the loop has put it in the word and ended its frame. */
    static void type(String letters) throws InterruptedException {
        for (char letter : letters.toCharArray()) {
            int length = word().length();
            // A letter the game refuses never lengthens the word, so the wait would fail; such
            // letters must be sent with key instead.
            game().keyPressed(letter);
            waitFor("letter " + letter + " of " + letters + " on " + answer(), () -> word().length() > length);
            frames(1);
            game().keyReleased(letter);
        }
    }

    static void submit(String word) throws InterruptedException {
        type(word);
        key(FIRE);
    }

    static String word() {
        return field("userWord").toString();
    }

    static String answer() {
        return (String) field("answer");
    }

    static List<String> submitted() {
        List<String> words = new ArrayList<>();
        for (Object word : (Vector<?>) field("submittedWords")) {
            words.add((String) word);
        }
        return words;
    }

    static int number(String name) {
        return (Integer) field(name);
    }

    static boolean flag(String name) {
        return (Boolean) field(name);
    }

    static Slider tile(int index) {
        return ((Slider[]) field("tiles"))[index];
    }

    private static Field declared(String name) throws NoSuchFieldException {
        Field field = WordGameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object field(String name) {
        try {
            // A field name that is not there fails the test instead of raising a checked
            // exception. Primitive fields come back boxed, which is why number and flag cast the
            // result to Integer and Boolean.
            return declared(name).get(game());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the start banner away, as a player does before playing on. */
    static void dismissBanner() throws InterruptedException {
        if (flag("waitingForInput")) {
            key(FIRE);
        }
    }

    /** Runs the round clock down: the one field a test sets. */
    static void endRound() throws Exception {
        dismissBanner();
        // Zeroing the clock lets the game's own loop end the round. The wait accepts whichever of
        // states 3 and 4 the round ends in.
        declared("timeLeft").setInt(game(), 0);
        waitFor("the round's end", () -> game().state == 3 || game().state == 4);
    }

    /** The words that count in the current puzzle, from its list. */
    static List<String> words() throws Exception {
        List<String> words = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Phone.class.getResourceAsStream("/res/wordlist/newdicr/" + answer().toLowerCase() + ".txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                words.add(line);
            }
        }
        return words;
    }

    static String listed(int shortest, int longest) throws Exception {
        for (String word : words()) {
            // Submitted words are held in upper case, so each list word is upper-cased before the
            // check.
            if (word.length() >= shortest && word.length() <= longest && !submitted().contains(word.toUpperCase())) {
                return word;
            }
        }
        throw new AssertionError("no word of " + shortest + " to " + longest + " letters in " + answer());
    }

    /** Goes back to the main menu the way a player would from wherever the game is. */
    static void toMenu() throws Exception {
        for (int i = 0; i < 10; i++) {
            WordGameCanvas game = game();
            // Each of up to ten passes acts on the state it finds, then looks again. While the
            // menu is in state 0 it waits. The start screen (state 5) is left with FIRE once it
            // takes input. Any other state gets MENU, and in play the banner is dismissed first.
            if (game.state == 0 && menu().state == 1) {
                return;
            }
            if (game.state == 0 && menu().state == 0) {
                waitFor("the main menu", () -> menu().state != 0);
            } else if (game.state == 5) {
                waitFor("the start screen to take taps", () -> game().frameCounter > 15);
                key(FIRE);
            } else {
                if (game.state == 1) {
                    dismissBanner();
                }
                key(MENU);
            }
        }
        throw new AssertionError("no way back to the menu");
    }

    /** Menu, Play, then a tap on the start screen: the round is on. */
    static void play() throws Exception {
        toMenu();
        tap(menu().playButton);
        waitFor("the start screen", () -> game().state == 5);
        // The start screen ignores taps in its first frames, so the tap waits until frameCounter
        // passes 15. The point 160,120 is the middle of the 320 by 240 screen.
        waitFor("the start screen to take taps", () -> game().frameCounter > 15);
        tap(160, 120);
        waitFor("play", () -> game().state == 1);
    }

    /** Submits unplayed words of the list until there are this many. */
    static void reach(int count) throws Exception {
        dismissBanner();
        for (String word : words()) {
            // Returns once count words are in and skips words already submitted. If the list runs
            // out first, it returns short of count.
            if (submitted().size() >= count) {
                return;
            }
            if (!submitted().contains(word.toUpperCase())) {
                submit(word);
            }
        }
    }

    static void win() throws Exception {
        reach(number("targetCount"));
        endRound();
    }

    static void lose(int words) throws Exception {
        reach(words);
        endRound();
        // The lose screen takes taps only after its first frames, so this waits past frame 25 with
        // gameOverFlag clear.
        waitFor("the lose screen", () -> !flag("gameOverFlag") && game().frameCounter > 25);
    }

    static int storedScore() throws Exception {
        RecordStore store = RecordStore.openRecordStore("SCORE", false);
        try {
            // The best score is the first int of record 1. Opening with false fails if the store
            // was never made.
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
        } finally {
            store.closeRecordStore();
        }
    }

    static List<String> recentPuzzles() throws Exception {
        List<String> words = new ArrayList<>();
        RecordStore store = RecordStore.openRecordStore("puzzlewords", true);
        // The store is created if absent, and an empty store gives an empty list. Otherwise record
        // 1 is read as UTF strings until its bytes run out.
        if (store.getNumRecords() > 0) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            while (in.available() > 0) {
                words.add(in.readUTF());
            }
        }
        store.closeRecordStore();
        return words;
    }
}
