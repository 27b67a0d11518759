/*
 * Opens RecordingEntryCardActivity with an int "type" extra that depends on which of the two rows
 * was tapped.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * Adds a card to the watch's card bag: record a door card (RecordingEntryCardActivity type 1) or
 * make a blank one (type 2).
 */
public class CardBagActivity extends BaseActionActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_bag);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_card_bag));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_simulated_door_card).setOnClickListener(this);
        findViewById(R.id.rl_blank_analog_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, RecordingEntryCardActivity.class);
        // Only the two rows get this listener, so any id other than the door-card row means the
        // blank-card row. For example, tapping rl_blank_analog_card sends type 2.
        intent.putExtra("type", view.getId() == R.id.rl_simulated_door_card ? 1 : 2);
        startActivity(intent);
    }
}
