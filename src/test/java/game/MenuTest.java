/*
 * Checks the main menu of the one shared running game: what the first start recorded, key movement
 * with wrap-around in both the five-button and the expanded menu, the option toggles, and the help
 * and about screens. Each test begins from Phone.toMenu because the tests share the game's state
 * and may run in any order. Menu state 1 is the main menu, and 2, 3 and 4 are the screens its
 * buttons open.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void startGame() throws Exception {
        // Launches the emulator on the first call only; later test classes reuse the game that is
        // already running.
        start();
    }

    @Test
    public void startShowsTheSplashThenTheMainMenuWithFiveButtons() {
        assertTrue(splashSeen);
        // The main menu must have appeared only after more than 60 frames of the game's loop.
        assertTrue(menuFrame > 60);
        assertFalse(menuExpanded);
        // The five buttons stand in one column 35 pixels apart. A -1 in the list would mark a
        // button that is not at x 173 or has no image.
        assertEquals(Arrays.asList(36, 71, 106, 141, 176), menuRows);
    }

    /**
     * Presses the key count times and records the selection after each press, so the list shows
     * the path the cursor took.
     */
    private static List<Integer> moves(int code, int count) throws Exception {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            key(code);
            items.add(menu().selectedItem);
        }
        return items;
    }

    @Test
    public void mainMenuKeysWrapAndButtonsOpenWhatTheyName() throws Exception {
        toMenu();
        // An expanded menu, left by a test that paused a round, is swapped for the plain one: the
        // round is ended and MENU brings back the five-button menu.
        if (menu().expandedMenu) {
            play();
            endRound();
            key(MENU);
        }
        assertFalse(menu().expandedMenu);
        int first = menu().selectedItem;
        List<Integer> down = new ArrayList<>();
        List<Integer> up = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Items are numbered 1 to 5 and wrap. Starting at 3, DOWN gives 4, 5, 1, 2, 3 and UP
            // gives 2, 1, 5, 4, 3. The added 25 keeps the left operand of % from going negative.
            down.add((first - 1 + i) % 5 + 1);
            up.add((first - 1 + 25 - i) % 5 + 1);
        }
        assertEquals(down, moves(DOWN, 5));
        assertEquals(up, moves(UP, 5));

        // Item 2 opens state 2, the same options screen that the next test reaches by tapping its
        // button.
        while (menu().selectedItem != 2) {
            key(DOWN);
        }
        key(FIRE);
        assertEquals(2, menu().state);
        key(MENU);
        tap(menu().helpButton);
        assertEquals(3, menu().state);
        key(MENU);
        tap(menu().aboutButton);
        assertEquals(4, menu().state);
        key(MENU);

        // a press on one button released on another opens nothing
        press(menu().helpButton.x + 5, menu().helpButton.y + 5);
        release(menu().aboutButton.x + 5, menu().aboutButton.y + 5);
        assertEquals(1, menu().state);

        play();
        key(MENU);
        assertTrue(menu().expandedMenu);
        // The expanded menu has six items, 0 to 5. It wraps from 5 to 0 going down and from 0 to 5
        // going up.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 0), moves(DOWN, 6));
        assertEquals(Arrays.asList(5, 4, 3, 2, 1, 0), moves(UP, 6));
    }

    @Test
    public void optionsToggleSoundAndVibrateByKeyAndTouch() throws Exception {
        toMenu();
        MenuController menu = menu();
        tap(menu.optionButton);
        assertEquals(2, menu.state);
        boolean sound = menu.soundOn;
        boolean vibrate = menu.vibrateOn;
        if (menu.optionFocus != 0) {
            key(DOWN);
        }
        key(FIRE);
        assertEquals(!sound, menu.soundOn);
        assertEquals(vibrate, menu.vibrateOn);
        key(DOWN);
        key(FIRE);
        assertEquals(!vibrate, menu.vibrateOn);
        assertEquals(!sound, menu.soundOn);

        tap(menu.soundOn ? menu.soundOnButton : menu.soundOffButton);
        assertEquals(sound, menu.soundOn);
        tap(menu.vibrateOn ? menu.vibrateOnButton : menu.vibrateOffButton);
        assertEquals(vibrate, menu.vibrateOn);
        assertEquals(sound, menu.soundOn);

        key(MENU);
        assertEquals(1, menu.state);
        tap(menu.optionButton);
        tap(menu.homeButton);
        assertEquals(1, menu.state);
    }

    @Test
    public void helpAndAboutOpenAndHomeGoesBack() throws Exception {
        toMenu();
        MenuController menu = menu();
        tap(menu.helpButton);
        assertEquals(3, menu.state);
        assertNotNull(menu.helpTextImage);
        tap(menu.homeButton);
        assertEquals(1, menu.state);

        tap(menu.aboutButton);
        assertEquals(4, menu.state);
        assertNotNull(menu.aboutImage);
        tap(menu.homeButton);
        assertEquals(1, menu.state);
    }
}
