/*
 * Runs a timed word-building game on a J2ME Canvas. A dedicated thread repeats one frame: it
 * applies the key code that the event callbacks left in lastKey to the current screen, ticks the
 * clock and the end-of-round checks, repaints, and sleeps to fill a 35 ms frame. The int state
 * picks the screen: 0 hands off to MenuController, 5 waits for a start press, 1 is play, and 3 and
 * 4 are the won and lost results; switchScreen loads a screen's images before changing state. Each
 * round takes its letters from WordBank.nextPuzzle. The player spells words from unused letter
 * slots by key or tap, and submitWord checks each word against the bank, scores it and places it
 * in scrolling columns of Slider positions. When the clock reaches 0:00, having at least
 * targetCount words counts as a win, and the best score is copied back to the midlet's highScore.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Fields here are shared between the game thread inside run() and the event thread that calls the
 * key and pointer callbacks. lastKey is the handoff between them: callbacks write it and run
 * clears it once per frame.
 */
public final class WordGameCanvas extends Canvas implements Runnable {
    public ALineThreeMidlet midlet;
    private static BitmapFontRenderer textRenderer;
    MenuController screenManager;
    private Thread gameThread;
    private long frameStartTime;
    /**
     * Current screen: 0 menu, 1 play, 3 round won, 4 round lost, 5 waiting to start. It is
     * assigned only at the end of switchScreen, so a screen's images are loaded before paint sees
     * the new value.
     */
    int state;
    private int menuTimer;
    /**
     * Layout size that the drawing code centres against. It is fixed at 320 x 240 in the
     * constructor, apart from canvasWidth and canvasHeight, which come from the device.
     */
    private int designWidth;
    private int designHeight;
    // keys
    int lastKey = 0;
    /**
     * Tokens that run() compares lastKey with. keyPressed maps the soft keys (codes ±6/±21 and
     * ±7/±22) onto these values, and pointerReleased writes menuKey to ask run for the menu.
     */
    int submitKey = 6;
    int menuKey = 7;
    /**
     * Counts frames since its last reset. switchScreen zeroes it on entering screens 4 and 5, and
     * on entering screen 3 when that screen's image is first loaded, so those screens can wait a
     * set number of frames: more than 15 before a start press counts in state 5, and more than 25
     * before taps on the lost screen.
     */
    int frameCounter;
    int canvasWidth;
    int canvasHeight;
    private byte blinkCounter;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Button menuHomeButton;
    private Image backgroundImage;
    private Image touchImage;
    private Button playAgainButton;
    private Button homeButton;
    private Player correctSound;
    private Player wrongSound;
    private Player catchSound;
    public boolean touchEnabled;
    public boolean keyboardEnabled;
    private Image[] buttonImages = new Image[3];
    private Button enterButton;
    private Button menuButton;
    private Image rightArrowImage;
    private Image leftArrowImage;
    private Image wordExistImage;
    /**
     * Slot drawn with the pressed tile image, or -1 for none. A tile press sets it; a tile release
     * or an enter tap clears it.
     */
    private int selectedTile;
    /**
     * Puzzle letters by slot. letterUsed, letterX and the tile hit tests use the same slot
     * numbers, so all of them must stay in step when letters is replaced by nextPuzzle.
     */
    private char[] letters = new char[11];
    /**
     * Words accepted this round, in order. Word j is drawn at the position held in tiles[j + 1].
     */
    private Vector submittedWords;
    private Vector wordHistory;
    private WordBank wordList;
    private StringBuffer userWord;
    private Image whiteAlphaImage;
    private boolean[] letterUsed = new boolean[11];
    /**
     * X of each letter glyph. The values set in initGame only last until drawGame rewrites them as
     * tile x + 8.
     */
    private int[] letterX = new int[11];
    private Random rangeRandom;

    private boolean duplicateWord;
    /**
     * Where the next accepted word is placed. Columns start at x 18 and step by 110 (18, 128,
     * 238); rows start at y 56 and step by 16.
     */
    private int lineX;
    private int lineY;

    // selected tiles
    private int[] letterIndexStack = new int[11];
    /**
     * Counter moved alongside userWord; it wraps back to 0 above 9. The slot of each letter is
     * kept in letterIndexStack at that letter's index in userWord, which is how a backspace knows
     * which slot to free again.
     */
    private int userWordLength;
    // time
    private int minutes;
    /**
     * minutes and seconds are derived from timeLeft for display. For example, 125 seconds gives 2
     * and 5, which is drawn as 02:05.
     */
    private int seconds;
    /**
     * Seconds left in the round. This starting 20 is replaced by 180 through resetTimer before
     * play begins.
     */
    private int timeLeft = 20;
    private int level = 1;
    private int score;

    /**
     * Raised by startNewWord. When a round is won and this is a multiple of 5, level advances.
     */
    private int roundCount = 0;
    /**
     * Positions for accepted words. Slot 0 never receives a word, because word j uses slot j + 1,
     * so the 41 slots can place up to 40 words.
     */
    private Slider[] tiles = new Slider[41];
    /**
     * Number of words needed to win the round; startNewWord chooses it from the level.
     */
    private int targetCount;
    private boolean paused;
    /**
     * Shared frame count for every message banner. Each banner shows until this passes 30 (about
     * 31 frames) and then clears its own flag.
     */
    private int flashCounter;
    /**
     * Word count at which the last bonus was paid, so each multiple of targetCount pays only once.
     */
    private int lastSubmitCount;
    private int bestScore;
    private Image wrongImage;
    private Image startImage;
    private Image masterImage;
    private Image limitedImage;
    private Image bestScoreImage;
    private Image bestImage;
    private boolean wrongWordFlag;
    private boolean waitingForInput;
    private boolean masterWordFlag;
    private boolean limitFlag;
    /**
     * Set on reaching the lost screen with a score above the stored high score. While it is set,
     * the lost screen shows the game view with a blinking best-score image before the lose art.
     */
    private boolean gameOverFlag;
    private int overTimer;
    private Image[] winImages = new Image[2];
    private Image[] loseImages = new Image[5];
    private int winImageIndex;
    private int loseImageIndex;
    private Button nextLevelButton;
    /**
     * Points earned since the last new word. Replay subtracts them from score so that the same
     * letters can be retried without keeping their points.
     */
    private int roundScore;
    /**
     * Whole word the puzzle letters were drawn from. Entering it sets masterWordFlag; it is
     * neither scored nor added to submittedWords.
     */
    private String answer;
    /**
     * Number of 110-pixel left shifts made to fit new words. leftCount counts scroll steps back
     * toward older columns and rightMoves counts the steps still possible the other way; drawGame
     * compares all three to decide which arrows to show.
     */
    private int hintsAvailable;
    private int leftCount;
    private int rightMoves;
    /**
     * X where a touch began inside the word area; pointerDragged measures drags from it.
     */
    private int dragStartX;
    private Button replayButton;
    private Image gameLineImage;
    private boolean showTouchToStart;
    /**
     * Raw key code from the last keyPressed, cast to char. run() turns it into a typed letter.
     */
    private char lastChar;
    private Image miniImage;
    private String upperChar;
    private Image targetImage;
    /**
     * Pixel width of the glyphs for A to Z, indexed by c - 'A'. drawLetter clips each glyph to its
     * width + 1.
     */
    private static byte[] charWidths =
    {
            12, 12, 12, 12, 10, 9, 12, 12, 4, 10, 12, 10, 16, 12, 12, 12, 12,
            12, 11, 11, 12, 12, 20, 12, 13, 12
    };

    static {
        // unused table of tan(0..45 degrees) scaled by 1024
        short[] tangentTable = {0, 18, 36, 54, 72, 90, 108, 126, 144, 162, 181, 199, 218, 236, 255, 274, 294, 313, 333,
                353, 373, 393, 414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691, 717, 744, 772, 800, 829,
                859, 890, 922, 955, 989, 1024};
    }

    /**
     * Loads the menu images and starts the loop thread before the game fields exist. Until
     * initGame runs, state stays 0, so the loop only drives the menu.
     */
    public WordGameCanvas(ALineThreeMidlet microSnakeMidlet) {
        // Full-screen mode is set before getWidth and getHeight are read, so the sizes include the
        // area that full-screen mode frees.
        setFullScreenMode(true);
        midlet = microSnakeMidlet;
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        designWidth = 320;
        designHeight = 240;
        // The renderer is static and shared by every instance of this canvas. The menu controller
        // is created once and given this canvas and that renderer.
        if (screenManager == null) {
            if (textRenderer == null) {
                textRenderer = new BitmapFontRenderer();
            }
            screenManager = new MenuController(this, textRenderer);
        }
        // The thread starts here, before the fields below exist. This is safe only because state
        // is 0 at this point and the menu branch does not read them.
        screenManager.loadImages();
        (gameThread = new Thread(this)).start();
        submittedWords = new Vector();
        wordHistory = new Vector();
        userWord = new StringBuffer();
        rangeRandom = new Random();
        level = 1;
        // Seeds the best score shown in the game from the midlet's stored high score.
        bestScore = microSnakeMidlet.highScore;

    }

