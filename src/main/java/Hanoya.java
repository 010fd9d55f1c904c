/*
 * Shows its one HanoyaCanv, made with the MIDlet, whenever started; pause and destroy do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Hanoya extends MIDlet {
    HanoyaCanv c=new HanoyaCanv(this);
    public void startApp() {
        Display.getDisplay(this).setCurrent(c);
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean u) {
        
    }
}
