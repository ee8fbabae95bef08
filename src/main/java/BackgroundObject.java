/*
 * Represents a background element that, for kind 6, paints a single white pixel at its position
 * each time it is drawn. Every draw call then runs update, which advances the object through
 * GameObject.update and removes it from the owner's objects vector once it is flagged destroyed,
 * so drawing is also what moves it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BackgroundObject extends GameObject
{
    public int screenWidth = 176;
    public int screenHeight = 220;
    public static Image[] images;
    private byte kind;
    private GameCanvas owner;

    /**
     * Hands the superclass whatever the static images array holds at construction time; kind and
     * owner are kept for drawing and for removal.
     */
    public BackgroundObject(final int posX, final int posY, final int width, final int height, final int frame, final boolean loop, final int boundsWidth, final int boundsHeight, final int speedX, final int speedY, final byte kind, final GameCanvas owner)
    {
        super(images, posX, posY, width, height, frame, loop, speedX, speedY, boundsWidth, boundsHeight);
        this.kind = kind;
        this.owner = owner;
    }

    public final boolean draw(final Graphics g)
    {
        boolean ret = true;
        try
        {
            switch (kind)
            {
                case 6:
                    g.setColor(255, 255, 255);

                    // Tests two boxes centred on the screen, 50 and 100 pixels wide; with the 176
                    // by 220 screen the inner one spans x 63 to 113 and y 85 to 135.
                    if ((screenWidth / 2) + 25 >= posX && posX >= (screenWidth / 2) - 25 && (screenHeight / 2) + 25 >= posY && posY >= (screenHeight / 2) - 25)
                    {
                        g.fillRect(posX, posY, 1, 1);
                    }
                    else if ((screenWidth / 2) + 50 >= posX && posX >= (screenWidth / 2) - 50 && (screenHeight / 2) + 50 >= posY && posY >= (screenHeight / 2) - 50)
                    {
                        g.fillRect(posX, posY, 1, 1);
                    }
                    else
                    {
                        g.fillRect(posX, posY, 1, 1);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (final Exception e)
        {
            // A failure is reported through the owner and makes draw return false, but update
            // below still runs.
            owner.showError("Err draw BgObjects " + e.toString(), true);
            ret = false;
        }
        update();
        return ret;

    }

    public final boolean update()
    {
        boolean ret = false;
        try
        {
            super.update();
            if (destroyed)
                owner.objects.removeElement(this);

            ret = true;
        }
        catch (final Exception ex)
        {
            System.out.println("Err update BgObj " + ex);
        }

        return ret;
    }
}
