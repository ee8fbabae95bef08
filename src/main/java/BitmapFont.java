/*
 * Draws text with registered bitmap fonts, each a list of characters with a pixel width per glyph,
 * cut from one shared strip image whose height is the line height. drawWrapped asks wrapText to
 * break text at spaces within a maximum width, memoising the result by font, width and text, then
 * calls drawLine for each line, which locates every glyph in the strip by summing the widths of
 * the glyphs before it. addFont must register an id and fontImage must be set before drawing;
 * lookups go through getFont, which remembers the last id it resolved.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont
{
    /**
     * Alternates entries: the font id as a string, then its BitmapFont.
     */
    private static Vector fonts = new Vector();
    /**
     * Scratch list of finished lines used only inside wrapText, emptied before and after each
     * wrap.
     */
    private static Vector lineBuffer = new Vector();
    // Pairs of (font id, width and text as one string, wrapped lines)
    private static Vector wrapCache = new Vector();
    /**
     * Parallel arrays: charMap[i] is the character of the i-th glyph in the strip and
     * charWidths[i] is its width in pixels.
     */
    private char[] charMap = null;
    private byte[] charWidths = null;
    /**
     * Shared by every font; glyph x offsets come from the widths of the font in use.
     */
    public static Image fontImage = null;
    /**
     * Loop counters and intermediate values live in static fields, so every call overwrites them.
     */
    public static short charIndex = 0;
    public static short glyphIndex = 0;    
    public static short glyphCursor = 0;
    public static short drawX;
    public static int spaceIndex = 0;
    public static short lineIndex = 0;
    public static String[] lines = null;
    /**
     * One-entry lookup cache for getFont, holding the last id asked for and its result.
     */
    public static byte cachedFontId = -1;
    public static BitmapFont cachedFont = null;

    /**
     * Characters missing from the font are skipped without moving x. Example: with widths 4, 5 and
     * 3, glyph 2 is read from strip x 9 and is 3 pixels wide, so x then advances by 3.
     */
    private static void drawLine(final byte fontId, final Graphics g, final String text, int x, final int y)
    {
            try
            {
                    BitmapFont font;
                    if ((font = getFont(fontId)) != null)
                    {
                            for (charIndex = 0; charIndex < text.length(); charIndex++)
                            {
                                    glyphIndex = indexOfChar(fontId, text.charAt(charIndex));
                                    if (glyphIndex != -1)
                                    {
                                            drawX = 0;
                                            for (glyphCursor = 0; glyphCursor < glyphIndex; glyphCursor++)
                                                    drawX += font.charWidths[glyphCursor];
                                            g.drawRegion(fontImage, drawX, 0, font.charWidths[glyphIndex], fontImage.getHeight(), Sprite.TRANS_NONE, x, y, 0);
                                            x += font.charWidths[glyphIndex];
                                    }
                            }
                    }
            }
            catch (final Exception e)
            {
            }
    }

    /**
     * Consumes the text one word at a time, each word including its trailing space, adding its
     * width to a running total; when the total passes maxWidth and the current line is not empty,
     * the line is flushed and the total restarts at that word's width. Example: maxWidth 20 and
     * three 9-pixel words give totals 9, 18, 27, so the first two words form one line and the
     * third starts the next. A word wider than maxWidth is never split.
     */
    private static String[] wrapText(final byte fontId, final String text, final short maxWidth)
    {
            String[] lines;
            // Use the cached lines if this text was wrapped before with this font and width
            if ((lines = findCachedLines(fontId + " " + maxWidth + " " + text)) == null)
            {
                    try
                    {
                            if (getFont(fontId) != null)
                            {
                                    StringBuffer buffer;
                                    int testWidth = 0;
                                    buffer = new StringBuffer();
                                    spaceIndex = 0;
                                    lineBuffer.removeAllElements();
                                    while (text.indexOf(' ', spaceIndex) != -1)
                                    {
                                            testWidth += measureWidth(fontId, text.substring(spaceIndex, text.indexOf(' ', spaceIndex) + 1));
                                            if (testWidth > maxWidth && buffer.length() > 0)
                                            {
                                                    testWidth = measureWidth(fontId, text.substring(spaceIndex, text.indexOf(' ', spaceIndex) + 1));
                                                    lineBuffer.addElement(buffer.toString());
                                                    buffer = new StringBuffer();
                                            }
                                            buffer.append(text.substring(spaceIndex, text.indexOf(' ', spaceIndex) + 1));
                                            spaceIndex = text.indexOf(' ', spaceIndex) + 1;
                                    }

                                    // Whatever follows the last space is measured the same way and
                                    // either joins the current line or, if it overflows a
                                    // non-empty line, becomes a line of its own.
                                    testWidth += measureWidth(fontId, text.substring(spaceIndex));
                                    if (testWidth > maxWidth && buffer.length() > 0)
                                    {
                                            lineBuffer.addElement(buffer.toString());
                                            lineBuffer.addElement(text.substring(spaceIndex));
                                    }
                                    else
                                    {
                                            buffer.append(text.substring(spaceIndex));
                                            lineBuffer.addElement(buffer.toString());
                                    }

                                    lines = new String[lineBuffer.size()];
                                    for (int a = 0; a < lineBuffer.size(); a++)
                                            lines[a] = lineBuffer.elementAt(a).toString();

                                    // The key and its lines are stored as adjacent entries,
                                    // matching findCachedLines; entries are never removed.
                                    wrapCache.addElement(fontId + " " + maxWidth + " " + text);
                                    wrapCache.addElement(lines);
                                    lineBuffer.removeAllElements();
                            }
                    }
                    catch (final Exception e)
                    {
                    }
            }
            // Null when the font id is not registered or wrapping threw.
            return lines;
    }

    /**
     * Lines are spaced by the font image height, and the returned value is the block height: three
     * lines with a 10-pixel font return 30. Returns 0 when wrapping yields no lines array.
     */
    public static int drawWrapped(final Graphics g, final byte fontId, final String text, final short x, final short y, final short maxWidth)
    {
            lines = wrapText(fontId, text, maxWidth);
            if (lines == null)
                    return 0;
            for (lineIndex = 0; lineIndex < lines.length; lineIndex++)
                    drawLine(fontId, g, lines[lineIndex], x, y + getHeight(fontId) * lineIndex);

            return lines.length * getHeight(fontId);
    }

    /**
     * Sums the width of each character found in charMap, stopping the inner scan at the first
     * match; unknown characters add nothing. Returns -1 for an unregistered id and -2 if anything
     * throws.
     */
    private static short measureWidth(final byte fontId, final String text)
    {
            try
            {
                    BitmapFont font;
                    if ((font = getFont(fontId)) == null)
                            return -1;
                    else
                    {
                            short width = 0;
                            for (int i = 0; i < text.length(); i++)
                                    for (int a = 0; a < font.charMap.length; a++)
                                            if (text.charAt(i) == font.charMap[a])
                                            {
                                                    width += font.charWidths[a];
                                                    a = font.charMap.length;
                                            }
                            return width;
                    }
            }
            catch (final Exception e)
            {
                    return -2;
            }
    }

    /**
     * The height is that of the shared image, the same for every registered id; -1 means
     * unregistered, -2 an exception.
     */
    private static short getHeight(final byte fontId)
    {
            try
            {
                    if (getFont(fontId) == null)
                            return -1;
                    else
                            return (short) fontImage.getHeight();
            }
            catch (final Exception e)
            {
                    return -2;
            }
    }

    /**
     * Gives the first position of ch in charMap, or -1 when the character or the font is missing.
     */
    private static short indexOfChar(final byte fontId, final char ch)
    {
            try
            {
                    BitmapFont font;
                    if ((font = getFont(fontId)) != null)
                    {
                            for (short i = 0; i < font.charMap.length; i++)
                                    if (ch == font.charMap[i])
                                    {
                                            return i;
                                    }
                            return -1;
                    }
            }
            catch (final Exception e)
            {
                    return -1;
            }
            return -1;
    }

    /**
     * Keys sit at even positions and their lines at the next odd position, so the scan steps by
     * two.
     */
    private static String[] findCachedLines(final String key)
    {
            for (short i = 0; i < wrapCache.size(); i += 2)
                    if (wrapCache.elementAt(i).equals(key))
                            return (String[]) wrapCache.elementAt(i + 1);
            return null;
    }

    private static BitmapFont getFont(final byte fontId)
    {
            try
            {
                    // Repeated lookups of the same id return the remembered result without
                    // scanning.
                    if (cachedFontId == fontId)
                            return cachedFont;
                    BitmapFont font = null;
                    // fonts holds pairs of (id as string, font)
                    for (int i = 0; i < fonts.size() / 2; i++)
                    {
                            if (Byte.parseByte(fonts.elementAt(i * 2).toString()) == fontId)
                            {
                                    font = (BitmapFont) fonts.elementAt(i * 2 + 1);
                                    // Pushes i past the end to stop at the first match, so the
                                    // earliest registration of an id wins.
                                    i = fonts.size() / 2;
                            }
                    }

                    cachedFontId = fontId;
                    cachedFont = font;
                    return font;
            }
            catch (final Exception e)
            {
                    return null;
            }
    }

    /**
     * Appends the id as a string followed by the font; the widths must follow the same order as
     * charMap and the glyphs in the strip image.
     */
    public static void addFont(final byte fontId, final char[] charMap, final byte[] charWidths)
    {
            final BitmapFont font = new BitmapFont();
            font.charMap = charMap;
            font.charWidths = charWidths;
            fonts.addElement(fontId + "");
            fonts.addElement(font);
    }
}
