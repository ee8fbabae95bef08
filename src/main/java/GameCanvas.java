/*
 * Runs the game on the canvas's own thread. Each pass of run ticks the game only while gameState
 * is 3, then repaints and waits for that paint before sleeping. tick spawns objects, steers the
 * hero from flags that keyPressed and keyReleased set, and applies pickups and hits. paint draws
 * the objects and drops destroyed ones. The static fields are shared with the midlet and with
 * other classes.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

/**
 * The canvas that runs the game: one tick about every 50 ms while running in state 3, then a
 * repaint, which draws and so moves every object.
 */
public final class GameCanvas extends Canvas implements Runnable
{
    public static int screenWidth;
    public static int screenHeight;
    /**
     * -1 while left is held, 1 while right is held, otherwise 0; only set on unpaused ticks before
     * the hero is hit.
     */
    public static int tiltDirection = 0;
    /**
     * Static, so a pause outlives the canvas that set it.
     */
    public static boolean paused = false;
    public static boolean ready = false;
    public static int gameState;
    public static int screen;
    public static boolean running;
    public static int menuIndex;
    public Vector objects = new Vector();
    public HeroShip hero;
    /**
     * Set by the first enemy shot to touch the hero; nothing in this class sets it back to false.
     */
    public boolean heroHit = false;
    /**
     * Counts unpaused ticks only; the spawn periods are taken from it.
     */
    private int ticks = 0;
    private boolean leftHeld, rightHeld, upHeld, downHeld;
    private Random random = new Random();
    private MIDlet midlet;

