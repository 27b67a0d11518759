package com.lanlador.twear.view.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.host.StandInServer;
import com.lanlador.twear.view.stock.bean.StockViewModel;
import com.lanlador.twear.view.stock.ui.StockAddActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class StockMarketActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** On the first launch the built-in stock list is searched: a code found there is added. */
    @Test
    public void firstSearchFindsAndAddsABuiltInStock() {
        StockAddActivity screen = Robolectric.buildActivity(StockAddActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_stock_add_search)).setText("688668");
        screen.findViewById(R.id.tv_stock_add_search).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView found = screen.findViewById(R.id.rv_stock_add_data);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).findViewById(R.id.rl_stock_add_item).performClick();
        StockViewModel added = IbandDB.getInstance().getStockViewAll().get(0);
        assertEquals("688668", added.getStockCode());
        assertEquals("sh", added.getJys());
    }

    /** The chosen stock's quote comes from the server, is stored and goes to the watch face. */
    @Test
    public void quotesReachTheWatch() throws Exception {
        server = StandInServer.start(folder.getRoot());
        server.addStock("600519", "Moutai", "sh");
        server.pointAt(IbandApplication.getIntance());
        FakeWatch fake = DeviceTabKit.bind();
        StockViewModel stock = new StockViewModel();
        stock.setName("Moutai");
        stock.setJys("sh");
        stock.setStockCode("600519");
        stock.setCurPrice("0");
        stock.save();

        Robolectric.buildActivity(StockMarketActivity.class).setup();
        for (int i = 0; i < 200 && !fake.settings.containsKey(0x0278); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        String price = IbandDB.getInstance().getStockViewAll().get(0).getCurPrice();
        assertNotEquals("0", price);
        byte[] sent = fake.settings.get(0x0278);
        assertEquals(1, sent[0]);
        String[] texts = new String(sent, 2, sent.length - 2, StandardCharsets.UTF_16LE).split("\u0000");
        assertEquals("Moutai", texts[0]);
        assertEquals("600519", texts[1]);
        assertEquals(price, texts[2]);
    }
}
