/*
 * Moves a copied piece down one row per tick, once its landing delay has run out, until the next
 * row no longer fits; it then locks the piece into the grid and deactivates. save and load append
 * the piece after the base state.
 */
package net.intensicode.game.objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.Frame;
import unnamed.GameModel;
import unnamed.Piece;
import unnamed.TimedEffect;

public final class DroppedTile extends TimedEffect {

   public static GameModel model;

   public final Piece piece = new Piece();

   public void initFrom(Piece thePiece, int theLandDelay) {
      piece.set(thePiece);
      setTiming(theLandDelay, 0);
   }

   public void onControlTick(Frame c) {
      if (active == false)
         return;

      // The delay is counted down here, because this tick never calls the base onControlTick.
      if (delay > 0) {
         --delay;
         return;
      }

      // Try one row lower; if the piece does not fit there, step back up and lock it at the last
      // row that fit.
      piece.position.y++;
      if (model.grid.canPlace(piece))
         return;

      piece.position.y--;
      model.grid.lockPiece(piece);
      active = false;
   }

   public void save(DataOutputStream out) throws IOException {
      super.save(out);
      piece.save(out);
   }

   public void load(DataInputStream in) throws IOException {
      super.load(in);
      piece.load(in);
   }
}
