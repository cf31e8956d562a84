/*
 * Lists translation credits, one row per language with its translators, and offers buttons to help
 * with translation. onCreate builds a fixed list, binds it through the inner TranslatorAdapter and
 * wires both buttons to onClick, which either opens a web page or starts an email.
 */
package com.dormevo.time;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.base.bean.Translation;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.format.IntentHelper;

import java.util.ArrayList;

public class TranslationActivity extends BaseActivity implements View.OnClickListener {

    public Button translationButton;
    public Button emailButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_translation, true);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.prefTranslatorTitle);

        // get data and setup list view
        ArrayList<Translation> listData = new ArrayList<>();
        listData.add(new Translation("Deutsch", "Max, Erik Beispiel"));
        listData.add(new Translation("Español", "Ana Ejemplo"));
        listData.add(new Translation("Dansk", "Jens Eksempel"));
        listData.add(new Translation("Nederlands", "Jan Voorbeeld, Piet Proef"));
        listData.add(new Translation("Italiano", "Giulio"));
        // Embedded "\n" characters split both the language and the translator text over two lines
        // in the row.
        listData.add(new Translation("Portuguese \n(Brazilian)", "Paulo Exemplo, \nRicardo Teste"));
        listData.add(new Translation("Français", "Pierre Exemple, Luc-Henri"));
        listData.add(new Translation("Bosanski", "Amra Primjer"));
        listData.add(new Translation("Norsk", "Ola Eksempel"));
        listData.add(new Translation("Русский", "Ivan Primerov"));
        listData.add(new Translation("Svenska", "Sven Exempel"));
        listData.add(new Translation("Magyar", "Sven Exempel"));


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The list below is never changed after creation, so adapter updates cannot change the
        // RecyclerView's size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        TranslatorAdapter mAdapter = new TranslatorAdapter(listData);
        recyclerView.setAdapter(mAdapter);

        translationButton = (Button) findViewById(R.id.btnTranslation);
        translationButton.setOnClickListener(this);
        emailButton = (Button) findViewById(R.id.btnEmail);
        emailButton.setOnClickListener(this);

        // Each button shows a title line and a subtitle line separated by "\n".
        translationButton.setText(getString(R.string.prefHelpTranslation) + "\n" + getString(R.string.oneSkyApp));
        emailButton.setText(getString(R.string.prefTranslatorErrorTitle) + "\n" + getString(R.string.titleEmailUs));

        // The translation button is hidden, and the next line replaces the email button text set
        // above, so the visible button shows the help-translation title over the email-us line.
        translationButton.setVisibility(View.GONE);
        emailButton.setText(getString(R.string.prefHelpTranslation) + "\n" + getString(R.string.titleEmailUs));
    }

    @Override
    public void onClick(View v) {
        // The translation button opens a fixed web page through ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when no installed app can handle it.
        if (v == translationButton) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://translate.example/collaboration/project?id=000000"));
            startActivity(i);
        } else if (v == emailButton) {
            // The email goes to the address in the companyEmail string resource, with the app name
            // and the help-translation title joined by " - " as subject and an empty body.
            String address = getString(R.string.companyEmail);
            String[] receiver = new String[]{address};
            String subject = getString(R.string.app_name) + " - " + getString(R.string.prefHelpTranslation);
            String text = "";
            IntentHelper.sendEmail(this, receiver, subject, text);
        }
    }

    /**
     * Adapter to assign the data to view.
     */
    public final class TranslatorAdapter extends RecyclerView.Adapter<TranslatorAdapter.TranslatorViewHolder> {
        /**
         * The activity's own list, read on each bind; getItemCount follows its size.
         */
        public final ArrayList<Translation> translations;

        public TranslatorAdapter(ArrayList<Translation> translations) {
            this.translations = translations;
        }

        @Override
        public TranslatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent so the row gets its layout params, but not attached, since
            // RecyclerView attaches item views itself and rejects views that already have a
            // parent.
            View view = LayoutInflater.from(TranslationActivity.this).inflate(R.layout.adapter_translator, parent, false);
            return new TranslatorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TranslatorViewHolder holder, int position) {
            // position comes from RecyclerView and stays below getItemCount, so get stays within
            // the list.
            Translation translation = translations.get(position);
            holder.languageView.setText(translation.getLanguage());
            holder.translatorView.setText(translation.getTranslator());
        }

        @Override
        public int getItemCount() {
            return translations.size();
        }

        public static final class TranslatorViewHolder extends RecyclerView.ViewHolder {

            public final TextView languageView;
            public final TextView translatorView;

            public TranslatorViewHolder(View view) {
                super(view);
                // Views are looked up once per holder, so binding a row only sets text.
                languageView = (TextView) view.findViewById(R.id.tvLanguage);
                translatorView = (TextView) view.findViewById(R.id.tvTranslator);
            }
        }
    }
}
