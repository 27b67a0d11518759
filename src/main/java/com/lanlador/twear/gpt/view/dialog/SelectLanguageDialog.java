/*
 * A dialog that lets the user pick a current and a target language from a fixed list of five
 * names, and hands both back through a callback on save. Two radio buttons show the chosen pair.
 * The checked button decides which side the next list tap replaces; rbState is true while the
 * current-language button is active. onCreate binds the views, then initValue fills the buttons
 * and the list, then initListener wires up taps. The adapter is created in initValue, so initItem
 * and both listeners depend on that order. A tap is ignored if it names the language already shown
 * on the other button.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.gpt.adapter.LanguageListAdapter;
import com.lanlador.twear.gpt.bean.LanguageListItem;
import com.lanlador.twear.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageDialog extends BaseDialog {

    private Context mcontext;
    private LanguageListAdapter adapter;
    @BindView(R.id.cancel_select)
    ImageView ivCancel;
    @BindView(R.id.save_select)
    ImageView ivSave;
    @BindView(R.id.rd_group)
    RadioGroup rdGroup;
    @BindView(R.id.rb_currentLanguage)
    RadioButton rbCurrent;
    @BindView(R.id.rb_targetLanguage)
    RadioButton rbTarget;
    @BindView(R.id.language_list)
    ListView lvLanguage;
    /**
     * Labels shown on the two radio buttons when the dialog opens; they are read only in
     * initValue, and the button texts take over from then on.
     */
    private String mInitCurrentLanguage;
    private String mInitTargetLanguage;
    /**
     * True while rb_currentLanguage is checked; it picks which button a list tap rewrites and
     * which language goes first to the adapter. It starts from the constructor argument and is
     * changed by the radio group listener.
     */
    private boolean rbState = true;
    private String currentLanguage;
    private String targetLanguage;
    /**
     * Backing data shared with the adapter. initItem fills it after the adapter is built, so a
     * notifyDataSetChanged call is needed to show it.
     */
    private List<LanguageListItem> list = new ArrayList<>();
    private OnSaveLanguageListening mOnSaveLanguageListening;

    /**
     * Receives the chosen pair when the save icon is clicked, just before the dialog is cancelled.
     */
    public interface OnSaveLanguageListening{

        void getSaveLanguage(String currentLanguage,String targetLanguage);

    }

    /**
     * Only stores arguments; the views do not exist until onCreate, so nothing touches them here.
     */
    public SelectLanguageDialog(Context context,boolean rbState,String initCurrentLanguage,String initTargetLanguage,OnSaveLanguageListening onSaveLanguageListening) {
        super(context);
        this.mcontext = context;
        this.mInitCurrentLanguage = initCurrentLanguage;
        this.mInitTargetLanguage = initTargetLanguage;
        this.rbState = rbState;
        this.mOnSaveLanguageListening = onSaveLanguageListening;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_language);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initValue and initListener then use the bound fields.
        ButterKnife.bind(this);
        initValue();
        initListener();
    }

    /**
     * Checks the radio button that matches rbState and builds the adapter with the active side's
     * language first. For example, rbState false with current English and target French gives the
     * adapter French, then English.
     */
    public void initValue(){
        rbCurrent.setText(mInitCurrentLanguage);
        rbTarget.setText(mInitTargetLanguage);
        if (rbState){
            // This runs before initListener sets the change listener, so the initial check does
            // not trigger it.
            rdGroup.check(R.id.rb_currentLanguage);
            adapter = new LanguageListAdapter(list,mInitCurrentLanguage,mInitTargetLanguage);
            lvLanguage.setAdapter(adapter);
            initItem();
        }else{
            rdGroup.check(R.id.rb_targetLanguage);
            adapter = new LanguageListAdapter(list,mInitTargetLanguage,mInitCurrentLanguage);
            lvLanguage.setAdapter(adapter);
            initItem();
        }

    }

    public void initListener(){
        lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the shared list, which is the adapter's own data, so both refer
                // to the same item.
                String language = list.get(position).getName();
                // With the current side active, the tap replaces the current language unless it
                // equals the target shown on the other button. For example, with target French,
                // tapping French changes nothing.
                if (rbState){
                    String languageTarget = rbTarget.getText().toString();
                    if(!language.equals(languageTarget)){
                        rbCurrent.setText(language);
                        // The newly chosen language goes first and the other side second, the same
                        // order initValue uses.
                        adapter.updateItemName(list,language,languageTarget);
                        lvLanguage.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    String languageCurrent = rbCurrent.getText().toString();
                    if(!language.equals(languageCurrent)){
                        rbTarget.setText(language);
                        adapter.updateItemName(list,language,languageCurrent);
                        lvLanguage.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        // Switching the active button sends the two button texts to the adapter again, with the
        // newly active side first, so the list reflects which side a tap will now change.
        rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.rb_currentLanguage:
                        rbState = true;
                        String languageTarget = rbTarget.getText().toString();
                        String languageCurrent = rbCurrent.getText().toString();
                        adapter.updateItemName(list,languageCurrent,languageTarget);
                        lvLanguage.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_targetLanguage:
                        rbState = false;
                        String currentLanguage = rbCurrent.getText().toString();
                        String targetLanguage = rbTarget.getText().toString();
                        adapter.updateItemName(list,targetLanguage,currentLanguage);
                        lvLanguage.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Appends the five names from string resources in a fixed order, so list positions 0 to 4 map
     * to these names in onItemClick.
     */
    public void initItem(){
        LanguageListItem zn = new LanguageListItem(mcontext.getString(R.string.hint_simplified_chinese));
        list.add(zn);
        LanguageListItem en = new LanguageListItem(mcontext.getString(R.string.hint_english));
        list.add(en);
        LanguageListItem de = new LanguageListItem(mcontext.getString(R.string.hint_german));
        list.add(de);
        LanguageListItem it = new LanguageListItem(mcontext.getString(R.string.hint_italian));
        list.add(it);
        LanguageListItem fr = new LanguageListItem(mcontext.getString(R.string.hint_french));
        list.add(fr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Save reads both names from the button texts, so it reports whatever the last accepted taps
     * left there; both branches close the dialog with cancel().
     */
    @OnClick({R.id.cancel_select,R.id.save_select})
    public void onClicked(View view) {

        switch (view.getId()){
            case R.id.cancel_select:
                cancel();
                break;
            case R.id.save_select:
                String currentLanguage = rbCurrent.getText().toString();
                String target = rbTarget.getText().toString();
                // The listener comes from the constructor and is called without a null check, so
                // callers must supply one.
                mOnSaveLanguageListening.getSaveLanguage(currentLanguage,target);
                cancel();
                break;
        }
    }
}
