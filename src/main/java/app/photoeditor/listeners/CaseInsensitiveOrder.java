/*
 * Raw comparator that orders Strings ignoring case, so "apple" sorts before "Banana"; any
 * non-String element throws ClassCastException.
 */
package app.photoeditor.listeners;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import java.util.Comparator;

public class CaseInsensitiveOrder implements Comparator {
    public CaseInsensitiveOrder(SaveActivity saveActivity) {
    }

    @Override
    public int compare(Object str1, Object str2) {
        return ((String) str1).compareToIgnoreCase((String) str2);
    }
}
