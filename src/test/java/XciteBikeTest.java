/*
 * Drives the XciteBike MIDlet inside a headless MicroEmulator started on a daemon thread, with its
 * timer cancelled so that each test steps the game by calling the mover task directly. The tests
 * share one static game instance, and each test first puts it back at a known point through
 * toMenu, startRace or startApp before pressing keys. The helpers nest: startRace goes through
 * toMenu, and finishRace expects a race already running. Assertions read the game's fields (state,
 * selectno, bikex, bikespeed and others) after each tick to check menus, the race, pausing and the
 * record store.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The game's jobs, played through the MIDlet that MicroEmulator starts, one timer tick at a time. */
public class XciteBikeTest {
    /**
     * Negative key codes as the canvas receives them for FIRE, the arrows and the left soft key.
     */
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_LEFT = -6;
    /**
     * Shared by every test, and by ExitTest, which launches its own copy in a separate JVM.
     */
    static XciteBike game;

    /** Starts the game as the emulator does, then stops its timer so that the test drives the ticks. */
    static XciteBike launch() throws Exception {
        // The in-memory record store keeps scores out of files. The system class loader lets the
        // MIDlet instance pass the instanceof check against the test's own XciteBike class.
        Thread host = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "XciteBike"}));
        // Daemon, so the emulator thread does not keep the JVM alive after the tests end.
        host.setDaemon(true);
        host.start();
        // Polls for up to 400 × 50 ms, about 20 s.
        for (int i = 0; i < 400; i++) {
            Object m = MIDletBridge.getCurrentMIDlet();
            XciteBike g = m instanceof XciteBike ? (XciteBike) m : null;
            if (g != null && g.display != null && g.display.getCurrent() == g.canvas) {
                // Cancelling does not stop a run already in progress, so the sleep lets any such
                // tick finish before the test takes over.
                g.timer.cancel();
                Thread.sleep(100);
                g.canvas.serviceRepaints();
                return g;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the MIDlet did not start");
    }

    @BeforeClass
    public static void start() throws Exception {
        game = launch();
    }

    static void tick() {
        // One call to mover.run stands for one timer tick. serviceRepaints then flushes the paint
        // before any field is read.
        game.mover.run();
        game.canvas.serviceRepaints();
    }

    static void press(int key) {
        // The key is released before the tick runs, so the tick only sees a press the canvas has
        // already latched into fields such as fire.
        game.canvas.keyPressed(key);
        game.canvas.keyReleased(key);
        tick();
    }

    /**
     * Clears what an earlier test left of a race through the game-over screen's own reset, restarts
     * the MIDlet, runs the loading bar and the intro, and opens the menu with FIRE.
     */
    static void toMenu() {
        // 15 is the game-over state that finishRace waits for.
        game.state = 15;
        tick();
        game.startApp();
        game.canvas.serviceRepaints();
        // Allows 25 loading ticks, more than the 21 that the loading test allows.
        for (int i = 0; i < 25 && game.state == 0; i++) tick();
        assertEquals(1, game.state);
        // One intro tick before FIRE, as the loading test does.
        tick();
        press(FIRE);
        assertEquals(2, game.state);
    }

    /** Start2play (or Play Again), then the countdown up to the race's first tick. */
    static void startRace() {
        toMenu();
        press(FIRE);
        assertEquals(10, game.state);
        while (game.start != 1) tick();
    }

    /** Holds UP until the race ends on the game-over screen. */
    static void finishRace() {
        game.canvas.keyPressed(UP);
        // The 1000-tick cap makes a race that never ends fail on the assert below instead of
        // hanging.
        for (int i = 0; i < 1000 && game.state == 10; i++) tick();
        game.canvas.keyReleased(UP);
        assertEquals(15, game.state);
    }

    @Test
    public void launchFillsTheLoadingBarThenFireOpensTheMenu() {
        game.startApp();
        tick();
        game.canvas.keyPressed(FIRE);
        assertEquals("keys are ignored while loading", 0, game.fire);
        int ticks = 1;
        while (game.state == 0) {
            int cnt = game.cnt;
            tick();
            ticks++;
            // Each loading tick raises cnt by exactly one. The tick at 105 is counted, hence ticks
            // starts at 1.
            if (game.state == 0) assertEquals(cnt + 1, game.cnt);
        }
        assertEquals(1, game.state);
        assertTrue(ticks <= 21);
        tick();
        press(FIRE);
        assertEquals(2, game.state);
        assertEquals(1, game.selectno);
    }

    @Test
    public void menuMovesRowByRowAndStopsAtTheEnds() {
        toMenu();
        press(UP);
        assertEquals(1, game.selectno);
        // Rows sit 15 px apart from 83: row 3 is 83 + 2×15 = 113 and row 5 is 83 + 4×15 = 143.
        assertEquals(83, game.selecty);
        press(DOWN);
        press(DOWN);
        assertEquals(3, game.selectno);
        assertEquals(113, game.selecty);
        // Six DOWNs from row 3 stop at row 6, the last row.
        for (int i = 0; i < 6; i++) press(DOWN);
        assertEquals(6, game.selectno);
        press(UP);
        assertEquals(5, game.selectno);
        assertEquals(143, game.selecty);
    }

    @Test
    public void raceCountsDownSteersAndEndsOnGameOver() {
        toMenu();
        press(FIRE); // its tick shows the first of the 40 countdown frames
        // The FIRE tick plus ticks 2 to 39 make 39 frames with start still 0. The 40th tick sets
        // it to 1.
        for (int i = 2; i < 40; i++) tick();
        assertEquals(0, game.start);
        tick();
        assertEquals(1, game.start);

        game.canvas.keyPressed(UP);
        tick();
        assertTrue(game.bikespeed > 120);
        game.canvas.keyPressed(LEFT);
        tick();
        game.canvas.keyReleased(LEFT);
        // One tick of LEFT moves the bike 7 px from 74 to 67, and one tick of RIGHT moves it back
        // to 74.
        assertEquals(67, game.bikex);
        game.canvas.keyPressed(RIGHT);
        tick();
        game.canvas.keyReleased(RIGHT);
        assertEquals(74, game.bikex);

        boolean turned = false, opponent = false;
        for (int i = 0; i < 1000 && game.state == 10; i++) {
            tick();
            turned |= game.turn != 0;
            // An oppcnt between 1 and 99 on any tick counts as an opponent having appeared.
            opponent |= game.oppcnt > 0 && game.oppcnt < 100;
        }
        game.canvas.keyReleased(UP);
        assertEquals(15, game.state);
        assertTrue(turned && opponent);
        assertTrue(game.kmcovered > 0);
        assertTrue(game.time < 9);

        tick();
        press(FIRE);
        assertEquals("the game-over screen ignores FIRE at first", 15, game.state);
        // After 20 ticks the game-over screen accepts FIRE.
        for (int i = 0; i < 20; i++) tick();
        press(FIRE);
        assertEquals(2, game.state);
        assertEquals(1, game.playagain);
        assertEquals(0, game.game);
    }

    @Test
    public void softKeyPausesTheRaceAndContinueResumesIt() throws Exception {
        startRace();
        for (int i = 0; i < 10; i++) tick();
        int gametime = game.gametime;
        game.canvas.keyPressed(SOFT_LEFT);
        tick();
        assertEquals(2, game.state);
        assertEquals("Continue2play is offered", 1, game.game);
        press(FIRE);
        assertEquals(10, game.state);
        assertEquals(1, game.start);
        // Only the FIRE tick has advanced gametime since the pause, so the menu held the race
        // clock.
        assertEquals(gametime + 1, game.gametime);

        // The phone pauses the MIDlet for a call and resumes it: the race goes on where it was.
        game.pauseApp();
        // Resuming starts a new timer, which the poll below waits for for up to 100 × 20 ms.
        game.startApp();
        for (int i = 0; i < 100 && game.gametime <= gametime + 1; i++) Thread.sleep(20);
        // Stops the new timer so that later tests step the game themselves again.
        game.timer.cancel();
        Thread.sleep(100);
        assertEquals(10, game.state);
        assertEquals(1, game.start);
        assertTrue("the new timer ticks the race on", game.gametime > gametime + 1);
    }

    @Test
    public void infoScreensOpenFromTheirRowsAndReturn() {
        toMenu();
        press(DOWN);
        press(FIRE);
        assertEquals(3, game.state);
        press(FIRE);
        assertEquals(2, game.state);
        press(DOWN);
        press(FIRE);
        assertEquals(4, game.state);
        // Screen 4 returns to the menu on the soft key, screen 3 on FIRE.
        press(SOFT_LEFT);
        assertEquals(2, game.state);
    }

    @Test
    public void fireOnTheSoundRowTogglesSound() {
        toMenu();
        // The sound toggle is row 4.
        for (int i = 0; i < 3; i++) press(DOWN);
        press(FIRE);
        assertEquals(1, game.sound);
        press(FIRE);
        assertEquals(0, game.sound);
        assertEquals(2, game.state);
    }

    @Test
    public void topScoreShowsTheBestDistance() throws Exception {
        startRace();
        // Deleted after startRace, so the only distance stored comes from the race below.
        deleteStore();
        finishRace();
        int km = game.kmcovered;
        for (int i = 0; i < 20; i++) tick();
        press(FIRE);
        // Row 5 opens the top-score screen.
        for (int i = 0; i < 4; i++) press(DOWN);
        press(FIRE);
        assertEquals(5, game.state);
        assertTrue(km > 0);
        assertEquals(km, game.HighScoreDisplayDB());
    }

    @Test
    public void highScoreStoreKeepsOnlyTheBest() throws Exception {
        deleteStore();
        assertEquals(0, game.HighScoreDisplayDB());
        // HighScore returns true only for a value above the stored best: 0 is not above 0, 7 is,
        // and 5 is not above 7.
        assertFalse(game.HighScore(0));
        assertTrue(game.HighScore(7));
        assertFalse(game.HighScore(5));
        assertEquals(7, game.HighScoreDisplayDB());
    }

    /**
     * Deleting a store that does not exist throws, and that case is ignored.
     */
    static void deleteStore() {
        try {
            RecordStore.deleteRecordStore(XciteBike.DBNAME);
        } catch (RecordStoreException e) {
            // no store yet
        }
    }

    @Test
    public void corneringAtTheEdgeSlowsAndBlocksKeys() {
        startRace();
        game.canvas.keyPressed(RIGHT);
        int before;
        do {
            before = game.bikespeed;
            tick();
        } while (game.dash == 0);
        game.canvas.keyReleased(RIGHT);
        assertEquals(1, game.dash);
        // 1 + 9 + 25 = 35 km/h lost on the tick that sets dash.
        assertEquals("-1 coasting, -9 past the edge, -25 cornered", before - 35, game.bikespeed);
        // 19 further ticks with UP refused, after which press and dash are back to 0.
        for (int i = 1; i < 20; i++) {
            game.canvas.keyPressed(UP);
            assertEquals("keys are blocked", 0, game.up);
            tick();
        }
        assertEquals(0, game.press);
        assertEquals(0, game.dash);
    }

    @Test
    public void collisionWithAnOpponentStopsTheBike() {
        startRace();
        game.canvas.keyPressed(RIGHT);
        for (int i = 0; i < 3; i++) tick();
        game.canvas.keyReleased(RIGHT);
        // Three RIGHT ticks at 7 px each: 74 + 21 = 95.
        assertEquals(95, game.bikex);
        // Fixes the opponent fields so that it meets the bike at x 95. dash 2 with zero speed
        // marks the collision.
        game.ranbike = 1;
        game.oppcnt = 57;
        tick();
        assertEquals(2, game.dash);
        assertEquals(0, game.bikespeed);
    }

    @Test
    public void speedPicksTheFramesPerRoadImage() {
        startRace();
        // Speed and expected frames per road image, checked on both sides of each boundary at
        // 40/41, 80/81, 115/116, 150/151 and 175/176.
        int[][] table = {{40, 7}, {41, 6}, {80, 6}, {81, 5}, {115, 5}, {116, 4}, {150, 4}, {151, 3}, {175, 3}, {176, 2}, {0, 2}};
        for (int[] row : table) {
            game.cnt = 0;
            game.bikespeed = row[0];
            tick();
            assertEquals("at " + row[0] + " km/h", row[1], game.speed);
        }
    }

    @Test
    public void parseHexReadsUpperAndLowerCase() {
        // Two hex digits per byte in either case, kept as signed bytes ("ff" gives -1). In "abC"
        // the odd last digit yields no byte.
        assertArrayEquals(new byte[] {31, -1, 10, (byte) 0xA0}, XciteBike.parseHex("1Fff0aA0"));
        assertArrayEquals(new byte[] {(byte) 0xAB}, XciteBike.parseHex("abC"));
    }
}
