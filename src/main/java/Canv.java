/*
 * Runs a snake game on a grid of 4-pixel cells. A Timer task calls timer() every 1000/level ms: it
 * moves the head, lets golova() react to what the head entered and hvos() trim the tail, then
 * repaints. The game array holds the board, and hvost lists the snake's cells from the tail (index
 * 0) to the head (index chv). The tail cell's value counts the steps before the tail moves, so
 * growth is stored there. Key handlers steer, change level and pause, and time() starts the timer
 * and places food and hazards before play.
 */
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Canv extends Canvas {
	Mid m;
	boolean first=true, pause=false;
	// cell values: >=1 snake, -1 food, -2 hazard
	int[][] game;
	Random r=new Random();
	/**
	 * Row 0 of hvost, die and eat holds x and row 1 holds y, for snake cells, hazards and food;
	 * eats counts the live food entries.
	 */
	int w=getWidth(), h=getHeight(), hvost[][]=new int[2][2000], x,y, dir, gh, gw, chv=0, score=0, die[][]= new int[2][200], eat[][]=new int[2][100], eats, level=1;
	Timer t=null;
	TimerTask tt=null;
	boolean lose=false;
	
	Font f=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public Canv(Mid m){
		this.m=m;
		this.setFullScreenMode(true);
		w=getWidth();
		h=getHeight();
		// Each cell is 4 by 4 pixels, so a 240-by-320 screen gives a 60-by-80 board.
		gw=w/4;
		gh=h/4;
		game=new int[gw][gh];
		for(int i=0; i<gw; i++)
			for(int j=0; j<gh; j++){
				game[i][j]=0;
			}
		// The start cell holds 3, so the tail stays put for three steps and the snake grows to
		// three cells before it starts to move.
		game[gw/2][gh/2]=3;
		dir=1;
		x=gw/2;
		y=gh/2;
		hvost[0][0]=gw/2;
		hvost[1][0]=gh/2;
	}
	
	public void paint(Graphics g){
		g.setColor(0xd3, 0xe6, 0xd0);
		g.fillRect(0, 0, w, h);
		if(first==false){
			g.setColor(0x000000);
			g.setFont(f);
			// Appending "0" shows the score times ten, so a score of 7 reads as 70.
			g.drawString(""+score+"0", 0, 0, g.TOP|g.LEFT);
			g.drawString(""+level, w, 0, g.TOP|g.RIGHT);
		if(!lose){
			if(!pause){
			g.setColor(0x07, 0x98, 0x57);
				for (int i=0; i<gw; i++)
					for (int j=0; j<gh; j++){
						if(game[i][j]>=1 | game[i][j]==-1){
							g.fillArc(i*4, j*4, 4, 4, 0, 360);
						}
						if(game[i][j]==-2){
							g.setColor(255, 0,0);
							g.fillArc(i*4, j*4, 4, 4, 0, 360);
							g.setColor(0x07, 0x98, 0x57);
						}
					}
			}else{
				g.setColor(0xffffff);
				g.fillRoundRect(0, h/2-20, w, 40, 20, 20);
				g.setColor(0x000000);
				g.drawRoundRect(0, h/2-20, w, 40, 20, 20);
				String s="Пауза";
				Font f=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
				g.setFont(f);
				g.drawString(s, (w-f.stringWidth(s))/2, h/2-f.getHeight()/2, g.TOP|g.LEFT);
			}
		}else{
			score=0;
			g.setColor(0xffffff);
			g.fillRoundRect(0, h/2-20, w, 40, 20, 20);
			g.setColor(0x000000);
			g.drawRoundRect(0, h/2-20, w, 40, 20, 20);
			String s="Вы проиграли";
			Font f=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
			g.setFont(f);
			g.drawString(s, (w-f.stringWidth(s))/2, h/2-f.getHeight()/2, g.TOP|g.LEFT);
			// Cancelling the timer here stops the snake once the loss banner is drawn.
			if(t!=null){
				t.cancel();
				t=null;
			}
		}
		}else{
			g.setColor(0xffffff);
			g.fillRoundRect(0, 0, w, h, w/12, h/16);
			g.setColor(0x000000);
			g.setFont(f);
			String s[]={"Управление:",
						"* - понизить скорость",
						"# - повысить скорость",
						"0 - Пауза",
						"Зажать 0 - Выход"};
			for(int l=0; l<s.length; l++)
				g.drawString(s[l], 2, 2+l*f.getHeight()+4, g.TOP|g.LEFT);
		}
	}
	
	public void keyPressed(int kc){
		// From the help screen or the pause state, any key restarts the timer through time() and
		// then moves the snake one step at once.
		if(first==true|pause==true){first=false; pause=false;
		time();
		timer();
		}else{
			boolean b=true;
			switch(kc){
			case Canvas.KEY_NUM6: if(dir!=3)dir=1; b=false; break;
			case Canvas.KEY_NUM2: if(dir!=2)dir=0; b=false; break;
			case Canvas.KEY_NUM8: if(dir!=0)dir=2; b=false; break;
			case Canvas.KEY_NUM4: if(dir!=1)dir=3; b=false; break;
			case Canvas.KEY_STAR: if(level>1){level-=1; time();}; b=false; break;
			// The level is capped at die[0].length-1 so that randdie(), which touches die entries
			// up to index level, stays inside the 200-entry array.
			case Canvas.KEY_POUND: if(level<die[0].length-1){level+=1; time();}; b=false; break;
			case Canvas.KEY_NUM0: if(pause){time();timer();} else pause(); b=false; break;
			}
			if(b){
				switch(getGameAction(kc)){
				case Canvas.UP: if(dir!=2)dir=0; break;
				case Canvas.RIGHT: if(dir!=3)dir=1; break;
				case Canvas.DOWN: if(dir!=0)dir=2; break;
				case Canvas.LEFT: if(dir!=1)dir=3; break;
				}
			}
		}
		repaint();
	}
	
	public void keyReleased(int k){
		// After a loss, releasing any key rebuilds the board and snake as the constructor does and
		// starts a timer with no initial delay, unlike the one-second delay in time().
		if(lose==true){
			lose=false;
			game=new int[gw][gh];
			for(int i=0; i<gw; i++)
				for(int j=0; j<gh; j++){
					game[i][j]=0;
				}
			hvost=new int[2][2000];
			game[gw/2][gh/2]=3;
			dir=1;
			chv=0;
			x=gw/2;
			y=gh/2;
			hvost[0][0]=gw/2;
			hvost[1][0]=gh/2;
			if(t==null){
			t=new Timer();
			tt=new TimerTask(){
				public void run(){
					timer();
				}
			};
			t.schedule(tt, 0, 1000/(level));
			rand();
			randdie();
			}
		}
	}
	
	public void keyRepeated(int k){
		if(k==Canvas.KEY_NUM0){
			// Holding 0 ends the MIDlet; other repeats act as fresh presses.
			m.destroyApp(true);
		m.notifyDestroyed();
		}else{
			keyPressed(k);
		}
	}
	
	public synchronized void timer(){
			switch(dir){
			case 0: y--; break;
			case 1: x++; break;
			case 2: y++; break;
			case 3: x--; break;
			}
				try{
				// Moving off the board throws here and ends the game, and entering a body cell
				// leaves 2 or more, which also ends it. Food (-1) becomes 0 and a hazard (-2)
				// becomes -1, which golova() tells apart.
				game[x][y]+=1;
			}
			catch(ArrayIndexOutOfBoundsException e){lose=true;
			repaint();
			return;
			}
			if(game[x][y]>=2){lose=true;
			repaint();
			}
			golova();
			hvos();
			repaint();
	}
	
	/**
	 * Hiding the canvas stops the timer and brings back the help screen, so the next key restarts
	 * play.
	 */
	public void hideNotify(){
		first=true;
		if(t!=null){
			t.cancel();
			t=null;
		}
	}
	
	public void golova(){
		// On a plain move the head now reads 1 and the tail cell's counter drops by one; hvos()
		// drops the tail from hvost once it reaches 0.
		if(game[x][y]>0){

				chv++;
				hvost[0][chv]=x;
				hvost[1][chv]=y;
				if(game[hvost[0][0]][hvost[1][0]]>0)game[hvost[0][0]][hvost[1][0]]-=1;}
			else if(game[x][y]==0){
				chv++;
				hvost[0][chv]=x;
				hvost[1][chv]=y;
				game[x][y]=1;
				game[hvost[0][0]][hvost[1][0]]+=2;
				 score++;
				rand();
				
			}
			else if(game[x][y]==-1){
				
				// On a hazard, a snake of three or fewer entries loses; otherwise the four oldest
				// cells are cleared and shifted out of hvost, and the score drops by one.
				if(chv<=2){
					lose=true;
					repaint();
				}
				else{
				chv++;
				hvost[0][chv]=x;
				hvost[1][chv]=y;

				for(int kj=0; kj<=3; kj++)game[hvost[0][kj]][hvost[1][kj]]=0;
					for(int kj=0; kj<=3; kj++){
						for(int i=0; i<chv; i++){
							hvost[0][i]=hvost[0][i+1];
							hvost[1][i]=hvost[1][i+1];
						game[hvost[0][chv]][hvost[1][chv]]=1;
						}chv--;
					}
					score--;
					game[hvost[0][chv]][hvost[1][chv]]=1;
				randdie();
			}
	 }
		
	}

	public void hvos(){
		for(int j=0; j<=chv; j++){
			// Only index 0 is removed, once its counter has run out.
			if((game[hvost[0][j]][hvost[1][j]]==0)&(j==0)){
				for(int i=j; i<=chv; i++){
					hvost[0][i]=hvost[0][i+1];
					hvost[1][i]=hvost[1][i+1];
				}chv--;
			}
			// randdie() zeroes old hazard spots even when the snake now covers them, so a body
			// cell that reads 0 is set back to 1.
			if((game[hvost[0][j]][hvost[1][j]]==0)&(j!=0))game[hvost[0][j]][hvost[1][j]]=1;
		}
	}
	
	public void rand(){
	boolean rando=true;
		for(int i=0; i<gw; i++)
			for(int j=0; j<gh; j++)
				if(game[i][j]==-1){rando=false; break;}
		// Drops from eat every entry whose cell no longer holds food.
		for(int i=0; i<eats; i++){
			if(game[eat[0][i]][eat[1][i]]>=0){
				for(int j=i; j<eats; j++){
					eat[0][j]=eat[0][j+1];
					eat[1][j]=eat[1][j+1];
				}eats--;
			}
		}
		if(rando){
		// New food appears only when none is left: 1+level/3 items (3 at level 7), each retried
		// until it lands on an empty cell.
		eats=1+level/3;
		for(int t=0; t<1+level/3; t++){
			do{
				eat[1][t]=r.nextInt(gh);
				eat[0][t]=r.nextInt(gw);
			}while(game[eat[0][t]][eat[1][t]]!=0);
		}
		for(int t=0; t<1+level/3; t++)
			game[eat[0][t]][eat[1][t]]=-1; 
		}
		randdie();
		repaint();
	}
	public void randdie(){
		// Clears one entry past the current count, so the extra hazard left after lowering the
		// level by one is removed too.
		for(int t=0; t<=level; t++)
			game[die[0][t]][die[1][t]]=0;
		for(int t=0; t<level; t++){
			do{
				die[1][t]=r.nextInt(gh);
				die[0][t]=r.nextInt(gw);
			}while(game[die[0][t]][die[1][t]]!=0);
		}
		for(int t=0; t<level; t++)
			game[die[0][t]][die[1][t]]=-2; 
		repaint();
	}
	public synchronized void time(){
		try{t.cancel();}
		catch(Exception e){}
		t=null;
		// Clears 2+level/3 food spots, one more than rand() places, which covers the extra item
		// left when the level has just dropped (from 3 to 2, indices 0 and 1).
		for(int i=0; i<2+level/3; i++)
		game[eat[0][i]][eat[1][i]]=0; 
		t=new Timer();
		tt=new TimerTask(){
			public void run(){
				timer();
			}
		};
		// The first step comes after one second, then one step every 1000/level ms, which is 250
		// ms at level 4.
		t.schedule(tt, 1000, 1000/(level));
		rand();
		randdie();
		repaint();
	}
	public void pause(){
		if(t!=null){
			t.cancel();
			t=null;
		}
		pause=true;
		repaint();
	}
	
}