    public GameCanvas(final MIDlet midlet)
    {
        this.midlet = midlet;
        // Full-screen mode is set before the size is read so that the width and height cover the
        // whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        HeroShip.loadImages();
        BgObject.loadImages();
        PowerUp.loadImages();
        try
        {
            BitmapFont.fontImage = Image.createImage("/font.png");
        }
        catch (final Exception ex)
        {
            System.out.println("Error in font image : " + ex);
        }
        // Font 0: the capital letters and the space, each 6 pixels wide
        final byte[] widths = new byte[27];
        for (int i = 0; i < 27; i++)
            widths[i] = 6;
        BitmapFont.addFont((byte) 0, "ABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray(), widths);
        // The hero is centred and sits on the bottom edge: on a 176x220 screen it starts at x = 88
        // - 13 = 75 and y = 220 - 34 = 186.
        hero = new HeroShip(screenWidth / 2 - 13, screenHeight - 34, 26, 34, 0, false, screenWidth, screenHeight, this);
    }

    public static void setGameState(final int state)
    {
        gameState = state;
    }

    public static void setScreen(final int id)
    {
        screen = id;
    }

    public static void setRunning(final boolean on)
    {
        running = on;
    }

    public static void setMenuIndex(final int index)
    {
        menuIndex = index;
    }

    public void playSound(final int id)
    {
        try
        {
            // Plays a tone of note 60 + id (60 is middle C) for 100 ms at volume 50.
            Manager.playTone(60 + id, 100, 50);
        }
        catch (final Exception ex)
        {
            System.out.println("Error in playSound : " + ex);
        }
    }

    public void setDisplay(final int id)
    {
        // Only id 0 does anything; other ids are ignored.
        if (id == 0)
            Display.getDisplay(midlet).setCurrent(this);
    }

    public void showError(final String message, final boolean print)
    {
        if (print)
            System.out.println(message);
    }

    public void run()
    {
        // Clearing running ends the loop after the current pass.
        while (running)
        {
            if (gameState == 3)
                tick();
            repaint();
            // Blocks until the queued paint has run, so ticks and paints take turns instead of
            // overlapping.
            serviceRepaints();
            try
            {
                Thread.sleep(50);
            }
            catch (final InterruptedException ex)
            {
            }
        }
    }

    /**
     * Adds a star, every 20 ticks an enemy shot and every 100 a power-up, moves the hero by the
     * held keys and checks what touches it. Paused ticks do nothing.
     */
    public void tick()
    {
        // Returns before ticks++, so the spawn counting stops while paused.
        if (paused)
            return;
        ticks++;
        objects.addElement(new BackgroundObject(random.nextInt(screenWidth), 0, 1, 1, 0, false, screenWidth, screenHeight, 0, 1 + random.nextInt(3), (byte) 6, this));
        // On every 20th tick an enemy shot of type 8 falls, placed so its 6-pixel width stays on
        // screen; on tick 100 this and the power-up below both spawn.
        if (ticks % 20 == 0)
            objects.addElement(new BgObject(random.nextInt(screenWidth - 6), 0, 6, 7, 0, false, screenWidth, screenHeight, 0, 4, (byte) 8, this));
        if (ticks % 100 == 0)
            objects.addElement(new PowerUp(random.nextInt(screenWidth - 18), 0, 18, 8, 0, false, screenWidth, screenHeight, 0, 0, (byte) 1, this));
        if (!heroHit)
        {
            int dx = 0;
            int dy = 0;
            tiltDirection = 0;
            if (leftHeld)
            {
                // Clamped so the hero stops flush at x = 0: from x = 3 it moves -3. Right is
                // checked after left, so it wins if both are held, and down wins over up.
                dx = -Math.min(4, hero.posX);
                tiltDirection = -1;
            }
            if (rightHeld)
            {
                // Room left before the right edge: at width 176 with x = 148, min(4, 176 - 26 -
                // 148) = 2.
                dx = Math.min(4, screenWidth - hero.spriteWidth - hero.posX);
                tiltDirection = 1;
            }
            if (upHeld)
                dy = -Math.min(4, hero.posY);
            if (downHeld)
                dy = Math.min(4, screenHeight - hero.spriteHeight - hero.posY);
            hero.animState = tiltDirection == 0 ? 0 : 1;
            // Only the speed is set here; the position is left unchanged.
            hero.setSpeed(dx, dy);
        }
        // Walks backwards, so removing a power-up does not shift an unvisited element into the
        // current slot.
        for (int i = objects.size() - 1; i >= 0; i--)
        {
            final GameObject object = (GameObject) objects.elementAt(i);
            if (!touchesHero(object))
                continue;
            if (object instanceof PowerUp)
            {
                objects.removeElement(object);
                // Cycles the weapon through 1..5: 5 becomes 1 and 2 becomes 3.
                hero.weaponType = (byte) (hero.weaponType % 5 + 1);
            }
            else if (object instanceof BgObject && ((BgObject) object).bulletType == 8 && !heroHit)
            {
                // The heroHit guard lets only the first shot count; the shot leaves the list at
                // the next unpaused paint.
                object.destroyed = true;
                heroHit = true;
            }
        }
    }

    private boolean touchesHero(final GameObject object)
    {
        // Strict box overlap: an object starting exactly at hero.posX + spriteWidth does not
        // touch.
        return object.posX < hero.posX + hero.spriteWidth && hero.posX < object.posX + object.spriteWidth && object.posY < hero.posY + hero.spriteHeight && hero.posY < object.posY + object.spriteHeight;
    }

    /**
     * Drawing moves the objects, so while paused they are left where they are and only the hero
     * and the word PAUSED are drawn.
     */
    protected void paint(final Graphics g)
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (!paused)
        {
            // The size is read on each pass, so anything appended during a draw lies at the end
            // and is drawn in this same pass.
            for (int i = 0; i < objects.size(); i++)
            {
                final GameObject object = (GameObject) objects.elementAt(i);
                object.draw(g);
                // A destroyed object is out of the list now, whether it took itself out or not
                if (object.destroyed)
                {
                    objects.removeElement(object);
                    // Steps back so that the element shifted into slot i is not skipped.
                    i--;
                }
            }
        }
        // Drawn after the objects so that it is on top; it is also drawn while paused.
        hero.draw(g);
        // Centred for six 6-pixel letters: x = width/2 - 18, so on 176x220 the text starts at (70,
        // 106).
        if (paused)
            BitmapFont.drawWrapped(g, (byte) 0, "PAUSED", (short) (screenWidth / 2 - 18), (short) (screenHeight / 2 - 4), (short) screenWidth);
    }

    protected void keyPressed(final int keyCode)
    {
        try
        {
            // The order matters: # toggles pause in any state, every other key is dropped while
            // paused, * works even after a hit, and bombs, fire and movement stop once the hero is
            // hit.
            if (keyCode == KEY_POUND)
                paused = !paused;
            else if (paused)
                return;
            else if (keyCode == KEY_STAR)
                hero.autoFire = !hero.autoFire;
            else if (heroHit)
                return;
            else if (keyCode == KEY_NUM0)
                objects.addElement(new BgObject(hero.posX, hero.posY, 18, 26, 0, false, screenWidth, screenHeight, 0, -6, (byte) 20, this));
            else if (getGameAction(keyCode) == FIRE)
                hero.firePending = true;
            else
                holdKey(getGameAction(keyCode), true);
        }
        catch (final Exception ex)
        {
            System.out.println("Error in keyPressed : " + ex);
        }
    }

    protected void keyReleased(final int keyCode)
    {
        try
        {
            // Releases are not filtered, so a direction let go while paused or after a hit is
            // still cleared.
            holdKey(getGameAction(keyCode), false);
        }
        catch (final Exception ex)
        {
            System.out.println("Error in keyReleased : " + ex);
        }
    }

    private void holdKey(final int action, final boolean held)
    {
        if (action == LEFT)
            leftHeld = held;
        else if (action == RIGHT)
            rightHeld = held;
        else if (action == UP)
            upHeld = held;
        else if (action == DOWN)
            downHeld = held;
    }
}
