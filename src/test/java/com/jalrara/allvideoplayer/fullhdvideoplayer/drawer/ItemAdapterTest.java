/*
 * Checks ItemAdapter's single selection in a laid-out RecyclerView. Four rows (text, space, text,
 * text) are tapped in the order 2, 1, 3, 0. checked() reads each row's isChecked, and the
 * listener's list records the positions it was told about.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.drawer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ItemAdapter's single selection, rows tapped in a shown list. */
@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    /** The code has no selectable row class of its own. */
    static class TextItem extends ListItem<ItemAdapter.ItemViewHolder> {
        /**
         * Wraps a bare TextView in an empty anonymous ItemViewHolder; the rows only need to be
         * clickable, so bindViewHolder draws nothing.
         */
        @Override
        public ItemAdapter.ItemViewHolder createViewHolder(ViewGroup parent) {
            return new ItemAdapter.ItemViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void bindViewHolder(ItemAdapter.ItemViewHolder holder) {
        }
    }

    @Test
    public void oneRowIsCheckedAtATimeTheListenerHearsItAndASpaceNeverTakesIt() {
        // The SpaceItem at position 1 is the row whose tap must change nothing.
        List<ListItem> items = asList(new TextItem(), new SpaceItem(8), new TextItem(), new TextItem());
        ItemAdapter adapter = new ItemAdapter(items);
        List<Integer> heard = new ArrayList<>();
        adapter.setListener(heard::add);
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the pending layout pass; until it runs, findViewHolderForAdapterPosition returns
        // null for every row.
        shadowOf(Looper.getMainLooper()).idle();

        for (int row : new int[]{2, 1, 3, 0}) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            // Idles after each tap so any rebind it posts is done before the next row is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            // After tapping rows 2 and then 1, row 2 is still the only checked row, so the space
            // tap neither cleared nor took the selection.
            if (row == 1) assertEquals(asList(false, false, true, false), checked(items));
        }
        // The space tap is missing from what the listener heard.
        assertEquals(asList(2, 3, 0), heard);
        // Only the last tap, row 0, stays checked.
        assertEquals(asList(true, false, false, false), checked(items));
    }

    private static List<Boolean> checked(List<ListItem> items) {
        List<Boolean> out = new ArrayList<>();
        for (ListItem item : items) out.add(item.isChecked());
        return out;
    }
}
