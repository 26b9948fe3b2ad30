/*
 * Builds the four list bullet images from byte tables held in this class, handing each to the
 * component's toolkit and blocking on a MediaTracker until all have loaded. The returned array's
 * index selects the bullet style.
 */
package jHelp;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Supplies the small GIF images used as list bullets.
 */
class htmlBullets implements htmlTagConstants
{
  /**
   * Creates the four bullet images (0 solid ball, 1 solid square,
   * 2 empty ball, 3 empty square) and waits until they are loaded.
   * Returns null if the wait is interrupted.
   */
  public  static Image[] getImages(Component parent) {
    Image[] bullets = new Image[4];
    java.awt.MediaTracker tracker = new java.awt.MediaTracker(parent);

    // The switch ties each index to its byte table, and the same index serves as the tracker ID,
    // so every image is registered before the wait.
    for(int i = 0; i <= 3; i++) {
      switch (i) {
        case 0:
          bullets[i] = parent.getToolkit().createImage(solidBall);
          break;
        case 1:
          bullets[i] = parent.getToolkit().createImage(solidSquare);
          break;
        case 2:
          bullets[i] = parent.getToolkit().createImage(emptyBall);
          break;
        case 3:
          bullets[i] = parent.getToolkit().createImage(emptySquare);
          break;
      }
      tracker.addImage(bullets[i],i);
    }
    try {
      // Toolkit images can load asynchronously, so waiting here hands callers images that are
      // already loaded.
      tracker.waitForAll();
    }
    catch(java.lang.InterruptedException e) {
      // htmlFormatControl stores this result directly in its bullets field, so an interrupt leaves
      // that field null.
      bullets = null;
    }
    return bullets;
  }
  
  /**
   * Each table is passed unchanged to Toolkit.createImage as encoded image data.
   */
  static byte[] solidBall =  {
    71 ,73 ,70 ,56 ,57 ,97 ,8  ,0  , 8 ,0  ,-128 ,0 ,0 ,0 , 0 ,0 ,
    -1 ,-1 ,-1 ,33 ,-7 ,4  ,1 ,0 , 0 ,1 ,0  ,44 ,0 ,0 , 0 ,0 ,
     8 ,0  ,8  ,0  ,64 ,2  ,13,76 ,-128,96,-55,-67,-38, -44,113,52,
    -90,-121,76 ,1 ,0 ,59 };


  static byte[] emptyBall = {
    71 ,73 ,70 ,56 ,57 ,97 ,8  ,0  , 8 ,0  ,-128 ,0 ,0 ,0 , 0 ,0 ,
    -1 ,-1 ,-1 ,33 ,-7 ,4  ,1 ,0 , 0 ,1 ,0  ,44 ,0 ,0 , 0 ,0 ,
     8 ,0  ,8  ,0  ,64 ,2  ,15,76 ,-128,96,106,-115,-19,  14,100,108,
    73 ,120,106,-52,47,20,0 ,59
  };


  static byte[] solidSquare = {
    71 ,73 ,70 ,56 ,57 ,97 ,8  ,0  , 8 ,0  ,-128 ,0 ,0 ,0 , 0 ,0 ,
    -1 ,-1 ,-1 ,33 ,-7 ,4  ,1 ,0 , 0 ,1 ,0  ,44 ,0 ,0 , 0 ,0 ,
     8 ,0  ,8  ,0  ,64 ,2  ,6  ,-124,-113,-87,-53,-19,93,0  ,
    59
  };


  static byte[] emptySquare = {
    71 ,73 ,70 ,56 ,57 ,97 ,8  ,0  , 8 ,0  ,-128 ,0 ,0 ,0 , 0 ,0 ,
    -1 ,-1 ,-1 ,33 ,-7 ,4  ,1 ,0 , 0 ,1 ,0  ,44 ,0 ,0 , 0 ,0 ,
     8 ,0  ,8  ,0  ,64 ,2  ,13 ,-124,127,-95,107,-53,-32,84,
    -117,-45,-43,-121,78,1 ,0  ,59 };
}
