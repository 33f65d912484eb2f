/*
 * Mutable integer coordinate with public x and y; copyFrom overwrites both in place and equals
 * compares both.
 */
package unnamed;

public final class Point {
   public Point() {
   }

   public Point(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void copyFrom(final Point other) {
      this.x = other.x;
      this.y = other.y;
   }
   
   public final boolean equals(final Object other) {
      final Point p = (Point)other;
      return (x == p.x) && (y == p.y);
   }

   public int x;
   public int y;
}
