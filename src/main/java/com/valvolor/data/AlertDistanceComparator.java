package com.valvolor.data;

import com.valvolor.data.model.LocalEntry;

import java.util.Comparator;

/**
 * Comparator for distance.
 */
public final class AlertDistanceComparator implements Comparator {

    /**
     * Creates a new alert distance comparator object.
     *
     * @param repository the repository for alerts.
     */
    public AlertDistanceComparator(AlertRepository repository) {
    }

    /**
     * Compares two local entry objects. Overrides Comparator.compare() method.
     *
     * @param object1 the first object to be compared with the second object
     * @param object2 the second object to be compared with the first object
     * @return the value 0 if object1 is equal to object2;
     * a value less than 0 if object1 is smaller than object2; and a
     * value greater than 0 if object1 is greater than object2
     *
     */
    @Override
    public final int compare(Object object1, Object object2) {
        // Both arguments must be LocalEntry instances, or a ClassCastException is thrown.
        LocalEntry object1LocalEntry = (LocalEntry)object1;
        LocalEntry object2LocalEntry = (LocalEntry)object2;

        // Distances are compared as they are, so the order stays consistent for close alerts too.
        return Float.compare(object1LocalEntry.distanceKm(), object2LocalEntry.distanceKm());
    }

}
