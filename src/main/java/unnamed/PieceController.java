/*
 * Runs the falling piece while the owner's state is 2, driven by the phase field. In phase 1, each
 * tick reads keys to shift, rotate, step down, place or detonate, then applies a gravity
 * countdown. In phase 2, it spawns the next piece. Every move is checked through tryMove against
 * owner.grid using the scratch testPiece. A piece ends by locking into the grid, by becoming a
 * DroppedTile, or by being removed with a detonator. save and load handle the same seven ints and
 * two pieces in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.intensicode.game.objects.DroppedTile;

public final class PieceController extends SaveableState
  {
    public final Piece currentPiece = new Piece();

    // phase: 1 = piece in play, 2 = next piece has to be spawned, 3 = spawning was blocked
    public int phase = 0;

    /**
     * Counts play ticks since the last successful downward step. It is compared with lockTarget
     * and reset to zero whenever the piece moves down.
     */
    private int fallCounter = 0;

    public int moveCount;

    public int detonators;

    /**
     * Grows in tick() and scales the gravity term of lockTarget.
     */
    public int gravityAccumulator;

    private int lockTarget;

    public int delayTicks;


    public PieceController( final Config aBoard )
      {
        board = aBoard;
      }

    public final void tick()
      {
        // (level + 2) / 3 is level / 3 rounded up for non-negative levels. Level 1 adds 1, level 4
        // adds 2, and level 0 adds nothing.
        gravityAccumulator += ( owner.dropper.level + 2 ) / 3;
      }

    public final void onEnter()
      {
        super.onEnter();
        currentPiece.reset();
        // Phase 0 matches neither switch case, so onTick does nothing with the piece until
        // spawnNext sets phase 1 or 3.
        phase = 0;
        detonators = owner.config.startDetonators;
        delayTicks = 0;
        moveCount = gravityAccumulator = 0;
      }

    public final void onExit()
      {
        spawnNext();
        // Leaving grants one extra detonator on top of those already held.
        detonators += 1;
        delayTicks = fallCounter = 0;
      }

    public final void onTick( final Frame aFrame )
      {
        // Returning here also means delayTicks does not count down outside state 2.
        if ( owner.state != 2 ) return;
        switch ( phase )
          {
            case 1:
              {
                final KeyInput input = aFrame.keyInput;
                if ( input.consumeKey( 1 ) ) tryMove( currentPiece, -1, 0, currentPiece.rotation );

                if ( input.consumeKey( 2 ) ) tryMove( currentPiece, 1, 0, currentPiece.rotation );

                if ( input.consumeKey( 4 ) ) moveDownOrLock( currentPiece );

                if ( input.consumeKey( 3 ) )
                  {
                    final Piece piece = currentPiece;
                    // A rotation is tried in place first. With wall kicks enabled, it is then
                    // tried one column right, one column left, and, for pieces taller than 3, two
                    // columns right. The empty branches only stop the chain at the first success.
                    final int rotation = Tetromino.previousRotation( piece.rotation );
                    if ( !tryMove( piece, 0, 0, rotation ) && owner.config.wallKickEnabled )
                      {
                        if ( tryMove( piece, 1, 0, rotation ) )
                          {
                          }
                        else if ( tryMove( piece, -1, 0, rotation ) )
                          {
                          }
                        else if ( piece.getHeight() > 3 && tryMove( piece, 2, 0, rotation ) )
                          {
                          }
                      }
                  }

                // This is checked again because the down key above may already have locked and
                // reset the piece.
                if ( currentPiece.hasShape() )
                  {
                    // With hard drop enabled and pollNine true, the piece is placed immediately.
                    // Otherwise key 5 places it and key 6 tries a detonation.
                    if ( !owner.config.hardDropEnabled || !input.pollNine() )
                      {
                        if ( input.consumeKey( 5 ) ) placeTile( currentPiece );
                        else if ( input.consumeKey( 6 ) )
                          {
                            final Piece piece = currentPiece;
                            if ( detonators > 0 && delayTicks <= 0 )
                              {
                                owner.grid.removePiece( piece );
                                detonators--;
                                // lockDelay is in milliseconds and is converted to ticks. For
                                // example, 500 ms at 20 ticks per second gives 10 ticks before
                                // another detonation is allowed.
                                delayTicks = owner.config.lockDelay * Frame.ticksPerSecond / 1000;
                                piece.reset();
                                phase = 2;
                              }
                          }
                      }
                    else
                      {
                        placeTile( currentPiece );
                      }
                  }

                if ( currentPiece.hasShape() )
                  {
                    final int gravity = board.gravity * gravityAccumulator;
                    // The gravity product is in milliseconds; shifting by 12 and dividing by 1000
                    // gives seconds in fixed point. Speed is added on that scale, and the sum is
                    // converted to ticks. Example: gravity 2 and accumulator 250 give 500, then
                    // 2048, then 2048 × 20 >> 12 = 10 ticks.
                    lockTarget = ( ( ( gravity << 12 ) / 1000 ) + owner.dropper.speed ) * Frame.ticksPerSecond >> 12;
                    if ( fallCounter < lockTarget )
                      {
                        fallCounter++;
                      }
                    else
                      {
                        moveDownOrLock( currentPiece );
                      }
                  }
                break;
              }

            case 2:
              {
                spawnNext();
                break;
              }
          }

        // The delay counts down on every tick in state 2, whatever the phase.
        if ( delayTicks > 0 ) delayTicks--;
      }

    public final void save( final DataOutputStream aStream ) throws IOException
      {
        aStream.writeInt( moveCount );
        aStream.writeInt( detonators );
        aStream.writeInt( gravityAccumulator );
        aStream.writeInt( lockTarget );
        aStream.writeInt( delayTicks );
        aStream.writeInt( phase );
        aStream.writeInt( fallCounter );
        // Both pieces are written after the ints, and load must read them back in exactly this
        // order.
        currentPiece.save( aStream );
        testPiece.save( aStream );
      }

    public final void load( final DataInputStream aStream ) throws IOException
      {
        moveCount = aStream.readInt();
        detonators = aStream.readInt();
        gravityAccumulator = aStream.readInt();
        lockTarget = aStream.readInt();
        delayTicks = aStream.readInt();
        phase = aStream.readInt();
        fallCounter = aStream.readInt();
        currentPiece.load( aStream );
        testPiece.load( aStream );
      }

    // Private Part //

    private final Config board;

    private final Piece testPiece = new Piece();

    /**
     * If the current piece still has a shape, it is only moved back to the spawn point and the
     * phase stays as it is. Otherwise spawning waits while any active dropped tile's piece is
     * shorter than 8. In that case the method returns with the phase unchanged, so phase 2 retries
     * on the next tick.
     */
    private void spawnNext()
      {
        if ( currentPiece.hasShape() )
          {
            currentPiece.position.copyFrom( owner.grid.spawnPoint );
            return;
          }

        final ItemList list = owner.droppedTileType.tiles;
        for ( int n = 0; n < list.size; n++ )
          {
            final DroppedTile tile;
            if ( ( tile = ( DroppedTile ) list.items[n] ).active )
              {
                final int height = tile.piece.getHeight();
                if ( height < 8 ) return;
              }
          }

        owner.dropper.pickNext();
        moveCount++;
        // After pickNext, the dropper's previous piece is placed at the spawn point.
        currentPiece.set( owner.dropper.previous, owner.grid.spawnPoint );
        fallCounter = 0;
        if ( tryMove( currentPiece, 0, 0, currentPiece.rotation ) )
          {
            phase = 1;
          }
        else
          {
            // If the spawn position is blocked, phase becomes 3, which onTick does not handle, so
            // play stops there.
            phase = 3;
          }
      }

    /**
     * Returns true when the piece locked. A successful step only resets fallCounter, and the
     * callers here ignore the result.
     */
    private boolean moveDownOrLock( final Piece aPiece )
      {
        if ( tryMove( aPiece, 0, 1, aPiece.rotation ) )
          {
            fallCounter = 0;
            return false;
          }
        owner.grid.lockPiece( aPiece );
        aPiece.reset();
        phase = 2;
        return true;
      }

    private void placeTile( final Piece aPiece )
      {
        // tileLandMs is converted to ticks. The piece goes into a pooled DroppedTile instead of
        // being locked into the grid here.
        final int landDelay = ( board.tileLandMs * Frame.ticksPerSecond ) / 1000;
        final DroppedTile tile = ( DroppedTile ) owner.droppedTileType.obtain();
        tile.initFrom( aPiece, landDelay );
        tile.activate();
        aPiece.reset();
        phase = 2;
      }

    /**
     * The column and row deltas are relative to the current position, while the rotation is
     * absolute. The candidate is built in testPiece, and aPiece changes only if owner.grid accepts
     * it; on failure aPiece is left untouched.
     */
    private boolean tryMove( final Piece aPiece, final int aColumnDelta, final int aRowDelta, final int aRotation )
      {
        final Tetromino shape = aPiece.shape;
        final int targetColumn = aPiece.position.x + aColumnDelta;
        final int targetRow = aPiece.position.y + aRowDelta;

        testPiece.set( shape, aRotation, targetColumn, targetRow );

        if ( !owner.grid.canPlace( testPiece ) )
          {
            return false;
          }

        aPiece.position.x = targetColumn;
        aPiece.position.y = targetRow;
        aPiece.rotation = aRotation;
        return true;
      }

  }
