/*
 * Sets up the game canvas as the display and keeps a single integer high score in the record store
 * named SCORE. The constructor creates the canvas and loads the stored score, and exit writes the
 * in-memory score back before the MIDlet is destroyed. Each record holds one int written with
 * DataOutputStream. All record-store failures are swallowed, so the score keeps its last in-memory
 * value.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ALineThreeMidlet extends MIDlet
{
    Display display;
    /**
     * Loaded at construction, cleared by resetHighScore and written out by setHighScore.
     */
    int highScore;
    /**
     * Static, so there is one canvas per class; each construction of the MIDlet replaces it.
     */
    public static WordGameCanvas canvas;
    public ALineThreeMidlet()
    {
        canvas = new WordGameCanvas(this);
        display = Display.getDisplay(this);
                getHighScores();
         }

    public void startApp()
    {
     display.setCurrent(canvas);

    }

    public void pauseApp(){

    }

    public void destroyApp(boolean unconditional){
    }

    /**
     * Saves the score first, because destroyApp is empty and nothing else writes it on the way
     * out.
     */
    public void exit(){
        setHighScore();
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Vibrates for 300 ms only when the vibrate setting on the option screen is on.
     */
    public void vibrate(){

     if(canvas.screenManager.vibrateOn == true)
       {
        try{
             display.vibrate(300);
             }
        catch(Exception e){
              display.vibrate(300);
           }
       
       }
     
     }

    public void getHighScores()
    {
      try
      {
         RecordStore recordstore = RecordStore.openRecordStore("SCORE", true);

          // A new store gets one record holding 0. That record becomes record 1, the one the other
          // methods overwrite.
          if(recordstore.getNumRecords() == 0){

             ByteArrayOutputStream stream = new ByteArrayOutputStream(60);
             DataOutputStream dataoutputstream;

                    (dataoutputstream = new DataOutputStream(stream)).writeInt(0);
                    dataoutputstream.flush();
                    dataoutputstream.close();
              byte[] bs;
                    stream.close();
                    recordstore.addRecord(bs = stream.toByteArray(), 0, bs.length);

        }else
        {  
           // Reads from the highest record ID down to 1, so the value left in highScore is the one
           // from record 1.
           for (int i = recordstore.getNextRecordID() - 1; i > 0; --i)
           {

               byte[] bs = recordstore.getRecord(i);
               DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(bs, 0, bs.length));

                    highScore = datainputstream.readInt();

                    datainputstream.close();
                }

        }
        recordstore.closeRecordStore();
     }catch(Exception e){}

    }

    public void resetHighScore()
    {
    try
    {
      RecordStore recordstore = RecordStore.openRecordStore("SCORE", true);

      ByteArrayOutputStream stream = new ByteArrayOutputStream(60);
      DataOutputStream dataoutputstream = new DataOutputStream(stream);

      highScore = 0;

      dataoutputstream.writeInt(0);
      dataoutputstream.flush();
      dataoutputstream.close();

      byte[] bs = stream.toByteArray();
      stream.close();
      // Overwrites record 1 in place, so the record must already exist. getHighScores creates it
      // on first run; if it is absent, setRecord throws and the reset is dropped by the catch.
      recordstore.setRecord(1, bs, 0, bs.length);

      recordstore.closeRecordStore();
    }catch(Exception e){}

    }

    /**
     * Writes the score to those of records 1 to 5 that exist; any failure is silently ignored.
     */
    public void setHighScore()
    {
     try
     {
		RecordStore recordstore = RecordStore.openRecordStore("SCORE", true);

		// Stops at record 5 or at the last ID issued. With only record 1 present, only that one is
		// written.
		for (int i = 1; i < 6 && i < recordstore.getNextRecordID(); ++i)
		{

		   ByteArrayOutputStream stream = new ByteArrayOutputStream(60);
		   DataOutputStream dataoutputstream;
		   (dataoutputstream = new DataOutputStream(stream)).writeInt(highScore);

		   dataoutputstream.flush();
		   dataoutputstream.close();

		   byte[] bs;
		   stream.close();
		   recordstore.setRecord(i, bs = stream.toByteArray(), 0, bs.length);
		 }

		recordstore.closeRecordStore();
	}catch(Exception e){}

    }
}
