/*
 * Mutable quaternion (x, y, z, w) whose setters overwrite the fields in place and return this, so
 * calls can be chained. multiply stores the product a×b into this, and multiplyBy uses it to
 * right-multiply in place. setAxisAngle builds a rotation from an axis and an angle.
 * setEulerAngles builds one from latitude, longitude and altitude, taken as first, second and
 * third angles, in the order named by coordSystem. All angles are radians, since they go straight
 * into Math.sin and Math.cos.
 */
package unnamed;

import androidx.annotation.Nullable;

public class Quaternion {


	public double x;
	public double y;
	public double z;
	public double w;


	public Quaternion() {
    }

    public Quaternion(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

	public Quaternion multiplyBy(Quaternion q) {
		multiply(this, q);
		return this;
	}

	public Quaternion multiply(Quaternion a, Quaternion b) {
		// Components are copied into locals first, so a or b may be this itself, as in multiplyBy,
		// without reading fields already overwritten.
		double qax = a.x, qay = a.y, qaz = a.z, qaw = a.w;
		double qbx = b.x, qby = b.y, qbz = b.z, qbw = b.w;

		this.x = qax * qbw + qaw * qbx + qay * qbz - qaz * qby;
		this.y = qay * qbw + qaw * qby + qaz * qbx - qax * qbz;
		this.z = qaz * qbw + qaw * qbz + qax * qby - qay * qbx;
		this.w = qaw * qbw - qax * qbx - qay * qby - qaz * qbz;

		return this;
	}

	//设置角轴
	public Quaternion setAxisAngle(Vector3 axis, double angle) {

		// The result is a unit quaternion only if the axis has unit length. Example: axis (0,0,1)
		// and angle π give (0, 0, 1, 0), up to rounding.
		double halfAngle = angle / 2.0;
		double sinHalfAngle = Math.sin(halfAngle);

		x = axis.x * sinHalfAngle;
		y = axis.y * sinHalfAngle;
		z = axis.z * sinHalfAngle;
		w = Math.cos(halfAngle);

		return this;
	}

	@Nullable
	public Quaternion setEulerAngles(GeoLocation geoLocation) {
		// Returns null, leaving the fields unchanged, when the location is null or not marked
		// valid.
		if (geoLocation == null || !geoLocation.valid) {
			return null;
		}
		// Example: with all three angles 0, each c is 1 and each s is 0, so the XYZ branch yields
		// (0,0,0,1), the identity.
		double c1 = Math.cos( geoLocation.latitude / 2 );
		double c2 = Math.cos( geoLocation.longitude / 2 );
		double c3 = Math.cos( geoLocation.altitude / 2 );
		double s1 = Math.sin( geoLocation.latitude / 2 );
		double s2 = Math.sin( geoLocation.longitude / 2 );
		double s3 = Math.sin( geoLocation.altitude / 2 );
		String rotationOrder = geoLocation.coordSystem;
		// The branches differ only in the signs of the cross terms. If coordSystem matches none of
		// the six orders, no branch runs, the fields keep their previous values, and this is still
		// returned.
		if ( "XYZ".equals(rotationOrder)) {
			x = s1 * c2 * c3 + c1 * s2 * s3;
			y = c1 * s2 * c3 - s1 * c2 * s3;
			z = c1 * c2 * s3 + s1 * s2 * c3;
			w = c1 * c2 * c3 - s1 * s2 * s3;
		} else if ( "YXZ".equals(rotationOrder) ) {
			x = s1 * c2 * c3 + c1 * s2 * s3;
			y = c1 * s2 * c3 - s1 * c2 * s3;
			z = c1 * c2 * s3 - s1 * s2 * c3;
			w = c1 * c2 * c3 + s1 * s2 * s3;
		} else if ( "ZXY".equals(rotationOrder) ) {
			x = s1 * c2 * c3 - c1 * s2 * s3;
			y = c1 * s2 * c3 + s1 * c2 * s3;
			z = c1 * c2 * s3 + s1 * s2 * c3;
			w = c1 * c2 * c3 - s1 * s2 * s3;
		} else if ( "ZYX".equals(rotationOrder) ) {
			x = s1 * c2 * c3 - c1 * s2 * s3;
			y = c1 * s2 * c3 + s1 * c2 * s3;
			z = c1 * c2 * s3 - s1 * s2 * c3;
			w = c1 * c2 * c3 + s1 * s2 * s3;
		} else if ( "YZX".equals(rotationOrder) ) {
			x = s1 * c2 * c3 + c1 * s2 * s3;
			y = c1 * s2 * c3 + s1 * c2 * s3;
			z = c1 * c2 * s3 - s1 * s2 * c3;
			w = c1 * c2 * c3 - s1 * s2 * s3;
		} else if ( "XZY".equals(rotationOrder)) {
			x = s1 * c2 * c3 - c1 * s2 * s3;
			y = c1 * s2 * c3 - s1 * c2 * s3;
			z = c1 * c2 * s3 + s1 * s2 * c3;
			w = c1 * c2 * c3 + s1 * s2 * s3;
		}
		return  this;
	}

	@Override
	public String toString() {
		return "Quaternion{" +
				"x=" + x +
				", y=" + y +
				", z=" + z +
				", w=" + w +
				'}';
	}
}