    public final void loadContinueImage() {
        // touchImage holds either the continue image or the start image. It is reloaded unless its
        // width is already 529, so repeated calls do not reload it.
        if (touchImage == null || (touchImage != null && touchImage.getWidth() != 529)) {
            try {
                touchImage = Image.createImage("/res/touchToContinue.png");
                showTouchToStart = true;

            } catch (Exception e) {

                // On a failed load, touchImage keeps its previous image and showTouchToStart is
                // left as it was.
                return;
            }
        }
    }

    public final void initGame() {
        System.out.println("initGame()");
        // Same width check as loadContinueImage, with 457, for the start image. A failed load is
        // ignored and the previous image stays.
        if (touchImage == null || (touchImage != null && touchImage.getWidth() != 457)) {
            try {
                touchImage = Image.createImage("/res/touchToStart.png");
            } catch (Exception e) {

            }
        }

        lineX = 18;
        lineY = 56;
        duplicateWord = false;
        selectedTile = -1;

        // A new WordBank for every new game; startNewWord below depends on it.
        wordList = new WordBank();
        // Starting positions only. drawGame overwrites each entry for an unselected tile every
        // frame.
        letterX[0] = 20;
        letterX[1] = 82;
        letterX[2] = 146;
        letterX[3] = 211;
        letterX[4] = 275;
        letterX[5] = 339;
        letterX[6] = 402;
        letterX[7] = 469;
        letterX[8] = 533;
        letterX[9] = 598;
        lineX = 18;
        lineY = 56;
        score = 0;

        roundCount = 0;
        // Every new game gets fresh Slider objects for all 41 slots, which drops any scroll
        // offsets left from the previous game.
        for (int i = 0; i <= 40; i++) {
            tiles[i] = new Slider(44, 66, false, false);
        }

        targetCount = 30;
        paused = false;
        flashCounter = 0;
        lastSubmitCount = 0;
        bestScore = midlet.highScore;
        wrongWordFlag = false;
        waitingForInput = false;
        masterWordFlag = false;
        limitFlag = false;
        overTimer = 0;
        gameOverFlag = false;

        winImageIndex = 0;
        roundScore = 0;
        hintsAvailable = 0;
        leftCount = 0;
        rightMoves = 0;
        dragStartX = 0;
        showTouchToStart = false;

        // startNewWord needs wordList and level, which are set above. switchScreen(5) comes last,
        // because once state changes the game thread starts painting with these fields.
        startNewWord();
        resetTimer();
        switchScreen(5);

    }

