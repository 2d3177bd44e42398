/*
 * Holds an offset that starts at 44, 66 whatever the constructor arguments. Each update moves x by
 * 110 pixels once per set flag, with out taking priority over in.
 */
package game;

public final class Slider
{

  int offsetX,
      anchorY;

  boolean shiftingOut,
          shiftingIn;


  public Slider(int startX, int startY, boolean shiftingIn, boolean shiftingOut)
  {
    offsetX = 44;
    anchorY = 66;

  }

  public final void update()
  {
    if(shiftingOut){
      offsetX -= 110;
      shiftingOut = false;
    }else if(shiftingIn) {
      offsetX += 110;
      shiftingIn = false;
      }
  }
}
