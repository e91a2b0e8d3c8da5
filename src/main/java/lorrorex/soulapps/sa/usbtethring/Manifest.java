/*
 * Holds one permission name as a compile-time string constant.
 */
package lorrorex.soulapps.sa.usbtethring;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "sa.soulapps.usbtethring.permission.C2D_MESSAGE";
    }
}
