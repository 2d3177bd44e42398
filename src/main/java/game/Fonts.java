/*
 * Creates four system fonts once when the class loads. Two are public for drawing text, and the
 * static block queries every height and discards the results.
 */
package game;

import javax.microedition.lcdui.Font;

public final class Fonts
{

  private static Font tinyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  public static Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
  private static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

  

  static
  {

    tinyFont.getHeight();
    smallFont.getHeight();
    mediumFont.getHeight();
    boldFont.getHeight();


  }
}
