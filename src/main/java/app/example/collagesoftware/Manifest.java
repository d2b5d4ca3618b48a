/*
 * Defines the app's C2D_MESSAGE permission name as a constant.
 */
package app.example.collagesoftware;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="app.example.collagesoftware.permission.C2D_MESSAGE";
    }
}
