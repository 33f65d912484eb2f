/*
 * Serializes a Tetromino as one byte holding its id and reads it back. The three single-cell shape
 * ids are matched explicitly, and any other id indexes SHAPES, whose order follows ids 0 to 7.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ShapeIo { 
   
   public static final void writeShape(final DataOutputStream out, final Tetromino shape) throws IOException {
      // BlockSpawner.previous has no shape before the first piece: it is stored as the empty shape
      if(shape == null) {
         // A stored null therefore reads back as SHAPE_J, not as null.
         out.writeByte(Tetromino.SHAPE_J.id);
         return;
      }
      out.writeByte(shape.id);   
   }
   
   public static final Tetromino readShape(final DataInputStream in) throws IOException {
      final byte id = in.readByte();
      
      if(id == Tetromino.SHAPE_J.id)
         return Tetromino.SHAPE_J;
         
      if(id == Tetromino.SHAPE_I.id)
         return Tetromino.SHAPE_I;
         
      if(id == Tetromino.SHAPE_K.id)
         return Tetromino.SHAPE_K;
      
      // Relies on SHAPES[i] having id i; an id below 0 or above 7 here throws
      // ArrayIndexOutOfBoundsException.
      return SHAPES[id];   
   }
   
   public final static Tetromino[] SHAPES = {
      Tetromino.SHAPE_A,
      Tetromino.SHAPE_B,
      Tetromino.SHAPE_C,
      Tetromino.SHAPE_D,
      Tetromino.SHAPE_E,
      Tetromino.SHAPE_F,
      Tetromino.SHAPE_G,
      Tetromino.SHAPE_H,
   };   
}
