/*
 * Holds one static int resource identifier; the class cannot be instantiated.
 */
package coil.base;

public final class R$id {
    private R$id() {
    }

    public static int coil_request_manager = 2131362142;
}
