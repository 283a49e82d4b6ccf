// Stand-in for the safe-parcel helper whose static the request writer reads.
package parcels;

public final class ParcelHelper {
    public static int initFlag;

    private ParcelHelper() {
    }
}
