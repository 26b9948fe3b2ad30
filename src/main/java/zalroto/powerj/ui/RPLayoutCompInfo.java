/*
 * Serializable record of two rectangles for one component: a percent rectangle given at
 * construction and a pending rectangle that always starts at zero.
 */
package zalroto.powerj.ui;

import java.awt.Rectangle;
import java.io.Serializable;

/*
 *
 * A helper class for RPLayout, it contains information for each component in the layout.
 *
 */

class RPLayoutCompInfo implements Serializable {

   static final long serialVersionUID = -3841322316186940358L;

   protected Rectangle pending;
   protected Rectangle percent;


   RPLayoutCompInfo(Rectangle percent){

    // Null becomes an empty rectangle so that readers need no null check.
    if (percent == null){
      this.percent = new Rectangle(0,0,0,0);
    } else {
      this.percent = percent;
    }
    pending = new Rectangle(0,0,0,0);

   }                                                                            

}
