import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class of the hero, shots, stars and power-ups. Each subclass draws its own sprites; the
 * images, frame and loop passed in are not kept here.
 */
public abstract class GameObject
{
    public int posX;
    public int posY;
    public int spriteWidth;
    public int spriteHeight;
    public int speedX;
    public int speedY;
    /**
     * Objects marked destroyed are taken out of the list by GameCanvas.paint.
     */
    public boolean destroyed = false;
    public int animState = 0;
    public int frameToggle = 0;
    private int boundsWidth;
    private int boundsHeight;

    /**
     * The bounds are the area the object lives in; leaving it wholly destroys the object.
     */
    public GameObject(final Image[] images, final int posX, final int posY, final int spriteWidth, final int spriteHeight, final int frame, final boolean loop, final int speedX, final int speedY, final int boundsWidth, final int boundsHeight)
    {
        this.posX = posX;
        this.posY = posY;
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
        this.speedX = speedX;
        this.speedY = speedY;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    public void setSpeed(final int speedX, final int speedY)
    {
        this.speedX = speedX;
        this.speedY = speedY;
    }

    public abstract boolean draw(Graphics g);

    /**
     * Moves by the speed; the object is destroyed once it lies wholly outside its bounds.
     */
    public boolean update()
    {
        posX += speedX;
        posY += speedY;
        // Wholly outside, not merely touching: a 1-pixel star in bounds 220 high goes at posY 220,
        // not 219.
        if (posX + spriteWidth <= 0 || posX >= boundsWidth || posY + spriteHeight <= 0 || posY >= boundsHeight)
            destroyed = true;
        // Returns true even when the object has just been destroyed.
        return true;
    }
}
