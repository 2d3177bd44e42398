/*
 * Supplies puzzle words and checks guesses against a per-word list of accepted answers, both read
 * from text resources. nextPuzzle picks a word from the list chosen by difficulty, avoiding the 25
 * most recent picks. It stores the pick in currentWord and persists the recent list in the
 * puzzlewords record store. isValidWord then reads the answer file named after currentWord, so
 * nextPuzzle must run first. The recent list is loaded in the constructor and rewritten after
 * every pick.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class WordBank
{
  /**
   * Filled only for the duration of one isValidWord call and emptied before it returns.
   */
  private Vector dictionary;
  /**
   * Words picked most recently, oldest first, capped at 25 and mirrored in record 1 of
   * puzzlewords.
   */
  private Vector recentWords;
  private Vector puzzleWords;
  private int difficulty;
  /**
   * Number of entries read from the last answer file, including any empty entries produced by
   * adjacent separators.
   */
  int dictionarySize;
  public String currentWord;

              public WordBank()
    {
                this.loadRecentWords();
        this.puzzleWords = new Vector();
    }

              /**
               * Ignores case by lowering both the guess and the current word. The file is reread
               * on every call, with nothing cached between calls.
               */
              public final boolean isValidWord(String s)
    {
                s = s.toLowerCase();
        this.currentWord = this.currentWord.toLowerCase();
        boolean flag = false;

        if(this.dictionary == null)this.dictionary = new Vector();
        this.dictionary.removeAllElements();
        this.dictionary.setSize(0);

        try
        {
            // If the resource is absent, the exception is swallowed and the list stays empty, so
            // the answer is false.
            InputStream inputstream = this.getClass()
                              .getResourceAsStream((new StringBuffer("/res/wordlist/newdicr/")).append(currentWord).append(".txt").toString());

            InputStreamReader inputstreamreader =
            new InputStreamReader(inputstream, "UTF-8");

            int i = inputstreamreader.read();
            StringBuffer buf = new StringBuffer();

            while( i != -1)
            {
                // Newline, comma and space separate entries.
                if(i == '\n' || i == ',' || i == '\n' || i == ' ')
                {
                    // Entries are trimmed, but two separators in a row still add an empty string.
                    String s1 = buf.toString().trim();

                    this.dictionary.addElement(s1);
                    buf.delete(0, buf.length());

                } else
                {
                    buf.append((char)i);

                }
                i = inputstreamreader.read();

            }
            // A final entry with no trailing separator counts too.
            if(buf.length() > 0)this.dictionary.addElement(buf.toString().trim());

            try
            {
             inputstreamreader.close();
            } catch(Exception exception1) { }
        }
        catch(Exception exception) { }



        if(this.dictionary.contains(s))flag = true;

      this.dictionarySize = this.dictionary.size();
        System.out.println(" in wordlist class");

      this.dictionary.removeAllElements();
      this.dictionary.setSize(0);
      return flag;
    }

              /**
               * The argument is not used; the word list comes from difficulty. Before
               * setDifficulty runs, difficulty is 0, so puz3 is read.
               */
              public final char[] nextPuzzle(int i)
    {
        String s;
        try{
        this.puzzleWords.removeAllElements();
        InputStream inputstream = null;
        inputstream = this.getClass()
                              .getResourceAsStream("/res/wordlist/puz1.txt");
        // setDifficulty stores 10 for level 1 and 9 for level 2; level 3 and above take puz3.
        if(this.difficulty == 10){

            inputstream = this.getClass()
                          .getResourceAsStream("/res/wordlist/puz1.txt");
        }
        else if(this.difficulty == 9){

            inputstream = this.getClass()
                          .getResourceAsStream("/res/wordlist/puz2.txt");
        }else{

            inputstream = this.getClass()
                          .getResourceAsStream("/res/wordlist/puz3.txt");
        }

            InputStreamReader inputstreamreader =
            new InputStreamReader(inputstream, "UTF-8");

            int j = inputstreamreader.read();

            StringBuffer buf = new StringBuffer();

            while( j != -1)
            {
                if(j == '\n')
                {
                    String s1 = buf.toString().trim();

                    // Lines over 10 characters are dropped.
                    if(s1.length() <= 10){

                    // Words are stored in upper case, the form returned to the caller; isValidWord
                    // lowers it again.
                    this.puzzleWords.addElement(s1.toUpperCase());
                }
                    buf.delete(0, buf.length());

                }else
                {
                    buf.append((char)j);
                }
                j = inputstreamreader.read();

            }
            // A last line without a newline counts too.
            if(buf.length() > 0 && buf.toString().trim().length() <= 10)this.puzzleWords.addElement(buf.toString().trim().toUpperCase());

            try
            {
             inputstreamreader.close();
            } catch(Exception exception1) { }
        }catch(Exception e){e.printStackTrace();}
        do
        {
                        // Picks an index from the clock: time 1000 with 30 words gives index 10.
                        // It retries until the word is not in recentWords.
                        int index = (int)(System.currentTimeMillis() % this.puzzleWords.size());

            s = (String)this.puzzleWords.elementAt(index);
        } while(this.recentWords.contains(s));
         // The new word goes to the end, and the loop below drops words from the front until at
         // most 25 remain.
         this.recentWords.addElement(s);

      while(this.recentWords.size() > 25) this.recentWords.removeElementAt(0);
                this.saveRecentWords();
                this.currentWord = s;
                return s.toCharArray();
    }

              /**
               * Maps levels 1 to 6 onto 10 down to 5. Any other level leaves the previous value,
               * and only 10 and 9 select their own puzzle files.
               */
              public final void setDifficulty(int i)
    {
      switch(i)
      {
        case 1: this.difficulty = 10;
                          break;
        case 2: this.difficulty = 9;
                          break;
        case 3: this.difficulty = 8;
                  break;
        case 4: this.difficulty = 7;
                          break;
        case 5: this.difficulty = 6;
                          break;
        case 6: this.difficulty = 5;break;
          }
    }

              /**
               * Writes every recent word with writeUTF, back to back, into a single record. It
               * replaces record 1 when the store already has a record.
               */
              private void saveRecentWords()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("puzzlewords", true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream(60);
            DataOutputStream outstream = new DataOutputStream(baos);


            for(int idx =0; idx <this.recentWords.size(); idx++)
            {
               String word  = (String)recentWords.elementAt(idx);
               outstream.writeUTF(word);
            }

            byte bytes[] = baos.toByteArray();
            System.out.println(new StringBuffer("rms stored byte length ")
                               .append(bytes.length).toString());
            outstream.close();
            if(rs.getNumRecords() > 0)
                rs.setRecord(1, bytes, 0, bytes.length);
              else
                rs.addRecord(bytes, 0, bytes.length);
                rs.closeRecordStore();
            for(int j = 0; j< recentWords.size(); j++)
                System.out.println((new StringBuffer(""))
                                   .append(recentWords.elementAt(j)).toString());


      }catch(Exception e)
            {
            e.printStackTrace();
        }

    }

              /**
               * Reads the format saveRecentWords writes, one writeUTF string after another until
               * the buffer is exhausted. recentWords is created before the store opens, so it is
               * an empty list if loading fails.
               */
              private void loadRecentWords()
    {
        try
        {                
            recentWords = new Vector();
            RecordStore rs = RecordStore.openRecordStore("puzzlewords", true);

            if(rs.getNumRecords() > 0)
              {
                byte[] data = rs.getRecord(1);
                DataInputStream instream = new DataInputStream(
                                           new ByteArrayInputStream(data));
                while(instream.available() > 0) {
                    String word = instream.readUTF();
                    recentWords.addElement(word);
                }
                 try{instream.close();}catch(Exception e){}
              }else{
                  System.out.println("no puzzles saved");
              }

                rs.closeRecordStore();

      }catch(Exception e){e.printStackTrace();}

    }
}
