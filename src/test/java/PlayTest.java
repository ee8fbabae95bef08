/*
 * Checks play by calling tick and paint in turn: movement clamped at the edges, the weapon cycle
 * after each pickup, manual fire, the bomb and its rings, and an enemy hit.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest extends GameTest
{
    @Test
    public void heldKeysMoveAndTiltTheHeroAndStopAtTheEdge()
    {
        final HeroShip hero = canvas.hero;
        final int x = hero.posX;
        press(Canvas.LEFT);
        press(Canvas.DOWN);
        canvas.tick();
        paint(1);
        assertEquals(x - 4, hero.posX);
        // The hero starts on the bottom edge, so holding down leaves it at 220 - 34.
        assertEquals(220 - 34, hero.posY);
        assertEquals(-1, GameCanvas.tiltDirection);
        assertEquals(1, hero.animState);
        // Starting at x = 75, the first tick leaves it at 71; 30 more steps of 4 would pass 0, so
        // the clamp stops it at 0.
        for (int i = 0; i < 30; i++)
        {
            canvas.tick();
            paint(1);
        }
        assertEquals(0, hero.posX);
        canvas.keyReleased(canvas.getKeyCode(Canvas.LEFT));
        canvas.tick();
        paint(1);
        assertEquals(0, hero.posX);
        assertEquals(0, GameCanvas.tiltDirection);
        assertEquals(0, hero.animState);
        // its own shots start inside it and do not hit it
        assertFalse(canvas.heroHit);
    }

    /** Each shot as its offset from the hero and its type. */
    private String volley()
    {
        // Clears the list, then paints up to 4 times until the hero has fired.
        canvas.objects.removeAllElements();
        for (int i = 0; i < 4 && canvas.objects.isEmpty(); i++)
            paint(1);
        String shots = "";
        for (int i = 0; i < canvas.objects.size(); i++)
        {
            final BgObject shot = (BgObject) canvas.objects.elementAt(i);
            // Each shot is recorded as "dx,dy:type " relative to the hero.
            shots += (shot.posX - canvas.hero.posX) + "," + (shot.posY - canvas.hero.posY) + ":" + shot.bulletType + " ";
        }
        return shots;
    }

    @Test
    public void eachPickUpChangesTheVolley()
    {
        // Expected volleys for weapon types 1..5, then type 1 again, since 5 % 5 + 1 = 1.
        final String[] volleys = { "11,-5:1 ", "5,16:1 19,16:1 ", "5,16:2 11,-4:3 19,16:4 ", "11,-4:7 ", "5,16:2 11,-4:7 19,16:4 ", "11,-5:1 " };
        for (int w = 0; w < volleys.length; w++)
        {
            if (w > 0)
            {
                // Placed on the hero so that the next tick's overlap check picks it up.
                final PowerUp powerUp = new PowerUp(canvas.hero.posX, canvas.hero.posY, 18, 8, 0, false, 176, 220, 0, 0, (byte) 1, canvas);
                canvas.objects.addElement(powerUp);
                canvas.tick();
                assertFalse(canvas.objects.contains(powerUp));
            }
            assertEquals(w % 5 + 1, canvas.hero.weaponType);
            assertEquals(volleys[w], volley());
        }
        // the zigzag kind is drawn with the medal too
        final PowerUp zigzag = new PowerUp(80, 100, 18, 8, 0, false, 176, 220, 0, 0, (byte) 28, canvas);
        canvas.objects.addElement(zigzag);
        paint(1);
        final int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, zigzag.posX + 5, zigzag.posY + 3, 1, 1);
        assertEquals(0x00ff00, pixel[0] & 0xffffff);
    }

    @Test
    public void manualFireShootsOneVolleyAPress()
    {
        // Autofire starts on, so one press turns it off.
        canvas.keyPressed(Canvas.KEY_STAR);
        assertFalse(canvas.hero.autoFire);
        // a long wait first: the next press still fires at once
        paint(130);
        // After 130 paints with no fire press, no shot exists.
        assertEquals(0, canvas.objects.size());
        press(Canvas.FIRE);
        paint(1);
        assertEquals(1, canvas.objects.size());
        paint(10);
        // One press gives one volley: after 10 more paints there is still one shot.
        assertEquals(1, canvas.objects.size());
        canvas.keyPressed(Canvas.KEY_STAR);
        assertTrue(canvas.hero.autoFire);
    }

    private int rings()
    {
        int rings = 0;
        for (int i = 0; i < canvas.objects.size(); i++)
            if (canvas.objects.elementAt(i) instanceof BgObject && ((BgObject) canvas.objects.elementAt(i)).bulletType == 27)
                rings++;
        return rings;
    }

    @Test
    public void bombBurstsIntoSixRingsThatEndPastTheScreen()
    {
        canvas.keyPressed(Canvas.KEY_NUM0);
        final BgObject bomb = (BgObject) canvas.objects.lastElement();
        assertEquals(20, bomb.bulletType);
        assertEquals(-6, bomb.speedY);
        // At most 40 paints until the bomb bursts.
        for (int i = 0; i < 40 && !bomb.destroyed; i++)
            paint(1);
        assertFalse(canvas.objects.contains(bomb));
        assertEquals(6, rings());
        final BgObject ring = (BgObject) canvas.objects.lastElement();
        // Paints until every ring is gone; the last ring must by then be wider and taller than the
        // screen by 10.
        for (int i = 0; i < 100 && rings() > 0; i++)
            paint(1);
        assertEquals(0, rings());
        assertTrue(ring.spriteWidth > 176 + 10 && ring.spriteHeight > 220 + 10);
    }

    @Test
    public void enemyShotHitRunsTheExplosionAndStopsTheFiring()
    {
        final HeroShip hero = canvas.hero;
        // Put on the hero so that one tick registers the hit.
        final BgObject shot = new BgObject(hero.posX, hero.posY, 6, 7, 0, false, 176, 220, 0, 4, (byte) 8, canvas);
        canvas.objects.addElement(shot);
        canvas.tick();
        assertTrue(canvas.heroHit);
        assertTrue(shot.destroyed);
        final int x = hero.posX;
        // After the hit, LEFT and 0 are ignored, so the hero neither moves nor drops a bomb.
        press(Canvas.LEFT);
        canvas.keyPressed(Canvas.KEY_NUM0);
        canvas.tick();
        // The hero is marked destroyed on the tenth paint after the hit, not before.
        paint(9);
        assertFalse(hero.destroyed);
        paint(1);
        assertTrue(hero.destroyed);
        assertEquals(x, hero.posX);
        canvas.objects.removeAllElements();
        // With the list cleared, 8 more paints add nothing, so the hero no longer fires.
        paint(8);
        assertEquals(0, canvas.objects.size());
    }
}
