/*
 * Shows a 3-by-3 grid of toggles drawn from the boolean array passed to the constructor. The array
 * reference is kept, so every toggle is seen by the code that passed it in. Keys or taps move a
 * cursor, and fire() flips the cell under it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Cursor extends Canvas{
	int x=1, y=1, w=getWidth(), h=getHeight();
	public boolean[][] curs=new boolean[3][3];
	
	public Cursor(boolean[][] curs){
		this.curs=curs;
	}
	
	public void paint(Graphics g){
			g.setColor(0xffffff);
			g.fillRect(0, 0, w, h);
			g.setColor(0x000000);
			for(int i=0; i<4; i++)
				g.drawLine(i*w/3, 0, i*w/3, h);
			for(int j=0; j<4; j++)
				g.drawLine(0, j*h/3, w, j*h/3);
			for(int i=0; i<3; i++)
				for(int j=0; j<3; j++){
					if(curs[i][j]){
						g.setColor(0xff0000);
						g.fillRect(i*w/3+2, j*h/3+2, w/3-3, h/3-2);
					}
				}
			g.setColor(12, 165, 12);
			// The cursor frame is six rectangles, each moved in by one pixel and two pixels
			// smaller, which gives a thick green border inside the current cell.
			g.translate(x*w/3+1, y*h/3+1);
			for(int i=0; i<=5; i++){
				g.drawRect(1, 1, w/3-4-i*2, h/3-3-i*2);
				g.translate(1, 1);
			}
	}
	public void keyPressed(int kc){
			boolean b=true;
			switch(kc){
			case Canvas.KEY_NUM4: x--; b=false; break;
			case Canvas.KEY_NUM6: x++; b=false; break;
			case Canvas.KEY_NUM2: y--; b=false; break;
			case Canvas.KEY_NUM8: y++; b=false; break;
			case Canvas.KEY_NUM1: x--; y--; b=false; break;
			case Canvas.KEY_NUM3: x++; y--; b=false; break;
			case Canvas.KEY_NUM7: x--; y++; b=false; break;
			case Canvas.KEY_NUM9: x++; y++; b=false; break;
			case Canvas.KEY_NUM5: fire(); b=false; break;
			}
			if(b){
				switch(getGameAction(kc)){
				case Canvas.UP: y--; break;
				case Canvas.RIGHT: x++; break;
				case Canvas.DOWN: y++; break;
				case Canvas.LEFT: x--; break;
				case Canvas.FIRE: fire(); break;
				}
			}
			// The cursor wraps around: left from column 0 lands in column 2, and right from column
			// 2 lands in column 0.
			if(x<=-1)x=2;
			else if(x>=3)x=0;
			if(y<=-1)y=2;
			else if(y>=3)y=0;
		repaint();
	}
	public void pointerReleased(int xp, int yp){
		
		// Maps the tap to a cell by thirds: x 170 on a 240-pixel-wide screen gives 510/240, column
		// 2.
		x=xp*3/w;
		y=yp*3/h;
		fire();
		repaint();
	}
	public void fire(){
		curs[x][y]=!curs[x][y];
		repaint();
	}
}
