/*
 * Drives the Tower of Hanoi canvas as the phone would, calling its key and pointer handlers
 * directly and checking its public fields. Each test starts the MIDlet in the emulator and waits
 * until the canvas is shown. game() then leaves the rules screen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Tower of Hanoi: MIDlet Hanoya, canvas HanoyaCanv. */
public class HanoyaTest {
    Hanoya m;
    HanoyaCanv c;

    @Before
    public void start() throws Exception {
        m=(Hanoya)Emu.start("Hanoya");
        c=m.c;
        assertTrue(Emu.shows(m, c));
    }

    /** leaves the rules screen and draws the game, as the phone does */
    void game() {
        c.keyPressed('1');
        Emu.paint(c);
    }

    void keys(String s) {
        // A char widens to its code, which for digits, * and # matches the MIDP key codes.
        for(int i=0; i<s.length(); i++) c.keyPressed(s.charAt(i));
    }

    @Test
    public void rulesThenThreeBlocksOnFirstOfThreeColumns() {
        assertTrue(c.fir);
        game();
        assertFalse(c.fir);
        assertEquals(3, c.stolb);
        assertEquals(3, c.towsh[0]);
        assertArrayEquals(new int[]{1, 2, 3}, c.tow[0]);
        assertEquals(0, c.nmoves);
    }

    @Test
    public void pickPutAndNeverLargerOnSmaller() {
        game();
        // 5 picks on column 0 and puts on column 1; then 4565 tries block 2 onto block 1, and
        // block 2 stays held.
        keys("565");
        assertEquals(1, c.nmoves);
        assertEquals(1, c.tow[1][0]);
        keys("4565");
        assertEquals("2 is not put on 1", 2, c.keep);
        assertEquals(1, c.nmoves);
        c.keyPressed(c.getKeyCode(Canvas.RIGHT));
        c.keyPressed(c.getKeyCode(Canvas.FIRE));
        assertEquals(2, c.nmoves);
        assertEquals(2, c.tow[2][0]);
        c.keyPressed(c.getKeyCode(Canvas.RIGHT));
        assertEquals("the cursor wraps", 0, c.cursor);
        c.keyPressed(c.getKeyCode(Canvas.LEFT));
        assertEquals(2, c.cursor);
    }

    @Test
    public void allOnLastColumnWinsThenAnyKeyStartsAnew() {
        game();
        // 7 moves: 0->2 0->1 2->1 0->2 1->0 1->2 0->2, the cursor starting on column 0
        keys("566565656545454545456565654");
        // The string ends holding block 1 with the cursor wrapped onto column 2, so only the last
        // 5 wins.
        assertFalse(c.winb);
        keys("5");
        assertTrue(c.winb);
        Emu.paint(c);
        c.keyPressed('1');
        assertFalse(c.winb);
        assertArrayEquals(new int[]{1, 2, 3}, c.tow[0]);
        assertEquals(0, c.nmoves);
    }

    @Test
    public void blocksColumnsAndReset() {
        game();
        keys("#");
        assertEquals(4, c.towsh[0]);
        // Three presses from 4 stop at 2 blocks.
        keys("***");
        assertEquals(2, c.towh);
        // Eight presses stop at 10 columns, then eight 7s stop at 3.
        keys("99999999");
        assertEquals(10, c.stolb);
        assertEquals(10, c.towsh.length);
        keys("77777777");
        assertEquals(3, c.stolb);
        keys("565");
        // 0 puts the 2 chosen blocks back on column 0, zeroing moves and cursor.
        keys("0");
        assertEquals(0, c.nmoves);
        assertEquals(2, c.towsh[0]);
        assertEquals(0, c.cursor);
    }

    @Test
    public void tapsPlayAndBarButtons() {
        game();
        // y falls in the play area; bar hits the row of six buttons, each b wide, tapped at their
        // centres.
        int y=c.h/2, bar=c.h+c.h/18, b=c.w/6;
        c.pointerReleased(c.w/6, y);
        assertEquals(1, c.keep);
        c.pointerReleased(c.w*5/6, y);
        assertEquals(2, c.cursor);
        assertEquals(1, c.tow[2][0]);
        assertEquals(1, c.nmoves);
        // Buttons in order: more blocks, more columns, fewer columns, fewer blocks, reset, exit.
        c.pointerReleased(b/2, bar);
        assertEquals(4, c.towh);
        c.pointerReleased(b+b/2, bar);
        assertEquals(4, c.stolb);
        c.pointerReleased(2*b+b/2, bar);
        assertEquals(3, c.stolb);
        c.pointerReleased(3*b+b/2, bar);
        assertEquals(3, c.towh);
        // Holds block 1 so the reset is seen dropping it.
        c.pointerReleased(c.w/6, y);
        c.pointerReleased(4*b+b/2, bar);
        assertEquals(0, c.keep);
        assertEquals(3, c.towsh[0]);
        c.pointerReleased(5*b+b/2, bar);
        assertTrue(Emu.ended(m));
    }

    @Test
    public void holdingZeroExits() {
        game();
        // A held 0 ends the MIDlet, where a press of 0 resets.
        c.keyRepeated('0');
        assertTrue(Emu.ended(m));
    }
}
