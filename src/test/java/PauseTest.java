import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest extends GameTest
{
    @Test
    public void pauseHoldsTheGameUntilPressedAgain()
    {
        // One tick makes one star, still at posY 0.
        canvas.tick();
        final GameObject star = (GameObject) canvas.objects.elementAt(0);
        canvas.keyPressed(Canvas.KEY_POUND);
        assertTrue(GameCanvas.paused);
        // Ignored while paused: the movement, the bomb and the spawns of 100 ticks.
        press(Canvas.LEFT);
        canvas.keyPressed(Canvas.KEY_NUM0);
        for (int i = 0; i < 100; i++)
            canvas.tick();
        final int x = canvas.hero.posX;
        paint(8);
        // Still only the star, unmoved, since paint skips the objects while paused.
        assertEquals(1, canvas.objects.size());
        assertEquals(0, star.posY);
        assertEquals(x, canvas.hero.posX);
        // PAUSED across the middle, in the font's colour
        final int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 88, 110, 1, 1);
        // The mask drops the alpha byte.
        assertEquals(0x00ffff, pixel[0] & 0xffffff);

        canvas.keyPressed(Canvas.KEY_POUND);
        assertFalse(GameCanvas.paused);
        // Ticking again adds one star.
        canvas.tick();
        assertEquals(2, canvas.objects.size());
        paint(4);
        assertTrue(star.posY > 0);
        // The left press made while paused was never held.
        assertEquals(x, canvas.hero.posX);
        // Painting again adds the hero's shots, since autofire is on from the start.
        assertTrue(canvas.objects.size() > 2);
    }

    @Test
    public void drawWrappedBreaksAtTheSpaces()
    {
        // Returns the height drawn, 8 a line.
        assertEquals(8, BitmapFont.drawWrapped(g, (byte) 0, "PAUSED", (short) 0, (short) 0, (short) 176));
        assertArrayEquals(new String[] { "PAUSED" }, BitmapFont.lines);
        // 6 pixels a letter: CD overflows 30 and opens the next line, EF still fits beside it
        assertEquals(16, BitmapFont.drawWrapped(g, (byte) 0, "AB CD EF", (short) 0, (short) 0, (short) 30));
        // The space stays at the end of the first line.
        assertArrayEquals(new String[] { "AB ", "CD EF" }, BitmapFont.lines);
        // the same text at another width is wrapped anew, and a font never added draws nothing
        assertEquals(8, BitmapFont.drawWrapped(g, (byte) 0, "AB CD EF", (short) 0, (short) 0, (short) 176));
        assertEquals(0, BitmapFont.drawWrapped(g, (byte) 9, "AB CD EF", (short) 0, (short) 0, (short) 176));
    }
}
