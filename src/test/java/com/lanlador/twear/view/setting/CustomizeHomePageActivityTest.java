package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Seeds the home-page table with three shown cards and one hidden card. It then moves cards
 * between the screen's two lists and reads the shown cards back from the database after each
 * click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class CustomizeHomePageActivityTest {

    /**
     * Lists the item ids of cards marked added, in the order the database returns them.
     */
    private static List<Integer> shown() {
        List<Integer> items = new ArrayList<>();
        for (HomePageModel model : IbandDB.getInstance().getAddedHomePage()) {
            items.add(model.getWhichItem());
        }
        return items;
    }

    private static void click(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.iv_menu_layout).performClick();
    }

    /** Hiding a card and adding another are stored at once, in the order the home page reads. */
    @Test
    public void hiddenAndAddedCardsAreStoredInOrder() {
        // Items 1, 2 and 3 are shown; item 11 is not.
        DataSupport.saveAll(Arrays.asList(new HomePageModel(1, 1, true), new HomePageModel(2, 2, true),
                new HomePageModel(3, 3, true), new HomePageModel(11, 4, false)));
        CustomizeHomePageActivity activity = Robolectric.buildActivity(CustomizeHomePageActivity.class).setup().get();
        RecyclerView added = activity.findViewById(R.id.rv_home_added);
        RecyclerView other = activity.findViewById(R.id.rv_home_other);

        // Hiding row 0, item 1, leaves items 2 and 3.
        click(added, 0);
        assertEquals(Arrays.asList(2, 3), shown());
        // Lets both lists lay out their changed rows before the other list is clicked by row
        // index.
        ShadowLooper.idleMainLooper();
        // Row 1 of the other list is now item 1, and adding it puts it last.
        click(other, 1);
        assertEquals(Arrays.asList(2, 3, 1), shown());
    }
}
