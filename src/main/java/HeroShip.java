/*
 * Draws the player's ship and spawns its shots as BgObject instances in game.objects. draw
 * produces one frame per call: the explosion sequence while game.heroHit is set, otherwise a body
 * sprite chosen by the static stage and by animState, plus an optional overlay cycle. It then
 * always calls update. update runs GameObject.update, fires a volley chosen by weaponType either
 * on every fourth unpaused update or on a firePending request, and then zeroes any speed. draw
 * reads the static images array that loadImages fills and freeImages clears.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HeroShip extends GameObject
{

  /**
   * Static, so one value sets the sprite row for every ship: 1, 2 and 3 select rows in draw and in
   * the overlay, and any other value draws no body.
   */
  public static int stage=1;
  /**
   * Index 0 is the ship sheet and index 1 the explosion sheet.
   */
  public static Image images[];
  /**
   * Set on the first hit frame, so explodeX and explodeY are captured only once per explosion.
   */
  public boolean explosionStarted=false;
  /**
   * Overlay cycle position from 1 to 3. Only step 1 draws anything.
   */
  public int frameIndex=1;
  /**
   * Advances with frameIndex while unpaused and wraps to 0 after passing 10000.
   */
  public int animTicks=0;
  public int explodeX=0;
  public int explodeY=0;
  /**
   * Starts at 0, which hits the default case, so the first hit draw shows nothing and frames 1 to
   * 9 follow on the next nine draws.
   */
  public int explodeFrame=0;
  /**
   * Counts draws spent in animState 4. It is not reset in this class, so once it is above 3, any
   * later switch to state 4 falls straight back to 0.
   */
  public int scanStep=0;
  /**
   * Picks the volley update spawns: 1 is a single shot, 2 a twin shot, 3 and 5 a three-way spread,
   * and 4 a single centre shot. Any other value fires nothing, but the timer is still reset.
   */
  public byte weaponType=1;  
   public boolean animating=false;
  /**
   * Manual-fire request. update clears it when the volley spawns.
   */
  public boolean firePending=false;
  /**
   * When true, update fires on a timer and ignores firePending.
   */
  public boolean autoFire=true;
  /**
   * In animState 0 this adds a clipped overlay from sheet y 173, drawn before the ship frame so it
   * sits underneath.
   */
  public boolean armed=false;
  private GameCanvas game;
  /**
   * Shot cooldown in update ticks, shared by both firing modes.
   */
  private byte fireTimer = 0; 

  /**
   * The superclass gets zero speed, and animState starts at 0, the alternating idle pose.
   */
  public HeroShip(int posX, int posY, int width, int height, int frame, boolean loop, int boundsWidth, int boundsHeight, GameCanvas game)
  {
    super(images, posX, posY, width, height, frame, loop, 0, 0, boundsWidth, boundsHeight);
    this.game = game;
    this.animState = 0;

  }  
  
   public static void loadImages() {
        try {

            // A new array is allocated first, so both null checks always pass and each call
            // reloads both sheets.
            images = new Image[2];
            if (images[0] == null) {
                images[0] = Image.createImage("/heroship.png");
            }
            if (images[1] == null) {
                images[1] = Image.createImage("/explosion.png");
            }
        } catch (Exception ex) {
            System.out.println("Error in Hero Image Creation :" + ex.toString());
        }
    }

    /**
     * Always returns 1. Without a prior loadImages the null array throws, and the error is only
     * printed.
     */
    public static int freeImages() {
        try {
            images[0] = null;
            images[1] = null;
        } catch (Exception ex) {
            System.out.println("Error in Hero LoadImage : " + ex.toString());
        }

        return 1;
    }

  /**
   * Order of precedence: nothing is drawn when destroyed, the explosion plays while game.heroHit
   * is set, and otherwise the stage body and the optional overlay are drawn. update runs
   * afterwards in every case. false is returned only after an exception has been reported through
   * game.showError.
   */
  public final boolean draw(Graphics paramGraphics)
  {
      boolean flag = true;

      try {
      
      if(destroyed){
          
      }else if(game.heroHit){
          
    if(!explosionStarted){
    explosionStarted = true;
    // Captured once so the explosion stays where the ship was hit even if posX or posY change. The
    // +6 moves it down, since y grows downward.
    explodeX = posX;
    explodeY = posY+6;
     }

    // explosion animation, one frame per call; the ship is gone after the last frame
       switch (explodeFrame){     

           case 1:
               
               // Arguments are target x and y, sheet x and y, then width and height. The larger
               // later frames are drawn shifted up and left of the captured point.
               drawSprite(paramGraphics, explodeX,explodeY, this.images[1], 0, 4, 18, 18);
                break;
           case 2:
                drawSprite(paramGraphics, explodeX-2,explodeY-4, this.images[1], 19, 0, 23, 23);
                break;
            case 3:
                drawSprite(paramGraphics, explodeX-4,explodeY-3, this.images[1], 44, 0, 27, 26);
                break;
           case 4:
               drawSprite(paramGraphics, explodeX-5,explodeY-3, this.images[1], 73, 0, 29, 26);
                break; 
            case 5:
                drawSprite(paramGraphics, explodeX-5,explodeY-7, this.images[1], 105, 0, 31, 30);
                break;
           case 6:
                drawSprite(paramGraphics, explodeX-4,explodeY-7, this.images[1], 138, 0, 32, 30);
                break; 
            case 7:
                drawSprite(paramGraphics, explodeX-3,explodeY-9, this.images[1], 0, 31, 31, 31);
                break;               
           case 8:
                drawSprite(paramGraphics, explodeX-6,explodeY-9, this.images[1], 31, 31, 34, 31);
                break;
             
           case 9:
                drawSprite(paramGraphics, explodeX-4,explodeY-9, this.images[1], 65, 31, 33, 31);
                // The last frame resets the explosion state and destroys the ship. The increment
                // below then leaves explodeFrame at 1.
                explosionStarted=false;
            explodeFrame = 0;
            destroyed = true;
                break;
            
           
            default: ;
       }
              
        explodeFrame++;
    
      }else{
       // Body sprite by stage. Within each stage, animState 0 alternates two frames, 1 leans by
       // tiltDirection, 2 only prints, 3 adds an overlay on every other draw, 4 plays a short
       // scan, and any other value draws the plain ship.
       switch (stage)
      {
      case 1:
     switch (animState)
      {
      default:
     drawSprite(paramGraphics, posX,posY, images[0], 0,0,26,34);
        break;
      case 2: 
        System.out.println("in scan 1");
        break;
      case 1:
          // tiltDirection -1 and 1 pick the two lean frames, each shifted 2 pixels sideways. Any
          // other value leaves the ship undrawn for this frame.
          if (GameCanvas.tiltDirection == -1)
          {
            drawSprite(paramGraphics, posX-2, posY, images[0], 54,0,22,34);
          }
          else if (GameCanvas.tiltDirection == 1)
          {
            drawSprite(paramGraphics, posX+2, posY, images[0], 77,0,22,32);
          }
          break;
      case 0: 
        // frameToggle flips on every draw, so two ship frames alternate. When armed, the first of
        // the pair also lays the 28 by 32 overlay from sheet x 54, y 173 under the ship.
        if(frameToggle == 0){
            if(!armed){
            drawSprite(paramGraphics, posX,posY, images[0], 0,0,26,34);
            frameToggle=1;
            }else{
               drawClipped(paramGraphics,posX,posY,images[0],28,32,54,173); 
               drawSprite(paramGraphics, posX,posY, images[0], 27,0,26,32);  
               frameToggle = 1;  
            }  
        }else{
          drawSprite(paramGraphics, posX,posY, images[0], 27,0,26,32);
          frameToggle=0;
        }
        break; 
    case 3: if(frameToggle == 0){
          drawSprite(paramGraphics,posX,posY, images[0], 27,0,26,32);
          drawSprite(paramGraphics,posX,posY, images[0], 0,121,26,28);
          frameToggle = 1;
        }else{
          drawSprite(paramGraphics,posX,posY, images[0], 27,0,26,32);
          frameToggle=0;
        }
        break;
    // scanStep values 0 to 3 give four alternating scan draws. The fifth call draws nothing and
    // returns animState to 0.
    case 4: if(scanStep <= 3){
                if(frameToggle == 0){
                    drawSprite(paramGraphics,posX,posY, images[0], 0,93,26,28);
                    frameToggle = 1; 
                }else{
                    drawSprite(paramGraphics,posX,posY, images[0], 28,0,29,34);
                    frameToggle = 0;
                }
                scanStep++;
            }else{
                animState = 0;
                 }
              break;
        }
        break;
    // Stage 2 follows the stage 1 scheme using the sheet row at y 34 and smaller frames.
    case 2: 
        switch(animState){
            default: drawSprite(paramGraphics,posX,posY,images[0],0,34,25,28);
                break;
            case 2: System.out.println("in scan 2");
                break;
            case 1:
                // Unlike stage 1, the lean frames are drawn at posX with no sideways shift.
                if(GameCanvas.tiltDirection == -1){
                drawSprite(paramGraphics,posX,posY,images[0],52,34,23,28);
                }else if (GameCanvas.tiltDirection == 1){
                        drawSprite(paramGraphics,posX,posY, images[0],76,34,23,26);
                        }
                break;
            case 0:
            if(frameToggle == 0){
                if(!armed){
                    drawSprite(paramGraphics,posX,posY,images[0],0,34,25,28);
                    frameToggle = 1;
                }else{
                    // Armed overlay for this stage: 25 by 29 from sheet x 28, y 173.
                    drawClipped(paramGraphics,posX,posY,images[0],25,29,28,173); 
                    drawSprite(paramGraphics,posX,posY,images[0],26,34,25,26);
                    frameToggle = 1;
                }
            }else{
                drawSprite(paramGraphics,posX,posY,images[0],26,34,25,26);
                frameToggle = 0;
            }break;
            case 3: if(frameToggle == 0){
                drawSprite(paramGraphics,posX,posY,images[0],26,34,25,26);
                drawSprite(paramGraphics,posX,posY,images[0],27,121,25,21);
                frameToggle = 1;
            }else{
                drawSprite(paramGraphics,posX,posY,images[0],26,34,25,26);
                frameToggle=0;
            }break;
            case 4: if(scanStep <= 3){
                if(frameToggle == 0){
                    drawSprite(paramGraphics,posX,posY,images[0],27,93,25,21);
                    frameToggle = 1; 
                }else{
                    drawSprite(paramGraphics,posX,posY,images[0],0,34,25,28);
                    frameToggle = 0;
                }
                scanStep++;
            }else{
                animState = 0;
            }break;
        }break;
    // Stage 3 uses the sheet row at y 62, and when armed the overlay from sheet x 1, y 173.
    case 3: 
        switch(animState){
            default: drawSprite(paramGraphics,posX,posY,images[0],0,62,25,31);
                break;
            case 2:
                System.out.println("in scan 3");
                break;
            case 1:
                if(GameCanvas.tiltDirection == -1){
                drawSprite(paramGraphics,posX,posY,images[0],52,62,21,31);
                }else if (GameCanvas.tiltDirection == 1){
                        drawSprite(paramGraphics,posX,posY, images[0],74,62,21,29);
                }
                break;
            case 0: if(frameToggle == 0){
                if(!armed){
                    drawSprite(paramGraphics,posX,posY,images[0],0,62,25,31);
                    frameToggle = 1; 
                }else{
                    drawClipped(paramGraphics,posX,posY,images[0],26,29,1,173); 
                    drawSprite(paramGraphics,posX,posY,images[0],26,62,25,29);
                    frameToggle = 1; 
                } 
            }else{
                drawSprite(paramGraphics,posX,posY,images[0],26,62,25,29);
                frameToggle=0;
            }break;
            case 3: if(frameToggle == 0){
                drawSprite(paramGraphics,posX,posY, images[0],26,62,25,29);
                drawSprite(paramGraphics,posX,posY, images[0],53,121,25,26);
                frameToggle = 1;
            }else{
                drawSprite(paramGraphics,posX,posY, images[0],26,62,25,29);
                frameToggle=0;
            }break;
            case 4: if(scanStep <= 3){
                if(frameToggle == 0){
                    drawSprite(paramGraphics,posX,posY, images[0],53,93,25,26);
                    frameToggle = 1;    
                }else{
                    drawSprite(paramGraphics,posX,posY, images[0],0,62,25,31);
                    frameToggle = 0;
                }
                scanStep++;
            }else{
                animState = 0;
            }break;
        }break;
      
      }
      // The overlay runs its own three-step cycle. frameIndex 1 draws the stage's sprite from
      // sheet row y 121, while 2 and 3 draw nothing, so it shows on one draw in three while
      // unpaused.
      if (animating){
      switch (frameIndex)
      {
      default: 
        break;
      case 1: 
        if (stage == 1)
        {
      drawSprite(paramGraphics, posX, posY, images[0], 0,121,26,28);
        }else if (stage == 2)
        {
        drawSprite(paramGraphics, posX, posY, images[0], 27,121,25,21);
        }else if (stage == 3)
        {
        drawSprite(paramGraphics, posX, posY, images[0], 53,121,25,26);
        }break;
      }if(!GameCanvas.paused){
      frameIndex++;
      animTicks++;
      }
      // frameIndex steps from 3 to 4 and wraps back to 1.
      if (frameIndex > 3)
      {
        frameIndex = 1;
      }
      if (animTicks > 10000)
      {
        animTicks = 0;
      }
      }
      }
      } catch (Exception ex)
               {
        game.showError("Error in Hero Draw  : " + ex.toString(), true);
        flag = false;
        }
       
       update();
        return flag;
  }
   
                 /**
                  * Draws the part of the image that falls inside a width by height window at (x,
                  * y), with the sheet shifted by (xoff, yoff). Afterwards the clip is reset to the
                  * full screen.
                  */
                 private void drawClipped(Graphics g,int x,int y,Image image, int width,int height,int xoff,int yoff)
                {
                    try{  
                         g.setClip(x,y,width,height);                               
                         g.drawImage(image,x-xoff,y-yoff, Graphics.TOP | Graphics.LEFT);
                         g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
                    }catch(Exception e){
                        game.showError("sa-5-:"+ e.toString(),true);
                    }
                }      
              
      /**
       * Clips a width by height window at (x, y) and shifts the sheet by (xoff, yoff); anchor 0
       * counts as top-left in MIDP. Exceptions are dropped, and false is always returned.
       */
      private static boolean drawSprite(Graphics g,int x,int y,Image image, int xoff,int yoff,int width,int height){
                              try{
                                  g.setClip(x,y,width,height);
                                  
                                  g.drawImage(image,x-xoff,y-yoff, 0);
                                  
                                  g.setClip(0,0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                              
                              }catch(Exception e){}
                              return false;
                      }

  /**
   * Runs GameObject.update, spawns any shots that are due into game.objects, then zeroes a nonzero
   * speed. Returns true only if all of that finished without an exception.
   */
  public final boolean update()
  { 
    boolean flag = false;
    try
    {
      super.update();
      
        if(autoFire){
                // The counter advances only while unpaused, but the fire check runs on every
                // update. A volley fires on every fourth unpaused update while game.hero is not
                // destroyed.
                if (!GameCanvas.paused)fireTimer++;  
                   
                   if (fireTimer >= 4 && !game.hero.destroyed) {  
                   
                           switch(weaponType){
                          // Shots are placed from posX plus half of spriteWidth. For example, posX
                          // 100 and spriteWidth 26 put this type-1 shot at x 100 + 13 - 2 = 111, 5
                          // pixels above posY, with speed (0, -10).
                          case 1: game.objects.addElement(new BgObject( posX + spriteWidth / 2 - 2, posY - 5, 5, 10, 0, false,GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 1, game));
                                  break;  
                          // Twin type-1 shots 14 pixels apart start 16 below posY with speed (0,
                          // -8).
                          case 2:       game.objects.addElement(new BgObject( posX + spriteWidth / 2 - 8, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-8, (byte) 1, game)); 
                                     game.objects.addElement(new BgObject( posX + spriteWidth / 2 + 6, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-8, (byte) 1, game)); 
                           break;
                           case 5:
                            // Spread volley: the side shots, types 2 and 4, move sideways at
                            // speedX -2 and 2, and the centre shot is type 7. Case 3 differs only
                            // in using type 3 for the centre shot.
                            game.objects.addElement(new BgObject( posX + spriteWidth / 2 -8, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,-2,-8, (byte) 2, game));  
                            game.objects.addElement(new BgObject( posX + spriteWidth / 2-2, posY - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 7, game)); 
                           game.objects.addElement(new BgObject( posX + spriteWidth / 2+6, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,2,-8, (byte) 4, game));  
                                   break;
                           case 3: 
                             game.objects.addElement(new BgObject( posX + spriteWidth / 2 -8, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,-2,-8, (byte) 2, game));  
                            game.objects.addElement(new BgObject( posX + spriteWidth / 2-2, posY - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 3, game)); 
                           game.objects.addElement(new BgObject( posX + spriteWidth / 2+6, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,2,-8, (byte) 4, game));  
                                     
                                     break;
                              case 4:
                           game.objects.addElement(new BgObject( posX + spriteWidth / 2-2, posY - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 7, game)); 
                                    break;  
                          }
                      // The counter is reset even when weaponType matched no case.
                      fireTimer = 0;
                      }
       }else{
            // In manual mode a shot fires only once firePending has been set and at least 5 ticks
            // have passed. This tick is counted even while paused. The byte counter stops at 5
            // while nothing is pending.
            if (fireTimer < 5) fireTimer++;
  
            // A request made before the counter reaches 5 stays pending and fires on the update
            // where the counter gets there.
            if(fireTimer >= 5 && firePending){
            
                switch(weaponType){
                          case 1: game.objects.addElement(new BgObject( posX + spriteWidth / 2 - 2, posY - 5, 5, 10, 0, false,GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 1, game));
                                  break;  
                          case 2:       game.objects.addElement(new BgObject( posX + spriteWidth / 2 - 8, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-8, (byte) 1, game)); 
                                     game.objects.addElement(new BgObject( posX + spriteWidth / 2 + 6, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-8, (byte) 1, game)); 
                           break;
                           case 5:
                            game.objects.addElement(new BgObject( posX + spriteWidth / 2 -8, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,-2,-8, (byte) 2, game));  
                            game.objects.addElement(new BgObject( posX + spriteWidth / 2-2, posY - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 7, game)); 
                           game.objects.addElement(new BgObject( posX + spriteWidth / 2+6, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,2,-8, (byte) 4, game));  
                                   break;
                           case 3: 
                             game.objects.addElement(new BgObject( posX + spriteWidth / 2 -8, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,-2,-8, (byte) 2, game));  
                            game.objects.addElement(new BgObject( posX + spriteWidth / 2-2, posY - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 3, game)); 
                           game.objects.addElement(new BgObject( posX + spriteWidth / 2+6, posY + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,2,-8, (byte) 4, game));  
                                     
                                     break;
                              case 4:
                           game.objects.addElement(new BgObject( posX + spriteWidth / 2-2, posY - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight,0,-10, (byte) 7, game)); 
                                    break;  
                          }firePending = false;
                            fireTimer = 0;
            }        
       }  
      // Any speed set since the last update is cleared after the superclass update has run with
      // it.
      if ((speedX != 0) || (speedY != 0)) {
      setSpeed(0, 0);
     
        }
      
      flag = true;
    }
    catch (Exception ex)
    {
      System.out.println("Err in Hero Update : " + ex);
    }
    return flag;
  }
}
