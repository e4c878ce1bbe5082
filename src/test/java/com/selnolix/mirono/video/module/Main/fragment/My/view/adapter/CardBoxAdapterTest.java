/*
 * Checks that CardBoxAdapter, binding one view holder first to a type-18 card with times and then
 * to a type-1 card without them, shows the default name for the second card instead of keeping
 * text from the first.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view.adapter;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.selnolix.mirono.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The card box's rows: a row recycled for a card of an ordinary type, with no start or end time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardBoxAdapterTest {

    /**
     * Builds a card with status 0 and the given type and times; passing null for both times gives
     * a card with no start or end.
     */
    private static CardInfo card(String type, String start, String end) {
        CardInfo card = new CardInfo();
        card.setCardtype(type);
        card.setStarttime(start);
        card.setEndtime(end);
        card.setStatus("0");
        return card;
    }

    @Test
    public void recycledRowOfACardWithoutTimesShowsTheDefaultName() {
        CardBoxAdapter adapter = new CardBoxAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                card("18", "2026-01-01 00:00:00", "2030-12-31 23:59:59"), card("1", null, null)));
        CardBoxAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The name view is looked up once, before any bind, and is read after both binds.
        TextView name = (TextView) row.itemView.findViewById(R.id.card_type_name);
        // The first bind fills the name from the type-18 card, so the view holds non-default text
        // before the rebind.
        adapter.onBindViewHolder(row, 0);
        assertEquals("赠送通用会员卡", name.getText().toString());

        // Rebinding the same holder acts as recycling; if the adapter left the name untouched for
        // a card without times, the type-18 name would remain.
        adapter.onBindViewHolder(row, 1);
        assertEquals("卡券", name.getText().toString());
    }
}
