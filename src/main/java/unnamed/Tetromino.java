/*
 * Defines immutable block shapes as row-major bit grids and answers size and occupancy queries for
 * four quarter-turn rotations. The constructor stores a width and height per rotation, swapping
 * them for rotations 1 and 3. isCellSet maps a rotated cell back into the unrotated grid. Ids 0 to
 * 7 name the multi-cell shapes and 8 to 10 the single-cell ones, which symbolFor and ShapeIo
 * handle separately.
 */
package unnamed;

public final class Tetromino {
   
   /**
    * Each cells array lists rows top to bottom with width entries per row, so SHAPE_A reads as
    * rows 10, 10, 11; the SHAPE_ID values are compile-time constants, so using them above their
    * declaration is legal.
    */
   public final static Tetromino SHAPE_A = new Tetromino(2, 3, new byte[] { 1, 0, 1, 0, 1, 1 }, Tetromino.SHAPE_ID_A);
   public final static Tetromino SHAPE_B = new Tetromino(3, 2, new byte[] { 1, 1, 1, 0, 0, 1 }, Tetromino.SHAPE_ID_B);
   public final static Tetromino SHAPE_C = new Tetromino(2, 3, new byte[] { 1, 0, 1, 1, 1, 0 }, Tetromino.SHAPE_ID_C);
   public final static Tetromino SHAPE_D = new Tetromino(3, 2, new byte[] { 1, 1, 1, 0, 1, 0 }, Tetromino.SHAPE_ID_D);
   public final static Tetromino SHAPE_E = new Tetromino(2, 3, new byte[] { 1, 0, 1, 1, 0, 1 }, Tetromino.SHAPE_ID_E);
   public final static Tetromino SHAPE_F = new Tetromino(3, 2, new byte[] { 1, 1, 0, 0, 1, 1 }, Tetromino.SHAPE_ID_F);
   public final static Tetromino SHAPE_G = new Tetromino(2, 2, new byte[] { 1, 1, 1, 1 }, Tetromino.SHAPE_ID_G);
   public final static Tetromino SHAPE_H = new Tetromino(4, 1, new byte[] { 1, 1, 1, 1 }, Tetromino.SHAPE_ID_H);
   
   public final static Tetromino SHAPE_I = new Tetromino(1, 1, new byte[] { 1 }, Tetromino.SHAPE_ID_I);
   public final static Tetromino SHAPE_J = new Tetromino(1, 1, new byte[] { 1 }, Tetromino.SHAPE_ID_J);
   public final static Tetromino SHAPE_K = new Tetromino(1, 1, new byte[] { 1 }, Tetromino.SHAPE_ID_K);
   
   /**
    * The three single-cell ids map to fixed symbols and the others to their digit, so id 3 gives
    * '3'.
    */
   public final static char symbolFor(final byte idx) {
      if(idx == SHAPE_ID_J) {
         return '.';
      }
      else if(idx == SHAPE_ID_I) {
         return 'D';
      }
      else if(idx == SHAPE_ID_K) {
         return 'X';
      }
      else {
         return (char)('0' + idx);
      }
   }
   
   public final int getWidth(final int rotation) {   
      return widths[rotation];
   }

   public final int getHeight(final int rotation) {   
      return heights[rotation];
   }
   
   /**
    * Unary minus applies before the division, which truncates toward zero: width 3 gives -1, width
    * 4 gives -2, width 1 gives 0.
    */
   public final int getOffsetX(final int rotation) {   
      return -getWidth(rotation) / 2;
   }

   public final int getOffsetY(final int rotation) {   
      return -getHeight(rotation) / 2;
   }
   
   /**
    * x and y must lie within getWidth and getHeight for that rotation; rotations outside 0 to 3
    * throw IllegalArgumentException.
    */
   public final boolean isCellSet(int x, int y, final int rotation) {
      // Map the rotated coordinates back to a position in the unrotated cell array
   
      int yy = 0;
      if(rotation == 0) {
         yy = y;
      }
      else if(rotation == 1) {
         // Example: SHAPE_A at rotation 1 is 3 wide, so cell (0,0) gives yy 2 and xx 0 and reads
         // cells[4], which is set.
         yy = widths[rotation] - 1 - x;      
      }
      else if(rotation == 2) {
         yy = heights[rotation] - 1 - y;
      }
      else if(rotation == 3) {
         yy = x;
      }
      else {
         throw new IllegalArgumentException();
      }
   
      int xx = 0;
      if(rotation == 0) {
         xx = x;
      }
      else if(rotation == 1) {
         xx = y;
      }
      else if(rotation == 2) {
         xx = widths[rotation] - 1 - x;
      }
      else if(rotation == 3) {
         xx = heights[rotation] - 1 - y;         
      }
      else {
         throw new IllegalArgumentException();
      }
          
      // The row stride is always the unrotated width, and only the lowest bit of each cell byte
      // counts.
      return (cells[xx + yy * widths[0]] & 1) != 0;
   }

   /**
    * For inputs 0 to 3 this maps 3, 2, 1, 0 to 2, 1, 0, 3.
    */
   public final static int previousRotation(final int currentRotation) {
      final int newAngle = currentRotation - 1;
      if(newAngle > 3)
         return 0;
      
      if(newAngle < 0)
         return 3;
   	
      return newAngle;
   }
   
   /**
    * Keeps the passed array without copying; SHAPE_B, 3 wide and 2 tall, reads as 2 wide and 3
    * tall at rotations 1 and 3.
    */
   private Tetromino(final int widthCells, final int heightCells, final byte[] data, final byte shapeID) {
      widths[ROT0] = widths[ROT2] = (byte)widthCells;
      heights[ROT1] = heights[ROT3] = (byte)widthCells;
   
      heights[ROT0] = heights[ROT2] = (byte)heightCells;
      widths[ROT1] = widths[ROT3] = (byte)heightCells;
   
      cells = data;
   	
      id = shapeID;
   }
   
   private final byte[] widths = new byte[4];
   private final byte[] heights = new byte[4];
   private final byte[] cells;
   
   public final byte id;
   
   public final static int ROT0 = 0;
   public final static int ROT1 = 1;
   public final static int ROT2 = 2;
   public final static int ROT3 = 3;

   public static final byte SHAPE_ID_A = 0;
   public static final byte SHAPE_ID_B = 1;
   public static final byte SHAPE_ID_C = 2;
   public static final byte SHAPE_ID_D = 3;
   public static final byte SHAPE_ID_E = 4;
   public static final byte SHAPE_ID_F = 5;
   public static final byte SHAPE_ID_G = 6;
   public static final byte SHAPE_ID_H = 7;
   
   public static final byte SHAPE_ID_I = 8;
   public static final byte SHAPE_ID_J = 9;
   public static final byte SHAPE_ID_K = 10;
}
