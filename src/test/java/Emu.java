import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts a MIDlet of the suite in MicroEmulator, headless, in the test's JVM, as the phone does. */
class Emu {
    static MIDlet start(String name) {
        // With the system class loader, callers can cast the result to the test's own MIDlet
        // class.
        Headless.main(new String[]{"--appclassloader", "system", name});
        return MIDletBridge.getCurrentMIDlet();
    }
    /** the phone pauses the MIDlet, then brings it back; waits for the display's show and hide events that follow */
    static void pauseAndResume(MIDlet m) throws Exception {
        MIDletAccess a=MIDletBridge.getMIDletAccess(m);
        a.pauseApp();
        a.startApp();
        for(int i=0; i<2; i++) {
            CountDownLatch l=new CountDownLatch(1);
            // callSerially runs after the display events already queued, so each latch waits out
            // one of them; after 5 s it goes on anyway.
            Display.getDisplay(m).callSerially(l::countDown);
            l.await(5, TimeUnit.SECONDS);
        }
    }
    static boolean ended(MIDlet m) {
        // True once the emulator has no current MIDlet or has moved on to another.
        return MIDletBridge.getCurrentMIDlet()!=m;
    }
    /** the display changes screens on its own thread: waits up to 5 s for d */
    static boolean shows(MIDlet m, Displayable d) throws InterruptedException {
        // 100 tries of 50 ms make the 5 s.
        for(int i=0; i<100 && Display.getDisplay(m).getCurrent()!=d; i++) Thread.sleep(50);
        return Display.getDisplay(m).getCurrent()==d;
    }
    static void paint(Canvas c) {
        c.repaint();
        // serviceRepaints returns only after the queued paint has run, so what the paint sets is
        // in place.
        c.serviceRepaints();
    }
}
