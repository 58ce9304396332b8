/*
 * Fills a spinner with the category names from DatabaseUtils, and every selection rebuilds the
 * photo list through exibePecas. This includes the first selection the spinner reports when it is
 * laid out, so photos show without any user action. Tapping a photo sets RESULT_OK with the pick
 * and finishes the screen. Leaving by Back sets no result here, so the caller receives a cancel.
 */
package br.com.dalvitix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * Picks a category and then one of its pieces, shown as photos. The pick goes back to
 * ActivityVestir as the extras "CategoriaSelecionada" and "PecaSelecionada".
 */
public class ActivityPesquisaVestir extends AppCompatActivity {

    /**
     * Upper bound handed to ImagemUtils.ajustaImageView for each photo's larger side.
     */
    private static final int TAMANHO_MAXIMO_FOTO = 150; //Em dp

    private DatabaseUtils databaseUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisa_vestir);

        databaseUtils = new DatabaseUtils(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("Pesquisar");
        }

        //As categorias tem ids 1 a 3, na ordem dos nomes
        Spinner spinnerCategoria = findViewById(R.id.spinnerCategoriaPesquisa);
        spinnerCategoria.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, databaseUtils.getListaNomesCategorias()));
        spinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 becomes category 1, so picking the second name (position 1) lists the
                // pieces of category 2.
                exibePecas(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void exibePecas(final int idCategoria) {
        LinearLayout layoutPecas = findViewById(R.id.layoutPecasPesquisa);
        // Clears the previous category's photos so a new selection replaces them instead of
        // appending to them.
        layoutPecas.removeAllViews();

        // An empty category leaves the layout empty, with nothing to tap.
        for (final PecaBean peca : databaseUtils.getListaPecasPorCategoria(idCategoria)) {
            ImageView imageView = new ImageView(this);
            layoutPecas.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImagemUtils.ajustaImageView(imageView, peca.getCaminho(), TAMANHO_MAXIMO_FOTO);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A bare Intent is enough, because it only carries the two extras back to the
                    // activity that asked for a result.
                    Intent intent = new Intent();
                    // idCategoria is the final parameter captured by this listener, so each photo
                    // reports the category that was shown when it was built.
                    intent.putExtra("CategoriaSelecionada", idCategoria);
                    intent.putExtra("PecaSelecionada", peca.getId());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

}
