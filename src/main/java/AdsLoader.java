/**
 * Switches the game over as a Runnable: sets game state 3, plays sound 4, shows screen 14, marks
 * the game running, and resets the menu index and display to 0. Any failure is only printed.
 */
public final class AdsLoader
  implements Runnable
{
   private final GameCanvas canvas;
  public AdsLoader(GameCanvas canvas) {
 this.canvas = canvas;
}

  
  public final void run()
  {
    try
    {
   GameCanvas.setGameState(3);
   
      this.canvas.playSound(4);
      System.out.println("sound");
      GameCanvas.setScreen(14);
      GameCanvas.setRunning(true);
      GameCanvas.setMenuIndex(0);
      this.canvas.setDisplay(0);
      return;
    }
    catch (Throwable ex)
    {
      System.out.println("Error Displaying Ads : " + ex.toString());
    }
  }
}
