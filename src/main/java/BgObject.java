/*
 * Draws the game's shots and blast effects. Each instance picks a region of a shared static sprite
 * sheet by its bulletType code. loadImages fills the static images array that draw reads, and
 * freeImages clears it. Each draw call renders one frame, records the drawn size in spriteWidth
 * and spriteHeight, and then calls update, which runs GameObject.update. A type-20 blast steers
 * toward the screen centre. Once high enough it destroys itself and adds six type-27 rings to
 * game.objects, and each ring draws as a two-pixel arc centred on the screen until it outgrows the
 * screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BgObject extends GameObject
{
  /**
   * Shared by every instance: index 0 is the bullet sheet and index 1 the blast sheet. Both are
   * null until loadImages runs and are set back to null by freeImages.
   */
  public static Image images[];
  /**
   * Alternates between 1 and 2 on each draw of type 14 to pick one of its two frames.
   */
  public int flickerFrame = 1;
  /**
   * Type-20 animation frame, raised by one per draw. Values above 5 fall to the default case,
   * which reuses frame 5's image.
   */
  public int blastFrame = 1;
  /**
   * Counts type-20 draws, in step with blastFrame.
   */
  public int blastCounter = 0;
  /**
   * Selects the sprite region and behaviour in draw. Codes with no case (0, 16 to 19, 21, 22 and
   * others) draw nothing, leave the recorded size unchanged and still update.
   */
  public byte bulletType;
  private GameCanvas game;

    
  /**
   * The bounds come before the speed here, while the superclass takes speed before bounds. The
   * images array is passed as it stands at construction, but draw reads the static array directly.
   */
  public BgObject(int posX, int posY, int width, int height, int frame, boolean loop, int boundsWidth, int boundsHeight, int speedX, int speedY, byte bulletType, GameCanvas game)
  {
    super(images, posX, posY, width, height, frame, loop, speedX, speedY, boundsWidth, boundsHeight);
    this.bulletType = bulletType;
    this.game = game;
  }
  
  public static void loadImages()
   {
        try {

            // A new array is allocated first, so both null checks always pass and every call
            // reloads both sheets from the resources.
            images = new Image[2];
            if (images[0] == null) {

                images[0] = Image.createImage("/bullets.png");
            }
            if (images[1] == null) {
                images[1] = Image.createImage("/blastwalls.png");
            }
        } catch (Exception ex) {
            // A failed load is only printed, so any slot not yet loaded stays null.
            System.out.println("Err in load Bg Objects:" + ex.toString());
        }
    }

     /**
      * Drops both sheet references and always returns 1. If loadImages never ran, the null array
      * throws; that is caught and printed.
      */
     public static int freeImages()
     {
        try{

      images[0] = null;
      images[1] = null;
      }catch(Exception e)
      {
                 System.out.println("Error in Hero LoadImage : "+ e.toString());
   
      }
      return 1;
        }

  /**
   * Renders one frame for bulletType, then always calls update, even when destroyed or when
   * drawing failed. Returns false only when an exception escaped the switch, after it is reported
   * through game.showError.
   */
  public final boolean draw(Graphics paramGraphics)
  {
      boolean flag = true;
      
    try{ 
      if(!destroyed){
      switch (bulletType)   
    {     
      case 1: 
            // Each fixed case clips a region out of images[0]. The last two arguments are the
            // region's sheet x and y, and the two before them its width and height; here that is 5
            // by 10 from the sheet's top-left corner.
            drawClipped(paramGraphics,posX,posY,BgObject.images[0],5,10,0,0);
            
            
                 spriteWidth= 5;
                spriteHeight= 10;
     
        break;
      case 3: 
        drawClipped(paramGraphics,posX, posY, BgObject.images[0], 4,9,12,0);

                 spriteWidth= 4;
                spriteHeight= 9;
        break;
      case 2: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],5,9,6,0);
  
                 spriteWidth= 5;
                 spriteHeight= 9;
        break;
      case 4:

        drawClipped(paramGraphics,posX, posY,BgObject.images[0],5,9,17,0);
                                     
                spriteWidth= 5;
                spriteHeight= 9;
        break;
      case 5: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],5,21,35,0);
                spriteWidth= 5;
                spriteHeight = 15;
        break;
       case 6: 

        // Types 5 and 6 clip the same 5 by 21 region at sheet x 35 and differ only in the
        // spriteHeight they record.
        drawClipped(paramGraphics,posX, posY, BgObject.images[0],5,21,35,0);
                spriteWidth= 5;
                spriteHeight = 21;
        break;
        case 7: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],9,11,23,0);
                spriteWidth= 9;
                spriteHeight = 11;
        break;
        case 8: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],6,7,64, 35);
                spriteWidth = 6;
                spriteHeight = 7;
        break;
       case 9: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],5,8,53,43);
                spriteWidth = 5;
                spriteHeight = 8;

        break;
        case 10: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],6,7,58,43);
                spriteWidth = 6;
                spriteHeight = 7;
        break;
       case 11: 

        drawClipped(paramGraphics,posX, posY,BgObject.images[0],6,7,64,43);
                spriteWidth = 6;
                spriteHeight = 7;
                break;
        case 12: 

        drawClipped(paramGraphics,posX, posY,BgObject.images[0],5,8,0,11);
                spriteWidth=5;
                spriteHeight=8;
        break;
        case 13: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],6,7,58,51);
                spriteWidth=6;
                spriteHeight=7;
        break;
        case 14: 
            // Shows one of two 7 by 5 frames that sit 8 pixels apart on the sheet (x 20 and 28),
            // switching on every draw.
            switch(flickerFrame){
          case 1: drawClipped(paramGraphics,posX, posY, BgObject.images[0],7,5,20,11);
        break;
          case 2: drawClipped(paramGraphics,posX, posY, BgObject.images[0],7,5,28,11);
        break;
            
        }       
               spriteWidth = 7;
               spriteHeight = 5;
               // flickerFrame runs 1, 2, 1, ...: reaching 3 wraps it back to 1.
               flickerFrame++;
             if (flickerFrame >= 3){
             flickerFrame = 1;
                          }
        break;
        case 15: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0],6,7,64,51);
                spriteWidth=6;
                spriteHeight=7;

        break;
       case 20: 

          // drawSprite takes the sheet offsets before the size, the reverse of drawClipped. Each
          // frame is a different-sized region of images[1] drawn with its own small x shift.
          switch (blastFrame)
          {
          case 1:
        drawSprite(paramGraphics, posX, posY, images[1], 0,0,26,12);
          break;
          case 2:
        drawSprite(paramGraphics, posX-2, posY, images[1], 27,0,30,16);   
          break;
          case 3:
        drawSprite(paramGraphics, posX+2, posY, images[1], 58,0,22,24);
          break;
          case 4:
        drawSprite(paramGraphics, posX+3, posY, images[1], 81,0,20,40);
          break;
          case 5:
        drawSprite(paramGraphics, posX+1, posY, images[1], 102,0,24,38);
          break;
          default:
            drawSprite(paramGraphics, posX+1, posY, images[1], 102,0,24,38);
          }                             
          // steer towards the screen centre, then burst into expanding rings
          if (posX < (GameCanvas.screenWidth/2 - 10))
          { 
              // With screenWidth 240 the resting band is x 110 to 120. posX 100 moves to 108, then
              // to 116, where neither step applies. Because the band is wider than one 8-pixel
              // step, the position settles instead of swinging back and forth.
              posX = posX + 8;
            }
          
          if (posX > (GameCanvas.screenWidth/2))
          { 
              posX = posX - 8;
            }      
          // Once posY is above screenHeight/2 - 20, the blast is marked destroyed after this
          // frame's draw and six type-27 rings are added.
          if (posY < (GameCanvas.screenHeight/2 - 20))
          {
          destroyed = true;
          // The six rings start 2 pixels apart along a diagonal ending at the centre, with speeds
          // -9 down to -4 on both axes. Their size arguments 1 and 5 are replaced by case 27 on
          // its first draw.
          game.objects.addElement(new BgObject(GameCanvas.screenWidth/2 - 10, GameCanvas.screenHeight/2 - 10, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -9, -9, (byte)27, game));
          game.objects.addElement(new BgObject(GameCanvas.screenWidth/2 - 8, GameCanvas.screenHeight/2 - 8, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -8, -8, (byte)27, game));
          game.objects.addElement(new BgObject(GameCanvas.screenWidth/2 - 6, GameCanvas.screenHeight/2 - 6, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -7, -7, (byte)27, game));
          game.objects.addElement(new BgObject(GameCanvas.screenWidth/2 - 4, GameCanvas.screenHeight/2 - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -6, -6, (byte)27, game));
          game.objects.addElement(new BgObject(GameCanvas.screenWidth/2 - 2, GameCanvas.screenHeight/2 - 2, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -5, -5, (byte)27, game));
          game.objects.addElement(new BgObject(GameCanvas.screenWidth/2, GameCanvas.screenHeight/2, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -4, -4, (byte)27, game));
                }     
                 // The blast records a fixed 18 by 26 size whichever frame was drawn.
                 spriteWidth = 18;
                 spriteHeight = 26;
         blastCounter += 1;
         blastFrame += 1;
         break;
       case 23: 

        drawClipped(paramGraphics,posX, posY, BgObject.images[0], 4,8,0,20);
                spriteWidth = 4;
                spriteHeight = 8;
        break;
       case 25: 

       drawClipped(paramGraphics,posX, posY, BgObject.images[0],3,12,9,20);
               spriteWidth = 3;
               spriteHeight = 12;
        break;
        case 24: 

       drawClipped(paramGraphics,posX, posY,BgObject.images[0],5,4,4,20);
                spriteWidth = 5;
                spriteHeight = 4;
       break;
         case 26: 

        drawClipped(paramGraphics,posX, posY,BgObject.images[0],5,4,4,20);
                spriteWidth = 5;
                spriteHeight = 4;
       break;
        case 27: 
        // The ring's box is centred on the screen centre, so its size is twice posX's and posY's
        // distance from it. With screenWidth 240 and posX 100, spriteWidth is 2 * (120 - 100) =
        // 40.
        spriteWidth = 2 * (GameCanvas.screenWidth/2 - posX);
        spriteHeight = 2 * (GameCanvas.screenHeight/2 - posY);
        
    
        // The colour steps with ring width in tenths of the screen width. With screenWidth 240, a
        // width of 40 fails the 24 test and passes the 48 test, giving (204, 255, 0). Widths above
        // 9/10 of the screen plus 10, here 226, draw in (255, 30, 0).
        if (spriteWidth <= GameCanvas.screenWidth/10){
        paramGraphics.setColor(168, 255, 0);
        }else if (spriteWidth <= 2*GameCanvas.screenWidth/10){
        paramGraphics.setColor(204, 255, 0);
        }else if (spriteWidth <= 3*GameCanvas.screenWidth/10){
        paramGraphics.setColor(255, 216, 0);
        }else if (spriteWidth <= 4*GameCanvas.screenWidth/10){
        paramGraphics.setColor(255, 192, 0);
        }else if (spriteWidth <= 5*GameCanvas.screenWidth/10){
        paramGraphics.setColor(255, 150, 0);
        }else if (spriteWidth <= 6*GameCanvas.screenWidth/10){
        paramGraphics.setColor(255, 102, 0);
        }else if (spriteWidth <= 7*GameCanvas.screenWidth/10){
        paramGraphics.setColor(255, 150, 0);
        }else if (spriteWidth <= 8*GameCanvas.screenWidth/10){
        paramGraphics.setColor(255, 150, 0);
        }else if (spriteWidth <= (9*GameCanvas.screenWidth/10) + 10){
        paramGraphics.setColor(255, 150, 0);
        }else{
        paramGraphics.setColor(255, 30, 0);
        }  
         
        // A ring is removed only when both width and height exceed the screen by more than 10.
        // With screenWidth 240 that needs 2 * (120 - posX) > 250, so posX must be below -5.
        if (spriteWidth > GameCanvas.screenWidth + 10) 
          {         
          if (spriteHeight > GameCanvas.screenHeight + 10) 
            {      
            destroyed = true;
          }    
        }  
            // Two arcs, the second inset by one pixel, make a two-pixel ring. A ring marked
            // destroyed still draws this last frame.
            paramGraphics.drawArc(posX, posY, spriteWidth, spriteHeight, 0, 360);
            paramGraphics.drawArc(posX + 1, posY + 1, spriteWidth - 2, spriteHeight - 2, 0, 360);
        break;
       }    
      }
     } catch (Exception e)
     {
  game.showError( "Err draw bullet BgObjects "+e.toString(), true);
  flag = false;
     }
    update();
    return flag;
  }
  


