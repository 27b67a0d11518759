/*
 * Loads an NfcModel by the cardDate string extra and shows its name and picture for editing. The
 * picture choice is held in cardImage until the title menu saves it together with the name, so
 * leaving any other way drops the changes. If no card matches, the activity finishes and sets no
 * listeners.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.litepal.LitePal;

/**
 * One card of the card bag, found by its "cardDate": its name and picture (picked with
 * CardDisplayActivity) are saved with the title menu, or the card is deleted.
 */
public class CardDetailActivity extends BaseActionActivity implements View.OnClickListener {

    private static final int REQUEST_IMAGE = 1;

    private NfcModel card;
    private EditText etCardName;
    private ImageView ivCardImage;
    /**
     * The image index picked so far. Utils.getCardImage turns it into a drawable resource.
     */
    private int cardImage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_detail);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_details), getString(R.string.hint_save));
        // findFirst returns null when no card has this cardDate.
        card = LitePal.where("cardDate = ?", getIntent().getStringExtra("cardDate")).findFirst(NfcModel.class);
        if (card == null) {
            finish();
            return;
        }
        etCardName = (EditText) findViewById(R.id.et_card_name);
        ivCardImage = (ImageView) findViewById(R.id.iv_card_image);
        etCardName.setText(card.getCardName());
        cardImage = card.getCardImage();
        ivCardImage.setImageResource(Utils.getCardImage(cardImage));
    }

    @Override
    protected void initListener() {
        // card is null only when no match was found. ivCardImage was then never looked up, so
        // nothing below may run.
        if (card == null) {
            return;
        }
        findViewById(R.id.tb_menu).setOnClickListener(this);
        ivCardImage.setOnClickListener(this);
        findViewById(R.id.tv_delete_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tb_menu) {
            String name = etCardName.getText().toString().trim();
            // A blank or whitespace-only name keeps the old name. The image is saved either way.
            if (!name.isEmpty()) {
                card.setCardName(name);
            }
            card.setCardImage(cardImage);
            card.saveToDate();
            finish();
        } else if (view.getId() == R.id.tv_delete_card) {
            card.delete();
            finish();
        } else {
            Intent intent = new Intent(this, CardDisplayActivity.class);
            // The current index is passed along so the picker can start from it.
            intent.putExtra("imgIndex", cardImage);
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // A result without the extra falls back to the current index, so the picture stays as
            // it was.
            cardImage = data.getIntExtra("imgIndex", cardImage);
            ivCardImage.setImageResource(Utils.getCardImage(cardImage));
        }
    }
}
