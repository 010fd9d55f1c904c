/*
 * Shows canvas c on every start, calling its pause method first when resuming after pauseApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mid extends MIDlet {
    Canv c=new Canv(this);
    boolean pau=false;
    public void startApp() {
        if(pau) c.pause();
        Display.getDisplay(this).setCurrent(c);
    }
    public void pauseApp() {
        pau=true;
    }
    public void destroyApp(boolean u) {
        
    }
}
