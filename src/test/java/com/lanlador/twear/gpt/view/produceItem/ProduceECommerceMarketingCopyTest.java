package com.lanlador.twear.gpt.view.produceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.twear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProduceECommerceMarketingCopyTest {

    /** The product box opens empty, so what the user types is all that gets counted and sent. */
    @Test
    public void boxOpensEmptyAndCountsWhatIsTyped() {
        ProduceECommerceMarketingCopy screen = Robolectric.buildActivity(ProduceECommerceMarketingCopy.class).setup().get();
        EditText box = screen.findViewById(R.id.et_e_commerce_content);
        TextView count = screen.findViewById(R.id.tv_e_commerce_currentNumber);
        assertEquals("", box.getText().toString());
        assertEquals("0", count.getText().toString());
        // copy and add-reminder wait for an answer
        assertFalse(screen.findViewById(R.id.e_commerce_result_copy).isShown());
        box.append("summer dress");
        assertEquals("12", count.getText().toString());
    }
}
