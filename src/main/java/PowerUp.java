/*
 * Represents a collectible whose kind selects both its sprite and, for kinds 1 and 28, its
 * movement. Images come from a shared static pair filled by loadImages and cleared by
 * unloadImages, and the array present at construction is handed to the superclass. Each draw call
 * first moves the object while GameCanvas.ready is false, then copies a clipped cell of one image
 * to the screen, and finally calls update, which defers to GameObject.update. Several kinds also
 * overwrite spriteWidth and spriteHeight as they draw.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PowerUp extends GameObject
{
    /**
     * Selects the sprite cell in draw and the movement rule in move.
     */
    public byte kind = 1;
    public static Image[] images;
    private GameCanvas scene;
    /**
     * Per-move displacement in pixels, changed by move for kinds 1 and 28.
     */
    public int dx = 1;
    public int dy = 0;
    /**
     * Animation step for kind 25, kept apart from the frame value given to the superclass
     * constructor; draw keeps it between 0 and 4.
     */
    public int frame = 0;
    /**
     * Horizontal direction flag for kind 28: true moves right, false moves left.
     */
    public boolean flipped = false;

    public Random random = new Random();

    public static void loadImages()
    {
        try
        {
            // A new two-slot array is made on every call, slot 0 for the medal sheet and slot 1
            // for the hit image; any load failure is only printed.
            images = new Image[2];
            if (images[0] == null)
                images[0] = Image.createImage("/powerup_medal.png");

            if (images[1] == null)
                images[1] = Image.createImage("/hitimage.png");
        }
        catch (final Exception ex)
        {
            System.out.println("Error in Enemy initResources : " + ex);
        }
    }

    /**
     * Clears both slots and always returns 1; if loadImages never ran, the resulting exception is
     * printed and 1 is still returned.
     */
    public static int unloadImages()
    {
        try
        {
            images[0] = null;
            images[1] = null;
        }
        catch (final Exception ex)
        {
            System.out.println("Error in Enemy UnLoadImage : " + ex);
        }
        return 1;
    }

    /**
     * Keeps the given width and height as the sprite size until draw changes it for some kinds.
     */
    public PowerUp(final int posX, final int posY, final int width, final int height, final int frame, final boolean loop, final int boundsWidth, final int boundsHeight, final int speedX, final int speedY, final byte kind, final GameCanvas scene)
    {
        super(images, posX, posY, width, height, frame, loop, speedX, speedY, boundsWidth, boundsHeight);
        this.scene = scene;
        this.kind = kind;
        this.spriteWidth = width;
        this.spriteHeight = height;
    }

    /**
     * The unsigned shift makes the value non-negative, so the modulo gives min to max inclusive;
     * for 10 and 20 the range is 11, so each value has about a one in eleven chance.
     */
    private int randomInRange(final int min, final int max)
    {
        final int range = max - min + 1;
        return min + Math.abs(random.nextInt() >>> 1) % range;
    }

    /**
     * Takes the region size before its offset: clips to w by h at x, y and shifts the image so its
     * point xoff, yoff lands on x, y, then restores a full-screen clip.
     */
    private static void drawClipped(final Graphics g, final int x, final int y, final Image image, final int w, final int h, final int xoff, final int yoff)
    {
        try
        {
            g.setClip(x, y, w, h);
            g.drawImage(image, x - xoff, y - yoff, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        catch (final Exception e)
        {
            System.out.println("sa-5-:" + e.toString());
        }
    }

    /**
     * Same as drawClipped but with the offset before the size and an anchor of 0; it returns false
     * in every case.
     */
    private static boolean drawImageClipped(final Graphics g, final int x, final int y, final Image image, final int xoff, final int yoff, final int clipWidth, final int clipHeight)
    {
        try
        {
            g.setClip(x, y, clipWidth, clipHeight);
            g.drawImage(image, x - xoff, y - yoff, 0);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            return false;
        }
        catch (final Exception e)
        {
        }
        return false;

    }

    public final boolean draw(final Graphics g)
    {

        try
        {
            // Movement happens only while the canvas is not ready, and before the sprite is drawn.
            if (!GameCanvas.ready)
            {
                move();
            }
            switch (kind)
            {

                // Kinds 1 and 28 share the 18 by 8 cell at 18, 0 of the medal sheet.
                case 28:
                case 1:
                    drawImageClipped(g, posX, posY, images[0], 18, 0, 18, 8);

                    break;
                case 2:
                    drawImageClipped(g, posX, posY, images[0], 0, 8, 18, 8);
                    break;
                case 3:
                    drawImageClipped(g, posX, posY, images[0], 72, 8, 18, 8);
                    break;
                case 4:
                    drawImageClipped(g, posX, posY, images[0], 54, 8, 18, 8);
                    break;
                case 5:
                    drawImageClipped(g, posX, posY, images[0], 0, 0, 18, 8);
                    break;
                case 6:
                    drawImageClipped(g, posX, posY, images[0], 72, 0, 18, 8);
                    break;
                case 7:
                    drawImageClipped(g, posX, posY, images[0], 18, 8, 18, 8);

                    break;
                case 8:
                    drawImageClipped(g, posX, posY, images[0], 36, 0, 18, 8);
                    break;
                // Kinds 9 to 13 all draw the same 15 by 15 cell at 30, 16 and set the sprite size
                // to match.
                case 9:
                    drawImageClipped(g, posX, posY, images[0], 30, 16, 15, 15);
                    spriteWidth = 15;
                    spriteHeight = 15;
                    break;

                case 10:
                    drawImageClipped(g, posX, posY, images[0], 30, 16, 15, 15);
                    spriteWidth = 15;
                    spriteHeight = 15;
                    break;
                case 11:
                    drawImageClipped(g, posX, posY, images[0], 30, 16, 15, 15);
                    spriteWidth = 15;
                    spriteHeight = 15;
                    break;
                case 12:
                    drawImageClipped(g, posX, posY, images[0], 30, 16, 15, 15);
                    spriteWidth = 15;
                    spriteHeight = 15;

                    break;
                case 13:
                    drawImageClipped(g, posX, posY, images[0], 30, 16, 15, 15);
                    spriteWidth = 15;
                    spriteHeight = 15;

                    break;

                case 14:
                    // Because drawClipped takes size first, this shows an 18 by 5 area from x 73
                    // of the hit image, while kinds 14 to 21 set the sprite size to 32 by 55
                    // regardless of the drawn area.
                    drawClipped(g, posX, posY, images[1], 18, 5, 73, 0);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 15:
                    drawClipped(g, posX, posY, images[1], 22, 5, 25, 0);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 16:
                    drawClipped(g, posX, posY, images[1], 24, 5, 48, 0);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 17:
                    drawClipped(g, posX, posY, images[1], 26, 5, 111, 0);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 18:
                    drawClipped(g, posX, posY, images[1], 26, 5, 138, 0);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 19:
                    drawClipped(g, posX, posY, images[1], 18, 5, 92, 0);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 20:
                    drawClipped(g, posX, posY, images[1], 20, 5, 48, 12);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;
                case 21:
                    drawClipped(g, posX, posY, images[1], 27, 5, 73, 12);
                    spriteWidth = 32;
                    spriteHeight = 55;
                    break;



                // Each draw shows one 15 by 15 cell from row y 16 at x equal to 15 times frame,
                // then advances; after frame 4 at x 60 it returns to 0. A frame outside 0 to 4
                // draws the last cell and is left unchanged.
                case 25:

                    // Cycles through five animation frames
                    switch (frame)
                    {
                        case 0:

                            drawImageClipped(g, posX, posY, images[0], 0, 16, 15, 15);
                            frame++;
                            break;
                        case 1:

                            drawImageClipped(g, posX, posY, images[0], 15, 16, 15, 15);
                            frame++;
                            break;
                        case 2:

                            drawImageClipped(g, posX, posY, images[0], 30, 16, 15, 15);
                            frame++;
                            break;
                        case 3:

                            drawImageClipped(g, posX, posY, images[0], 45, 16, 15, 15);
                            frame++;
                            break;
                        case 4:

                            drawImageClipped(g, posX, posY, images[0], 60, 16, 15, 15);
                            frame = 0;
                            break;
                        default:
                            drawImageClipped(g, posX, posY, images[0], 60, 16, 15, 15);
                            break;

                    }

                    break;

            }
        }
        catch (final Exception e)
        {
            System.out.println("Err in draw powerups" + e);
        }
        // Runs after every draw, including one where drawing threw.
        update();
        return true;
    }

    public final boolean update()
    {
        boolean ret = false;
        try
        {
            super.update();
            ret = true;
        }
        catch (final Exception ex)
        {
            System.out.println("Error  : " + ex.toString());
        }
        return ret;

    }

    private void move()
    {

        // Kind 1 falls one pixel per move; each move has about a one in eleven chance to set dx to
        // 2 and the same chance to set it to -2, the later check winning if both hit. It reverses
        // dx when posX drops below 0 or posX plus 45 passes the screen width.
        if (kind == 1)
        {
            dy = 1;
            if (randomInRange(10, 20) == 15)
                dx = 2;
            if (randomInRange(20, 30) == 25)
                dx = -2;

            posX += dx;
            posY += dy;
            if (posX + 45 > GameCanvas.screenWidth)
                dx = -dx;

            if (posX < 0)
                dx = -dx;
        }
        if (kind == 28)
        {
            System.out.println("jordan");
            dy = 1;
            // Kind 28 reverses horizontal direction whenever posY is a multiple of 32 before the
            // step, and posY rises by one each move, so it zigzags in 32-pixel stretches: at posY
            // 64 it flips, then moves 32 times before the next flip.
            if (posY % 32 == 0)
                if (!flipped)
                    flipped = true;
                else
                    flipped = false;

            if (flipped)
            {
                dx = 1;
                System.out.println("xvel =  1 ");

            }
            else
            {
                dx = -1;

                System.out.println("xvel =  -1 ");
            }

            posX += dx;
            posY += dy;
        }

    }
}
