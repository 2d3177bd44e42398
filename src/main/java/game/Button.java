/*
 * A tappable rectangle that draws either an off/on image pair or a filled colour with a text
 * label, chosen by whether images is null. A pointer press sets state to 1 when it lands inside.
 * release reports a tap only when the release point is also inside. state doubles as the index
 * into images and colors.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Button
{

  int x, y, width, height;
  /**
   * 0 is idle and 1 is pressed; paint uses it as an array index, so it must stay 0 or 1.
   */
  byte state = 0;
  private byte type  = 1;
  Image[] images;
  private Sprite sprite;
  private int[] colors = {0, 0xFF0000};
  String label = "button";
  private int padding = 0;
  int labelX, labelY;

  /**
   * Counts constructions by the two labelled constructors, giving each a distinct default label.
   */
  private static byte buttonCount;
  boolean selectable;
  int pressY;

  public final void setPosition(int newX, int newY)
    {
        x = newX;
        y = newY;
    }

  public Button()
    {  images = new Image[2];}

  /**
   * givenY, height, color and color1 are not used: y is 137, height is 365 and both colours are
   * -1. paint therefore skips the fill and draws only the label at x + 5, y 142.
   */
  public Button(int givenX, int givenY, int width, int height, int color, int color1)
    {
        x = givenX;
        y = 137;
        this.width = width;
        this.height = 365;

        colors[0] = -1;
        colors[1] = -1;
        type = 1;
        buttonCount++;
        label = (new StringBuffer("button")).append(buttonCount).toString();
        labelX = givenX + 5;
        labelY = 142;
    }

  public Button(int givenX, int givenY, String pathOff, String pathOn)
    {
        x = givenX;
        y = givenY;
    
        if(images == null) images = new Image[2];
        try{ images[0] = Image.createImage(pathOff);

           }catch(Exception img){}
        
        try{
            images[1] = Image.createImage(pathOn);
           }catch(Exception img){}
        // A missing pressed image falls back to the idle one, so painting in state 1 still shows
        // something.
        if(images[1] == null && images[0] != null)images[1] = images[0];
        
        if(images[0] != null) {
        width  = images[0].getWidth();
        height = images[0].getHeight();
        }else if(images[1] != null){
        width  = images[1].getWidth();
        height = images[1].getHeight();
        }

        type = 1;
        buttonCount++;
        label = (new StringBuffer("button")).append(buttonCount).toString();
    }

  public final boolean tryPress(int givenX, int givenY)
  {
    boolean flag = false;
    if(this.state == 0)
    {
      // Type 2 tests pixel overlap between a 2x2 sprite at the touch point and the button image.
      // Any other type uses the box with exclusive edges: with x 10 and width 20, presses at 11 to
      // 29 hit, while 10 and 30 miss.
      if(type == 2 && images != null)
        {
                if(sprite == null)
                sprite =  new Sprite(Image.createImage(2, 2));
                sprite.setPosition(givenX, givenY);
                if(images[0] != null)
                  flag = sprite.collidesWith(images[0], x, y, true);
                else
                  flag = sprite.collidesWith(images[1], x, y, true);
            }
         else
           flag = givenX > x && givenX < x + width && givenY > y && givenY < y + height;

           if(flag)
           {
            this.state = 1;
            pressY = givenY;
           }
    }
    return flag;
  }

  public final boolean release(int releaseX, int releaseY)
    {
        if(state == 1)
        {
            state = 0;
            // tryPress acts only in state 0, hence the reset just before it. It sets state back to
            // 1 only when the release point is inside too.
            tryPress(releaseX, releaseY);

           if(state == 1)
                {
                state = 0;
                return true;
                }

           else  return false;
        } else
        {
            return false;
        }
    }

  public final void paint(Graphics g)
    {
        if(images != null){

        if(images[this.state] != null)
            {
              g.drawImage(images[this.state], x, y, Graphics.TOP | Graphics.LEFT);
            }
        }else
          {
        if(colors[state] != -1)
            {
                g.setColor(colors[state]);
                g.fillRect(x, y, width, height);
            }
            g.setColor(0);
            g.drawString(label, labelX, labelY, g.TOP | g.LEFT);
          }

            
     }
}
