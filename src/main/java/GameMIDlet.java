import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: creates the canvas once, puts it into play and runs its thread.
 */
public final class GameMIDlet extends MIDlet
{
    private GameCanvas canvas;

    protected void startApp()
    {
        // The canvas is kept across restarts after pauseApp.
        if (canvas == null)
            canvas = new GameCanvas(this);
        // Run directly, so the canvas is in play before its thread's loop checks running.
        new AdsLoader(canvas).run();
        new Thread(canvas).start();
    }

    protected void pauseApp()
    {
        GameCanvas.setRunning(false);
    }

    protected void destroyApp(final boolean unconditional)
    {
        GameCanvas.setRunning(false);
        HeroShip.freeImages();
        BgObject.freeImages();
        PowerUp.unloadImages();
    }
}
