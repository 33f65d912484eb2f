/*
 * Plain mutable holder of three integers, all starting at zero.
 */
package unnamed;

public final class PositionData
  {
    public int firstValue;
    public int secondValue;
    public int thirdValue;


    public PositionData()
      {
      }

  }
