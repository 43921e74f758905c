/*
 * Draws an edge scaled by interpolation times length. It adds an arc whose second argument is that
 * product, with angles 180 and 90, then draws a line to (interpolation·length, 0), because sin 90°
 * is 1 and sin 0° is 0. Example: length 10 and interpolation 0.5 give a chord height of 5 and a
 * line to (5, 0).
 */
package view.shape;

import androidx.annotation.NonNull;

import view.treatment.EdgeTreatment;

/** Defines an Arc in an area for a shape. */
public final class ArcEdge extends EdgeTreatment {
  @Override
  public final void getEdgePath(
      float length, float interpolation, @NonNull ShapePath shapePath) {

    float chordHeight = interpolation * length;

    shapePath.addArc(0.0f, chordHeight, 180.0f, 90.0f);

    double sinStartAngle = Math.sin(Math.toRadians(90.0f));
    double interp = interpolation;
    double len = length;

    shapePath.lineTo(
        (float) (sinStartAngle * interp * len),
        (float) (Math.sin(Math.toRadians(0.0f)) * interp * len));
  }

  /**
   * Passes 0 to the EdgeTreatment constructor.
   */
  protected ArcEdge() {
    super(0);
  }
}
