/*
 * Tests the paint-the-field MIDlet through its form, command handler and canvases. Each test
 * starts it in the emulator and waits for the form. play(w, h) fills the size fields, issues the
 * play command, waits for the canvas and paints it once. Pairs below are (c.x, c.y); keys follow
 * the keypad and wrap at the edges.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Paint the field: MIDlet MyMid, canvas MyCanv, cursor editor Cursor. */
public class MyMidTest {
    MyMid m;

    @Before
    public void start() throws Exception {
        m=(MyMid)Emu.start("MyMid");
        assertTrue(Emu.shows(m, m.paramsForm));
    }

    /** Играть with the given size; the game drawn as the phone draws it */
    MyCanv play(int w, int h) throws Exception {
        m.widthField.setString(""+w);
        m.heightField.setString(""+h);
        m.commandAction(m.playCommand, m.paramsForm);
        assertTrue(Emu.shows(m, m.canvas));
        Emu.paint(m.canvas);
        return m.canvas;
    }

    int painted(MyCanv c) {
        int n=0;
        for(int i=0; i<c.iw; i++)
            for(int j=0; j<c.ih; j++)
                if(c.igra[i][j]) n++;
        return n;
    }

    @Test
    public void settingsForm() {
        assertEquals("Параметры", m.paramsForm.getTitle());
        assertEquals(3, m.paramsForm.size());
        assertSame(m.widthField, m.paramsForm.get(0));
        assertSame(m.heightField, m.paramsForm.get(1));
        m.commandAction(m.playCommand, m.paramsForm);
        m.widthField.setString("0");
        m.heightField.setString("3");
        m.commandAction(m.playCommand, m.paramsForm);
        assertNull("an empty or zero size starts no game", m.canvas);
    }

    @Test
    public void playMovesWrapsAndFlipsThePattern() throws Exception {
        MyCanv c=play(4, 3);
        assertEquals(4, c.iw);
        assertEquals(3, c.ih);
        // On the 4 by 3 field, 1 wraps up-left to (3,2).
        c.keyPressed('1');
        assertEquals(3, c.x);
        assertEquals(2, c.y);
        // 9 wraps to (0,0); RIGHT, DOWN, UP then give (1,0).
        c.keyPressed('9');
        c.keyPressed(c.getKeyCode(Canvas.RIGHT));
        c.keyPressed(c.getKeyCode(Canvas.DOWN));
        c.keyPressed(c.getKeyCode(Canvas.UP));
        assertEquals(1, c.x);
        assertEquals(0, c.y);
        // 7 (0,1), LEFT (3,1), 3 (0,0), 2 (0,2), 6 (1,2), 4 (0,2), 8 (0,0), 2 (0,2).
        c.keyPressed('7');
        c.keyPressed(c.getKeyCode(Canvas.LEFT));
        c.keyPressed('3');
        c.keyPressed('2');
        c.keyPressed('6');
        c.keyPressed('4');
        c.keyPressed('8');
        c.keyPressed('2');
        assertEquals(0, c.x);
        assertEquals(2, c.y);
        // 5 flips the cursor cell and its four neighbours; at (0,2) only three lie on the field.
        c.keyPressed('5');
        assertEquals("cells off the field are skipped", 3, painted(c));
        assertTrue(c.igra[0][2] && c.igra[1][2] && c.igra[0][1]);
        c.keyPressed(c.getKeyCode(Canvas.FIRE));
        assertEquals(0, painted(c));
        // This taps the middle of column 3 and row 0, moving there and flipping (3,0), (2,0),
        // (3,1).
        c.pointerReleased(c.w*3/4+c.w/8, c.h/6);
        assertEquals(3, c.x);
        assertEquals(0, c.y);
        assertTrue(c.igra[3][0] && c.igra[2][0] && c.igra[3][1]);
        assertEquals(3, painted(c));
    }

    @Test
    public void allRedWinsAndClears() throws Exception {
        MyCanv c=play(1, 1);
        // On 1 by 1 one press fills the field; after the paint, win is set and the cell cleared.
        c.keyPressed('5');
        Emu.paint(c);
        assertTrue(c.win);
        assertFalse(c.igra[0][0]);
        c.keyPressed('5');
        assertFalse(c.win);
        assertFalse(c.igra[0][0]);
    }

    @Test
    public void cursorEditorSetsThePattern() throws Exception {
        m.commandAction(m.cursorCommand, m.paramsForm);
        Cursor e=m.cursor;
        assertTrue(Emu.shows(m, e));
        // 5 leaves curs[1][1] off; 3 moves up-right onto (2,0), where FIRE sets it.
        e.keyPressed('5');
        assertFalse(e.curs[1][1]);
        e.keyPressed('3');
        e.keyPressed(e.getKeyCode(Canvas.FIRE));
        assertTrue(e.curs[2][0]);
        e.pointerReleased(e.w/6, e.h*5/6);
        assertTrue(e.curs[0][2]);
        e.pointerReleased(e.w-1, e.h-1);
        assertTrue("a tap at the edge", e.curs[2][2]);
        m.commandAction(m.okCommand, e);
        assertTrue(Emu.shows(m, m.paramsForm));
        MyCanv c=play(3, 3);
        // On 3 by 3 the pattern round (1,1) covers every cell, so igra ends equal to curs.
        c.keyPressed('3');
        c.keyPressed('2');
        c.keyPressed('5');
        assertEquals(1, c.x);
        assertEquals(1, c.y);
        assertTrue(Arrays.deepEquals(e.curs, c.igra));
    }

    @Test
    public void clearSettingsSameGameAndExit() throws Exception {
        MyCanv c=play(3, 3);
        c.keyPressed('5');
        // Releasing * clears everything; with nothing painted, play() builds a new canvas.
        c.keyReleased('*');
        assertEquals(0, painted(c));
        assertNotSame("nothing painted: a new game", c, play(3, 3));
        c=play(3, 3);
        c.keyPressed('5');
        // Painted once, with 3 cells set, the same size brings back the same canvas.
        c.keyReleased('0');
        assertTrue(Emu.shows(m, m.paramsForm));
        assertSame(c, play(3, 3));
        assertEquals(3, painted(c));
        // bar is just past c.h, in a row of three buttons: exit, clear, settings.
        int bar=c.h+1, third=c.w/3;
        c.pointerReleased(third+third/2, bar);
        assertEquals(0, painted(c));
        c.pointerReleased(2*third+third/2, bar);
        assertTrue(Emu.shows(m, m.paramsForm));
        // Painting again leaves the new size as the only reason for a new canvas.
        c.keyPressed('5');
        MyCanv d=play(4, 3);
        assertNotSame(c, d);
        d.pointerReleased(third/2, bar);
        assertTrue(Emu.ended(m));
        m=(MyMid)Emu.start("MyMid");
        play(2, 2).keyReleased('#');
        assertTrue(Emu.ended(m));
    }

    @Test
    public void phonePauseShowsGameAndExitEnds() throws Exception {
        MyCanv c=play(2, 2);
        c.keyReleased('0');
        assertTrue(Emu.shows(m, m.paramsForm));
        // The phone's pause and resume bring back the game canvas, not the form.
        Emu.pauseAndResume(m);
        assertTrue(Emu.shows(m, c));
        m.commandAction(m.exitCommand, m.paramsForm);
        assertTrue(Emu.ended(m));
    }
}
