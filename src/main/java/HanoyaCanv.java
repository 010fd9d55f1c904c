/*
 * Runs a Tower of Hanoi game on a full-screen canvas where the number of disks and pegs can be
 * changed. Each row of tow is a peg holding disk sizes with the top disk first, towh-counted by
 * towsh, and keep holds the disk lifted at the cursor. Keys and taps move the cursor and call
 * move, then win checks the last peg, and paint draws whatever state they leave. Changing the disk
 * or peg count goes through make, which rebuilds the arrays and the drawing geometry and restarts
 * the game. A help screen shows until the first key or tap clears fir.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HanoyaCanv extends Canvas {
    /**
     * towh is the disk count and stolb the peg count. w and h are the layout size, and on touch
     * screens paint cuts h down to the board height.
     */
    int towh, stolb, w, h;
    /**
     * tow[peg][i] holds disk sizes 1, the smallest, up to towh, with index 0 as the top disk and 0
     * marking an empty slot.
     */
    int[][] tow;
    int[] towsh;
    /**
     * keep is the size of the lifted disk, or 0 when no disk is held. nmoves counts completed
     * drops.
     */
    int cursor=0, keep=0, nmoves;
    /**
     * bloc is one peg's column width, minw the smallest disk width, grad the width added per size
     * step, and bh the disk height.
     */
    double bh, grad, minw, bloc;
    Font f;
    boolean winb, fir;
    Hanoya han;
    public HanoyaCanv(Hanoya han) {
        towh=3; stolb=3;
        w=getWidth(); h=getHeight();
        tow=new int[stolb][towh];
        towsh=new int[stolb];
        f=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        nmoves=0; winb=false; fir=true;
        this.han=han;
        setFullScreenMode(true);

        h=getHeight(); w=getWidth();
        bh=h/2.0/towh;
        bloc=w/stolb;
        // A full stack fills the lower half of the board. With w 240 and three pegs, bloc is 80
        // and minw about 26.7. With three disks grad is also about 26.7, so disk 3 is exactly 80
        // wide.
        minw=bloc/3; grad=(bloc-minw)/(towh-1);
        towsh[0]=towh;
        for(int i=0;i<towh;i++) tow[0][i]=i+1;
    }
    public void paint(Graphics g) {
        h=getHeight(); w=getWidth();
        if(!fir) {
            // On touch screens the bottom tenth becomes a six-button bar whose labels follow the
            // case order in pointerReleased. h drops to the board height and keeps that value for
            // pointerReleased and make.
            if(hasPointerEvents()) {
                String[] ss;
                ss=new String[] {"+Б","+С","-С","-Б","О","В"};
                h=(int)(h*0.9);
                g.setColor(0xffffff);
                g.fillRect(0,h,w,h/9);
                g.setColor(0x000000);
                g.drawRect(0,h,w,h/9);
                g.setFont(f);
                for(int i=0; i<6; i++) {
                    g.drawLine(i*w/6,h,i*w/6,h+h/9);
                    g.drawString(ss[i],i*w/6+(w/6-f.stringWidth(ss[i]))/2,h+(h/9-f.getHeight())/2,Graphics.TOP|Graphics.LEFT);
                }
            }
            g.setColor(0,0,0);
            // Only the board area above h is cleared, so the button bar drawn just before stays
            // visible.
            g.fillRect(0,0,w,h);
            g.setColor(0xffffff);
            g.setFont(f);
            if(!winb) {
                g.drawString(""+nmoves,0,0,Graphics.TOP|Graphics.LEFT);
                g.drawString(""+towh,w,0,Graphics.TOP|Graphics.RIGHT);
                g.setColor(0,200,0);
                for(int i=0; i<stolb; i++) {
                    g.fillRect((int)(i*bloc+(bloc-minw/2)/2),h/2,(int)minw/2,h/2);
                }
                g.setColor(0xffffff);
                for(int j=1; j<stolb; j++) {
                    g.drawLine((int)(j*bloc),0,(int)(j*bloc),h);
                }
                for(int j=0; j<stolb; j++) {
                        for(int i=towsh[j]-1; i>=0; i--) {
                            if(tow[j][i]!=0) {
                                g.setColor(200,0,0);
                            // Each disk is centred in its column. The bottom disk, at index
                            // towsh-1, sits one disk height above h, and each disk above it is bh
                            // higher.
                            g.fillRect((int)(j*bloc+(bloc-(tow[j][i]-1)*grad-minw)/2),h-(int)(bh*(towsh[j]-i))-1,(int)(minw+grad*(tow[j][i]-1)),(int)(bh));
                            g.setColor(255,255,255);
                            g.drawRect((int)(j*bloc+(bloc-(tow[j][i]-1)*grad-minw)/2),h-(int)(bh*(towsh[j]-i))-1,(int)(minw+grad*(tow[j][i]-1)-1),(int)(bh));
                        }
                    }
                }
                    //cursor
                    g.setColor(255,0,0);
                    g.fillRect((int)(cursor*bloc+(bloc-minw)/2),0,(int)(minw),h/20);
                    g.fillTriangle((int)(cursor*bloc+(bloc-minw)/2-2),h/20,(int)(cursor*bloc+(bloc-minw)/2+2+minw),h/20,(int)(cursor*bloc+(bloc-minw)/2+minw/2),h/20+h/60);
            // A lifted disk is drawn just under the cursor arrow in the cursor's column.
            if(keep!=0) {
                g.setColor(200,0,0);
                g.fillRect((int)(cursor*bloc+(bloc-(keep-1)*grad-minw)/2),h/20+h/60+1,(int)(minw+grad*(keep-1)),(int)(bh));
                g.setColor(255,255,255);
                g.drawRect((int)(cursor*bloc+(bloc-(keep-1)*grad-minw)/2),h/20+h/60+1,(int)(minw+grad*(keep-1)-1),(int)(bh));
            }

            } else {
                String s="Вы победили за "+nmoves+" шагов";
                g.drawString(s,(w-f.stringWidth(s))/2,h/2,Graphics.TOP|Graphics.LEFT);
                // The board is reset while the victory text is shown, and winb stays set until the
                // next key or tap.
                make();
            }
                } else {
                g.setColor(0xffffff);
                g.fillRoundRect(0,0,w,h,w/12,h/16);
                g.setColor(0x000000);
                g.setFont(f);
                String s[]={
                    "Управление:",
                    "*, -Б - отнять блок",
                    "#, +Б - добавить блок",
                    "7, -С - отнять столб",
                    "9, +С - добавить столб",
                    "0, О - Сбросить",
                    "Зажать 0, В - Выход","Правила:",
                    "- переместить все блоки ","на последний столб",
                    "- не ставить больший блок ","на меньший"};
                for(int l=0; l<s.length;l++) {
                    g.drawString(s[l],2,2+l*f.getHeight()+4,Graphics.TOP|Graphics.LEFT);
                }
            }
    }
    public void keyPressed(int kc) {
        if(!fir) {
            if(!winb) {
            // b stays true only for keys that the digit cases do not handle, so those keys are
            // then tried as game actions.
            boolean b=true;
            switch(kc) {
                // The disk count stays at least 2, so the towh-1 divisor for grad never reaches
                // zero. Pegs stay between 3 and 10, which keeps index 2, written in make, in
                // range.
                case '*': if(towh>2) {towh--;make();}; b=false; break;
                case '#': towh++; make();b=false; break;
                case '9': if(stolb<=9) {stolb++;make();}; b=false; break;
                case '7': if(stolb>=4) {stolb--;make();}; b=false; break;
                case '4': cursor--; b=false; break;
                case '6': cursor++; b=false; break;
                case '5': move();b=false; break;
                case '0': make();b=false; break;
            }
            if(b) {
                switch(getGameAction(kc)) {
                    case Canvas.LEFT: cursor--; break;
                    case Canvas.RIGHT: cursor++; break;
                    case Canvas.FIRE: move(); break;
                }
            }
            // The cursor wraps in both directions: left from peg 0 goes to the last peg, and right
            // past the last peg goes to peg 0.
            switch(cursor) {
                case -1: cursor=stolb-1;
                default: break;
            }
            if(cursor==stolb) cursor=0;
        win();
            } else {
                // On the victory screen any key only clears winb and resets the board.
                winb=false;
                make();
            }
        }else {
            fir=false;
        }
        repaint();
    }
    public void keyRepeated(int k) {
        // удержание '0' закрывает приложение
        if(k=='0') {
            han.destroyApp(true);
            han.notifyDestroyed();
        } else {
            // Other held keys repeat as presses, so holding a direction keeps moving the cursor.
            keyPressed(k);
        }
    }
