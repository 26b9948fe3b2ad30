/*
 * Works out where the grid's scrollbars go and how large its scrolling cell area is, from the
 * content size, labels, frames and display settings. doLayout adds up the full content extent and
 * decides which scrollbars are needed. It builds their rectangles, then checks each bar again and
 * gives its space to the other axis when all the content fits. It then clamps the shared clip
 * origins, creates scrollbars when first needed, and writes the new cell size into both the main
 * clip and the grid. Finally it copies the origins to the grid's clips, reshapes them and moves
 * the editor component onto the edit cell.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

class Layout
{  


  /**
   * Writes the horizontal bar's left edge and width into the caller's Point and Dimension. The bar
   * starts after the frozen column/label offset plus the frame shadow. With attach 0 it takes
   * avail_width. Otherwise it stretches to the grid's right edge, less 16 pixels when the vertical
   * bar takes that strip; a 400-pixel grid with a left edge of 50 and a vertical bar gives a width
   * of 334.
   */
  static void getHorizSBsize(GridBase g, boolean is_vert_sb_visible, int avail_width, Point position, Dimension size)
  {
    int left_of_first_column = g.frozenColumnLabelOffset() + g.frame_shadow;
    position.x = left_of_first_column;

    if (g.horizsb_attach == 0) {
      // fixed size
      size.width = avail_width;
    }
    else {
      size.width = g.size().width - left_of_first_column;
      if (is_vert_sb_visible) size.width -= 16;
    }
  }


  
  /**
   * Writes the vertical bar's top and height. The top adds the column label height with margins
   * and shadows and the label offset, but only when labels come first (placement 0). It also adds
   * the frozen rows' height when they come first, then one frame shadow.
   */
  static void getVertSBsize(GridBase g, boolean is_horiz_sb_visible, int avail_height, Point position, Dimension size)
  {
    int top = 0;
    
    if (g.column_label_placement == 0) {
      // columns are first items
      if (g.columns > 0 && g.column_label_height > 0) 
        top += g.column_label_height + 2*(g.margin_height + g.shadow_thickness);
      if (g.columns != 0 && g.column_label_height != 0) 
        top += g.column_label_offset + 2*g.frame_shadow;
    }
    
    if (g.frozen_row_placement == 0) {
      // frozen rows are first items
      if (g.rows > 0) top += g.row_heights.getPosition(g.frozen_rows);
    }
    
    top +=  g.frame_shadow;
    position.y = top;
    
    if (g.vertsb_attach == 0) {
      // fixed size
      size.height = avail_height;
    }
    else {
      size.height = g.size().height - top;
      if (is_horiz_sb_visible) size.height -= 16;
    }
  }   


  
  /**
   * Reads the grid's sizes, counts and placement settings, and changes the clip origins,
   * cell_width, cell_height, the scrollbar fields and the set_left_column and set_top_row flags.
   */
  static void doLayout(GridBase g) 
  {
    int full_width;
    int full_height;
    int area_width; 
    int area_height;   
    Dimension d = null;
    Point position = null;                     
    Clip clip = g.clip;
    HorizScrollbar horiz_sb = g.horiz_sb;
    VertScrollbar vert_sb = g.vert_sb;
    Component c;
    boolean need_horiz_sb = true;
    boolean need_vert_sb = true;
    Rectangle horizsb_rect = null;
    Rectangle vertsb_rect = null;
    int full_horiz_vis = 0;
    int full_vert_vis = 0;
    boolean trim_horiz = false;
    boolean trim_vert = false;
    int sb_origin;
    
    // These begin as the full cell totals and are cut to what fits, ending as the size of the
    // scrolling cell viewport.
    int new_width = g.cell_total_width;
    int new_height = g.cell_total_height;

    // A grid with no size yet falls back to its desired size, so the layout can be computed before
    // it is shown.
    area_width = g.size().width > 0 ? g.size().width : g.desired_width;
    area_height = g.size().height > 0 ? g.size().height : g.desired_height;
    // The saved values keep the untouched area, because area_width and area_height may lose a
    // scrollbar's thickness below.
    int saved_area_width = area_width;
    int saved_area_height = area_height;
    
    // The origins from before this layout, used later to re-clamp when one bar is dropped and its
    // space handed back.
    int horiz_origin = clip.horiz_origin;
    int vert_origin  = clip.vert_origin;

    // scroll bar display: 1 = always, 2 = never
    // a grid without rows (columns) never shows the vert (horiz) sb

    int vert_sb_display = g.rows > 0 ? g.vertsb_display : 2;
    int horiz_sb_display = g.columns > 0 ? g.horizsb_display : 2;

    // temporary rectangles
    d = new Dimension(); 
    position = new Point(0,0);

    // needed space: cells, frozen cells, labels and frames
    
    full_width = g.cell_total_width;
    full_height = g.cell_total_height;
    
    // m is the fixed frame margin: two frame shadows, plus the row label offset and two more
    // shadows when row labels are shown.
    int m = 2*g.frame_shadow;
    if (g.rows > 0 && g.row_label_width > 0) 
      m += g.row_label_offset + 2*g.frame_shadow;
    // Full width is cells plus frozen columns plus row labels (width + 2*(margin+shadow)) plus m.
    // For example 600 + 80 + 46 + 8 = 734, with label width 40, margin 2, shadow 1, frame shadow 1
    // and offset 4.
    if (g.columns > 0) full_width += g.column_widths.getPosition(g.frozen_columns);
    if (g.rows > 0 && g.row_label_width > 0) 
      full_width += g.row_label_width + 2*(g.margin_width + g.shadow_thickness);
    full_width += m;

    int m2 = 2*g.frame_shadow;
    if (g.columns != 0 && g.column_label_height != 0) m2 += g.column_label_offset + 2*g.frame_shadow;
    if (g.rows > 0) full_height += g.row_heights.getPosition(g.frozen_rows);
    if (g.columns > 0 && g.column_label_height > 0) {
      full_height += g.column_label_height + 2*(g.margin_height + g.shadow_thickness);
    }
    full_height += m2;

    // holds the unclamped total until the visible extent is known
    int visible = full_width;
    
    // Both extents are capped at 65534 pixels.
    full_width = Math.min(full_width, 65534);
    full_height = Math.min(full_height, 65534);

    // calculate which sb's are needed

    if (g.columns > 0) {
      // Recomputed with the same terms when columns exist; full_horiz_vis is the cell width from
      // the current origin to the end, so a total of 600 at origin 150 gives 450.
      full_width = g.cell_total_width;
      full_width += g.columns > 0 ? g.column_widths.getPosition(g.frozen_columns) : 0;
      full_width += g.rows > 0 && g.row_label_width > 0 ? g.row_label_width + 2*(g.margin_width + g.shadow_thickness) : 0;
      full_width += 2*g.frame_shadow + (g.rows > 0 && g.row_label_width > 0 ? g.row_label_offset + 2*g.frame_shadow : 0);
      full_width = Math.min(full_width, 65534);
      full_horiz_vis = g.cell_total_width - clip.horiz_origin;
    }
    if (g.rows > 0) {
      full_height = g.cell_total_height;
      full_height += g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0;
      full_height += g.columns > 0 && g.column_label_height > 0 ? g.column_label_height + 2*(g.margin_height + g.shadow_thickness) : 0;
      full_height += 2*g.frame_shadow + (g.columns != 0 && g.column_label_height != 0 ? g.column_label_offset + 2*g.frame_shadow : 0);
      visible = full_height;
      full_height = Math.min(full_height, 65534);
      full_vert_vis = g.cell_total_height - clip.vert_origin;
    }

    // Cascade: both bars set to never shows none; everything fitting with no bar forced shows
    // none; overflow on both axes shows both. Otherwise one axis overflows, so both bar
    // thicknesses are taken off and each axis is tested again.
    if ((horiz_sb_display == 2) &&
        (vert_sb_display == 2)) {
      need_horiz_sb = false;
      need_vert_sb = false;
    }
    else if (area_width >= full_width && area_height >= full_height &&
             (vert_sb_display != 1) &&
             (horiz_sb_display != 1)) {
      // everything fits and no sb is forced
      need_horiz_sb = false;
      need_vert_sb = false;
    }
    else if (area_width < full_width && area_height < full_height) {
      // Out of pixels in both directions, need a V and an H sb
      need_vert_sb = true;
      need_horiz_sb = true;
    }
    else {
      // Math.max keeps the reduced area at least one pixel.
      area_height = Math.max(1, area_height - g.horizSBheight());
      area_width = Math.max(1, area_width - g.vertSBwidth());

      // If there is room for the full width, H sb is not needed.
      if (full_width < area_width) {
        if (horiz_sb_display != 1)
          area_height = saved_area_height; 				// put H sb back	
        need_horiz_sb = false;
      }

      // If there is room for the full height, V sb is not needed.
      if (full_height < area_height) {
        need_vert_sb = false;
        if (horiz_sb_display == 1)
          area_height = saved_area_height;			// put H sb back
      }
    }
    
    // we have the horiz sb display state and current area
    if (horiz_sb_display == 2) need_horiz_sb = false;
    if (vert_sb_display == 2) need_vert_sb = false;

    // The content fits across, so the origin goes back to 0 and no columns stay hidden on the
    // left.
    if (area_width >= full_width && horiz_sb_display != 1) {

      // horiz sb not needed, reset to start of data

      clip.horiz_origin = 0;
      horiz_origin = 0;
    } 
    else {

      // need horizontal sb and it doesn't necessarily occupy the 
      // full width of the data area

      int right_label_width = g.columns > 0 ? g.column_widths.getPosition(g.frozen_columns) : 0;
      right_label_width += g.rows > 0 && g.row_label_width > 0 ? g.row_label_width + 2*(g.margin_width + g.shadow_thickness) : 0;
      right_label_width += 2*g.frame_shadow + (g.rows > 0 && g.row_label_width > 0 ? g.row_label_offset + 2*g.frame_shadow : 0);

      // For example, an area of 500 less 134 fixed pixels leaves 366 for cells, or 366 minus the
      // vertical bar's width when that bar takes room or is forced.
      int max_width = saved_area_width - right_label_width;
      
      new_width = Math.min(new_width, max_width);
      if ((need_vert_sb && area_width < full_width) || vert_sb_display == 1) {
        new_width = Math.min(new_width, max_width - g.vertSBwidth());
        trim_horiz = true;
      }
      if (new_width < 0) new_width = 0;
      
      // below the data, or at the bottom of the area
      int horiz_pos = full_height; 
      if (area_height < full_height || g.horizsb_position == 1) {
        horiz_pos = saved_area_height - g.horizSBheight();
      }
      horiz_pos += g.horizsb_offset;
      
      sb_origin = g.frozenColumnLabelOffset() + g.frame_shadow;
      position.x = sb_origin;

      // size - stretch to right
      if (g.horizsb_attach == 0) {
        d.width = new_width;
      }
      else {
        d.width = g.size().width - sb_origin;
        if (trim_horiz) d.width -= 16;
      }

      // The horizontal bar is always 16 pixels tall.
      horizsb_rect = new Rectangle(sb_origin, horiz_pos, d.width, 16);

      // Scroll back the data so that it always takes up all the space in the 
      // visible area.

      if (new_width > full_horiz_vis)
        clip.horiz_origin = Math.max(0, clip.horiz_origin - (new_width - full_horiz_vis));
    }
    

    // Vertical

    if (area_height >= full_height && vert_sb_display != 1) {

      // vert sb not needed,  reset to start of data

      clip.vert_origin = 0;
      vert_origin = 0;
      
    } 
    else {

      int bottom_label_height = g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0;
      bottom_label_height += g.columns > 0 && g.column_label_height > 0 ? g.column_label_height + 2*(g.margin_height + g.shadow_thickness) : 0;
      bottom_label_height += 2*g.frame_shadow + (g.columns != 0 && g.column_label_height != 0 ? g.column_label_offset + 2*g.frame_shadow : 0);

      int max_height = saved_area_height - bottom_label_height;

      new_height = Math.min(new_height, max_height);
      if ((need_horiz_sb && area_height < full_height) || horiz_sb_display == 1) {
        new_height = Math.min(new_height, max_height - g.horizSBheight());
        trim_vert = true;
      }
      if (new_height < 0) new_height = 0;
      
      int vpos = full_width;
      if (area_width < full_width || g.vertsb_position == 1) {
        vpos = saved_area_width - g.vertSBwidth();
      }
      vpos += g.vertsb_offset;
        
      // compute top of label
      
      sb_origin = 0;
      
      if (g.column_label_placement == 0) {
        if (g.columns > 0 && g.column_label_height > 0) sb_origin += g.column_label_height + 2*(g.margin_height + g.shadow_thickness);
        if (g.columns != 0 && g.column_label_height != 0) sb_origin += g.column_label_offset + 2*g.frame_shadow;
      }
      
      if (g.frozen_row_placement == 0) {
        sb_origin += g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0;
      }
        
      sb_origin += g.frame_shadow;
      position.y = sb_origin;
      
      if (g.vertsb_attach == 0) {
        d.height = new_height;
      }
      else {
        d.height = g.size().height - sb_origin;
        if (trim_vert) d.height -= 16;
      }
     
      // The vertical bar is always 16 pixels wide.
      vertsb_rect = new Rectangle(vpos, sb_origin, 16, d.height);
  
      if (new_height > full_vert_vis)
        clip.vert_origin = Math.max(0, clip.vert_origin - (new_height - full_vert_vis));
    }

    // Second pass for the horizontal bar: rebuild its size, then drop it at zero width unless
    // forced, keep it when forced, or drop it under display 0 when every column already fits.
    sb_origin = g.frozenColumnLabelOffset() + g.frame_shadow;
    position.x = sb_origin;
    
    if (g.horizsb_attach == 0) {
      // fixed size
      d.width = new_width;
    }
    else {
      d.width = g.size().width - sb_origin;
      if (trim_horiz) d.width -= 16;
    }

    if ((d.width == 0) && (horiz_sb_display != 1)) need_horiz_sb = false;
    else if (horiz_sb_display == 1) need_horiz_sb = true;
    else if ((horiz_sb_display == 0) && (new_width >= g.cell_total_width) && (need_horiz_sb)) {
 
      // all columns fit, so drop the horiz sb and give its height
      // back to the vertical area
          
      new_height += g.horizSBheight();
          
      // Rebuilds the vertical bar's top and height with the returned height, and clamps the
      // vertical origin against its value from before this layout.
      int m3 = 0;
      if (g.column_label_placement == 0) {
        if (g.columns > 0 && g.column_label_height > 0) m3 += g.column_label_height + 2*(g.margin_height + g.shadow_thickness);
        if (g.columns != 0 && g.column_label_height != 0) m3 += g.column_label_offset + 2*g.frame_shadow;
      }
          
      m3 += g.frozen_row_placement == 0 ? (g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0) : 0;
      sb_origin = m3  + g.frame_shadow;
      position.y = sb_origin;
      if (g.vertsb_attach == 0) {
        d.height = new_height;
      }
      else {
        d.height = g.size().height - sb_origin;
        if (trim_vert) d.height -= 16;		
      }
        
      if (new_height > full_vert_vis)
        clip.vert_origin = Math.max(0, vert_origin - (new_height - full_vert_vis));
      else
        clip.vert_origin = vert_origin;	
          
      vertsb_rect.reshape(vertsb_rect.x, sb_origin, vertsb_rect.width, d.height);
          
      need_horiz_sb = false;
    }

    // Second pass for the vertical bar, mirroring the horizontal one; when every row fits, the
    // bar's width goes back to the cell width.
    int m4 = 0;
    
    if (g.column_label_placement == 0) {
      // columns are first items
      if (g.columns > 0 && g.column_label_height > 0) m4 = g.column_label_height + 2*(g.margin_height + g.shadow_thickness);
      if (g.columns != 0 && g.column_label_height != 0) m4 += g.column_label_offset + 2*g.frame_shadow;
    }
    
    m4 += g.frozen_row_placement == 0 ? (g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0) : 0;
      
    sb_origin =  m4 + g.frame_shadow;
    position.y = sb_origin;
    
    if (g.vertsb_attach == 0) {
      // fixed size
      d.height = new_height;
    }
    else {
      d.height = g.size().height - sb_origin;
      if (trim_vert) d.height -= 16;
    }
  
    if ((d.height == 0) && (vert_sb_display != 1)) need_vert_sb = false;
    else if (vert_sb_display == 1) need_vert_sb = true;
    else if ((vert_sb_display == 0) && (new_height >= g.cell_total_height) && (need_vert_sb)) {
          
      // all rows fit, so drop the vert sb and give its width
      // back to the horizontal area
          
      new_width += g.vertSBwidth();
      position.x = g.frozenColumnLabelOffset() + g.frame_shadow;
      if (g.horizsb_attach == 0) {
        d.width = new_width;
      }
      else {
        d.width = g.size().width - position.x;
      } 
          
      if (new_width > full_horiz_vis)
        clip.horiz_origin = Math.max(0, horiz_origin - (new_width - full_horiz_vis));
      else
        clip.horiz_origin = horiz_origin;	
          
      horizsb_rect.reshape(position.x, horizsb_rect.y, d.width, horizsb_rect.height);
          
      need_vert_sb = false;
    }
    
    // make sure that origin is the maximum allowed.
    
    if ( new_width > 0 ) {
      visible = Math.min(new_width,g.cell_total_width);
      
      if (g.set_left_column) { 
        int pos1 = g.left_column == -1 ? (g.column_label_placement == 1 ? (g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0) + g.cell_height + g.column_label_offset + 2*g.frame_shadow : 0): g.column_widths.getPosition(g.left_column);
        int pos2 = g.frozen_columns == -1 ? (g.column_label_placement == 1 ? (g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0) + g.cell_height + g.column_label_offset + 2*g.frame_shadow : 0):g.column_widths.getPosition(g.frozen_columns);
        clip.horiz_origin = Math.min(Math.max(0,pos1 - pos2),g.cell_total_width-visible);
      }
      // The flag is cleared on every layout, so a left column request is applied only once.
      g.set_left_column = false;	
      if (need_horiz_sb && clip.horiz_origin > g.cell_total_width-visible)
        clip.horiz_origin = Math.max(0, clip.horiz_origin - (new_width - full_horiz_vis));
    }
    
    // The bar is created on first need with a 20-pixel line step; its values are the origin, the
    // visible extent, 0 and the total cell width.
    if (need_horiz_sb) {
      
      // Create horiz sb if presently NULL
      
      if (horiz_sb == null) {
        horiz_sb = g.horiz_sb = new HorizScrollbar(g);
        g.add(horiz_sb);
        horiz_sb.setLineIncrement(20);
      }
      horiz_sb.reshape(horizsb_rect);
      if (g.cell_total_width > 0) {
       horiz_sb.setValues(clip.horiz_origin, visible, 0, g.cell_total_width);
      }
    }
    // A bar that is not needed is hidden, not removed, so it can be shown again later.
    if (horiz_sb != null) horiz_sb.show(need_horiz_sb);

    // The same clamp and one-time top_row request for the vertical origin.
    if (new_height > 0) {
      visible = Math.min(new_height,g.cell_total_height);

      if (g.set_top_row) {
        int pos1 = g.top_row == -1 ? (g.row_label_placement == 0 ? (g.columns > 0 ? g.column_widths.getPosition(g.frozen_columns) : 0) + g.cell_width + g.row_label_offset + 2*g.frame_shadow: 0): g.row_heights.getPosition(g.top_row);
        int pos2 = g.frozen_rows == -1 ? (g.row_label_placement == 0 ? (g.columns > 0 ? g.column_widths.getPosition(g.frozen_columns) : 0) + g.cell_width + g.row_label_offset + 2*g.frame_shadow: 0):g.row_heights.getPosition(g.frozen_rows);
        clip.vert_origin = Math.min(Math.max(0,pos1-pos2),g.cell_total_height-visible); 
      }
      g.set_top_row = false;
      if (need_vert_sb && clip.vert_origin > g.cell_total_height-visible)
        clip.vert_origin = Math.max(0, clip.vert_origin - (new_height - full_vert_vis));
    }
    
    if (need_vert_sb) {
      
      // Create vert sb if presently NULL
      
      if (vert_sb == null) {
        vert_sb = g.vert_sb = new VertScrollbar(g);
        g.add(vert_sb);
        vert_sb.setLineIncrement(20);
      }
      vert_sb.reshape(vertsb_rect);
      if (g.cell_total_height > 0) {
        vert_sb.setValues(clip.vert_origin, visible, 0, g.cell_total_height);
      }
    }

    if (vert_sb != null) vert_sb.show(need_vert_sb);
    
    // The clip and the grid both take the new cell size before Clip.reshape runs.
    clip.width = new_width;
    g.cell_width = new_width;
    clip.height = new_height;
    g.cell_height = new_height;

    // Each clip that scrolls on an axis copies the main clip's origin, so frozen and scrolling
    // panes stay lined up.
    for (int i = 0; i < g.clip_list.length; i ++) {
      Clip cl = g.clip_list[i];
      if (cl.isHorizontal()) cl.horiz_origin = clip.horiz_origin;
      if (cl.isVertical()) cl.vert_origin = clip.vert_origin;
    }
    
    Clip.reshape(g);
    // The editor's parent must be a Clip whose grid is a Grid. The switch on the constant 0 always
    // takes the default branch, which places the editor at the edit cell's position.
    // Integer.MAX_VALUE means the cell has no position, and the method returns without moving the
    // editor.
    if (g.hasText()) {
      c = g.text;
      if (c != null) {
        int xpos = 0;  
        int ypos = 0;
        Clip cp = (Clip) c.getParent();
        
        switch (0) {
          case 1:
            xpos = c.location().x + cp.horiz_origin - 0;
            ypos = c.location().y;
            break;
          case 2:
            xpos = c.location().x;
            ypos = c.location().y + cp.vert_origin - 0;
            break;
          default:
            Point pt = new Point(0,0);
            cp.grid.getPosition(((Grid) cp.grid).edit_row, ((Grid) cp.grid).edit_column, pt);
            if (pt.x == Integer.MAX_VALUE) return;
            xpos = pt.x;
            ypos = pt.y;
            break;
        }
        c.move(xpos, ypos) ;
      }
    }
  }
  
}
