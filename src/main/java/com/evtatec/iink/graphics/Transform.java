package com.evtatec.iink.graphics;

import com.evtatec.util.Numbers;

import java.util.Objects;

/**
 * 2D affine transform matrix
 *
 * <pre>
 * | xx yx tx |
 * | xy yy ty |
 * |  0  0  1 |
 * </pre>
 * <p>
 * It transforms each point (x, y) into (x*xx + y*yx + tx, x*xy + y*yy + ty)
 */
public class Transform {

  /**
   * All six fields are public and every operation changes them in place, so copy with the copy
   * constructor before changing an instance that others hold.
   */
  public double xx;
  public double yx;
  public double tx;

  public double xy;
  public double yy;
  public double ty;

  /**
   * Transformation elements constructor
   *
   * @param xx 1st element (1,1)
   * @param yx 2nd element (1,2)
   * @param tx 3rd element (1,3)
   * @param xy 4th element (2,1)
   * @param yy 5th element (2,2)
   * @param ty 6th element (2,3)
   */
  public Transform(double xx, double yx, double tx, double xy, double yy, double ty) {
    this.xx = xx;
    this.yx = yx;
    this.tx = tx;
    this.xy = xy;
    this.yy = yy;
    this.ty = ty;
  }

  /**
   * Identity transformation constructor
   *
   * <pre>
   * | 1 0 0 |
   * | 0 1 0 |
   * | 0 0 1 |
   * </pre>
   */
  public Transform() {
    this(1, 0, 0,
      0, 1, 0);
  }

  /**
   * Transform copy constructor
   *
   * @param t Transform
   */
  public Transform(Transform t) {
    this(t.xx, t.yx, t.tx,
      t.xy, t.yy, t.ty);
  }

  /**
   * Test whether two transforms are close to make sure nearly equal transforms are considered equal
   *
   * @param transform  Transform
   * @return true if transforms are close
   */
  public final boolean isNear(Transform transform) {
    return Numbers.isNear(this.xx, transform.xx)
        && Numbers.isNear(this.yx, transform.yx)
        && Numbers.isNear(this.tx, transform.tx)
        && Numbers.isNear(this.xy, transform.xy)
        && Numbers.isNear(this.yy, transform.yy)
        && Numbers.isNear(this.ty, transform.ty);
  }

  /**
   * Invert the transform matrix
   *
   * @throws IllegalStateException if matrix is not invertible
   */
  public final void invert() {
    // matrix elements
    final double xx = this.xx;
    final double yx = this.yx;
    final double tx = this.tx;
    final double xy = this.xy;
    final double yy = this.yy;
    final double ty = this.ty;

    // Only the 2x2 linear part decides invertibility; the translation never does. Below 1e-10 in
    // magnitude the matrix counts as singular and the fields are left unchanged.
    final double det = xx * yy - yx * xy;
    if (Math.abs(det) < 1e-10)
      throw new IllegalStateException("non invertible matrix");

    // Every formula reads the saved locals, because the fields are overwritten one by one.
    this.xx = yy / det;
    this.yx = -yx / det;
    this.tx = (yx * ty - yy * tx) / det;
    this.xy = -xy / det;
    this.yy = xx / det;
    this.ty = -(xx * ty - tx * xy) / det;
  }

  /**
   * Post-multiply this transform by a second transform.
   *
   * @param t Transform
   */
  public final void multiply(Transform t) {
    // The result is this * t, so t acts on a point first and the old transform second. Example:
    // identity, then translate(10, 0), then scale(2) maps (1, 1) to (12, 2).
    multiply(t.xx, t.yx, t.tx,
      t.xy, t.yy, t.ty);
  }

  /**
   * Post-translate this transform with another translation transform.
   *
   * @param dx translation distance along x
   * @param dy translation distance along y
   */
  public final void translate(double dx, double dy) {
    multiply_T(dx, dy);
  }

  /**
   * Post-scale this transform with another uniform scale transform.
   *
   * @param s scale ratio
   */
  public final void scale(double s) {
    multiply_XY(s, 0,
      0, s);
  }