public void pointerReleased(int x, int y) {
        if(!fir) {
        if(!winb) {
            // h is the board height set by the last paint, so taps below it land on the button
            // bar.
            if( y<=h) {
            // The column is clamped because leftover pixels past stolb*bloc would give column
            // stolb.
            cursor=(int) (x/bloc);
            if(cursor>=stolb) cursor=stolb-1;
            move();
            win();
            } else {
                // The bar buttons are sixths of the width, in the same order as the labels drawn
                // in paint.
                switch((int)(x/(w/6))) {
                    case 0: towh++; make(); break;
                    case 1: if(stolb<=9) {stolb++;make();}; break;
                    case 2: if(stolb>=4) {stolb--;make();}; break;
                    case 3: if(towh>=3) {towh--; make();} break;
                    case 4: make(); break;
                    case 5: han.destroyApp(true); han.notifyDestroyed(); break;
                    default: break;
                }
            }
        }else {
            // A tap on the victory screen only clears winb, because paint has already reset the
            // board.
            winb=false;
        }
        }else {
            fir=false;
        }
    repaint();
}
    /**
     * With no disk held, a call lifts the top disk of the cursor's peg. With a disk held, it drops
     * the disk there if that peg is empty or its top disk is the same size or larger. Only drops
     * count as moves, including a drop back onto the peg the disk came from. A refused drop keeps
     * the disk held.
     */
    public void move() {
        if(keep==0 & towsh[cursor]>0) {
            keep=tow[cursor][0];
            // Shifting every disk up one slot removes the top disk and clears the last slot.
            for(int i=0; i<towsh[cursor]-1; i++) {
                tow[cursor][i]=tow[cursor][i+1];
            }
            tow[cursor][towsh[cursor]-1]=0;
            towsh[cursor]--;
        } else {
            if(keep!=0 & (keep<=tow[cursor][0] & tow[cursor][0]!=0 | tow[cursor][0]==0)) {
                // Shifting every disk down one slot always has room, because one disk is held and
                // this peg therefore has at most towh-1 disks.
                for(int i=towsh[cursor]-1; i>=0; i--) {
                    tow[cursor][i+1]=tow[cursor][i];
                }
                tow[cursor][0]=keep;
                towsh[cursor]++;
                keep=0;
                nmoves++;
            }
        }
    }
    /**
     * The game is won only when the last peg holds sizes 1 to towh from the top down. winb is
     * rewritten on every call.
     */
    public void win() {
        winb=true;
        for(int i=0; i<towh; i++) {
            if(tow[stolb-1][i]!=i+1) winb=false;
        }
    }
    /**
     * Rebuilds the pegs and geometry for the current towh and stolb, using the w and h of the last
     * paint. It then puts every disk back on peg 0 and clears the cursor, the held disk and the
     * move count.
     */
    public void make() {
        towsh=new int[stolb];
        bloc=w/stolb;
        minw=bloc/3; bh=h/2.0/towh; grad=(bloc-minw)/(towh-1);
        for(int i=0; i<stolb;i++) towsh[i]=0;
        towsh[0]=towh;
        tow=new int[stolb][towh];
        for(int i=0; i<towh; i++) {
            tow[2][i]=0;
            tow[0][i]=i+1;
        }
        cursor=0;keep=0;nmoves=0;
    }
}
