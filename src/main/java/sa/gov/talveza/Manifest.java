/*
 * Holds the map-receive permission name as a string constant.
 */
package sa.gov.talveza;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "sa.gov.talveza.permission.MAPS_RECEIVE";
    }
}
