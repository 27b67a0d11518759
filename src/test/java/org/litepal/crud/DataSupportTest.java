/*
 * Runs LitePal's save, update, find and where calls on a database under Robolectric, using the
 * app's stock and AI-dial models as tables. Each test first initialises LitePal with the
 * Robolectric application. The stock helper saves a row whose name holds both quote characters.
 * The first test reads that name back through a bound where argument.
 */
package org.litepal.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.lanlador.twear.gpt.bean.HomeAIDialItemModel;
import com.lanlador.twear.view.stock.bean.AllStockModel;
import com.lanlador.twear.view.stock.bean.StockViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSupportTest {

    @Before
    public void setUp() {
        // Runs before each test, so every model call below finds LitePal initialised with the
        // Robolectric application as its context.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves at once, so the returned model already has its row and id; tests then use that id to
     * check which row a change reached.
     */
    private static StockViewModel stock(String code, String price) {
        StockViewModel model = new StockViewModel();
        model.setName("O'Hara \"A\"");
        model.setStockCode(code);
        model.setCurPrice(price);
        model.save();
        return model;
    }

    @Test
    public void saveInsertsOnceThenUpdatesItsRow() {
        StockViewModel model = stock("600000", "1.0");
        // The model keeps the id from its first save, so saving it again is expected to change
        // that row rather than add a second one.
        model.setCurPrice("2.0");
        model.save();

        List<StockViewModel> rows = DataSupport.findAll(StockViewModel.class);
        assertEquals(1, rows.size());
        assertEquals("2.0", rows.get(0).getCurPrice());
        assertEquals(model.getId(), rows.get(0).getId());
        assertEquals("O'Hara \"A\"", LitePal.where("name = ?", "O'Hara \"A\"").findFirst(StockViewModel.class).getName());
    }

    @Test
    public void updatesWriteOnlyWhatIsGiven() {
        stock("600000", "1.0");
        StockViewModel other = stock("600001", "5.0");
        // This model was never saved and only curPrice is set. updateAll with the id condition
        // should write just that column to just the second row, leaving its stockCode and the
        // first row untouched.
        StockViewModel quote = new StockViewModel();
        quote.setCurPrice("3.5");
        quote.updateAll("id = ?", String.valueOf(other.getId()));

        StockViewModel updated = DataSupport.find(StockViewModel.class, other.getId());
        assertEquals("3.5", updated.getCurPrice());
        assertEquals("600001", updated.getStockCode());
        assertEquals("1.0", LitePal.where("stockCode = ?", "600000").findFirst(StockViewModel.class).getCurPrice());

        HomeAIDialItemModel item = new HomeAIDialItemModel(2, 0, false);
        item.save();
        // The ContentValues form updates one row by id from a column map; here it turns the state
        // saved as false into true.
        ContentValues values = new ContentValues();
        values.put("state", true);
        DataSupport.update(HomeAIDialItemModel.class, values, item.getId());
        assertTrue(DataSupport.find(HomeAIDialItemModel.class, item.getId()).isState());
    }

    @Test
    public void aTableGainsTheColumnsItsClassGained() {
        // Makes the table by hand with only id and name before LitePal touches this class. The
        // save below must still store code and read it back, so the table has to gain the missing
        // column.
        Store.db().execSQL("CREATE TABLE AllStockModel (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        assertFalse(DataSupport.isExist(AllStockModel.class));
        AllStockModel model = new AllStockModel();
        model.setName("x");
        model.setCode("600000");
        model.save();
        assertEquals("600000", LitePal.findLast(AllStockModel.class).getCode());
    }
}
