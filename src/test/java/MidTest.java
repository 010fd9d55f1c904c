/*
 * Tests the Snake canvas through its key handlers and direct timer() calls. Each test starts the
 * MIDlet in the emulator and gives c.r a Random seeded with 1, so runs repeat. play() starts,
 * pauses, and zeroes game[i][c.y] for every i past c.x. Each timer() call the test makes is then
 * one step on a cleared path.
 */
import static org.junit.Assert.*;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Snake: MIDlet Mid, canvas Canv. */
public class MidTest {
    Mid m;
    Canv c;

    @Before
    public void start() {
        m=(Mid)Emu.start("Mid");
        c=m.c;
        c.r=new Random(1);
    }

    int count(int cell) {
        int n=0;
        for(int i=0; i<c.gw; i++)
            for(int j=0; j<c.gh; j++)
                if(c.game[i][j]==cell) n++;
        return n;
    }

    /** starts the game, then pauses it with '0' so that the test makes the ticks on a clear way */
    void play() {
        c.keyPressed('5');
        c.keyPressed('0');
        assertNull(c.t);
        for(int i=c.x+1; i<c.gw; i++) c.game[i][c.y]=0;
    }

    @Test
    public void startShowsControlsThenTimerMovesSnake() throws Exception {
        assertTrue(c.first);
        assertTrue(Emu.shows(m, c));
        int x=c.x;
        c.keyPressed('1');
        assertFalse(c.first);
        assertNotNull(c.t);
        // Waits up to 5 s for c.x to pass x+1: these steps come with no timer() call from the
        // test.
        for(int i=0; i<100 && c.x<=x+1; i++) Thread.sleep(50);
        assertTrue("the timer moves the snake", c.x>x+1);
    }

    @Test
    public void keysAndArrowsSteerButNotStraightBack() {
        c.keyPressed('5');
        // The asserts show dir 0 up, 1 right, 2 down, 3 left; a key pointing straight back is
        // ignored.
        c.keyPressed('2');
        assertEquals(0, c.dir);
        c.keyPressed('8');
        assertEquals(0, c.dir);
        c.keyPressed(c.getKeyCode(Canvas.LEFT));
        assertEquals(3, c.dir);
        c.keyPressed(c.getKeyCode(Canvas.RIGHT));
        assertEquals(3, c.dir);
        c.keyPressed(c.getKeyCode(Canvas.DOWN));
        assertEquals(2, c.dir);
        c.keyPressed('6');
        assertEquals(1, c.dir);
    }

    @Test
    public void foodGrowsAndScoresHazardShortens() {
        play();
        for(int i=0; i<3; i++) c.timer();
        int len=c.chv;
        // One step onto -1 adds 1 to score and to chv.
        c.game[c.x+1][c.y]=-1;
        c.timer();
        assertEquals(1, c.score);
        assertEquals(len+1, c.chv);
        for(int i=0; i<3; i++) {c.game[c.x+1][c.y]=-1; c.timer();}
        assertEquals(4, c.score);
        len=c.chv;
        // After 4 foods, -2 takes score to 3 and shrinks chv, but the game goes on.
        c.game[c.x+1][c.y]=-2;
        c.timer();
        assertFalse(c.lose);
        assertEquals(3, c.score);
        assertTrue("a hazard shortens the snake", c.chv<len);
    }

    @Test
    public void hazardOnShortSnakeLoses() {
        play();
        for(int i=0; i<3; i++) c.timer();
        c.game[c.x+1][c.y]=-2;
        c.timer();
        assertTrue(c.lose);
    }

    @Test
    public void ownBodyLosesAndReleaseStartsAnew() {
        play();
        for(int i=0; i<3; i++) {c.game[c.x+1][c.y]=-1; c.timer();}
        for(int i=0; i<3; i++) c.timer();
        // After growing, turning up, left, then down brings the head back onto its body on the
        // third step.
        int[] turns={0, 3, 2};
        for(int i=0; i<3; i++) {
            assertFalse(c.lose);
            c.dir=turns[i];
            c.timer();
        }
        assertTrue(c.lose);
        Emu.paint(c);
        // A press and release of 5 after losing starts anew, with chv 0 and c.x at c.gw/2.
        c.keyPressed('5');
        synchronized(c) { // the new timer's first step waits for the checks
            c.keyReleased('5');
            assertFalse(c.lose);
            assertEquals(0, c.chv);
            assertEquals(c.gw/2, c.x);
            assertNotNull(c.t);
        }
    }

    @Test
    public void wallLoses() {
        play();
        try {
            while(!c.lose) c.timer();
        } catch(ArrayIndexOutOfBoundsException e) {
            // the head left the field: the timer's task ends there
        }
        assertTrue(c.lose);
    }

    @Test
    public void levelSetsHazardsAndFood() {
        c.keyPressed('5');
        assertEquals(1, count(-2));
        // Level 3 gives three -2 and two -1 cells; three * presses stop at level 1 with one of
        // each.
        c.keyPressed('#');
        c.keyPressed('#');
        assertEquals(3, c.level);
        assertEquals(3, count(-2));
        assertEquals(2, count(-1));
        for(int i=0; i<3; i++) c.keyPressed('*');
        assertEquals(1, c.level);
        assertEquals(1, count(-2));
        assertEquals(1, count(-1));
    }

    @Test
    public void zeroPausesAnyKeyResumes() {
        c.keyPressed('5');
        c.keyPressed('0');
        assertTrue(c.pause);
        assertNull(c.t);
        c.keyPressed('3');
        assertFalse(c.pause);
        assertNotNull(c.t);
    }

    @Test
    public void phonePauseComesBackPaused() throws Exception {
        // Paused by the phone, even before the game starts, the canvas comes back paused; 5
        // resumes it.
        Emu.pauseAndResume(m);
        assertTrue(c.pause);
        c.keyPressed('5');
        assertFalse(c.pause);
        Emu.pauseAndResume(m);
        assertTrue(c.pause);
        assertNull(c.t);
        c.keyPressed('5');
        assertNotNull(c.t);
    }

    @Test
    public void holdingZeroExits() {
        c.keyPressed('5');
        // A held 0 ends the MIDlet, where a press pauses.
        c.keyRepeated('0');
        assertTrue(Emu.ended(m));
    }
}
