/*
 * Draws a corner point from a stored radius r: an arc, a line to the peak at edgeLength, and a
 * line down the other side. The peak height is −(√2·r − r). Example: with r = 1.999, sideLength ≈
 * 1.4135 and the peak sits at y ≈ −0.828.
 */
package view.shape;

import androidx.annotation.NonNull;

/** Defines a CircleEdge for a shape. */
public final class CircularEdge extends DeliveryIconMapper {
  public final float radius;

  public CircularEdge(float radiusOfCircleEdge) {
    // Subtracting 0.001 keeps the stored radius just below the requested value.
    this.radius = radiusOfCircleEdge - 0.001f;
  }

  @Override
  public final void getEdgePath(
      float rotatedEdgeLength,
      float edgeLength,
      float interpolation,
      @NonNull ShapePath shapePath) {
    double r = radius;
    float sideLength = (float) (Math.sqrt(2.0) * r / 2.0);
    // Because sideLength² equals r²/2, verticalOffset equals sideLength up to rounding; for r =
    // 1.999 both are about 1.4135.
    float verticalOffset =
        (float) Math.sqrt(Math.pow(r, 2.0) - Math.pow(sideLength, 2.0));

    shapePath.addArc(
        edgeLength - sideLength,
        (float) -(Math.sqrt(2.0) * r - r) + verticalOffset,
        270.0f,
        0.0f
    );

    shapePath.lineTo(
        edgeLength,
        (float) -(Math.sqrt(2.0) * r - r));

    shapePath.lineTo(
        edgeLength + sideLength,
        (float) -(Math.sqrt(2.0) * r - r) + verticalOffset
    );
  }
}
