/*
 * Checks that startApp puts the canvas into play on a 176x220 screen and that destroyApp stops it,
 * then follows one star from its spawn until it leaves the list once it is wholly off screen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest extends GameTest
{
    @Test
    public void startPutsCanvasIntoPlay()
    {
        midlet.startApp();
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof GameCanvas);
        // AdsLoader, run by startApp, sets state 3 and running.
        assertEquals(3, GameCanvas.gameState);
        assertTrue(GameCanvas.running);
        assertEquals(176, GameCanvas.screenWidth);
        assertEquals(220, GameCanvas.screenHeight);
        midlet.destroyApp(true);
        assertFalse(GameCanvas.running);
    }

    @Test
    public void starFallsAndLeavesTheListOnceOffScreen()
    {
        canvas.tick();
        assertEquals(1, canvas.objects.size());
        final BackgroundObject star = (BackgroundObject) canvas.objects.elementAt(0);
        assertEquals(0, star.posY);
        paint(1);
        assertTrue(star.posY >= 1 && star.posY <= 3);
        // Fixed at one pixel a paint, so the star reaches exactly 220 before it is dropped.
        star.setSpeed(0, 1);
        for (int i = 0; i < 220 && canvas.objects.contains(star); i++)
            paint(1);
        assertFalse(canvas.objects.contains(star));
        // not before it has wholly left the screen, at 220
        assertEquals(220, star.posY);
    }
}
