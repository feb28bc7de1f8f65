import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs in a JVM of its own. */
public class ExitTest {
    @Test
    public void exitRowEndsTheMIDlet() throws Exception {
        XciteBikeTest.game = XciteBikeTest.launch();
        XciteBikeTest.toMenu();
        // Five DOWNs from row 1 reach row 6, the Exit row.
        for (int i = 0; i < 5; i++) XciteBikeTest.press(XciteBikeTest.DOWN);
        XciteBikeTest.press(XciteBikeTest.FIRE);
        assertEquals(6, XciteBikeTest.game.state);
        // Once exited, the game is no longer the emulator's current MIDlet.
        assertNotSame(XciteBikeTest.game, MIDletBridge.getCurrentMIDlet());
    }
}