/**
 * Shifts the sheet by (xoff, yoff) inside a width by height clip at (x, y), so only that sheet
 * region shows, then restores a full-screen clip. For example, case 3 at (50, 60) draws the sheet
 * at (38, 60) clipped to 4 by 9, showing sheet pixels x 12 to 15, y 0 to 8. Errors go to
 * game.showError.
 */
private void drawClipped(Graphics g,int x,int y,Image image, int width,int height,int xoff,int yoff)
{
    try{  
         g.setClip(x,y,width,height);                               
         g.drawImage(image,x-xoff,y-yoff, Graphics.TOP | Graphics.LEFT);
         g.setClip(0,0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }catch(Exception e){
        game.showError("Err in clipImage BgObject"+ e.toString(),true);
    }
} 

/**
 * Same clipping as drawClipped, but with the offsets before the size and anchor 0, which MIDP
 * treats as top-left. Exceptions are swallowed, and the result is always false.
 */
private static boolean drawSprite(Graphics g,int x,int y,Image image, int xoff,int yoff,int width,int height)
{              
  try{
      g.setClip(x,y,width,height);
      g.drawImage(image,x-xoff,y-yoff, 0);
      g.setClip(0,0, GameCanvas.screenWidth, GameCanvas.screenHeight);
  }catch(Exception e){}
  return false;
} 
 
  /**
   * Returns true when GameObject.update finished. An exception there is printed and gives false.
   */
  public final boolean update()
  { 

    boolean flag = false;
    try
    {
      super.update();
      flag = true;
    }
    catch (Exception ex)
    {
      System.out.println("Err update BgObj " + ex);
    }
    return flag;
  }
}