  /**
   * Post-scale this transform with another scale transform.
   *
   * @param sx scale ratio along x
   * @param sy scale ratio along y
   */
  public final void scale(double sx, double sy) {
    multiply_XY(sx, 0,
      0, sy);
  }

  /**
   * Post-rotate this transform clockwise with another rotation transform using origin.
   *
   * @param radians rotation angle
   */
  public final void rotate(double radians) {
    rotate(Math.cos(radians), Math.sin(radians));
  }

  /**
   * Post-rotate this transform clockwise with another rotation transform.
   *
   * @param radians rotation angle
   * @param xp      pivot center x coordinate
   * @param yp      pivot center y coordinate
   */
  public final void rotate(double radians, double xp, double yp) {
    rotate(Math.cos(radians), Math.sin(radians), xp, yp);
  }

  /**
   * Post-rotate this transform clockwise with another rotation transform using origin.
   *
   * @param cosA cosine of the rotation angle
   * @param sinA sinus of the rotation angle
   */
  public final void rotate(double cosA, double sinA) {
    multiply_XY(cosA, -sinA,
      sinA, cosA);
  }

  /**
   * Post-rotate this transform clockwise with another rotation transform.
   *
   * @param cosA cosine of the rotation angle
   * @param sinA sinus of the rotation angle
   * @param xp   pivot center x coordinate
   * @param yp   pivot center y coordinate
   */
  public final void rotate(double cosA, double sinA, double xp, double yp) {
    // This is translating by (-xp, -yp), rotating, then translating back, so the pivot (xp, yp)
    // maps onto itself.
    multiply(cosA, -sinA, -cosA * xp + sinA * yp + xp,
      sinA, cosA, -sinA * xp - cosA * yp + yp);
  }

  /**
   * Apply the transform onto a point.
   *
   * @param x Point x coordinate
   * @param y Point y coordinate
   * @return new transformed point
   */
  public final Point apply(float x, float y) {
    return new Point((float) (x * xx + y * yx + tx), (float) (x * xy + y * yy + ty));
  }

  /**
   * Apply the transform onto a point.
   *
   * @param point Point
   */
  public final void apply(Point point) {
    // Both results are computed before writing, since y must use the original point.x.
    final float tx = (float) (point.x * xx + point.y * yx + this.tx);
    final float ty = (float) (point.x * xy + point.y * yy + this.ty);
    point.x = tx;
    point.y = ty;
  }

  /**
   * Apply the transform onto an array of points.
   *
   * @param points Point table
   */
  public final void apply(Point[] points) {
    apply(points, 0, points.length);
  }

  /**
   * Apply the transform onto an array of points.
   *
   * @param points Point table
   * @param offset first point offset
   * @param length number of points to be transformed
   */
  public final void apply(Point[] points, int offset, int length) {
    // Indexes offset to offset + length - 1 must lie within the array. A length of zero or less
    // transforms nothing.
    for (int i = 0; i < length; i++) {
      apply(points[offset + i]);
    }
  }

  /**
   * Apply the transform onto a rectangle.
   * <p>
   * this methods only accepts translations and scales
   *
   * @param r Rectangle
   * @throws IllegalStateException if the transform is neither a translation nor a scale.
   */
  public final void apply(Rectangle r) {
    // Rotation or shear would make the result not axis-aligned, so any nonzero off-diagonal
    // element is rejected by exact comparison.
    if (yx != 0 || xy != 0)
      throw new IllegalStateException("only scales and translations are allowed on rectangles");

    // Both corners come from the original rectangle before r is written. A negative scale gives a
    // negative width or height.
    Point b = new Point(r.x + r.width, r.y + r.height);

    apply(b);
    final Point a = apply(r.x, r.y);

    r.x = a.x;
    r.y = a.y;
    r.width = b.x - a.x;
    r.height = b.y - a.y;
  }