    /**
     * Loads the images a screen needs and then sets state = screen. Any value not listed only
     * changes state.
     */
    private void switchScreen(final int screen) {
        switch (screen) {
            case 0: {
                screenManager.setState(MenuController.MENU);
                break;
            }
            case 5: {

                // The home button and background are created once and reused whenever this screen
                // is entered again.
                if (menuHomeButton == null) {
                    menuHomeButton = new Button(canvasWidth - 60, canvasHeight - 60, "/res/menu/home0.png", "/res/menu/home1.png");
                }
                if (this.backgroundImage == null) {
                    try {
                        this.backgroundImage = Image.createImage("/res/game/gameBg.png");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                frameCounter = 0;
                lastKey = 0;
                menuTimer = 0;
                try {
                    // One try covers all of these loads. If a load fails, the images after it are
                    // not loaded and keep whatever they held before.
                    for (int i = 0; i <= 2; ++i) {
                        buttonImages[i] = Image.createImage("/res/game/btn" + i + ".png");
                    }
                    enterButton = new Button(30, 212, "/res/game/enter_1.png", "/res/game/enter_11.png");
                    menuButton = new Button(239, 212, "/res/game/MENU.png", "/res/game/MENU_MO.png");
                    leftArrowImage = Image.createImage("/res/game/leftArrow.png");
                    rightArrowImage = Image.createImage("/res/game/rightArrow.png");
                    wordExistImage = Image.createImage("/res/game/wordexist.png");
                    Image.createImage("/res/game/enter.png");
                    Image.createImage("/res/game/p1.png");
                    Image.createImage("/res/game/p2.png");
                    whiteAlphaImage = Image.createImage("/res/menu/whitealpha.png");
                    wrongImage = Image.createImage("/res/game/wordnot.png");
                    startImage = Image.createImage("/res/touchToStart.png");
                    masterImage = Image.createImage("/res/game/masterword.png");
                    limitedImage = Image.createImage("/res/game/limitedword.png");
                    bestScoreImage = Image.createImage("/res/game/bestscoreis.png");
                    bestImage = Image.createImage("/res/game/best.png");
                    miniImage = Image.createImage("/res/game/mini.png");
                    Image.createImage("/res/game/score.png");
                    targetImage = Image.createImage("/res/game/target.png");
                } catch (Exception ex2) {
                    System.out.println(ex2);

                }

                break;
            }

            case 3: {
                // Each win image is loaded once, the first time its index is shown. The home,
                // replay and next-level buttons are created only inside that first load.
                if (this.winImages[this.winImageIndex] == null) {
                    try {
                        this.winImages[this.winImageIndex] = Image.createImage("/res/game/win" + (this.winImageIndex + 1) + ".png");
                        this.homeButton = new Button(371, 211, "/res/game/home.png", "/res/game/home.png");
                        this.replayButton = new Button(158, 211, "/res/game/replay0.png", "/res/game/replay1.png");
                        this.nextLevelButton = new Button(28, 188, "/res/game/nextlevel0.png", "/res/game/nextlevel1.png");
                        this.gameLineImage = Image.createImage("/res/game/gameline.png");
                    } catch (Exception ex2) {
                    }
                    this.frameCounter = 0;

                }
                break;
            }
            case 4: {

                // playAgainButton acts as the load-once guard for every lost-screen asset. Those
                // assets are loaded only the first time this screen is entered.
                if (playAgainButton == null) {

                    playAgainButton = new Button(28, 188, "/res/playagain0.png", "/res/playagain1.png");
                    homeButton = new Button(191, 187, "/res/game/home.png", "/res/game/home.png");

                    try {
                        for (int j = 0; j < 5; ++j) {
                            loseImages[j] = Image.createImage("/res/game/lose" + (j + 1) + ".png");
                        }
                        gameLineImage = Image.createImage("/res/game/gameline.png");
                    } catch (Exception ex4) {
                        ex4.printStackTrace();
                    }
                }
                frameCounter = 0;

                break;
            }
        }
        // The assignment comes after the loading, so the game thread never paints the new screen
        // with its images unset.
        state = screen;
    }

    public final void run() {
        final Thread currentThread = Thread.currentThread();

        // The loop ends as soon as gameThread refers to any thread other than the one running it.
        while (currentThread == gameThread) {
            this.frameStartTime = System.currentTimeMillis();

            try {
                // Every frame counts here, whatever the screen. The screens that wait a number of
                // frames rely on switchScreen having zeroed the counter.
                ++this.frameCounter;

                // The first switch applies the input for this frame. The second switch does the
                // per-frame update, so input is handled before the clock ticks and before the
                // end-of-round check.
                switch (state) {
                    case 0: {
                        // MenuController handles the key in the menu. The key is cleared right
                        // after, so it counts once.
                        this.screenManager.handleKey(this.lastKey);
                        this.lastKey = 0;
                        break;
                    }
                    case 1: {

                        if (this.waitingForInput) {

                            // The '5' key (also 'g' and 'G') or backspace (8) dismisses the start
                            // banner without entering a letter.
                            if (this.lastKey == KEY_NUM5 || this.lastKey == 8) {
                                this.waitingForInput = false;

                            }
                        } else {

                            // A typed letter is taken only if the word is still shorter than the
                            // answer and lastChar is an ASCII letter. It is upper-cased and
                            // matched to the first unused slot holding it. For example, with E in
                            // slots 2 and 7, the first E takes slot 2 and the second takes slot 7.
                            if (this.answer.length() > this.userWord.length() && ((lastChar >= 'A' && lastChar <= 'Z') || (lastChar >= 'a' && lastChar <= 'z'))) {

                                upperChar = String.valueOf(lastChar).toUpperCase();
                                lastChar = upperChar.charAt(0);
                                for (int k = 0; k < this.letters.length; ++k) {
                                    if (this.letters[k] == lastChar && !this.letterUsed[k]) {
                                        this.userWord.append(lastChar);
                                        System.out.println("userword" + this.userWord);
                                        // Records which slot this letter came from. Backspace
                                        // reads it from the top of this stack to free the right
                                        // slot.
                                        this.letterIndexStack[this.userWord.length() - 1] = k;
                                        this.letterUsed[k] = true;
                                        ++this.userWordLength;
                                        if (this.userWordLength > 9) {
                                            this.userWordLength = 0;
                                        }
                                        // lastChar is reset only when a letter is accepted, so a
                                        // matched key does not add the same letter again on the
                                        // next frame.
                                        lastChar = ' ';
                                        upperChar = "";
                                        break;
                                    }
                                }
                            }

                            // A word needs more than two letters to be submitted. A shorter one
                            // only raises limitFlag, which shows the limited-word banner.
                            if (this.lastKey == this.submitKey) {
                                if (this.userWord.length() > 2) {
                                    this.userWordLength = 0;

                                    this.submitWord();
                                } else {
                                    this.limitFlag = true;
                                }
                            } else if (this.lastKey == this.menuKey) {

                                // Opens the menu with the Continue item shown and focused, the
                                // same way hideNotify does.
                                this.screenManager.expandedMenu = true;
                                this.screenManager.selectedItem = 0;
                                switchScreen(0);
                            } else if (this.lastKey == 8) {
                                if (this.userWord.length() > 0) {

                                    // Frees the slot of the last letter before deleting it. The
                                    // order matters, because the stack index comes from the
                                    // current length.
                                    this.letterUsed[this.letterIndexStack[this.userWord.length() - 1]] = false;
                                    this.userWord.deleteCharAt(this.userWord.length() - 1);

                                    --this.userWordLength;
                                }

                            } else if (this.lastKey == LEFT) {

                                // Keyboard scrolling is possible only after at least one left
                                // shift, since hintsAvailable is then above zero. It moves every
                                // word position from the newest down to slot 0.
                                if (this.hintsAvailable > 0) {
                                    ++this.leftCount;
                                    if (this.tiles[1].offsetX < 18) {
                                        for (int l = this.submittedWords.size(); l >= 0; --l) {

                                            this.tiles[l].shiftingIn = true;
                                            this.tiles[l].update();

                                        }
                                    }
                                }

                            } else if (this.lastKey == RIGHT) {
                                if (this.hintsAvailable > 0) {
                                    --this.rightMoves;
                                    --this.leftCount;
                                    // Starts the shift only while the newest word sits past x 238,
                                    // the last column.
                                    if (this.tiles[this.submittedWords.size()].offsetX > 238) {

                                        for (int n2 = 0; n2 <= this.submittedWords.size(); ++n2) {
                                            this.tiles[n2].shiftingOut = true;
                                            this.tiles[n2].update();
                                        }
                                    }
                                }
                            }
                        }

                        this.lastKey = 0;
                        break;
                    }

                    case 3: {

                        if (this.lastKey == this.submitKey) {

                            // Submit on the won screen moves on to a new puzzle. score keeps its
                            // points, and only roundScore starts again.
                            resetTimer();
                            startNewWord();
                            this.roundScore = 0;
                            this.waitingForInput = true;
                            switchScreen(1);
                        } else if (this.lastKey == this.menuKey) {
                            this.screenManager.expandedMenu = false;
                            this.screenManager.selectedItem = 1;
                            switchScreen(0);
                        } else if (this.lastKey == KEY_NUM5 || this.lastKey == 'g' || this.lastKey == 'G') {
                            // Replays the same letters: clearRoundState keeps letters and
                            // targetCount. Points from this round are taken back off score.
                            clearRoundState();
                            resetTimer();
                            this.score -= this.roundScore;
                            this.roundScore = 0;
                            this.roundCount = 0;
                            this.waitingForInput = true;
                            switchScreen(1);
                        }

                        this.lastKey = 0;
                        break;
                    }

                    case 4: {

                        if (this.lastKey == this.submitKey) {
                            // start new game
                            this.waitingForInput = true;

                            clearRoundState();
                            resetTimer();
                            // minutes and seconds are set here because the play screen shows them
                            // at once, while the clock is still waiting for a start press.
                            minutes = timeLeft / 60;
                            seconds = timeLeft % 60;
                            this.score -= this.roundScore;
                            // score is zeroed outright, so the subtraction just before it has no
                            // lasting effect on score.
                            this.score = 0;
                            this.roundScore = 0;
                            this.roundCount = 0;
                            switchScreen(1);
                        } else if (this.lastKey == this.menuKey) {

                            this.screenManager.expandedMenu = false;
                            this.screenManager.selectedItem = 1;
                            switchScreen(0);
                        }

                        this.lastKey = 0;
                        break;
                    }

                    case 5: {
                        // The start press counts only after more than 15 frames on this screen.
                        // The clock starts on the next frame, because waitingForInput is cleared.
                        if (frameCounter > 15 && lastKey == KEY_NUM5) {
                            frameCounter = 0;
                            minutes = timeLeft / 60;
                            seconds = timeLeft % 60;
                            this.waitingForInput = false;
                            this.showTouchToStart = false;
                            this.switchScreen(1);
                        }
                        this.lastKey = 0;
                        break;
                    }
                }

                switch (this.state) {

                    case 0: {

                        switch (screenManager.state) {
                            case 0: {

                                // Splash: after 60 frames, the logo and background references are
                                // dropped and the main menu is shown. paint draws the logo only
                                // for the first 40 frames.
                                if (frameCounter <= 60) {
                                    break;
                                }
                                screenManager.logoImage = null;
                                screenManager.menuBackground = null;
                                screenManager.setState(MenuController.MENU);
                                break;
                            }

                        }
                        break;
                    }

                    case 1: {

                        ++this.blinkCounter;
                        if (this.blinkCounter > 20) {
                            this.blinkCounter = 0;
                        }

                        if (this.state == 1 && !this.waitingForInput) {
                            // One second comes off the clock every 20 frames. At the 35 ms target
                            // pace that is at least 700 ms of real time per game second, so the
                            // 180-second round runs for 3600 frames.
                            timeLeft = ((this.frameCounter % 20 == 0) ? (timeLeft - 1) : timeLeft);
                        }
                        if (!this.waitingForInput) {
                            minutes = timeLeft / 60;
                            seconds = timeLeft % 60;
                        }
                        // Bonus of 10 points each time the word count reaches a multiple of
                        // targetCount above the target itself. With a target of 12, the bonus is
                        // paid at 24 and 36, not at 12. lastSubmitCount keeps it from being paid
                        // again on later frames.
                        if (this.submittedWords.size() > 0 && this.submittedWords.size() > this.targetCount && this.submittedWords.size() % this.targetCount == 0 && this.lastSubmitCount != this.submittedWords.size()) {
                            this.roundScore += 10;
                            this.score += 10;

                            if (this.screenManager.soundOn) {

                                try {
                                    // The player is created and prefetched once and then reused. A
                                    // sound that is still playing is not restarted. Sound errors
                                    // are ignored, so play goes on without audio.
                                    if (this.catchSound == null) {

                                        this.catchSound = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/iconCatched.wav"), "audio/x-wav");

                                        // A sound that is still playing is not restarted.
                                        if (this.catchSound.getState() != Player.STARTED) {

                                            this.catchSound.realize();
                                            this.catchSound.prefetch();

                                            this.catchSound.start();
                                        }
                                    } else {
                                        if (this.catchSound.getState() != Player.STARTED) {
                                            this.catchSound.start();
                                        }
                                    }
                                } catch (Exception ex5) {
                                }

                            }

                            this.lastSubmitCount = this.submittedWords.size();
                        }
                        // The best score shown during play follows the score only when a previous
                        // best above 0 exists. Otherwise it is settled at the end of the round.
                        if (this.score > this.bestScore && this.bestScore > 0) {
                            this.bestScore = this.score;
                        }
                        if (this.score >= this.bestScore && this.gameOverFlag) {
                            this.overTimer++;

                        }

                        // The round ends only when the clock reads 0:00. Fewer than targetCount
                        // words goes to the lost screen; otherwise the round is won.
                        if (seconds <= 0 && minutes <= 0 && this.submittedWords.size() < this.targetCount) {
                            // Compared against the stored high score before it is updated below,
                            // so the flag marks a new record.
                            this.gameOverFlag = this.score > this.midlet.highScore;
                            if (this.score > this.bestScore) {
                                this.bestScore = this.score;

                                // A new best is written back to the midlet at once. overTimer
                                // starts again for the best-score display.
                                this.midlet.highScore = this.bestScore;
                                this.overTimer = 0;
                                switchScreen(4);

                            } else {
                                // Picks lose image 0 to 3 of the five loaded, because the upper
                                // bound is exclusive.
                                this.loseImageIndex = this.randomInRange(0, 4);
                                switchScreen(4);

                            }
                            System.out.println(" in game over navigation");
                        } else if (seconds <= 0 && minutes <= 0 && this.targetCount <= this.submittedWords.size()) {
                            this.winImageIndex = this.randomInRange(0, 1);
                            switchScreen(3);

                            // Level changes only on a won round whose count is a multiple of 5,
                            // cycling 1, 2, 3 and back to 1. The new level reaches WordBank on the
                            // next setDifficulty call.
                            if (this.roundCount % 5 == 0) {
                                ++this.level;
                                if (this.level > 3) {
                                    this.level = 1;
                                }

                            }
                        }
                    }
                    break;

                }
                repaint();
                // frameStartTime is reused to hold the time this frame took. The thread sleeps for
                // the rest of 35 ms; for example, a 12 ms frame sleeps 23 ms, and a frame of 35 ms
                // or more does not sleep.
                this.frameStartTime = System.currentTimeMillis() - this.frameStartTime;
                if (this.frameStartTime < 35L) {
                    Thread.sleep(35L - this.frameStartTime);
                }

            } catch (Exception ex6) {
                // Any exception in a frame is printed and the loop goes on with the next frame.
                ex6.printStackTrace();
            }
        }
    }

    /**
     * min is inclusive and max is exclusive, so (10, 14) returns 10..13. max must be greater than
     * min, or the modulo divides by zero.
     */
    private int randomInRange(final int min, final int max) {

        // Math.abs keeps the remainder non-negative, so the result stays between min and max - 1.
        return min + Math.abs(this.rangeRandom.nextInt()) % (max - min);
    }

    private void clearRoundState() {
        // Used by replay and restart. letters, answer and targetCount are kept, so the round
        // starts again on the same puzzle.
        this.wordList.setDifficulty(this.level);
        this.submittedWords.removeAllElements();

        // Frees slots 0 to 9, which are the slots that drawGame shows as tiles and that the
        // pointer tests hit.
        for (int i = 0; i < 10; i++) {
            this.letterUsed[i] = false;

        }

        this.userWord.delete(0, this.userWord.length());

        System.out.println(" target" + targetCount);
        this.duplicateWord = false;
        wrongWordFlag = false;
        this.masterWordFlag = false;
        this.limitFlag = false;
        // Moves the placement cursor back to the top of the first column. The Slider positions are
        // left as they are.
        this.lineX = 18;
        this.lineY = 56;
        this.waitingForInput = true;
        this.hintsAvailable = 0;
        this.leftCount = 0;
        this.rightMoves = 0;
    }

    private void startNewWord() {
        System.out.println("in reset");
        wordList.setDifficulty(level);

        // The letters and the answer come from the same nextPuzzle call. The answer is read from
        // currentWord right after, so the two match.
        this.letters = this.wordList.nextPuzzle(5);
        this.answer = this.wordList.currentWord;
        ++this.roundCount;
        // Each puzzle's letter array is appended to wordHistory, which grows by one entry per new
        // word.
        this.wordHistory.addElement(this.letters);
        this.submittedWords.removeAllElements();
        for (int i = 0; i < 10; i++) {
            this.letterUsed[i] = false;

        }

        this.userWord.delete(0, this.userWord.length());

        this.wordList.isValidWord(this.letters.toString());
        if (level == 1) {
            // The target range grows with the level: level 1 gives 10 to 13 and level 2 gives 13
            // to 16, because the upper bound is exclusive.
            this.targetCount = this.randomInRange(10, 14);
        } else if (level == 2) {
            targetCount = randomInRange(13, 17);
        } else {

            // From level 3 on, the target is the dictionary size divided by 7. For example, 98
            // words gives 14; above 20 it is replaced by a draw of 13 to 19, and below 7 by 13 or
            // 14.
            targetCount = wordList.dictionarySize / 7;
            if (targetCount > 20) {
                targetCount = randomInRange(13, 20);
            } else if (targetCount < 7) {
                targetCount = randomInRange(13, 15);
            }

        }

        System.out.println(" target" + targetCount);

        // Word placement starts again at the top of the first column for the new puzzle.
        lineX = 18;
        lineY = 56;

        this.hintsAvailable = 0;
        this.leftCount = 0;
        this.rightMoves = 0;

    }

    private void drawLetter(final char c, final Graphics graphics, final int x, final int y) {
        // The clip is saved because drawing a glyph narrows it. It is restored afterwards so later
        // drawing is not cut off.
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        // 'A' gives 0 and 'Z' gives 25.
        final int glyph = c - 'A';
        // Only upper-case A to Z are drawn; any other char draws nothing.
        if (glyph >= 0 && glyph < 26) {
            // cut the glyph out of the letter sheet
            graphics.clipRect(x, 183, charWidths[glyph] + 1, 13);
            // The letter sheet has 16 glyphs per column, 19 pixels wide and 13 high. Shifting the
            // image by column * 19 and row * 13 puts the glyph under the clip. For example, R
            // gives glyph 17: column 1, row 1, so the image is drawn 19 pixels left and 13 pixels
            // up.
            graphics.drawImage(this.whiteAlphaImage, x - (glyph >> 4) * 19, 183 - (glyph & 0xF) * 13, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    private void submitWord() {
        if (this.userWord.length() > 2) {
            System.out.println("user word" + this.userWord);
            final String string = this.userWord.toString();
            // The puzzle's whole word is checked first. Entering it only shows the master-word
            // banner; it earns no points and is not added to the list.
            if (this.answer.equals(string)) {
                this.masterWordFlag = true;
            } else {

                // A word is accepted only if WordBank knows it and it is not already in this
                // round's list. Both checks are on the upper-case string.
                if (this.wordList.isValidWord(string) && !this.submittedWords.contains(string)) {

                    if (this.leftCount > 0) {
                        System.out.println("left cnt in left" + this.leftCount);

                        // If the player had scrolled back, every position moves left by 110 until
                        // the newest lies at or left of x 238. For example, a newest word at 458
                        // moves to 348 and then to 238.
                        do {
                            for (int n2 = 0; n2 <= this.submittedWords.size(); ++n2) {
                                this.tiles[n2].offsetX -= 110;
                            }
                            this.leftCount = 0;
                        } while (this.tiles[this.submittedWords.size()].offsetX != 238 && this.tiles[this.submittedWords.size()].offsetX >= 238);
                    }
                    // start a new column every four words
                    if (this.submittedWords.size() % 4 == 0 && this.submittedWords.size() > 0) {
                        if (this.submittedWords.size() >= 12) {

                            this.hintsAvailable++;
                            this.rightMoves++;
                            for (int n2 = 0; n2 <= this.submittedWords.size(); ++n2) {
                                this.tiles[n2].offsetX -= 110;
                                this.lineY = 56;
                            }

                        } else {
                            this.lineX += 110;
                            this.lineY = 56;
                        }
                    }
                    // last column is full: shift all columns out
                    if (this.tiles[this.submittedWords.size()].offsetX == 238 && this.lineY == 131) {

                        this.hintsAvailable++;
                        this.rightMoves++;
                        for (int n2 = 0; n2 <= this.submittedWords.size(); ++n2) {
                            this.tiles[n2].offsetX -= 110;
                            this.lineY = 56;
                        }

                    }

                    // The same scroll-back step as above, repeated after the column checks, for
                    // when leftCount is still above zero at this point.
                    if (this.leftCount > 0) {
                        System.out.println("left cnt in left" + this.leftCount);

                        do {
                            for (int n2 = 0; n2 <= this.submittedWords.size(); ++n2) {
                                this.tiles[n2].offsetX -= 110;
                            }
                            this.leftCount = 0;
                        } while (this.tiles[this.submittedWords.size()].offsetX != 238 && this.tiles[this.submittedWords.size()].offsetX >= 238);

                        if (this.tiles[this.submittedWords.size()].offsetX == 238 && this.lineY == 131) {

                            this.hintsAvailable++;
                            this.rightMoves++;
                            for (int n2 = 0; n2 <= this.submittedWords.size(); ++n2) {
                                this.tiles[n2].offsetX -= 110;
                                this.lineY = 56;
                            }

                        }
                    }

                    // The word is added before it is placed, so its position lives at tiles[size],
                    // which is one past its list index.
                    this.submittedWords.addElement(string);

                    this.tiles[this.submittedWords.size()].offsetX = lineX;
                    this.tiles[this.submittedWords.size()].anchorY = lineY;

                    // The next word goes 16 pixels below this one, in the same column.
                    lineX = this.tiles[this.submittedWords.size()].offsetX;
                    lineY = this.tiles[this.submittedWords.size()].anchorY + 16;

                    // Points depend on length: 3 or 4 letters earn 4, 5 or 6 earn 5, and 7 or 8
                    // earn 6. Other lengths add nothing.
                    switch (this.userWord.length()) {
                        case 3:
                        case 4: {
                            this.roundScore+=4;
                            this.score+=4;
                            break;
                        }
                        case 5:
                        case 6: {
                            this.roundScore += 5;
                            this.score += 5;
                            break;
                        }
                        case 7:
                        case 8: {
                            this.roundScore += 6;
                            this.score += 6;
                            break;
                        }
                    }
                    this.userWord.delete(0, string.length());

                    if (this.screenManager.soundOn) {
                        try {
                            if (this.correctSound == null) {

                                this.correctSound = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Correct.wav"), "audio/x-wav");
                                if (this.correctSound.getState() != Player.STARTED) {

                                    this.correctSound.realize();
                                    this.correctSound.prefetch();

                                    this.correctSound.start();
                                }
                            } else {
                                if (this.correctSound.getState() != Player.STARTED) {
                                    this.correctSound.start();
                                }
                            }
                        } catch (Exception ex) {
                        }


                    }
                    System.out.println("coreect      ");

                } else {
                    // A known word that was already entered only shows the word-exists banner. Any
                    // other rejection shows the wrong-word banner, plays a sound and vibrates for
                    // 300 ms.
                    if (this.submittedWords.contains(string)) {
                        this.duplicateWord = true;
                    } else {
                        this.wrongWordFlag = true;

                        if (this.screenManager.soundOn) {
                            try {
                                if (this.wrongSound == null) {

                                    this.wrongSound = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Wrong.wav"), "audio/x-wav");
                                    if (this.wrongSound.getState() != Player.STARTED) {

                                        this.wrongSound.realize();
                                        this.wrongSound.prefetch();

                                        this.wrongSound.start();
                                    }
                                } else {
                                    if (this.wrongSound.getState() != Player.STARTED) {
                                        this.wrongSound.start();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }

                        if (this.screenManager.vibrateOn) {

                            try {

                                this.midlet.display.vibrate(300);
                            } catch (Exception ex2) {
                            }
                        }

                    }
                    // Every word that is not accepted, apart from the whole word, also vibrates
                    // for 100 ms when vibration is on.
                    if (this.screenManager.vibrateOn) {
                        this.midlet.display.vibrate(100);

                    }
                }
            }

            // Runs for every outcome, so the typed word is cleared and all ten letter slots are
            // freed whether the word was accepted or not.
            this.userWord.delete(0, string.length());
            for (int i = 0; i < 10; i++) {
                this.letterUsed[i] = false;

            }
            System.out.println("word submit");

        } else {
            // Reached when a touch release on enter calls this with two letters or fewer. The key
            // path checks the length before calling.
            this.limitFlag = true;
        }

    }

    // game state
    private void drawGame(final Graphics graphics) {
        // Nothing is drawn until touch or keyboard input has been enabled on this canvas.
        if (this.touchEnabled || this.keyboardEnabled) {
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            // drawing letters to screen

            for (int i = 0; i <= 9; i++) {
                // Tiles sit 31 pixels apart from x 7 at y 175. The selected one uses the pressed
                // image, and only unselected tiles update letterX. For example, slot 3 has its
                // tile at x 100 and its glyph at x 108.
                if (this.selectedTile != i) {
                    graphics.drawImage(this.buttonImages[0], 7 + i * 31, 175, Graphics.TOP | Graphics.LEFT);
                    this.letterX[i] = 7 + i * 31 + 8;
                } else if (this.selectedTile >= 0) {
                    graphics.drawImage(this.buttonImages[1], 7 + this.selectedTile * 31, 175, Graphics.TOP | Graphics.LEFT);
                }

            }

            for (int i = 0; i < letters.length; i++) {
                if (!letterUsed[i]) {
                    // W is moved 4 pixels left because its glyph is the widest in charWidths, 20
                    // pixels against 12 for most letters.
                    if (this.letters[i] == 'W') {

                        this.drawLetter(this.letters[i], graphics, this.letterX[i] - 4, 183);
                        System.out.println("here in w");

                    } else {
                        this.drawLetter(this.letters[i], graphics, this.letterX[i], 183);
                    }
                }
            }

            graphics.setColor(0, 0, 0);

            graphics.setFont(Fonts.smallFont);

            if (this.state == 1 && !this.waitingForInput) {

                // Remaining-word counter. Two digits start 5 pixels further left so that they fill
                // the same space as one. When the count reaches zero, the target-reached image
                // replaces it.
                if (this.targetCount - this.submittedWords.size() > 0) {
                    graphics.drawImage(this.miniImage, ((designWidth - this.miniImage.getWidth()) >> 1) - 15, 36, Graphics.TOP | Graphics.LEFT);
                    if (targetCount - submittedWords.size() > 9) {
                        // double digit
                        textRenderer.drawDigits(targetCount - submittedWords.size() + "", graphics, 223, 38, 0, 0);
                    } else {

                        textRenderer.drawDigits(targetCount - submittedWords.size() + "", graphics, 228, 38, 0, 0);
                    }

                } else {
                    graphics.drawImage(this.targetImage, (designWidth - this.targetImage.getWidth()) >> 1, 37, Graphics.TOP | Graphics.LEFT);

                }

            }

            // The minute is drawn with one leading zero, which fits the 0 to 3 minutes that
            // resetTimer allows. Seconds below 10 get their own leading zero.
            textRenderer.drawDigits("0" + minutes, graphics, 12, 11, 0, 0);
            if (seconds < 10) {
                textRenderer.drawDigits("0" + seconds, graphics, 43, 11, 0, 0);
            } else {
                textRenderer.drawDigits(seconds + "", graphics, 43, 11, 0, 0);
            }
            textRenderer.drawDigits(":", graphics, 34, 10, 0, 0);

            textRenderer.drawDigits(score + "", graphics, 135, 11, 0, 0);
            textRenderer.drawDigits(bestScore + "", graphics, 257, 11, 0, 0);
            textRenderer.drawCenteredWrappedText(userWord.toString(), graphics, 20, 152, 0, 265, 1);
            if (this.state == 1) {

                // Word j is drawn at the position in tiles[j + 1], to match where submitWord
                // stored it.
                for (int j = 0; j < this.submittedWords.size(); j++) {
                    textRenderer.drawWrappedText((String) this.submittedWords.elementAt(j), graphics, this.tiles[j + 1].offsetX,
                            this.tiles[j + 1].anchorY, 0, 640, 0);

                }
            }

            // start image
            if (this.waitingForInput) {
                // Start banner with the round's target number. It takes priority over the other
                // banners, which wait until play starts.
                graphics.drawImage(this.startImage, this.designWidth >> 1, 55 + this.startImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                textRenderer.drawDigits(targetCount + "", graphics, (this.designWidth - 25) >> 1, 82, 0, 0);
                this.flashCounter++;
                if (this.flashCounter > 30) {
                    this.flashCounter = 0;
                }
            } else if (this.wrongWordFlag) {
                graphics.drawImage(this.wrongImage, 31, 121, Graphics.TOP | Graphics.LEFT);
                this.flashCounter++;
                if (this.flashCounter > 30) {
                    this.flashCounter = 0;
                    this.wrongWordFlag = false;
                }
            } else if (this.limitFlag) {
                graphics.drawImage(this.limitedImage, 30, 119, Graphics.TOP | Graphics.LEFT);
                this.flashCounter++;
                if (this.flashCounter > 30) {
                    this.flashCounter = 0;
                    this.limitFlag = false;
                }
            } else if (this.masterWordFlag) {
                graphics.drawImage(this.masterImage, 32, 120, Graphics.TOP | Graphics.LEFT);
                this.flashCounter++;
                if (this.flashCounter > 30) {
                    this.flashCounter = 0;
                    this.masterWordFlag = false;
                }
            }

            // enter button
            this.enterButton.paint(graphics);
            // The word-exists banner is drawn apart from the chain above and shares flashCounter
            // with whichever banner is showing.
            if (this.duplicateWord) {
                graphics.drawImage(this.wordExistImage, 70, 108, Graphics.TOP | Graphics.LEFT);
                this.flashCounter++;
                if (this.flashCounter > 30) {
                    this.flashCounter = 0;
                    this.duplicateWord = false;
                }
            }
            // arrows
            if (this.hintsAvailable > 0) {
                // Only the left arrow shows while rightMoves equals hintsAvailable, and only the
                // right arrow while leftCount equals it. Otherwise both arrows are drawn.
                if (this.hintsAvailable == this.rightMoves) {
                    graphics.drawImage(this.leftArrowImage, 3, 72, Graphics.TOP | Graphics.LEFT);
                } else if (this.hintsAvailable == this.leftCount) {
                    graphics.drawImage(this.rightArrowImage, 304, 72, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.drawImage(leftArrowImage, 3, 72, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(rightArrowImage, 304, 72, Graphics.TOP | Graphics.LEFT);

                }
            }

            graphics.drawImage(this.bestImage, 447, 4, Graphics.TOP | Graphics.LEFT);
            this.menuButton.paint(graphics);
            System.out.println("keyva" + lastChar);

            // In state 5, the touch image is drawn over the game view. The start image is lower
            // and has no target number; otherwise the image carries the target count.
            if (this.state == 5) {
                if (this.showTouchToStart) {
                    graphics.drawImage(this.touchImage, this.designWidth >> 1, 65 + this.touchImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    graphics.drawImage(this.touchImage, this.designWidth >> 1, 55 + this.touchImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    textRenderer.drawDigits(targetCount + "", graphics, (this.designWidth - 25) >> 1, 82, 0, 0);
                }


            }

        }
    }

    private void resetTimer() {

        // Each round lasts 180 seconds, which shows as 3:00.
        timeLeft = 180;
        minutes = timeLeft / 60;
        seconds = timeLeft % 60;
    }

    public final void paint(final Graphics graphics) {

        // Clears the design area to a near-black colour before any screen draws.
        graphics.setColor(0x080C08);
        graphics.fillRect(0, 0, designWidth, designHeight);
        graphics.setFont(font);
        switch (state) {
            case 0: {
                Graphics g = graphics;
                g.setFont(screenManager.font);
                switch (screenManager.state) {
                    case 0: {
                        // Splash: the logo is centred on white for the first 40 frames. The menu
                        // background follows until run switches to the menu at frame 60.
                        if (frameCounter < 40) {
                            g.setColor(16777215);
                            g.fillRect(0, 0, screenManager.canvasWidth, screenManager.canvasHeight);
                            g.drawImage(screenManager.logoImage, (screenManager.canvasWidth >> 1), (screenManager.canvasHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        }
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                    case 1: {
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.titleImage, 10, 71, Graphics.TOP | Graphics.LEFT);
                        if (screenManager.expandedMenu) {
                            screenManager.continueButton.paint(g);
                        }
                        screenManager.playButton.paint(g);
                        screenManager.optionButton.paint(g);
                        screenManager.helpButton.paint(g);
                        screenManager.aboutButton.paint(g);
                        screenManager.exitButton.paint(g);
                        // draw the focused item in its pressed look
                        switch (screenManager.selectedItem) {
                            case 0:
                                if (screenManager.expandedMenu && screenManager.continueButton.state == 0) {
                                    screenManager.continueButton.state = 1;
                                    screenManager.continueButton.paint(g);
                                    screenManager.continueButton.state = 0;
                                }
                                break;
                            case 1:
                                if (screenManager.playButton.state == 0) {
                                    screenManager.playButton.state = 1;
                                    screenManager.playButton.paint(g);
                                    screenManager.playButton.state = 0;
                                }
                                break;
                            case 2:
                                if (screenManager.optionButton.state == 0) {
                                    screenManager.optionButton.state = 1;
                                    screenManager.optionButton.paint(g);
                                    screenManager.optionButton.state = 0;
                                }
                                break;
                            case 3:
                                if (screenManager.helpButton.state == 0) {
                                    screenManager.helpButton.state = 1;
                                    screenManager.helpButton.paint(g);
                                    screenManager.helpButton.state = 0;
                                }
                                break;
                            case 4:
                                if (screenManager.aboutButton.state == 0) {
                                    screenManager.aboutButton.state = 1;
                                    screenManager.aboutButton.paint(g);
                                    screenManager.aboutButton.state = 0;
                                }
                                break;
                            case 5:
                                if (screenManager.exitButton.state == 0) {
                                    screenManager.exitButton.state = 1;
                                    screenManager.exitButton.paint(g);
                                    screenManager.exitButton.state = 0;
                                }
                                break;
                        }
                        break;
                    }
                    case 2: {
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.headerImage, 13, 15, Graphics.TOP | Graphics.LEFT);
                        // The options header reuses the options button's second image, centred at
                        // the top.
                        g.drawImage(screenManager.optionButton.images[1], screenManager.canvasWidth >> 1, 1, Graphics.TOP | Graphics.HCENTER);
                        if (screenManager.soundOn) {
                            screenManager.soundOnButton.paint(g);
                        } else {
                            screenManager.soundOffButton.paint(g);
                        }
                        if (screenManager.vibrateOn) {
                            screenManager.vibrateOnButton.paint(g);
                        } else {
                            screenManager.vibrateOffButton.paint(g);
                        }
                        // Focus 0 is the sound toggle and focus 1 is the vibration toggle.
                        // Whichever button matches the current setting is drawn pressed.
                        if (screenManager.optionFocus == 0) {
                            if (screenManager.soundOn) {
                                if (screenManager.soundOnButton.state == 0) {
                                    screenManager.soundOnButton.state = 1;
                                    screenManager.soundOnButton.paint(g);
                                    screenManager.soundOnButton.state = 0;
                                }
                            } else if (screenManager.soundOffButton.state == 0) {
                                screenManager.soundOffButton.state = 1;
                                screenManager.soundOffButton.paint(g);
                                screenManager.soundOffButton.state = 0;
                            }
                        } else if (screenManager.optionFocus == 1) {
                            if (screenManager.vibrateOn) {
                                if (screenManager.vibrateOnButton.state == 0) {
                                    screenManager.vibrateOnButton.state = 1;
                                    screenManager.vibrateOnButton.paint(g);
                                    screenManager.vibrateOnButton.state = 0;
                                }
                            } else if (screenManager.vibrateOffButton.state == 0) {
                                screenManager.vibrateOffButton.state = 1;
                                screenManager.vibrateOffButton.paint(g);
                                screenManager.vibrateOffButton.state = 0;
                            }
                        }
                        screenManager.homeButton.paint(g);
                        break;
                    }
                    case 3: {
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.headerImage, 13, 15, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.helpButton.images[1], screenManager.canvasWidth >> 1, 1, Graphics.TOP | Graphics.HCENTER);
                        // Because + binds before >>, this computes (4 + designWidth - width) / 2.
                        g.drawImage(screenManager.helpTextImage, 4 + (designWidth - screenManager.helpTextImage.getWidth()) >> 1, 80, Graphics.TOP | Graphics.LEFT);
                        screenManager.homeButton.paint(g);
                        break;
                    }
                    case 4: {
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.headerImage, 13, 15, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.aboutButton.images[1], screenManager.canvasWidth >> 1, 1, Graphics.TOP | Graphics.HCENTER);
                        if (screenManager.aboutImage != null) {
                            g.drawImage(screenManager.aboutImage, screenManager.canvasWidth >> 1, 40, Graphics.TOP | Graphics.HCENTER);
                        }
                        screenManager.homeButton.paint(g);
                        break;
                    }
                    case 5: {
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.titleImage, screenManager.canvasWidth >> 1, 48, Graphics.HCENTER | Graphics.VCENTER);
                        screenManager.singlePlayerButton.paint(g);
                        screenManager.multiPlayerButton.paint(g);
                        screenManager.homeButton.paint(g);
                        break;
                    }
                    case 6: {
                        g.drawImage(screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(screenManager.titleImage, screenManager.canvasWidth >> 1, 48, Graphics.HCENTER | Graphics.VCENTER);
                        screenManager.nfcButton.paint(g);
                        screenManager.samePhoneButton.paint(g);
                        screenManager.homeButton.paint(g);
                        break;
                    }
                }
                break;
            }

            case 1:
            case 5: {

                drawGame(graphics);
                break;
            }

            case 3: {
                graphics.drawImage(this.screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                graphics.drawImage(this.gameLineImage, 13, 15, Graphics.TOP | Graphics.LEFT);
                // Subtraction binds before the shift, so the x is (canvasWidth - width) / 2. For
                // example, a 200-pixel image on a 320-pixel canvas gives 60.
                graphics.drawImage(this.winImages[this.winImageIndex], canvasWidth - this.winImages[this.winImageIndex].getWidth() >> 1, 66, Graphics.TOP | Graphics.LEFT);
                // Positions are set on every paint, which overrides the positions given when the
                // buttons were created.
                this.nextLevelButton.setPosition(28, 188);
                this.replayButton.setPosition(128, 188);
                this.homeButton.setPosition(226, 188);

                this.nextLevelButton.paint(graphics);
                this.homeButton.paint(graphics);
                this.replayButton.paint(graphics);
                break;
            }
            case 4: {

                // After a new record, the game view is shown with the best-score image. It is
                // hidden every tenth frame to make it blink, and after 40 frames the screen turns
                // to lose image 0 to 2.
                if (this.gameOverFlag) {
                    drawGame(graphics);
                    overTimer++;

                    if (overTimer % 10 != 0) {
                        graphics.drawImage(this.bestScoreImage, canvasWidth - this.bestScoreImage.getWidth() >> 1, 62, Graphics.TOP | Graphics.LEFT);
                    }
                    if (overTimer > 40) {
                        gameOverFlag = false;
                        overTimer = 0;
                        loseImageIndex = randomInRange(0, 3);
                    }

                } else {
                    graphics.drawImage(this.screenManager.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.gameLineImage, 13, 15, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.loseImages[this.loseImageIndex], canvasWidth - this.loseImages[this.loseImageIndex].getWidth() >> 1, 66, Graphics.TOP | Graphics.LEFT);

                    // Makes sure a best score reached during play is stored in the midlet before
                    // the lost screen buttons are used.
                    if (this.midlet.highScore < this.bestScore) {
                        this.midlet.highScore = this.bestScore;

                        this.gameOverFlag = false;
                        overTimer = 0;
                    }

                    this.playAgainButton.setPosition(28, 188);
                    this.homeButton.setPosition(216, 187);

                    this.playAgainButton.paint(graphics);
                    this.homeButton.paint(graphics);
                }

                break;
            }

        }
    }

    protected final void keyPressed(int keyCode) {
        // Every press is stored as a char for letter entry, including key codes that also map to
        // commands below.
        this.lastChar = (char) keyCode;

        // Any key press in play clears all four message banners.
        if (state == 1) {
            duplicateWord = false;
            wrongWordFlag = false;
            masterWordFlag = false;
            limitFlag = false;
        }

        // Keys not mapped below leave lastKey at 1. This marks a press without matching any
        // command, so run only uses lastChar for them.
        this.lastKey = 1;
        // Soft keys are matched on the absolute code because handsets report them with either
        // sign.
        if (Math.abs(keyCode) == 6 || Math.abs(keyCode) == 21) {
            this.lastKey = this.submitKey;
        } else if (Math.abs(keyCode) == 7 || Math.abs(keyCode) == 22) {
            this.lastKey = this.menuKey;
        } else if (keyCode == KEY_NUM1 || keyCode == 'r' || keyCode == 'R') {
            this.lastKey = KEY_NUM1;
        } else if (keyCode == KEY_NUM2 || keyCode == 't' || keyCode == 'T') {
            this.lastKey = KEY_NUM2;
        } else if (keyCode == KEY_NUM3 || keyCode == 'y' || keyCode == 'Y') {
            this.lastKey = KEY_NUM3;
        } else if (keyCode == KEY_NUM4) {
            this.lastKey = KEY_NUM4;
        } else if (keyCode == KEY_NUM5 || keyCode == 'g' || keyCode == 'G') {
            this.lastKey = KEY_NUM5;
        } else if (keyCode == KEY_NUM6) {
            this.lastKey = KEY_NUM6;
        } else if (keyCode == KEY_NUM7 || keyCode == 'v' || keyCode == 'V') {
            this.lastKey = KEY_NUM7;
        } else if (keyCode == KEY_NUM8 || keyCode == 'b' || keyCode == 'B') {
            this.lastKey = KEY_NUM8;
        } else if (keyCode == KEY_NUM9 || keyCode == 'n' || keyCode == 'N') {
            this.lastKey = KEY_NUM9;
        } else if (keyCode == KEY_STAR || keyCode == 'u' || keyCode == 'U' || keyCode == KEY_POUND || keyCode == 'j' || keyCode == 'J') {

        } else if (Math.abs(keyCode) == 8) {
            // Backspace, as 8 or -8, is stored as 8, the value run checks for.
            this.lastKey = Math.abs(keyCode);
        } else {
            // UP is treated as '2' and DOWN as '8'.
            switch (getGameAction(keyCode)) {
                case UP: {
                    this.keyPressed(KEY_NUM2);
                    break;
                }
                case LEFT: {
                    this.lastKey = LEFT;

                    break;
                }
                case DOWN: {
                    this.keyPressed(KEY_NUM8);
                    break;
                }
                case RIGHT: {
                    this.lastKey = RIGHT;
                    break;
                }
                case FIRE: {
                    if (this.state == 1) {

                        // A FIRE code of -5 submits directly on the event thread while play is
                        // running. Any other FIRE only dismisses the start banner.
                        if (keyCode == -5 && !this.waitingForInput) {

                            if (this.userWord.length() > 2) {
                                this.userWordLength = 0;
                                this.submitWord();
                            } else {
                                this.limitFlag = true;
                            }
                            this.lastKey = 0;
                        } else {
                            if (this.waitingForInput) {
                                this.waitingForInput = false;
                            }
                        }

                    } else {
                        // Outside play, FIRE acts like 5, which starts the game from state 5 and
                        // replays from the won screen.
                        this.keyPressed(KEY_NUM5);
                    }
                    break;
                }
            }
        }
    }

    protected final void hideNotify() {
        // Leaving the screen during live play opens the menu with Continue shown and focused.
        // Before the start press, the screen is left unchanged.
        if (this.state == 1 && !this.waitingForInput) {
            this.screenManager.expandedMenu = true;
            this.screenManager.selectedItem = 0;
            this.switchScreen(0);
        }
    }

    protected final void keyReleased(final int keyCode) {
        // lastKey holds a key only while it is down. run must handle it in a frame before the
        // release clears it.
        this.lastKey = 0;
    }

    /**
     * Held keys do not repeat, so each press counts once.
     */
    protected final void keyRepeated(final int keyCode) {
    }

    protected final void pointerPressed(final int x, final int y) {
        switch (state) {
            case 0: {
                // In the menu, presses only set the pressed look and the focus. MenuController
                // acts on the release, through handlePointer.
                boolean value = false;
                switch (screenManager.state) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        if (screenManager.expandedMenu) {
                            value = screenManager.continueButton.tryPress(x, y);
                            if (value) {
                                screenManager.selectedItem = 0;
                            }
                        }
                        if (!value) {
                            if (value = screenManager.playButton.tryPress(x, y)) {
                                screenManager.selectedItem = 1;
                            } else if (value = screenManager.optionButton.tryPress(x, y)) {
                                screenManager.selectedItem = 2;
                            } else if (value = screenManager.helpButton.tryPress(x, y)) {
                                screenManager.selectedItem = 3;
                            } else if (value = screenManager.aboutButton.tryPress(x, y)) {
                                screenManager.selectedItem = 4;
                            } else if (value = screenManager.exitButton.tryPress(x, y)) {
                                screenManager.selectedItem = 5;
                            }
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (screenManager.soundOn) {
                            if (value = screenManager.soundOnButton.tryPress(x, y)) {
                                screenManager.optionFocus = 0;
                            }
                        } else if (value = screenManager.soundOffButton.tryPress(x, y)) {
                            screenManager.optionFocus = 0;
                        }
                        if (screenManager.vibrateOn) {
                            if (value = screenManager.vibrateOnButton.tryPress(x, y)) {
                                screenManager.optionFocus = 1;
                            }
                        } else if (value = screenManager.vibrateOffButton.tryPress(x, y)) {
                            screenManager.optionFocus = 1;
                        }
                        if (value) {
                            break;
                        }
                        screenManager.homeButton.tryPress(x, y);
                        break;
                    }
                    case 3: {
                        // A press beside the help panel, at the right edge and within its height,
                        // records pressY. pointerDragged measures scrolling from that point.
                        if (!(value = screenManager.helpPanel.tryPress(x, y)) && x > screenManager.canvasWidth - 30 && y > screenManager.helpPanel.y && y < screenManager.helpPanel.y + screenManager.helpPanel.height) {
                            screenManager.helpPanel.pressY = y;
                        }
                        if (!value) {
                            screenManager.homeButton.tryPress(x, y);
                        }
                        break;
                    }
                    case 4: {
                        value = screenManager.homeButton.tryPress(x, y);
                        break;
                    }
                    case 5: {

                        if ((value = screenManager.singlePlayerButton.tryPress(x, y)) || (value = screenManager.multiPlayerButton.tryPress(x, y))) {
                            break;
                        }
                        value = screenManager.homeButton.tryPress(x, y);
                        break;
                    }
                    case 6: {

                        if ((value = screenManager.nfcButton.tryPress(x, y)) || (value = screenManager.samePhoneButton.tryPress(x, y))) {
                            break;
                        }
                        value = screenManager.homeButton.tryPress(x, y);
                        break;
                    }
                }
                return;
            }
            case 1: {
                // Any touch in play dismisses the start banner and starts the clock.
                this.waitingForInput = false;
                if (x > 13 && x < 94 && y > 210 && y < 240) {
                    enterButton.state = 1;
                } else if (x <= 497 || x >= 640 || y <= 230 || y >= 288) {
                    if (x > 226 && x < 307 && y > 210 && y < 240) {
                        menuButton.state = 1;
                    }

                    else {
                        for (int i = 0; i <= 9; i++) {

                            // Hit test for the ten letter tiles, each 30 pixels wide from x 3 +
                            // slot * 31, at y 175 to 205. Slots already used are skipped.
                            if (x > 3 + i * 31 && x < 3 + i * 31 + 30 && y > 175 && y < 205 && !this.letterUsed[i]) {
                                duplicateWord = false;
                                wrongWordFlag = false;
                                masterWordFlag = false;
                                limitFlag = false;
                                this.waitingForInput = false;
                                this.selectedTile = i;

                                // The letter is added, and its slot recorded in the backspace
                                // stack, on release.
                                ++this.userWordLength;
                                if (this.userWordLength > 9) {
                                    this.userWordLength = 0;
                                }
                                return;

                            }
                        }
                    }
                }
                // drag check

                if (x > 0 && x < 640 && y > 42 && y < 206) {
                    // Records where a touch began inside the word area, from which drags are
                    // measured.
                    dragStartX = x;
                }

                return;
            }

            case 3: {
                if (this.nextLevelButton.tryPress(x, y)) {

                } else if (this.replayButton.tryPress(x, y)) {

                } else if (this.homeButton.tryPress(x, y)) {

                }

                return;
            }

            case 4: {
                // Taps in the first 25 frames of the lost screen are ignored, since frameCounter
                // was zeroed on entering it.
                if (frameCounter > 25) {
                    if (!this.playAgainButton.tryPress(x, y)) {
                        this.homeButton.tryPress(x, y);
                    }
                }
                break;
            }


            case 5: {
                if (this.touchEnabled || this.keyboardEnabled) {
                    break;
                }
                return;
            }

        }
    }

    protected final void pointerReleased(final int x, final int y) {
        switch (state) {
            case 0: {

                // Menu buttons act on release through MenuController, after pointerPressed has set
                // their focus.
                this.screenManager.handlePointer(x, y);
                break;
            }
            case 1: {

                if (x > 226 && x < 307 && y > 210 && y < 240) {
                    this.menuButton.state = 0;
                    // Menu is asked for through lastKey, so run opens it on the next frame rather
                    // than on the event thread.
                    this.lastKey = this.menuKey;
                }

                else if (x > 402 && x < 497 && y > 230 && y < 288) {
                    System.out.println("user word length" + this.userWord.length());
                    if (this.userWord.length() > 0) {
                        // Deletes the last letter and frees its slot, using letterIndexStack just
                        // as the backspace key does.
                        this.letterUsed[this.letterIndexStack[this.userWord.length() - 1]] = false;
                        this.userWord.deleteCharAt(this.userWord.length() - 1);
                        --this.userWordLength;
                    }
                    // remove last letter from the word
                }

                else if (x > 13 && x < 94 && y > 210 && y < 240) {

                    // submitWord does its own length check, so a short word here shows the
                    // limited-word banner.
                    this.submitWord();
                    this.userWordLength = 0;
                    this.selectedTile = -1;
                    this.enterButton.state = 0;

                }

                else {
                    for (int i = 0; i <= 9; i++) {

                        // Any release over a free tile adds its letter, whether the press began
                        // there or not. The slot is pushed onto letterIndexStack before the
                        // append, at the word's current length.
                        if (x > 3 + i * 31 && x < 3 + i * 31 + 30 && y > 175 && y < 205 && !this.letterUsed[i]) {
                            this.selectedTile = i;
                            this.letterUsed[this.selectedTile] = true;
                            this.letterIndexStack[this.userWord.length()] = i;
                            this.userWord.append(this.letters[this.selectedTile]);
                            this.selectedTile = -1;
                            return;

                        }
                    }
                }
                break;
            }

            case 3: {
                // Home only sets menuKey. run's won-screen branch then opens the menu with Play
                // focused.
                if (this.homeButton.release(x, y)) {
                    this.lastKey = menuKey;

                } else if (this.nextLevelButton.release(x, y)) {

                    resetTimer();
                    startNewWord();
                    this.roundScore = 0;

                    this.waitingForInput = true;
                    switchScreen(1);

                } else if (this.replayButton.release(x, y)) {
                    // Replays the same letters with this round's points taken back off, matching
                    // the 5 key on this screen.
                    clearRoundState();
                    resetTimer();
                    this.score -= this.roundScore;
                    this.roundScore = 0;
                    this.roundCount = 0;
                    this.waitingForInput = true;
                    switchScreen(1);
                }
                break;
            }

            case 4: {
                final boolean release = this.playAgainButton.release(x, y);
                if (release) {
                    // start new game

                    this.waitingForInput = true;

                    clearRoundState();
                    resetTimer();
                    minutes = timeLeft / 60;
                    seconds = timeLeft % 60;
                    // A new game starts with score at zero.
                    this.score = 0;
                    this.roundScore = 0;
                    this.roundCount = 0;
                    System.out.println("here");
                    switchScreen(1);
                }
                if (!release) {
                    if (this.homeButton.release(x, y)) {
                        this.screenManager.expandedMenu = false;
                        this.screenManager.selectedItem = 1;
                        switchScreen(0);
                    }
                }
                break;
            }

            case 5: {
                // A release anywhere on the start screen acts as a 5 press. run accepts it once
                // more than 15 frames have passed.
                this.lastKey = KEY_NUM5;
                break;
            }

        }
    }

    protected final void pointerDragged(final int x, final int y) {
        switch (state) {
            case 0: {

                if (screenManager.state == MenuController.HELP && screenManager.helpPanel.selectable && screenManager.helpPanel.state == 1) {
                    // Help text scrolls by the drag distance and is kept between y and y - (image
                    // height - panel height). For example, with panel y 40, height 150 and image
                    // height 400, labelY stays between -210 and 40.
                    screenManager.helpPanel.labelY += y - screenManager.helpPanel.pressY;
                    screenManager.helpPanel.pressY = y;
                    if (screenManager.helpPanel.labelY > screenManager.helpPanel.y) {
                        screenManager.helpPanel.labelY = screenManager.helpPanel.y;
                        break;
                    }
                    if (screenManager.helpPanel.labelY < screenManager.helpPanel.y - (screenManager.helpTextImage.getHeight() - screenManager.helpPanel.height)) {
                        screenManager.helpPanel.labelY = screenManager.helpPanel.y - (screenManager.helpTextImage.getHeight() - screenManager.helpPanel.height);
                    }
                }
                break;
            }
            case 1: {
                if (x > 0 && x < 640 && y > 42 && y < 206) {

                    // A drag more than 10 pixels to the right scrolls back one column while
                    // leftCount is below hintsAvailable. dragStartX is not updated during the
                    // drag, so later drag events keep stepping until leftCount reaches that limit.
                    if (x > dragStartX && x - dragStartX > 10) {
                        if (this.leftCount < this.hintsAvailable && this.hintsAvailable > 0) {
                            this.leftCount++;

                            for (int i = 0; i <= this.submittedWords.size(); i++) {
                                this.tiles[i].shiftingOut = true;
                                this.tiles[i].update();
                            }

                        }
                    } else if (x < dragStartX && dragStartX - x > 10) {
                        // A drag more than 10 pixels to the left steps forward while rightMoves is
                        // above zero, using up one rightMoves per step.
                        if (this.rightMoves > 0 && this.hintsAvailable > 0) {
                            this.rightMoves--;
                            for (int i = 0; i <= this.submittedWords.size(); i++) {
                                this.tiles[i].shiftingIn = true;
                                this.tiles[i].update();
                            }

                        }

                    }
                }

                break;
            }
        }
    }
}
