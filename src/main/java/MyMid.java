/*
 * Runs a grid-painting game as a MIDlet: a parameters form collects the field size, play validates
 * it and starts a canvas, and a cursor screen edits the 3x3 pattern handed to each new canvas.
 * startApp reads paramsMode to pick form or canvas, while paused makes a resume reshow the
 * existing canvas instead of rebuilding it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;



public class MyMid extends MIDlet implements CommandListener
{
  Display display=Display.getDisplay(this);
  MyCanv canvas;
  boolean paused=false;
  Cursor cursor;
  Command playCommand=new Command("Играть",Command.OK,0);
  Command cursorCommand=new Command("Курсор",Command.OK,1);
  Command exitCommand=new Command("Выход",Command.EXIT,2);
  Command okCommand=new Command("Ок",Command.OK,0);
  boolean field[][];
  boolean cursors[][]= new boolean[3][3];
  boolean paramsMode=true;
  int width=0,height=0,newWidth=0,newHeight=0;
  int x=1,y=1;
  TextField widthField=new TextField("Ширина игрового поля","",3,TextField.NUMERIC);
  TextField heightField=new TextField("Высота игрового поля","",3,TextField.NUMERIC);
  Form paramsForm=new Form("Параметры");

  public void destroyApp (boolean unconditional)
  {
  }


  public void pauseApp ()
  {
    paused=true;
  }


  public MyMid()
  {
    // Default pattern is a plus shape of five cells centred on [1][1].
    cursors[0][1]=true;
    cursors[1][0]=true;
    cursors[1][1]=true;
    cursors[1][2]=true;
    cursors[2][1]=true;
  }


  public void startApp ()
  {
    // A resume after pauseApp only reshows the current canvas, so the game in progress is kept.
    if (paused){
      paused = false;
      if (canvas!=null)
        display.setCurrent(canvas);
    }
    else{
      if (paramsMode){
        // Clearing first stops items from doubling when the form is shown again after OK in the
        // cursor screen.
        paramsForm.deleteAll();
        paramsForm.append(widthField);
        paramsForm.append(heightField);
        paramsForm.append("Чтобы изменить тип курсора нажмите Меню -> Курсор\nУправление в игре:\n* - Очистить поле\n0 - Настройки поля\n# - Выход\nКлавиши перемещения стандартны, поддерживаются сенсорные экраны\nE - Выход\nC - Очистить\nP - Параметры\nПравила: \nВы создаёте поле произвольного размера, нажимаете \"Играть\". После этого Вам нужно будет закрасить все ячейки данного поля в красный цвет");
        paramsForm.addCommand(playCommand);
        paramsForm.addCommand(cursorCommand);
        paramsForm.addCommand(exitCommand);
        paramsForm.setCommandListener(this);
        display.setCurrent(paramsForm);
      }
      else if (!paramsMode){
        canvas=new MyCanv(cursors,width,height,0,0,this);
        display.setCurrent(canvas);
      }
    }
  }


  public void commandAction(Command command,Displayable displayable)
  {
    if (command==playCommand)
      re();
    if (command==exitCommand)
      kill();
    if (command==okCommand) {
      // Adopts the pattern edited in the cursor screen, so the next canvas built uses it.
      cursors=cursor.curs;
      paramsMode=true;
      startApp();
    }
    if (command==cursorCommand) {
      // Built once and reused, so its edits persist between visits.
      if (cursor==null)
        cursor=new Cursor(cursors);
      cursor.addCommand(okCommand);
      cursor.setCommandListener(this);
      display.setCurrent(cursor);
    }
  }


  public void re()
  {
    boolean regen=false;
    if (canvas!=null)
      field=canvas.igra;
    // regen turns true when any cell of the current field is set.
    if (field!=null){
      for (int i=0;i<width;i++)
        for (int j=0;j<height;j++)
          if (field[i][j]){
            regen=true;
            break;
          }
        }
    else
      regen=false;
    // An empty or non-numeric entry throws NumberFormatException and the press is ignored, leaving
    // the form shown.
    try{
      newWidth=Integer.parseInt(widthField.getString());
      newHeight=Integer.parseInt(heightField.getString());
    }
    catch(NumberFormatException e){
      return;
    }
    // Sizes below 1, such as width 0, are ignored the same way.
    if (newWidth<1|newHeight<1)
      return;
    // keep the running game if it has painted cells and the size is unchanged
    if (regen&newWidth==width&height==newHeight)
      display.setCurrent(canvas);
    else{
      // Otherwise a new canvas is built: for example, changing 5x5 to 6x5 starts a fresh 6x5 game.
      paramsMode=false;
      width=newWidth;
      height=newHeight;
      startApp();
    }
  }


  public void kill()
  {
    destroyApp(true);
    notifyDestroyed();
  }
}