  /**
   * Compute transform matrix so that rectangle "from" gets rectangle "to" when applied
   *
   * @param from Source rectangle
   * @param to   Destination rectangle
   * @return transform taking rectangle "from" into rectangle "to"
   */
  public static Transform getTransform(Rectangle from, Rectangle to) {
    // A zero or negative size would divide by zero or flip the mapping.
    if (from.width <= 0 || from.height <= 0 || to.width <= 0 || to.height <= 0)
      throw new IllegalArgumentException("invalid rectangle dimension");

    final Transform transform = new Transform();

    // Near-equal sizes give a pure translation, so the scale stays exactly 1.
    if (Numbers.isNear(from.width, to.width) && Numbers.isNear(from.height, to.height))
      transform.translate(to.x - from.x, to.y - from.y);
    else {
      final double zoomX = to.width / from.width;
      final double zoomY = to.height / from.height;

      // The scale is post-multiplied and applies to points first, so the offset is in destination
      // units. Example: from (0, 0, 10, 10) to (5, 5, 20, 20) gives zoom 2 and offset (5, 5), and
      // the corner (10, 10) goes to (25, 25).
      transform.translate(to.x - from.x * zoomX, to.y - from.y * zoomY);
      transform.scale(zoomX, zoomY);
    }

    return transform;
  }

  /**
   * Test if this transform is equal to another one.
   * <p>
   * We assume only the exact same transform matrix can be considered {@link #equals(Object)}.
   *
   * @param other another object
   * @return true if other is a {@link com.evtatec.iink.graphics.Transform} equivalent to this one.
   */
  @Override
  public boolean equals(Object other) {
    // Elements are compared exactly; isNear compares them with a tolerance.
    if (other == this)
      return true;
    if (!(other instanceof Transform))
      return false;
    Transform transform = (Transform) other;
    return xx == transform.xx
        && yx == transform.yx
        && tx == transform.tx
        && xy == transform.xy
        && yy == transform.yy
        && ty == transform.ty;
  }

  @Override
  public int hashCode() {
    // Adding 0.0 turns -0.0 into 0.0, which equals takes as the same element.
    return Objects.hash(xx + 0.0, yx + 0.0, tx + 0.0, xy + 0.0, yy + 0.0, ty + 0.0);
  }

  /**
   * Human readable representation
   *
   * @return String representation
   */
  @Override
  public final String toString() {
    // Prints column by column (xx, xy, yx, yy, tx, ty), not in constructor argument order.
    return String.format("Transform(%g, %g, %g, %g, %g, %g)", xx, xy, yx, yy, tx, ty);
  }

  /**
   * Post-multiplies by a pure translation. The linear part stays the same, and tx and ty move by
   * the linear part applied to (xp, yp).
   */
  private void multiply_T(double xp, double yp) {
    final double tx = this.xx * xp + this.yx * yp + this.tx;
    final double ty = this.xy * xp + this.yy * yp + this.ty;

    this.tx = tx;
    this.ty = ty;
  }

  /*
   * Post-multiply this transform by another XY transform
   */
  private void multiply_XY(double xx, double yx, double xy, double yy) {
    // save changed matrix elements
    final double x1 = this.xx;
    final double x2 = this.yx;
    final double y1 = this.xy;
    final double y2 = this.yy;

    // The translation is untouched because the right-hand matrix has none.
    this.xx = x1 * xx + x2 * xy;
    this.yx = x1 * yx + x2 * yy;
    this.xy = y1 * xx + y2 * xy;
    this.yy = y1 * yx + y2 * yy;
  }

  /**
   * Post-multiply this transform by a second transform.
   *
   * @param xx remaining matrix element
   * @param yx remaining matrix element
   * @param tx remaining matrix element
   * @param xy remaining matrix element
   * @param yy remaining matrix element
   * @param ty remaining matrix element
   */
  public final void multiply(double xx, double yx, double tx,
                             double xy, double yy, double ty) {
    // save changed matrix elements
    final double x1 = this.xx;
    final double x2 = this.yx;
    final double x3 = this.tx;
    final double y1 = this.xy;
    final double y2 = this.yy;
    final double y3 = this.ty;

    // The new translation is the old transform applied to the argument's (tx, ty), read from the
    // saved elements.
    final double t3 = x1 * tx + x2 * ty + x3;
    final double t6 = y1 * tx + y2 * ty + y3;

    this.xx = x1 * xx + x2 * xy;
    this.yx = x1 * yx + x2 * yy;
    this.tx = t3;
    this.xy = y1 * xx + y2 * xy;
    this.yy = y1 * yx + y2 * yy;
    this.ty = t6;
  }
}
