/*
 * Runs a cell-toggling puzzle on an iw by ih grid. fire flips the cells under the true entries of
 * a 3 by 3 cursor mask centred on the selected cell, and the game is won when every cell is
 * filled. Keys and taps move the selection and fire. paint draws the board and then calls win,
 * which on a full grid shows a message, empties the grid and sets win so that the next input
 * returns the selection to the corner. A touch bar offers the same three commands as keys #, * and
 * 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MyCanv  extends Canvas {
    /**
     * igra[i][j] is true for a filled cell at column i, row j. cursor is the 3 by 3 toggle mask,
     * and entry [1][1] is the selected cell itself.
     */
    boolean[][] igra,cursor=new boolean[3][3];
    boolean win=false;
    int iw,ih,anc=Graphics.TOP|Graphics.LEFT,w,h,x=0,y=0;
    MyMid m;
    Font f=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_LARGE);
    public MyCanv(boolean[][] curs, int w, int h, int xo, int yo, MyMid mid) {
        cursor=curs;
        mid.display.setCurrent(this);m=mid;
        setFullScreenMode(true);
        // The w and h parameters here are the grid size, not the screen size that the w and h
        // fields store.
        igra=new boolean[w][h];iw=w;ih=h; x=xo;y=yo;
    }
    public void paint(Graphics g) {
        w=getWidth();h=getHeight();
        if(hasPointerEvents()){
            // On touch screens the board shrinks to nine tenths of the height. Three circular
            // buttons, one per third of the width, fill the strip below, and their diameter wpa is
            // a ninth of the board height minus 2.
            h*=0.9;
            int wpa=h/9-2;
            g.setFont(f);
            g.setGrayScale(255);
            g.fillRect(0,0,w,(int)((h/0.8)));
            g.setColor(245,50,20);g.fillArc((w/3-wpa)/2,h+1,wpa,wpa,0,360);
            g.setColor(255,210,0);g.fillArc((w/3-wpa)/2+w/3,h+1,wpa,wpa,0,360);
            g.setColor(255,255,255);g.fillArc((w/3-wpa)/2+2*w/3,h+1,wpa,wpa,0,360);
            g.setColor(0);
            g.drawArc((w/3-wpa)/2,h+1,wpa-2,wpa-2,0,360);
            g.drawArc((w/3-wpa)/2+w/3,h+1,wpa-2,wpa-2,0,360);
            g.drawArc((w/3-wpa)/2+2*w/3,h+1,wpa-2,wpa-2,0,360);
            g.drawString("E",(w/3-f.stringWidth("E"))/2,h+(h/9-2-f.getHeight())/2,anc);
            g.drawString("C",w/3+(w/3-f.stringWidth("C"))/2,h+(h/9-2-f.getHeight())/2,anc);
            g.drawString("P",2*w/3+(w/3-f.stringWidth("P"))/2,h+(h/9-2-f.getHeight())/2,anc);
        }
        if(igra==null) igra=new boolean[iw][ih];
        g.setColor(0xffffff);
        g.fillRect(0,0,w,h);
        //игровое поле
        g.setColor(0x000000);
        // Grid lines use integer division, so with w 240 and iw 7 the columns start at 0, 34, 68
        // and 102 and can differ by a pixel.
        for(int i=0; i<iw+1; i++) {
            g.drawLine(i*w/iw,0,i*w/iw,h);
        }
        for(int j=0; j<ih+1; j++) {
            g.drawLine(0,j*h/ih,w,j*h/ih);
        }
        //закрашенные клетки
        for(int i=0; i<iw; i++) {
            for(int j=0; j<ih; j++) {
                if(igra[i][j]) {
                    g.setColor(0xff0000);
                    g.fillRect(i*w/iw+2,j*h/ih+2,w/iw-3,h/ih-2);
                }
            }
        }
        //курсор
        g.setColor(12,165,12);
        // Each of the six frames is drawn after a further 1-pixel translate and is 2 pixels
        // smaller, which gives a thick inset border. The translation is not restored here.
        g.translate(x*w/iw+1,y*h/ih+1);
        for(int i=0; i<=5; i++) {
            g.drawRect(1,1,w/iw-4-i*2,h/ih-3-i*2);
            g.translate(1,1);
        }
        win(g,w,h);
    }
    public void keyPressed(int kc) {
        // After a victory any key only resets the selection and clears win, since win has already
        // emptied the grid.
        if(win) {x=0;y=0;win=false;}else{            boolean b=true;
            switch(kc) {
                case '6': x++; b=false; break;
                case '4': x--; b=false; break;
                case '2': y--; b=false; break;
                case '8': y++; b=false; break;
                case '5': fire();b=false; break;
                case '7': x--;y++; b=false; break;
                case '9': x++;y++; b=false; break;
                case '3': x++;y--; b=false; break;
                case '1': x--;y--; b=false; break;
            }
            if(b) {
                switch(getGameAction(kc)) {
                    case Canvas.UP: y--; break;
                    case Canvas.DOWN: y++; break;
                    case Canvas.LEFT: x--; break;
                    case Canvas.RIGHT: x++; break;
                    case Canvas.FIRE: fire(); break;
                }
            }
            // The selection wraps at each edge, so leaving the left edge lands on the last column.
            if(x<=-1) x=iw-1; else if(x>=iw) x=0;
            if(y<=-1) y=ih-1; else if(y>=ih) y=0;
        }
        repaint();
    }
    public void keyReleased(int k) {
        // These commands act on release, once per press: 0 sets paramsMode and calls startApp, #
        // calls kill, and * clears the grid.
        if(k=='0') {m.paramsMode=true;m.startApp();}
        if(k=='#') {
            m.kill();
        }
        if((k=='*')) {
            clear();
        }
    }
    public void keyRepeated(int k) {
        // Holding a key repeats its press, so directions keep moving and 5 keeps firing.
        keyPressed(k);
    }
    public void fire() {
        for(int ui=0; ui<3; ui++) {
            for(int uj=0; uj<3; uj++) {
                if(cursor[ui][uj]) {
                    // Mask offsets run from -1 to 1 around the selection, and any toggle outside
                    // the grid is skipped by catching the index exception. For example, at x 0 the
                    // mask column ui 0 targets index -1 and is skipped.
                    try{igra[x+ui-1][y+uj-1]=!igra[x+ui-1][y+uj-1];}catch(ArrayIndexOutOfBoundsException ioe){}
                }
            }
        }
        repaint();
    }
    public void win(Graphics g, int w, int h) {
        boolean wi=true;
        for(int i=0; i<iw; i++) {
            for(int j=0; j<ih; j++) {
                if(!igra[i][j]) wi=false;
            }
        }
        if(wi) {
            // Undoes the translation left by the cursor drawing, so the message is drawn from the
            // screen origin.
            g.translate(-g.getTranslateX(),-g.getTranslateY());
            g.setColor(0xffffff);
            g.fillRect(0,0,w,h);
            g.setColor(0);
            Font ff=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
            g.setFont(ff);
            String s="Победа",s2="Нажмите любую кнопку";
            g.drawString(s,w/2-g.getFont().stringWidth(s)/2,h/2-g.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
            g.drawString(s2,w/2-g.getFont().stringWidth(s2)/2,h/2+5,Graphics.TOP|Graphics.LEFT);
            // The grid is emptied here, so the paint that follows the next key or tap shows a
            // fresh board.
            for(int i=0;i<iw;i++) {
                for (int j=0; j<ih; j++) {
                    igra[i][j]=false;
                }
            }
            x=0;y=0;win=true;
        }
    }
    public void clear() {
        for(int i=0; i<iw; i++) {
            for(int j=0; j<ih; j++) {
                igra[i][j]=false;
            }
        }
        x=0;y=0;
        repaint();
    }
    public void pointerPressed(int x, int y) {
    }
    public void pointerDragged(int x, int y) {
    }
    public void pointerReleased(int xp, int yp) {
        if(win) {x=0;y=0;win=false;repaint();} else {
                        // h is the board height from the last paint. A board tap selects the
                        // tapped cell and then fires. For example, xp 100 with w 240 and iw 5
                        // gives column 2.
                        if(yp<h){
                x=xp*iw/w;
                y=yp*ih/h;
            }
            if(yp>=h) {
                // som is the left margin of the first button within its third. Each hit zone is
                // h/9 wide and starts at som plus a multiple of w/3.
                int som = (w/3-h/9)/2;
                if(xp>=som & xp <= som+h/9) m.kill();
                else if(xp>=som+w/3 & xp <= som+w/3+h/9) clear();
                else if(xp>=som+2*w/3 & xp <= som+2*w/3+h/9) {m.paramsMode=true;m.startApp();}
            } else {
                fire();
                repaint();
            }
        }
    }
}
