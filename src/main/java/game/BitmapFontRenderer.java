/*
 * Draws text from sprite-sheet fonts loaded in the constructor. Each glyph is cut out by clipping
 * the graphics context to one cell and drawing the whole sheet offset so that cell lands at the
 * pen position. The two wrapping routines share a measure-then-draw loop: drawWrappedText
 * left-aligns lines on the FONTS sheet, and drawCenteredWrappedText centres each line on the
 * FONTS1 sheet. drawDigits draws a single row from the time sheet. Each method saves the caller's
 * clip on entry and restores it after every glyph and before returning.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFontRenderer {
    /**
     * Only slot 0 is loaded and drawn. Cells are 15 wide and 10 high, stacked 16 to a column.
     */
    private Image[] fontImages;
    private Image[] timeFontImages;
    private Image[] altFontImages;
    private Image[] targetFontImages;

    /**
     * A character's position here is both its cell on the time sheet and its index into a
     * timeCharWidths row, so ':' is cell 10. drawDigits skips any character not found here.
     */
    private String digitChars = "0123456789:";

    /**
     * drawDigits reads only row 0, where every cell is 12 wide, so each glyph advances 13 pixels
     * including the one-pixel gap.
     */
    private byte[][] timeCharWidths = {new byte[]{12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12}, new byte[]{13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13}, new byte[]{11, 7, 11, 10, 11, 9, 9, 9, 10, 10, 3}};

    /**
     * Cell width and height of the time sheet.
     */
    private byte[] timeGlyphSize;

    // Glyph widths indexed from 'A'
    private static byte[][] fontCharWidths = {new byte[]{9, 9, 9, 9, 7, 7, 10, 10, 3, 7, 9, 7, 12, 10, 10, 8, 11, 10, 9, 9, 10, 9, 15, 9, 9, 9, 15, 15, 15, 15, 15, 15}};

    /**
     * [0] is the column pitch and [1] the row height. Lines are spaced row height plus 2, which is
     * 12 pixels.
     */
    private byte[] fontGlyphSize;

    /**
     * Widths used by the centred routine. The 32 entries cover glyph indices 0 to 31, counted from
     * 'A'.
     */
    private static byte[][] altFontCharWidths = {new byte[]{9, 9, 9, 9, 7, 7, 10, 10, 3, 7, 9, 7, 12, 10, 10, 8, 11, 10, 9, 9, 10, 9, 15, 9, 9, 9, 15, 15, 15, 15, 15, 15}};

    private byte[] altFontGlyphSize;

    /**
     * All sheets load inside one try, and any exception is swallowed. A failed load leaves that
     * slot, and every slot or array assigned after it, null.
     */
    public BitmapFontRenderer() {
        byte[][] numberWidths = new byte[][]{{18, 12, 18, 18, 18, 18, 18, 18, 18, 18, 18}, {44, 44, 44, 44, 44, 44, 44, 44, 44, 44, 44}, {18, 12, 18, 18, 18, 18, 18, 18, 18, 18, 6}};
        this.timeGlyphSize = new byte[]{12, 13};
        byte[] numberGlyphSize = new byte[]{18, 28};
        this.fontGlyphSize = new byte[]{15, 10};
        this.altFontGlyphSize = new byte[]{15, 10};

        try {
            this.fontImages = new Image[2];
            this.altFontImages = new Image[2];
            this.fontImages[0] = Image.createImage("/res/drawstring/FONTS.png");
            this.altFontImages[0] = Image.createImage("/res/drawstring/FONTS1.png");
            this.timeFontImages = new Image[2];
            this.timeFontImages[0] = Image.createImage("/res/drawstring/timefonts.png");
            this.timeFontImages[1] = Image.createImage("/res/drawstring/number0.png");
            this.targetFontImages = new Image[2];
            this.targetFontImages[0] = Image.createImage("/res/drawstring/targetfont.png");
            this.targetFontImages[1] = Image.createImage("/res/drawstring/number0.png");
        } catch (Exception e) {
        }

    }

    /**
     * Starting at y, splits text into lines no wider than 640 pixels and draws each one
     * left-aligned at x. A line breaks at the last space or control/non-ASCII character that fits,
     * or at '\n'. A single word that is wider than the limit on its own is cut before the letter
     * that overflows.
     */
    public final void drawWrappedText(String text, Graphics graphics, int x, int y, int width, int height, int anchor) {
        char[] chars = text.toCharArray();
        int breakIndex = 0;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // Set to 1 only after a mid-word cut, so the next line starts at the overflowing letter
        // instead of skipping one character.
        int wrapped = 0;
        int lineStart = 0;

        while (lineStart < chars.length) {
            int lineWidth = 0;
            int wordWidth = 0;
            int pos = lineStart;
            int drawStart = lineStart;

            while (true) {
                // Measure characters until the line would exceed 640 pixels or ends
                if (lineWidth + wordWidth <= 640) {
                    if (pos != chars.length && chars[pos] != '\n') {
                        if (chars[pos] == ' ' || chars[pos] == '\u00a0') {
                            // A space closes the pending word into lineWidth and records a break.
                            // Its own 5 pixels start the next word, so a space chosen as the break
                            // is counted on neither line.
                            lineWidth += wordWidth;
                            breakIndex = pos;
                            wordWidth = 5;
                            ++pos;
                            continue;
                        }

                        // Control and non-ASCII characters measure 3 pixels. The draw loop
                        // advances them by the same amount; curly quotes too, as the sheet has no
                        // apostrophe glyph.
                        if (chars[pos] <= ' ' || chars[pos] > '\u007f') {
                            lineWidth += wordWidth;
                            breakIndex = pos;
                            wordWidth = 3;
                            ++pos;
                            continue;
                        }

                        // Each letter adds its width plus a one-pixel gap. For example, "AB"
                        // measures (9+1)+(9+1)=20.
                        wordWidth += fontCharWidths[0][chars[pos] - 65] + 1;
                        // Only a word on an otherwise empty line may be cut. Otherwise, exceeding
                        // 640 drops out to draw up to the last break, moving the whole word to the
                        // next line.
                        if (lineWidth != 0 || wordWidth <= 640) {
                            ++pos;
                            continue;
                        }

                        // breakIndex is the letter that tipped over the limit, so it is left off
                        // this line.
                        breakIndex = pos;
                        wrapped = 1;
                    } else {
                        // At the end of the text or at '\n', everything up to here is drawn. The
                        // later ++lineStart steps over the '\n'.
                        breakIndex = pos;
                    }
                }

                int drawX = x;
                // Lines whose bottom lies above the clip top are not drawn, but y still advances.
                if (y >= clipY - this.fontGlyphSize[1]) {
                    for (int index = drawStart; index < breakIndex; ++index) {
                        int glyph = chars[index] - 65;
                        if (chars[index] > ' ' && chars[index] != '\u00a0') {
                            if (chars[index] <= '\u007f') {
                                graphics.clipRect(drawX, y, fontCharWidths[0][glyph] + 1, this.fontGlyphSize[1]);
                                // Glyph index is char minus 'A'. Sheet column is glyph >> 4 and
                                // row is glyph & 15, so 'Q' (16) is column 1, row 0. The sheet is
                                // drawn shifted left and up so that cell lands at drawX,y.
                                graphics.drawImage(this.fontImages[0], drawX - (glyph >> 4) * this.fontGlyphSize[0], y - (glyph & 15) * this.fontGlyphSize[1], Graphics.TOP | Graphics.LEFT);
                                drawX += fontCharWidths[0][glyph] + 1;
                            } else {
                                // Typographic quotes included: glyphs start at 'A', so an
                                // apostrophe has none.
                                drawX += 3;
                            }
                        } else {
                            drawX += 5;
                        }

                        // clipRect intersects with the current clip. Without this restore, the
                        // next glyph's cell would be intersected with the previous one and come
                        // out empty.
                        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                    }
                }

                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                y += this.fontGlyphSize[1] + 2;
                // Example: a break at a space at index 7 gives 7, then 8 after the increment,
                // which is past the space. A cut at index 40 gives 39, then 40, so the held-back
                // letter starts the next line.
                lineStart = breakIndex - (wrapped == 1 ? 1 : 0);
                wrapped = 0;
                // Once the next line's top is below the clip bottom, the method returns and leaves
                // the rest of the text undrawn.
                if (y <= clipY + clipHeight) {
                    ++lineStart;
                    break;
                }
                return;
            }
        }
    }

    /**
     * Draws text as one row from x, y on the time sheet. For example, "12:05" has five glyphs at
     * 13 pixels each, so it ends at x+65.
     */
    public final void drawDigits(String text, Graphics graphics, int x, int y, int width, int height) {
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        int spacing = 0;

        for (byte index = 0; index < text.length(); index++) {
            int glyph;
            if ((glyph = this.digitChars.indexOf(text.charAt(index))) >= 0) {
                graphics.clipRect(x, y, this.timeGlyphSize[0], this.timeGlyphSize[1]);
                // Time cells lie in a single row, so only x is offset. For ':' (cell 10) the sheet
                // is shifted left 120 pixels.
                graphics.drawImage(this.timeFontImages[0], x - glyph * this.timeGlyphSize[0], y, Graphics.TOP | Graphics.LEFT);
                x += this.timeCharWidths[0][glyph] + 1;
            }

            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        }

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Uses the same measuring loop as drawWrappedText, but with a 265-pixel limit and the FONTS1
     * sheet. lineWidth also takes in the final word so each line can be centred.
     */
    public final void drawCenteredWrappedText(String text, Graphics graphics, int x, int y, int width, int height, int anchor) {
        char[] chars = text.toCharArray();
        int breakIndex = 0;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        int wrapped = 0;
        int lineStart = 0;

        while (lineStart < chars.length) {
            int lineWidth = 0;
            int wordWidth = 0;
            int pos = lineStart;
            int drawStart = lineStart;

            while (true) {
                // Measure characters until the line would exceed 265 pixels or ends
                if (lineWidth + wordWidth <= 265) {
                    if (pos != chars.length && chars[pos] != '\n') {
                        if (chars[pos] == ' ' || chars[pos] == '\u00a0') {
                            lineWidth += wordWidth;
                            breakIndex = pos;
                            wordWidth = 5;
                            ++pos;
                            continue;
                        }

                        if (chars[pos] <= ' ' || chars[pos] > '\u007f') {
                            lineWidth += wordWidth;
                            breakIndex = pos;
                            wordWidth = 3;
                            ++pos;
                            continue;
                        }

                        wordWidth += altFontCharWidths[0][chars[pos] - 65] + 1;
                        if (lineWidth != 0 || wordWidth <= 265) {
                            ++pos;
                            continue;
                        }

                        // On a forced cut, the pending word, including the overflowing letter, is
                        // added to lineWidth before centring.
                        lineWidth += wordWidth;
                        breakIndex = pos;
                        wrapped = 1;
                    } else {
                        // The last word is added here so the centring sees the full line,
                        // including the 5 pixels of each inner space.
                        lineWidth += wordWidth;
                        breakIndex = pos;
                    }
                }

                // Center the line within the 265 pixel area starting at 20
                int drawX = 20 + (265 - lineWidth >> 1);
                // Lines entirely above the clip are measured but not drawn.
                if (y >= clipY - this.altFontGlyphSize[1]) {
                    for (int index = drawStart; index < breakIndex; ++index) {
                        int glyph = chars[index] - 65;
                        if (chars[index] > ' ' && chars[index] != '\u00a0') {
                            if (chars[index] <= '\u007f') {
                                graphics.clipRect(drawX, y, altFontCharWidths[0][glyph] + 1, this.altFontGlyphSize[1]);
                                graphics.drawImage(this.altFontImages[0], drawX - (glyph >> 4) * this.altFontGlyphSize[0], y - (glyph & 15) * this.altFontGlyphSize[1], Graphics.TOP | Graphics.LEFT);
                                drawX += altFontCharWidths[0][glyph] + 1;
                            } else {
                                // Typographic quotes included: glyphs start at 'A', so an
                                // apostrophe has none.
                                drawX += 3;
                            }
                        } else {
                            drawX += 5;
                        }

                        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                    }
                }

                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                // Lines advance 12 pixels: a row height of 10 plus 2.
                y += this.altFontGlyphSize[1] + 2;
                lineStart = breakIndex - (wrapped == 1 ? 1 : 0);
                wrapped = 0;
                // Drawing stops once y passes the clip bottom.
                if (y <= clipY + clipHeight) {
                    ++lineStart;
                    break;
                }
                return;
            }
        }
    }
}
