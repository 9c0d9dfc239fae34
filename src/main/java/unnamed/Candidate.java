/*
 * Extends ZXing's ResultPoint with a fixed module reference and a public tally that increment
 * raises by one per call.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class Candidate extends ResultPoint {

  public final ModuleInfo module;
  /**
   * Starts at 0 as a Java int field.
   */
  public int count;

  public Candidate(int posX, int posY, ModuleInfo module) {
    super(posX, posY);
    this.module = module;
  }

  public ModuleInfo getModule() {
    return module;
  }

  public int getCount() {
    return count;
  }

  public void increment() {
    count++;
  }

}
