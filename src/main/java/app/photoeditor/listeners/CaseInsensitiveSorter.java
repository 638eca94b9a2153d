/*
 * Orders String elements by compareToIgnoreCase, so "Zoo" and "zoo" compare equal (0); casting any
 * non-String element throws ClassCastException.
 */
package app.photoeditor.listeners;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import java.util.Comparator;

public class CaseInsensitiveSorter implements Comparator {
    public CaseInsensitiveSorter(SaveActivity saveActivity) {
    }

    @Override
    public int compare(Object object1, Object object2) {
        return ((String) object1).compareToIgnoreCase((String) object2);
    }
}
